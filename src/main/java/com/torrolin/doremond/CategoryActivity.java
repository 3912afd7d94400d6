/*
 * Entry level of the category drill-down, driven by a depth number fnumber. It builds a query that
 * returns the distinct values of column filter<fnumber> for the given type, optionally narrowed by
 * f1 and f2, and lists them through CategoryAdapter. A tap starts Category2Activity with fnumber
 * incremented and, at depth 1 or 2, passes the tapped value as f1 or f2. The options menu, header
 * long press and back button open the about, preferences or previous screens. The preference row
 * with id 1 is loaded after the list for the row-layout helpers.
 */
package com.torrolin.doremond;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.torrolin.doremond.util.CategoryAdapter;
import com.torrolin.model.Category;
import com.torrolin.model.Node;
import com.torrolin.model.Pref;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategoryActivity extends OrmLiteBaseActivity<DatabaseHelper> {
	public static List<Category> categoryz = new ArrayList<Category>();
	static Dao<Category, Integer> categoryDao;
	static Dao<Pref, Integer> prefDao;
	static ListView list_category;
	Pref pref;
	Node currentNode;
	String type;
	String f1, f2, f3;
	Integer fnumber;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(1, Menu.FIRST, Menu.FIRST, "درباره");
		menu.add(1, Menu.FIRST + 1, Menu.FIRST + 1, "تنظیمات");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case Menu.FIRST:
			showAbt();
			break;
		case Menu.FIRST + 1:
			showPref();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.categorylist);
		// get params from intent
		type = getIntent().getStringExtra("type");
		f1 = getIntent().getStringExtra("f1");
		f2 = getIntent().getStringExtra("f2");
		f3 = getIntent().getStringExtra("f3");
		// Defaults to 1 when the intent has no "fnumber" extra, which selects column filter1 with
		// no narrowing.
		fnumber = getIntent().getIntExtra("fnumber", 1);

		list_category = (ListView) this.findViewById(R.id.list_cat);
		categoryz.clear();
		try {
			Dao<Category, Integer> categoryDao = getHelper().getCategoryDao();
			// bound values for the placeholders, in query order
			List<String> args = new ArrayList<String>();
			args.add(String.valueOf(type));
			// A value is added only when the matching LIKE clause is appended below, so the
			// argument count equals the number of ? marks. fnumber 1 gives one argument, 2 gives
			// two, and 3 or more give three.
			if (fnumber > 1)
				args.add(String.valueOf(f1));
			if (fnumber > 2)
				args.add(String.valueOf(f2));
			// The column name is built by concatenating fnumber into the SQL, so fnumber must name
			// an existing filter column. With fnumber 2 the query is "SELECT filter2 FROM category
			// where type = ? and filter1 like '%' || ? || '%' group by filter2" with arguments
			// [type, f1]. A missing f1 becomes the text "null" through String.valueOf and is then
			// matched as a substring.
			GenericRawResults<String[]> rawResults = categoryDao
					.queryRaw("SELECT filter"
							+ fnumber
							+ " FROM category where type = ? "
							+ (fnumber > 1 ? "and filter1 like '%' || ? || '%'"
									: "")+(fnumber > 2 ? "and filter2 like '%' || ? || '%'"
									: "")
							+ " group by filter" + fnumber,
							args.toArray(new String[args.size()]));
			int ii = 1;
			for (String[] resultArray : rawResults) {
				Category cat = new Category();
				// Ids are 1-based row positions, not database keys.
				cat.set_id("" + ii);
				// Only one column is selected, so index 0 holds its value, which is passed to
				// setFilter together with the current depth.
				cat.setFilter(fnumber, resultArray[0]);
				cat.setType(type);

				categoryz.add(cat);
				ii++;
			}
			// Releases the cursor. On an SQLException the error is only printed and the list keeps
			// the rows added so far.
			rawResults.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		Log.d("catz : ", "" + categoryz.size());

        list_category.setAdapter(new CategoryAdapter(this, categoryz,fnumber));
        ImageView dorm = (ImageView) this.findViewById(R.id.dorem);
		dorm.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showAbt();
				return true;
			}
		});

		ImageButton b_back = (ImageButton) this.findViewById(R.id.btnBack);
		b_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Uses the hold / fadeout pair, unlike the slide-left exit of the deeper levels.
				overridePendingTransition(R.anim.hold, R.anim.fadeout);
			}
		});

		try {
			prefDao = getHelper().getPrefDao();
			// Requires a preference row with id 1. An empty result makes get(0) throw
			// IndexOutOfBoundsException, which this catch does not handle.
			pref = prefDao.queryForEq("id", 1).get(0);
		} catch (SQLException e) {
			e.printStackTrace();

		}
		list_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(CategoryActivity.this,
						Category2Activity.class);
				intent.putExtra("type", type);
				// The next screen is Category2Activity whatever the current depth; only fnumber
				// and the forwarded filter change.
				intent.putExtra("fnumber", fnumber + 1);
				// Only the filter chosen at this depth is forwarded: at depth 1 the row's filter1
				// becomes f1, at depth 2 its filter2 becomes f2, and at any other depth neither is
				// sent.
				if (fnumber == 1)
					intent.putExtra("f1", ((Category) list_category
							.getItemAtPosition(position)).getFilter1());
				if (fnumber == 2)
					intent.putExtra("f2", ((Category) list_category
							.getItemAtPosition(position)).getFilter2());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right, R.anim.hold);
			}
		});

	}

	void showAbt() {
		Intent i = new Intent(this, AboutActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_bot_to_top, R.anim.hold);
	}

	void showPref() {
		Intent i = new Intent(this, PrefActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_bot_to_top, R.anim.hold);
		// Finishing after launching preferences keeps this screen from being returned to.
		this.finish();
	}

	public static int getRnd(String s) {

		Random randInt = new Random();
		// Returns a position in [0, count) of the list view. An empty list makes nextInt(0) throw
		// IllegalArgumentException.
		return randInt.nextInt(list_category.getCount());
	}



	int getRowResId() {
		int resourceId;
		// A download-image value of 1 picks the image row layout, and any other value picks the
		// plain one. This helper and getWithImg both depend on pref set during onCreate.
		if (pref.getDownloadImg() == 1) {
			resourceId = R.layout.noderow;
		} else {
			resourceId = R.layout.noderow_nonimg;
		}
		return resourceId;
	}

	Boolean getWithImg() {
		return pref.getDownloadImg() == 1;
	}

	void gotoDetail(int nid, int position, int faved) {


	}

}
