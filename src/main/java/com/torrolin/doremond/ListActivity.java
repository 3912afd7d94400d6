/*
 * Lists the nodes of one type, filtered by up to three LIKE patterns taken from the intent, and
 * lets the user open a node. onCreate clears the static Nodez list and builds a raw query with one
 * "like ?" clause per filter counted by fnumber. It copies each result row into a Node and hands
 * the list to NodeAdapter, with a row layout chosen by Pref's downloadImg setting. The static DAOs
 * and list view set here back the static getRnd, toggleFav, makeFav and unmakeFav methods, so
 * those depend on an instance having run onCreate.
 */
package com.torrolin.doremond;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.torrolin.data.DatabaseHelper;
import com.torrolin.doremond.util.NodeAdapter;
import com.torrolin.model.Node;
import com.torrolin.model.Pref;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListActivity extends OrmLiteBaseActivity<DatabaseHelper> {

	/**
	 * Static, and cleared and refilled on each onCreate, so the newest instance's results replace
	 * any earlier ones.
	 */
	public static List<Node> Nodez = new ArrayList<Node>();
	String type, f1, f2, f3;

	/**
	 * Number of filters in use; it defaults to 1 when absent, and values above 3 add no further
	 * clauses.
	 */
	Integer fnumber;
	Node currentNode;
	/**
	 * Static so that the static getRnd can read its item count.
	 */
	static ListView list_node;
	static Dao<Node, Integer> nodeDao;
	static Dao<Pref, Integer> prefDao;
	Pref pref;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.FIRST, 1, Menu.FIRST, "درباره"); // add some menu items
														// for display
		menu.add(Menu.FIRST, 2, Menu.FIRST + 1, "تنظیمات");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			showAbt();
			return true;
		case 2:
			showPref();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lay_list);

		type = getIntent().getStringExtra("type");
		f1 = getIntent().getStringExtra("f1");
		f2 = getIntent().getStringExtra("f2");
		f3 = getIntent().getStringExtra("f3");
		fnumber = getIntent().getIntExtra("fnumber", 1);

		// Init Layout
		list_node = (ListView) findViewById(R.id.list_node);

		Nodez.clear();

		// Query Dao For node

		try {
			nodeDao = getHelper().getNodeDao();
			prefDao = getHelper().getPrefDao();
			// Expects a Pref row with id 1; an empty result makes get(0) throw outside this catch.
			pref = prefDao.queryForEq("id", 1).get(0);

			// filter values are bound as query arguments
			List<String> args = new ArrayList<String>();
			// String.valueOf turns a missing type into the text "null" instead of binding a null.
			args.add(String.valueOf(type));
			// Each filter is wrapped in % so it matches anywhere in its column; for example,
			// fnumber 2 with f1 "a" and f2 "b" binds [type, "%a%", "%b%"] against filter1 and
			// filter2.
			if (fnumber > 0)
				args.add("%" + f1 + "%");
			if (fnumber > 1)
				args.add("%" + f2 + "%");
			if (fnumber > 2)
				args.add("%" + f3 + "%");

			// The placeholders and args are built under the same fnumber tests, so their counts
			// always agree.
			GenericRawResults<String[]> rawResults = nodeDao
					.queryRaw("SELECT nid,title,type,addr,term,img1,fav FROM node where type = ? "
							+ (fnumber > 0 ? "and filter1 like ? " : "")
							+ (fnumber > 1 ? "and filter2 like ? " : "")
							+ (fnumber > 2 ? "and filter3 like ? " : ""),
							args.toArray(new String[args.size()]));

			// Columns are read by index in SELECT order: nid, title, type, addr, term, img1, fav.
			// Changing the select list means changing these indices too.
			for (String[] resultArray : rawResults) {

				Node node = new Node();
				node.setNid(Integer.parseInt(resultArray[0]));
				node.setTitle(resultArray[1]);
				node.setType(resultArray[2]);
				node.setAddr(resultArray[3]);
				node.setTerm(resultArray[4]);
				node.setImg1(resultArray[5]);
				node.setFav(Integer.parseInt(resultArray[6]));
				Nodez.add(node);

			}
			rawResults.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Asign Nodez to ListAdapter
		list_node.setAdapter(new NodeAdapter(Nodez, this, getWithImg(),
				getRowResId()));

		// Accessing ImageView
		ImageView dorm = (ImageView) findViewById(R.id.dorem);

		dorm.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				showAbt();
				return true;
			}
		});

		// ImageButton to Exit
		ImageButton b_back = (ImageButton) findViewById(R.id.btnBack);
		b_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListActivity.this.finish();
				ListActivity.this.overridePendingTransition(R.anim.slide_left,
						R.anim.hold);
			}
		});

		// Click on Node List
		list_node.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {

				// The cast relies on the adapter returning Node objects from getItemAtPosition.
				Node n = (Node) list_node.getItemAtPosition(position);

				Intent i = new Intent(ListActivity.this, NodeActivity.class);
				i.putExtra("nid", n.getNid());
				i.putExtra("position", position);
				i.putExtra("faved", n.getFav());
				i.putExtra("fromList", 1);

				ListActivity.this.startActivity(i);
				ListActivity.this.overridePendingTransition(
						R.anim.slide_bot_to_top, R.anim.hold);

			}
		});

	}

	void showAbt() {
		Intent i = new Intent(this, AboutActivity.class);
		this.startActivity(i);
		this.overridePendingTransition(R.anim.slide_bot_to_top, R.anim.hold);
	}

	void showPref() {
		Intent i = new Intent(this, PrefActivity.class);
		this.startActivity(i);
		this.overridePendingTransition(R.anim.slide_bot_to_top, R.anim.hold);
		// Unlike showAbt, this also finishes the list, so going back from preferences does not
		// return here.
		this.finish();
	}

	/**
	 * Returns a random index from 0 to count minus 1 of the current list; the type argument is
	 * unused, and an empty list makes nextInt throw.
	 */
	public static int getRnd(String type) {

		Random randInt = new Random();
		return randInt.nextInt(list_node.getCount());
	}

	/**
	 * downloadImg 1 selects the image row layout and any other value the text-only one; getWithImg
	 * uses the same test, so the layout and the adapter flag always agree.
	 */
	int getRowResId() {
		return pref.getDownloadImg() == 1 ? R.layout.noderow
				: R.layout.noderow_nonimg;
	}

	Boolean getWithImg() {
		return pref.getDownloadImg() == 1;
	}

	/**
	 * Flips fav and returns the new value: 0 becomes 1, and any nonzero value becomes 0.
	 */
	public static int toggleFav(Node n) {
		if (n.getFav()==0)
			return makeFav(n);
		else 
			return unmakeFav(n);
	}
	
	/**
	 * Changes the passed Node in place, then persists it through the static nodeDao; it returns 1
	 * even if the update throws, because the exception is only printed.
	 */
	public static int makeFav(Node n) {

		n.setFav(1);

		try {

			nodeDao.update(n);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return 1;

	}

	/**
	 * Mirror of makeFav that stores fav 0 and always returns 0.
	 */
	public static int unmakeFav(Node n) {

		n.setFav(0);

		try {

			nodeDao.update(n);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return 0;

	}

}
