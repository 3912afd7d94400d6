package com.torrolin.doremond;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.gesture.GestureLibrary;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OrmLiteBaseTabActivity;
import com.j256.ormlite.dao.Dao;
import com.torrolin.data.DatabaseHelper;
import com.torrolin.doremond.util.ActivitySwipeDetector;
import com.torrolin.doremond.util.NodeAdapter;
import com.torrolin.doremond.util.Predicate;
import com.torrolin.doremond.util.util;
import com.torrolin.model.Node;
import com.torrolin.model.NodeComparator;
import com.torrolin.model.Pref;
import com.notho.quickaction.ActionItem;
import com.notho.quickaction.QuickAction;
import com.notho.quickaction.QuickAction.OnActionItemClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MainActivity extends OrmLiteBaseTabActivity<DatabaseHelper> {

	public static List<Node> nodes_fav = new ArrayList<Node>();
	public static List<Node> nodes_res = new ArrayList<Node>();
	public static List<Node> nodes_caf = new ArrayList<Node>();
	public static List<Node> nodes_par = new ArrayList<Node>();
	public static List<Node> nodes_poo = new ArrayList<Node>();
	public static List<Node> nodes_meu = new ArrayList<Node>();
	public static List<Node> nodes_pro = new ArrayList<Node>();
	public static List<Node> nodes_hot = new ArrayList<Node>();
	public static List<Node> nodes_uni = new ArrayList<Node>();
	public static List<Node> nodes_cin = new ArrayList<Node>();
	public static List<Node> nodes_lib = new ArrayList<Node>();
	public static List<Node> nodes_gal = new ArrayList<Node>();
	public static List<Node> nodes_the = new ArrayList<Node>();
	public static List<Node> nodes_sho = new ArrayList<Node>();
	public static List<Node> nodes_hos = new ArrayList<Node>();
	public static List<Node> nodes_ban = new ArrayList<Node>();
	public static List<Node> nodes_dru = new ArrayList<Node>();
	public static List<Node> nodes_gas = new ArrayList<Node>();
	public static List<Node> nodes_bak = new ArrayList<Node>();

	static Dao<Node, Integer> nodeDao;
	static Dao<Pref, Integer> prefDao;
	Pref pref;
	TabHost mTabHost;
	
	static ImageButton refimg;
	
	private GestureLibrary mLibrary;

	static ListView list_fav;
	static ListView list_res;
	static ListView list_caf;
	static ListView list_par;
	static ListView list_poo;
	static ListView list_meu;
	static ListView list_pro;
	static ListView list_hot;
	static ListView list_uni;
	static ListView list_cin;
	static ListView list_lib;
	static ListView list_gal;
	static ListView list_the;
	static ListView list_sho;
	static ListView list_hos;
	static ListView list_ban;
	static ListView list_dru;
	static ListView list_gas;
	static ListView list_bak;

	QuickAction mQuickAction_add_tel;
	QuickAction mQuickAction_remove_tel;
	QuickAction mQuickAction_add_notel;
	QuickAction mQuickAction_remove_notel;
	Node currentNode; 
	
	int wasfaved=0;
	
	CharSequence srchword;
	
	final Predicate<Node> haveWord = new Predicate<Node>() {
		public boolean apply(Node n) {
				return n.getTitle().toLowerCase().contains(srchword) | n.getTerm().toLowerCase().contains(srchword) | n.getAddr().toLowerCase().contains(srchword);
		}
	};
	
	private static View createTabView(final Context context, final String text,int icon) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		final TextView tv = (TextView) view.findViewById(R.id.tabsText);
		final ImageView iv = (ImageView) view.findViewById(R.id.tabsImg);
		tv.setText(text);
		iv.setImageResource(icon);
		return view;
	}

	@Override
	protected void onResume() {
		if (wasfaved==1){
			Collections.sort(nodes_fav, new NodeComparator());
			list_fav.setAdapter(new NodeAdapter(nodes_fav, MainActivity.this,getWithImg(),getRowResId()));
		}
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.FIRST, Menu.FIRST, 1, "درباره");
		menu.add(Menu.FIRST, 2, 2, "تنظیمات");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case Menu.FIRST:
			showAbt();
			return true;
		case 2:
			showPref();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		mQuickAction_add_tel = new QuickAction(this);
		mQuickAction_remove_tel = new QuickAction(this);
		mQuickAction_add_notel = new QuickAction(this);
		mQuickAction_remove_notel = new QuickAction(this);

		list_fav = (ListView) findViewById(R.id.list_fav);
		list_res = (ListView) findViewById(R.id.list_res);
		list_caf = (ListView) findViewById(R.id.list_caf);
		list_par = (ListView) findViewById(R.id.list_par);
		list_poo = (ListView) findViewById(R.id.list_poo);
		list_meu = (ListView) findViewById(R.id.list_meu);
		list_pro = (ListView) findViewById(R.id.list_pro);
		list_hot = (ListView) findViewById(R.id.list_hot);
		list_uni = (ListView) findViewById(R.id.list_uni);
		list_cin = (ListView) findViewById(R.id.list_cin);
		list_lib = (ListView) findViewById(R.id.list_lib);
		list_gal = (ListView) findViewById(R.id.list_gal);
		list_the = (ListView) findViewById(R.id.list_the);
		list_sho = (ListView) findViewById(R.id.list_sho);
		list_hos = (ListView) findViewById(R.id.list_hos);
		list_ban = (ListView) findViewById(R.id.list_ban);
		list_dru = (ListView) findViewById(R.id.list_dru);
		list_gas = (ListView) findViewById(R.id.list_gas);
		list_bak = (ListView) findViewById(R.id.list_bak);

		mTabHost = getTabHost();
		mTabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
		mTabHost.addTab(mTabHost.newTabSpec("علاقه مندی").setIndicator(
				createTabView(mTabHost.getContext(), "علاقه مندی", R.drawable.fav)).setContent(R.id.list_fav));
		mTabHost.addTab(mTabHost.newTabSpec("رستوران").setIndicator(
				createTabView(mTabHost.getContext(), "رستوران", R.drawable.restaurant)).setContent(R.id.list_res));
		mTabHost.addTab(mTabHost.newTabSpec("کافه").setIndicator(
				createTabView(mTabHost.getContext(), "کافه", R.drawable.cafe)).setContent(R.id.list_caf));
		mTabHost.addTab(mTabHost.newTabSpec("پارک").setIndicator(
				createTabView(mTabHost.getContext(), "پارک", R.drawable.park)).setContent(R.id.list_par));
		mTabHost.addTab(mTabHost.newTabSpec("استخر").setIndicator(
				createTabView(mTabHost.getContext(), "استخر", R.drawable.swimming)).setContent(R.id.list_poo));
		mTabHost.addTab(mTabHost.newTabSpec("موزه").setIndicator(
				createTabView(mTabHost.getContext(), "موزه", R.drawable.museum)).setContent(R.id.list_meu));
		mTabHost.addTab(mTabHost.newTabSpec("مراکز تفریحی").setIndicator(
				createTabView(mTabHost.getContext(), "مراکز تفریحی", R.drawable.pro)).setContent(R.id.list_pro));
		mTabHost.addTab(mTabHost.newTabSpec("هتل").setIndicator(
				createTabView(mTabHost.getContext(), "هتل", R.drawable.hotel)).setContent(R.id.list_hot));
		mTabHost.addTab(mTabHost.newTabSpec("دانشگاه").setIndicator(
				createTabView(mTabHost.getContext(),"دانشگاه", R.drawable.university)).setContent(R.id.list_uni));
		mTabHost.addTab(mTabHost.newTabSpec("سینما").setIndicator(
				createTabView(mTabHost.getContext(), "سینما", R.drawable.cinema)).setContent(R.id.list_cin));
		mTabHost.addTab(mTabHost.newTabSpec("کتابخانه").setIndicator(
				createTabView(mTabHost.getContext(), "کتابخانه", R.drawable.library)).setContent(R.id.list_lib));
		mTabHost.addTab(mTabHost.newTabSpec("گالری").setIndicator(
				createTabView(mTabHost.getContext(), "گالری", R.drawable.gallery)).setContent(R.id.list_gal));
		mTabHost.addTab(mTabHost.newTabSpec("سالن تئاتر").setIndicator(
				createTabView(mTabHost.getContext(), "سالن تئاتر", R.drawable.theatre)).setContent(R.id.list_the));
		mTabHost.addTab(mTabHost.newTabSpec("مراکز خرید").setIndicator(
				createTabView(mTabHost.getContext(), "مراکز خرید", R.drawable.shop)).setContent(R.id.list_sho));
		mTabHost.addTab(mTabHost.newTabSpec("بیمارستان").setIndicator(
				createTabView(mTabHost.getContext(), "بیمارستان", R.drawable.hospital)).setContent(R.id.list_hos));
		mTabHost.addTab(mTabHost.newTabSpec("بانک").setIndicator(
				createTabView(mTabHost.getContext(), "بانک", R.drawable.bank)).setContent(R.id.list_ban));
		mTabHost.addTab(mTabHost.newTabSpec("داروخانه").setIndicator(
				createTabView(mTabHost.getContext(), "داروخانه", R.drawable.drug)).setContent(R.id.list_dru));
		mTabHost.addTab(mTabHost.newTabSpec("پمپ بنزین").setIndicator(
				createTabView(mTabHost.getContext(), "پمپ بنزین", R.drawable.gas)).setContent(R.id.list_gas));
		mTabHost.addTab(mTabHost.newTabSpec("شیرینی فروشی").setIndicator(
				createTabView(mTabHost.getContext(), "شرینی فروشی", R.drawable.bek)).setContent(R.id.list_bak));

		mTabHost.setOnTabChangedListener(new OnTabChangeListener() {

			public void onTabChanged(String arg0) {
				String i = getTabHost().getCurrentTabTag();
				FrontActivity.tab=getTabHost().getCurrentTab();
				if (i == "علاقه مندی"){
					try {
						if (nodes_fav.isEmpty() || list_fav.getCount() ==0) {
							nodes_fav=nodeDao.queryForEq("fav", "1");
							Collections.sort(nodes_fav, new NodeComparator());
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_fav.setOnTouchListener(asd);
						}
						list_fav.setAdapter(new NodeAdapter(nodes_fav, MainActivity.this,getWithImg(),getRowResId()));
					} catch (SQLException e) {} 
				}else if (i == "رستوران") {
					try {
						if (nodes_res.isEmpty() || list_res.getCount() ==0) {
							nodes_res=nodeDao.queryForEq("type", "res");
							Collections.sort(nodes_res, new NodeComparator());
							list_res.setAdapter(new NodeAdapter(nodes_res, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_res.setOnTouchListener(asd);
						}
					} catch (SQLException e) {} 
				} else if (i == "کافه") {
					try {
						if (nodes_caf.isEmpty() || list_caf.getCount() ==0) {
							nodes_caf=nodeDao.queryForEq("type", "caf");
							Collections.sort(nodes_caf, new NodeComparator());
							list_caf.setAdapter(new NodeAdapter(nodes_caf, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_caf.setOnTouchListener(asd);
						}
					} catch (SQLException e) {} 
					
				}else if (i == "پارک") {
					try {
						if (nodes_par.isEmpty() || list_par.getCount() ==0) {
							nodes_par=nodeDao.queryForEq("type", "par");
							Collections.sort(nodes_par, new NodeComparator());
							list_par.setAdapter(new NodeAdapter(nodes_par, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_par.setOnTouchListener(asd);
						}
					} catch (SQLException e) {}
				}else if (i == "استخر") {
					try {
						if (nodes_poo.isEmpty() || list_poo.getCount() ==0) {
							nodes_poo=nodeDao.queryForEq("type", "poo");
							Collections.sort(nodes_poo, new NodeComparator());
							list_poo.setAdapter(new NodeAdapter(nodes_poo, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_poo.setOnTouchListener(asd);
						}
					} catch (SQLException e) {} 
				}else if (i == "موزه") {
					try {
						if (nodes_meu.isEmpty() || list_meu.getCount() ==0) {
							nodes_meu=nodeDao.queryForEq("type", "meu");
							Collections.sort(nodes_meu, new NodeComparator());
							list_meu.setAdapter(new NodeAdapter(nodes_meu, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_meu.setOnTouchListener(asd);
						}
					} catch (SQLException e) {} 
				}else if (i == "مراکز تفریحی") {
					try {
						if (nodes_pro.isEmpty() || list_pro.getCount() ==0) {
							nodes_pro=nodeDao.queryForEq("type", "pro");
							Collections.sort(nodes_pro, new NodeComparator());
							list_pro.setAdapter(new NodeAdapter(nodes_pro, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_pro.setOnTouchListener(asd);
						}
					} catch (SQLException e) {} 
				}else if (i == "هتل") {
					try {
						if (nodes_hot.isEmpty() || list_hot.getCount() ==0) {
							nodes_hot=nodeDao.queryForEq("type", "hot");
							Collections.sort(nodes_hot, new NodeComparator());
							list_hot.setAdapter(new NodeAdapter(nodes_hot, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_hot.setOnTouchListener(asd);
						}
					} catch (SQLException e) {} 
				}else if (i == "دانشگاه") {
					try {
						if (nodes_uni.isEmpty() || list_uni.getCount() ==0) {
							nodes_uni=nodeDao.queryForEq("type", "uni");
							Collections.sort(nodes_uni, new NodeComparator());
							list_uni.setAdapter(new NodeAdapter(nodes_uni, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_uni.setOnTouchListener(asd);
						}
					} catch (SQLException e) {}
				}else if (i == "سینما") {
					try {
						if (nodes_cin.isEmpty() || list_cin.getCount() ==0) {
							nodes_cin=nodeDao.queryForEq("type", "cin");
							Collections.sort(nodes_cin, new NodeComparator());
							list_cin.setAdapter(new NodeAdapter(nodes_cin, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_cin.setOnTouchListener(asd);
						}
					} catch (SQLException e) {} 
				}else if (i == "کتابخانه") {
					try {
						if (nodes_lib.isEmpty() || list_lib.getCount() ==0) {
							nodes_lib=nodeDao.queryForEq("type", "lib");
							Collections.sort(nodes_lib, new NodeComparator());
							list_lib.setAdapter(new NodeAdapter(nodes_lib, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_lib.setOnTouchListener(asd);
						}
					} catch (SQLException e) {}
				}else if (i == "گالری") {
					try {
						if (nodes_gal.isEmpty() || list_gal.getCount() ==0) {
							nodes_gal=nodeDao.queryForEq("type", "gal");
							Collections.sort(nodes_gal, new NodeComparator());
							list_gal.setAdapter(new NodeAdapter(nodes_gal, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_gal.setOnTouchListener(asd);
						}
					} catch (SQLException e) {}
				}else if (i == "سالن تئاتر") {
					try {
						if (nodes_the.isEmpty() || list_the.getCount() ==0) {
							nodes_the=nodeDao.queryForEq("type", "the");
							Collections.sort(nodes_the, new NodeComparator());
							list_the.setAdapter(new NodeAdapter(nodes_the, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_the.setOnTouchListener(asd);
						}
					} catch (SQLException e) {} 
				}else if (i == "مراکز خرید") {
					try {
						if (nodes_sho.isEmpty() || list_sho.getCount() ==0) {
							nodes_sho=nodeDao.queryForEq("type", "sho");
							Collections.sort(nodes_sho, new NodeComparator());
							list_sho.setAdapter(new NodeAdapter(nodes_sho, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_sho.setOnTouchListener(asd);
						}
					} catch (SQLException e) {}
				}else if (i == "بیمارستان") {
					try {
						if (nodes_hos.isEmpty() || list_hos.getCount() ==0) {
							nodes_hos=nodeDao.queryForEq("type", "hos");
							Collections.sort(nodes_hos, new NodeComparator());
							list_hos.setAdapter(new NodeAdapter(nodes_hos, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_hos.setOnTouchListener(asd);
						}
					} catch (SQLException e) {}
				}else if (i == "بانک") {
					try {
						if (nodes_ban.isEmpty() || list_ban.getCount() ==0) {
							nodes_ban=nodeDao.queryForEq("type", "ban");
							Collections.sort(nodes_ban, new NodeComparator());
							list_ban.setAdapter(new NodeAdapter(nodes_ban, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_ban.setOnTouchListener(asd);
						}
					} catch (SQLException e) {} 
				}else if (i == "داروخانه") {
					try {
						if (nodes_dru.isEmpty() || list_dru.getCount() ==0) {
							nodes_dru=nodeDao.queryForEq("type", "dru");
							Collections.sort(nodes_dru, new NodeComparator());
							list_dru.setAdapter(new NodeAdapter(nodes_dru, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_dru.setOnTouchListener(asd);
						}
					} catch (SQLException e) {}
				}else if (i == "پمپ بنزین") {
					try {
						if (nodes_gas.isEmpty() || list_gas.getCount() ==0) {
							nodes_gas=nodeDao.queryForEq("type", "gas");
							Collections.sort(nodes_gas, new NodeComparator());
							list_gas.setAdapter(new NodeAdapter(nodes_gas, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_gas.setOnTouchListener(asd);
						}
					} catch (SQLException e) {} 
				}else if (i == "شیرینی فروشی") {
					try {
						if (nodes_bak.isEmpty() || list_bak.getCount() ==0) {
							nodes_bak=nodeDao.queryForEq("type", "bak");
							Collections.sort(nodes_bak, new NodeComparator());
							list_bak.setAdapter(new NodeAdapter(nodes_bak, MainActivity.this,getWithImg(),getRowResId()));
							ActivitySwipeDetector asd = new ActivitySwipeDetector(MainActivity.this);
							list_bak.setOnTouchListener(asd);
						}
					} catch (SQLException e) {} 
				}
			}
		});
			

		FrameLayout lay =(FrameLayout) findViewById(android.R.id.tabcontent);
        ActivitySwipeDetector asd = new ActivitySwipeDetector(this);
        lay.setOnTouchListener(asd);
        
        lay.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
			}
        	
        });
        
        ImageButton srchimg = (ImageButton) findViewById(R.id.srchImg);
        refimg = (ImageButton) findViewById(R.id.srchRefImg);
        
        srchimg.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				onSearchRequested();
			}
        });
        
        refimg.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				String i = getTabHost().getCurrentTabTag();
				
				if (i== "علاقه مندی"){
					list_fav.setAdapter(new NodeAdapter(nodes_fav, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i==  "رستوران") {
					list_res.setAdapter(new NodeAdapter(nodes_res, MainActivity.this,getWithImg(),getRowResId()));
				} else if (i==  "کافه") {
					list_caf.setAdapter(new NodeAdapter(nodes_caf, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i==  "پارک") {
					list_par.setAdapter(new NodeAdapter(nodes_par, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i==  "استخر") {
					list_poo.setAdapter(new NodeAdapter(nodes_poo, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i==  "موزه") {
					list_meu.setAdapter(new NodeAdapter(nodes_meu, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i==  "مراکز تفریحی") {
					list_pro.setAdapter(new NodeAdapter(nodes_pro, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "هتل") {
					list_hot.setAdapter(new NodeAdapter(nodes_hot, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "دانشگاه") {
					list_uni.setAdapter(new NodeAdapter(nodes_uni, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "سینما") {
					list_cin.setAdapter(new NodeAdapter(nodes_cin, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "کتابخانه") {
					list_lib.setAdapter(new NodeAdapter(nodes_lib, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "گالری") {
					list_gal.setAdapter(new NodeAdapter(nodes_gal, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "سالن تئاتر") {
					list_the.setAdapter(new NodeAdapter(nodes_the, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "مراکز خرید") {
					list_sho.setAdapter(new NodeAdapter(nodes_sho, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "بیمارستان") {
					list_hos.setAdapter(new NodeAdapter(nodes_hos, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "بانک") {
					list_ban.setAdapter(new NodeAdapter(nodes_ban, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "داروخانه") {
					list_dru.setAdapter(new NodeAdapter(nodes_dru, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "پمپ بنزین") {
					list_gas.setAdapter(new NodeAdapter(nodes_gas, MainActivity.this,getWithImg(),getRowResId()));
				}else if (i== "شیرینی فروشی") {
					list_bak.setAdapter(new NodeAdapter(nodes_bak, MainActivity.this,getWithImg(),getRowResId()));
				}
					
				refimg.setEnabled(false);
			}
        });
        
        
        ImageButton b_back = (ImageButton) findViewById(R.id.btnBack);
        b_back.setOnClickListener(new OnClickListener(){

            public void onClick(View v) {
            	finish();
            	overridePendingTransition(R.anim.hold, R.anim.fadeout);
            }
    	});
        
        //set on click for doremon
		ImageView dorm = (ImageView) findViewById(R.id.dorem);
		dorm.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				showAbt();
				return true;
			}
		});
		
		dorm.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				int nid=1,position=1,faved=0;
				String i = getTabHost().getCurrentTabTag();
				if (i== "علاقه مندی"){ position= getRnd("fav");nid=getNid(position, "fav");faved=1;}
				else if (i==  "رستوران") {position= getRnd("res");nid=getNid(position, "res");}
				else if (i==  "کافه") {position= getRnd("caf");nid=getNid(position, "caf");}
				else if (i==  "پارک") {position= getRnd("par");nid=getNid(position, "par");}
				else if (i==  "استخر") {position= getRnd("poo");nid=getNid(position, "poo");}
				else if (i==  "موزه") {position= getRnd("meu");nid=getNid(position, "meu");}
				else if (i==  "مراکز تفریحی") {position= getRnd("pro");nid=getNid(position, "pro");}
				else if (i== "هتل") {position= getRnd("hot");nid=getNid(position, "hot");}
				else if (i== "دانشگاه") {position= getRnd("uni");nid=getNid(position, "uni");}
				else if (i== "سینما") {position= getRnd("cin");nid=getNid(position, "cin");}
				else if (i== "کتابخانه") {position= getRnd("lib");nid=getNid(position, "lib");}
				else if (i== "گالری") {position= getRnd("gal");nid=getNid(position, "gal");}
				else if (i== "سالن تئاتر") {position= getRnd("the");nid=getNid(position, "the");}
				else if (i== "مراکز خرید") {position= getRnd("sho");nid=getNid(position, "sho");}
				else if (i== "بیمارستان") {position= getRnd("hos");nid=getNid(position, "hos");}
				else if (i== "بانک") {position= getRnd("ban");nid=getNid(position, "ban");}
				else if (i== "داروخانه") {position= getRnd("dru");nid=getNid(position, "dru");}
				else if (i== "پمپ بنزین") {position= getRnd("gas");nid=getNid(position, "gas");}
				else if (i== "شیرینی فروشی") {position= getRnd("bak");nid=getNid(position, "bak");}

				if (nid != 0)
					gotoDetail(nid, position, faved);
			}
			
		});

		try {
			nodeDao = getHelper().getNodeDao();
			prefDao = getHelper().getPrefDao();
			
			pref = prefDao.queryForEq("id",1).get(0);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		
		Intent intent = getIntent();	
		int ctab=1;
		// Verify the action and get the query
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
        	ctab=FrontActivity.tab;
        	refimg.setClickable(true);
    		refimg.setEnabled(true);
        } else {
        	ctab =intent.getIntExtra("tab", 1);
        	refimg.setEnabled(false);
        }
        

        if (ctab == 0){
        		getTabHost().setCurrentTab(1);
        }else{
        	getTabHost().setCurrentTab(ctab);
        }
        
        // set custom placement of tabItems
        final int initialTab = ctab;
		getTabHost().post(new Runnable() {
			public void run() {
				if (initialTab == 0){
            		getTabHost().setCurrentTab(initialTab);
            	}else{
            		setTabScroll();
            	}
			}
		});
			
		
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
        	String query = intent.getStringExtra(SearchManager.QUERY);
            srchword=query.toLowerCase();
            search();
        }
        
        
        ActionItem addItem = new ActionItem(1, "اضافه", getResources().getDrawable(R.drawable.favbar));
		ActionItem removeItem = new ActionItem(1, "حذف", getResources().getDrawable(R.drawable.favbar));
		ActionItem callItem = new ActionItem(3, "تماس", getResources().getDrawable(R.drawable.teltab));       
		mQuickAction_add_tel.addActionItem(addItem);
        mQuickAction_add_tel.addActionItem(callItem);
        mQuickAction_remove_tel.addActionItem(removeItem);
        mQuickAction_remove_tel.addActionItem(callItem);
        mQuickAction_add_notel.addActionItem(addItem);
        mQuickAction_remove_notel.addActionItem(removeItem);
        
		mQuickAction_add_notel.setOnActionItemClickListener(new OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == 1){
					toggleFav(currentNode);
				}else{
					String[] numbers = currentNode.getTel().split("\\s|-|,");
					String telnum="tel:"+numbers[0].trim();
					Intent intnt=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(telnum)); 
					startActivity(intnt);
				}
			}
		});
		
		mQuickAction_remove_notel.setOnActionItemClickListener(new OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == 1){
					toggleFav(currentNode);
				}else{
					String[] numbers = currentNode.getTel().split("\\s|-|,");
					String telnum="tel:"+numbers[0].trim();
					Intent intnt=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(telnum)); 
					startActivity(intnt);
				}
			}
		});
		
		mQuickAction_remove_tel.setOnActionItemClickListener(new OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == 1){
					toggleFav(currentNode);
				}else{
					String[] numbers = currentNode.getTel().split("\\s|-|,");
					String telnum="tel:"+numbers[0].trim();
					Intent intnt=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(telnum)); 
					startActivity(intnt);
				}
			}
		});

		mQuickAction_add_tel.setOnActionItemClickListener(new OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == 1){
					toggleFav(currentNode);
				}else{
					String[] numbers = currentNode.getTel().split("\\s|-|,");
					String telnum="tel:"+numbers[0].trim();
					Intent intnt=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(telnum)); 
					startActivity(intnt);
				}
			}
		});

        
        //set long click listeners for showing quick actions
        list_res.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "res")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_caf.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "caf")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_par.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "par")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_poo.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "poo")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_meu.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "meu")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_pro.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "pro")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_hot.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "hot")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_uni.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "uni")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_cin.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "cin")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_lib.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "lib")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });
		
        
        list_gal.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "gal")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });
		

        list_the.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "the")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });


        list_sho.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "sho")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });


        list_hos.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "hos")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_ban.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "ban")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });
        
        list_dru.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "dru")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_gas.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "gas")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });

        
        list_bak.setOnItemLongClickListener(new OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				try {
					currentNode=nodeDao.queryForEq("nid", getNid(position, "bak")).get(0);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				showQuickAction(v);
				return true;
			}
        });
        
		list_fav.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "fav"),position,1);
			}
		});

		list_res.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "res"),position,0);
			}
		});

		list_caf.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "caf"),position,0);
			}
		});

		list_pro.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "pro"),position,0);
			}
		});

		list_par.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "par"),position,0);
			}
		});

		list_poo.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "poo"),position,0);
			}
		});

		list_meu.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "meu"),position,0);
			}
		});

		list_hot.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "hot"),position,0);
			}
		});

		list_uni.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "uni"),position,0);
			}
		});

		list_cin.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "cin"),position,0);
			}
		});

		list_lib.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "lib"),position,0);
			}
		});

		list_gal.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "gal"),position,0);
			}
		});

		list_the.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "the"),position,0);
			}
		});

		list_sho.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "sho"),position,0);
			}
		});

		list_hos.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "hos"),position,0);
			}
		});

		list_ban.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "ban"),position,0);
			}
		});

		list_dru.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "dru"),position,0);
			}
		});

		list_gas.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "gas"),position,0);
			}
		});

		list_bak.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				gotoDetail(getNid(position, "bak"),position,0);
			}
		});
	}

	void showAbt() {
		Intent i = new Intent(this, NodeActivity.class);
		i.putExtra("nid",0);
		i.putExtra("position",0);
		i.putExtra("faved",0);
		startActivity(i);
		overridePendingTransition(R.anim.slide_bot_to_top,R.anim.hold);
	}

	void showPref() {
		Intent i = new Intent(this, PrefActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_bot_to_top,R.anim.hold);
		finish();
	}

	void search(){
		String i = getTabHost().getCurrentTabTag();
		if (i== "علاقه مندی"){
			list_fav.setAdapter(new NodeAdapter(util.filter(nodes_fav,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i==  "رستوران") {
			list_res.setAdapter(new NodeAdapter(util.filter(nodes_res,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		} else if (i==  "کافه") {
			list_caf.setAdapter(new NodeAdapter(util.filter(nodes_caf,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i==  "پارک") {
			list_par.setAdapter(new NodeAdapter(util.filter(nodes_par,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i==  "استخر") {
			list_poo.setAdapter(new NodeAdapter(util.filter(nodes_poo,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i==  "موزه") {
			list_meu.setAdapter(new NodeAdapter(util.filter(nodes_meu,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i==  "مراکز تفریحی") {
			list_pro.setAdapter(new NodeAdapter(util.filter(nodes_pro,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "هتل") {
			list_hot.setAdapter(new NodeAdapter(util.filter(nodes_hot,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "دانشگاه") {
			list_uni.setAdapter(new NodeAdapter(util.filter(nodes_uni,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "سینما") {
			list_cin.setAdapter(new NodeAdapter(util.filter(nodes_cin,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "کتابخانه") {
			list_lib.setAdapter(new NodeAdapter(util.filter(nodes_lib,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "گالری") {
			list_gal.setAdapter(new NodeAdapter(util.filter(nodes_gal,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "سالن تئاتر") {
			list_the.setAdapter(new NodeAdapter(util.filter(nodes_the,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "مراکز خرید") {
			list_sho.setAdapter(new NodeAdapter(util.filter(nodes_sho,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "بیمارستان") {
			list_hos.setAdapter(new NodeAdapter(util.filter(nodes_hos,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "بانک") {
			list_ban.setAdapter(new NodeAdapter(util.filter(nodes_ban,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "داروخانه") {
			list_dru.setAdapter(new NodeAdapter(util.filter(nodes_dru,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "پمپ بنزین") {
			list_gas.setAdapter(new NodeAdapter(util.filter(nodes_gas,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}else if (i== "شیرینی فروشی") {
			list_bak.setAdapter(new NodeAdapter(util.filter(nodes_bak,haveWord), MainActivity.this,getWithImg(),getRowResId()));
		}
		Toast.makeText(this, "جست و جو انجام شد", Toast.LENGTH_SHORT).show();
	}
	
	public void showQuickAction(View v){
		
		if (currentNode.getFav() ==1){
			if (currentNode.getTel().trim().equalsIgnoreCase(""))
				mQuickAction_remove_notel.show(v);
			else
				mQuickAction_remove_tel.show(v);
		}else{
			if (currentNode.getTel().trim().equalsIgnoreCase(""))
				mQuickAction_add_notel.show(v);
			else
				mQuickAction_add_tel.show(v);
		}
	}
	
	public void gotoNext() {
		getTabHost().setCurrentTab(getTabHost().getCurrentTab() + 1);
		setTabScroll();
	}

	public void gotoTop() {
	}

	public void gotoBot() {
	}

	public void gotoPrevious() {
		getTabHost().setCurrentTab(getTabHost().getCurrentTab() - 1);
		setTabScroll();
	}
	
	public void setTabScroll(){
		  Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		  int width = display.getWidth()/2;
		  int tabw = getTabHost().getCurrentTabView().getWidth()/2;
		  HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.hsv);
		  hsv.scrollTo(getTabHost().getCurrentTabView().getLeft() - (width - tabw), 0);
		}

	public static int getRnd(String type) {
		Random randInt = new Random();
		int retval = 0;
		
		try {
			if (type.equalsIgnoreCase("fav")){retval = randInt.nextInt(list_fav.getCount());}
			else if (type.equalsIgnoreCase("res")){retval = randInt.nextInt(list_res.getCount());}
			else if (type.equalsIgnoreCase("caf")){retval = randInt.nextInt(list_caf.getCount());}
			else if (type.equalsIgnoreCase("par")){retval = randInt.nextInt(list_par.getCount());}
			else if (type.equalsIgnoreCase("poo")){retval = randInt.nextInt(list_poo.getCount());}
			else if (type.equalsIgnoreCase("meu")){retval = randInt.nextInt(list_meu.getCount());}
			else if (type.equalsIgnoreCase("pro")){retval = randInt.nextInt(list_pro.getCount());}
			else if (type.equalsIgnoreCase("hot")){retval = randInt.nextInt(list_hot.getCount());}
			else if (type.equalsIgnoreCase("uni")){retval = randInt.nextInt(list_uni.getCount());}
			else if (type.equalsIgnoreCase("cin")){retval = randInt.nextInt(list_cin.getCount());}
			else if (type.equalsIgnoreCase("lib")){retval = randInt.nextInt(list_lib.getCount());}
			else if (type.equalsIgnoreCase("gal")){retval = randInt.nextInt(list_gal.getCount());}
			else if (type.equalsIgnoreCase("the")){retval = randInt.nextInt(list_the.getCount());}
			else if (type.equalsIgnoreCase("sho")){retval = randInt.nextInt(list_sho.getCount());}
			else if (type.equalsIgnoreCase("hos")){retval = randInt.nextInt(list_hos.getCount());}
			else if (type.equalsIgnoreCase("ban")){retval = randInt.nextInt(list_ban.getCount());}
			else if (type.equalsIgnoreCase("dru")){retval = randInt.nextInt(list_dru.getCount());}
			else if (type.equalsIgnoreCase("gas")){retval = randInt.nextInt(list_gas.getCount());}
			else if (type.equalsIgnoreCase("bak")){retval = randInt.nextInt(list_bak.getCount());}
		}catch(IllegalArgumentException e){
			// an empty list has no position to choose: 0 is returned
		}
			
		return retval;
	}
	
	public static int toggleFav(Node n) {
		if (n.getFav()==0){
			return makeFav(n);
		}else{
			return unmakeFav(n);
		}
	}
	
	public static int makeFav(Node n) {
		nodes_fav.add(n);
		n.setFav(1);
		try {
			nodeDao.update(n);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	public static int unmakeFav(Node n) {
		n.setFav(0);
		try {
			nodeDao.update(n);
			nodes_fav=nodeDao.queryForEq("fav", "1");
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return 0;		
	}
	
	
	int getRowResId(){
		return pref.getDownloadImg()==1? R.layout.noderow : R.layout.noderow_nonimg;
	}
	
	Boolean getWithImg(){
		return pref.getDownloadImg()==1;
	}

	public static int getNid(int pos,String type) {
		int retval=0;
		try{
			if (type.equalsIgnoreCase("fav"))
				retval=((Node)list_fav.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("res"))
				retval=((Node)list_res.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("caf"))
				retval=((Node)list_caf.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("par"))
				retval=((Node)list_par.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("poo"))
				retval=((Node)list_poo.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("meu"))
				retval=((Node)list_meu.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("pro"))
				retval=((Node)list_pro.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("hot"))
				retval=((Node)list_hot.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("uni"))
				retval=((Node)list_uni.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("cin"))
				retval=((Node)list_cin.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("lib"))
				retval=((Node)list_lib.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("gal"))
				retval=((Node)list_gal.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("the"))
				retval=((Node)list_the.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("sho"))
				retval=((Node)list_sho.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("hos"))
				retval=((Node)list_hos.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("ban"))
				retval=((Node)list_ban.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("dru"))
				retval=((Node)list_dru.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("gas"))
				retval=((Node)list_gas.getItemAtPosition(pos)).getNid();
			else if (type.equalsIgnoreCase("bak"))
				retval=((Node)list_bak.getItemAtPosition(pos)).getNid();
		}catch(Exception e){
				
			}
		return retval;
	}

	void gotoDetail(int nid, int position , int faved) {
		Intent i = new Intent(this, NodeActivity.class);
		i.putExtra("nid",nid);
		i.putExtra("position",position);
		i.putExtra("faved",faved);
		wasfaved=faved;
		startActivity(i);
		overridePendingTransition(R.anim.slide_bot_to_top,R.anim.hold);
	}
}
