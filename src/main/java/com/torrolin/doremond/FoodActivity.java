/*
 * Shows the food items stored for one node as a table of price and title rows. onCreate reads the
 * node id from the launching intent, queries the food DAO for rows whose nid column equals it, and
 * appends one row per result, built by createTableRow, to the TBL table. If the query fails, the
 * error is only printed and foodz stays null, so the table stays empty. The back button finishes
 * the activity with a hold and fade-out transition.
 */
package com.torrolin.doremond;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.dao.Dao;
import com.torrolin.data.DatabaseHelper;
import com.torrolin.model.Food;

import java.sql.SQLException;
import java.util.List;

public class FoodActivity extends OrmLiteBaseActivity<DatabaseHelper> {

	private int nid;

	/**
	 * Stays null when the query throws; the null check before building rows relies on that.
	 */
	List<Food> foodz = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setWindowAnimations(3);
		setContentView(R.layout.food);

		// get bundle from previous activity

		Intent intent = getIntent();
		// A missing extra yields 0, so the query then looks for foods with nid 0.
		nid = intent.getIntExtra("nid", 0);

		// load the food items of this node
		try {
			Dao<Food, Integer> foodDao = getHelper().getFoodDao();

			foodz = foodDao.queryForEq("nid", nid);

		} catch (SQLException e) {

			e.printStackTrace();
		}

		TableLayout tbl = (TableLayout) findViewById(R.id.TBL);

		if (foodz != null)
			for (Food f : foodz) {
				tbl.addView(createTableRow(f));

			}

		// ImageButton to Exit
		ImageButton b_back = (ImageButton) findViewById(R.id.btnBack);
		b_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FoodActivity.this.finish();
				// The transition is set right after finish so it applies to this exit.
				FoodActivity.this.overridePendingTransition(R.anim.hold,
						R.anim.fadeout);
			}
		});

	}

	/**
	 * Builds one right-aligned row with the price cell added before the title cell, each
	 * wrap-content sized with 2px padding; the title is held to one line so a long name cannot
	 * make the row taller.
	 */
	private View createTableRow(Food food) {

		TableRow newRow = new TableRow(this);

		newRow.setGravity(Gravity.RIGHT);
		TableLayout.LayoutParams tlay = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT);
		tlay.setMargins(0, 2, 0, 0);
		newRow.setLayoutParams(tlay);
		newRow.setPadding(3, 3, 3, 3);

		TextView lblprice = new TextView(this);
		lblprice.setText(String.valueOf(food.getPrice()));
		lblprice.setGravity(Gravity.RIGHT);
		lblprice.setTextColor(getResources().getColor(R.color.ItemDetail));
		lblprice.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		lblprice.setPadding(2, 2, 2, 2);
		newRow.addView(lblprice);

		TextView lbltitle = new TextView(this);
		lbltitle.setText(food.getTitle());
		lbltitle.setGravity(Gravity.RIGHT);
		lbltitle.setTextColor(getResources().getColor(R.color.ItemDetail));
		lbltitle.setPadding(2, 2, 2, 2);
		lbltitle.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
		lbltitle.setLines(1);
		lbltitle.setMaxLines(1);

		newRow.addView(lbltitle);

		return newRow;
	}

}
