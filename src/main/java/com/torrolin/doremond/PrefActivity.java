/*
 * Settings screen with one checkbox for image downloads, kept in the single Pref row with id 1 and
 * written back on every tap. NodeActivity reads the same field to decide whether to show its
 * gallery. Tapping the logo closes the screen with a slide-down animation.
 */
package com.torrolin.doremond;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.dao.Dao;
import com.torrolin.data.DatabaseHelper;
import com.torrolin.model.Pref;

import java.sql.SQLException;

public class PrefActivity extends OrmLiteBaseActivity<DatabaseHelper> {
	
	

	Dao<Pref, Integer> prefDao;
	/**
	 * Default used if the row query fails, so the checkbox can still be set.
	 */
	Pref pref = new Pref();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(3);
		setContentView(R.layout.pref);


		try {
			prefDao = getHelper().getPrefDao();
			pref = prefDao.queryForEq("id", 1).get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		CheckedTextView downImg = (CheckedTextView) findViewById(R.id.downloadImg);
		downImg.setChecked(pref.getDownloadImg() == 1);
		downImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				CheckedTextView selectedItem = ((CheckedTextView) view);
				// The new state is taken before toggle(), then stored as 1 or 0 and saved at once.
				boolean isChecked = !selectedItem.isChecked();
				selectedItem.toggle();
				if (isChecked) {
					pref.setDownloadImg(1);
				} else {
					pref.setDownloadImg(0);
				}
				try {
					prefDao.update(pref);
				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
		});

		ImageView dorm = (ImageView) findViewById(R.id.dorem);
		dorm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.hold, R.anim.slide_top_to_bot);

			}
		});

	}

}
