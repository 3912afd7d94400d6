/*
 * Shows a static about screen. It inflates the about layout and puts a fixed version line into a
 * text view. It then wires clickable views that either close the screen or open a web address in
 * whatever app handles ACTION_VIEW.
 */
package com.torrolin.doremond;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.torrolin.data.DatabaseHelper;

public class AboutActivity extends OrmLiteBaseActivity<DatabaseHelper> {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(3);
		this.setContentView(R.layout.lay_about);

		ImageButton b_back = (ImageButton) this.findViewById(R.id.btnBack);
		TextView txt = (TextView) this.findViewById(R.id.text);
		ImageView b_fb = (ImageView) this.findViewById(R.id.btnFb);
		TextView fb = (TextView) this.findViewById(R.id.fb);

		b_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing first and then overriding the pending transition makes the close use
				// the hold / slide-top-to-bottom pair instead of the default exit animation.
				AboutActivity.this.finish();
				overridePendingTransition(R.anim.hold, R.anim.slide_top_to_bot);
			}
		});

		txt.setText("\u062f\u0648\u0631\u0645\u0648\u0646\u062f \u0627\u0646\u062f\u0631\u0648\u06cc\u062f - \u0646\u06af\u0627\u0631\u0634 1.8");

		// Setup the text view

		TextView gts = (TextView) this.findViewById(R.id.gotosite);
		gts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://www.sampleapp.example/";
				// ACTION_VIEW with a parsed http Uri lets the system choose the handling app. If
				// none is installed, startActivity throws ActivityNotFoundException.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			}
		});

		fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://www.facebook.com/sampleapp";
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			}
		});

		// The image and the text label open the same address, so tapping either one does the same
		// thing.
		b_fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://www.facebook.com/sampleapp";
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
			}
		});
	}
}
