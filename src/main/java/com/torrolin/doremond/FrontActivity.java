/*
 * Home screen: a grid of category tiles, plus buttons that open category lists, sync nodes from
 * the remote service and submit a new node. onCreate loads the DAOs and the single Pref row with
 * id 1 into fields that the AsyncTask inner classes share, then starts the update task at once.
 * That task asks RemoteObjectHelper for a value; if the value is not "0" and a given package is
 * missing, it posts a notification that opens the value as a URI. The update button runs
 * updateNodes, which fetches nodes newer than Pref's latestnode, inserts or updates each by nid,
 * and saves the new latestnode.
 */
package com.torrolin.doremond;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.torrolin.data.DatabaseHelper;
import com.torrolin.doremond.service.RemoteObjectHelper;
import com.torrolin.model.Node;
import com.torrolin.model.Pref;

import java.sql.SQLException;
import java.util.List;

public class FrontActivity extends OrmLiteBaseActivity<DatabaseHelper> {

	/**
	 * Static DAOs assigned in onCreate and used by the updateNodes task on the UI thread after its
	 * fetch.
	 */
	static Dao<Node, Integer> nodeDao;
	static Dao<Pref, Integer> prefDao;
	/**
	 * Last tapped grid position, stored alongside the "tab" extra sent to MainActivity.
	 */
	static int tab = 0;

	GridView MyGrid;

	/**
	 * Pref row with id 1; updateNodes reads latestnode from it before fetching and writes it back
	 * afterwards, so it must be loaded before that task runs.
	 */
	Pref pref;

	/**
	 * Filled by updateNodes on its background thread and read in its onPostExecute on the UI
	 * thread.
	 */
	List<Node> n;

	/**
	 * Created in updateNodes.onPreExecute and dismissed at the end of its onPostExecute.
	 */
	ProgressDialog progressDialog;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 opens About and id 2 opens preferences; onOptionsItemSelected switches on
		// these ids.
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

	/**
	 * Icons indexed by grid position. Thumbs and Texts both hold 19 entries in matching order,
	 * because the adapter reads both with the same position.
	 */
	Integer[] Thumbs = { R.drawable.fav, R.drawable.restaurant,
			R.drawable.cafe, R.drawable.park, R.drawable.swimming,
			R.drawable.museum, R.drawable.pro, R.drawable.hotel,
			R.drawable.university, R.drawable.cinema, R.drawable.library,
			R.drawable.gallery, R.drawable.theatre, R.drawable.shop,
			R.drawable.hospital, R.drawable.bank, R.drawable.drug,
			R.drawable.gas, R.drawable.bek

	};
	/**
	 * Labels handed to the adapter; the grid's item count comes from this array.
	 */
	String[] Texts = { "علاقه مندی", "رستوران", "کافه", "پارک", "استخر", "موزه",
			"مراکز تفریحی", "هتل", "دانشگاه", "سینما", "کتابخانه", "گالری",
			"سالن تئاتر", "مراکز خرید\t", "بیمارستان", "بانک", "داروخانه",
			"پمپ بنزین", "شیرینی فروشی" };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.front);

		// Query Dao For node
		try {
			prefDao = getHelper().getPrefDao();
			nodeDao = getHelper().getNodeDao();
			// Expects a row with id 1 to exist; get(0) on an empty list throws
			// IndexOutOfBoundsException, which this SQLException catch does not handle.
			pref = prefDao.queryForEq("id", 1).get(0);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Runs on every creation of this activity; doInBackground ignores the string argument.
		new update().execute("");

		MyGrid = (GridView) this.findViewById(R.id.MyGrid);
		MyGrid.setAdapter(new ImageAdapter(Texts));

		// Selection On Category
		MyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {

				Intent i = new Intent(FrontActivity.this, MainActivity.class);
				// The tapped position travels both as the "tab" extra and in the static tab field.
				i.putExtra("tab", position);
				tab = position;
				FrontActivity.this.startActivity(i);
				// Called right after startActivity so that the fade-in applies to this launch.
				FrontActivity.this.overridePendingTransition(R.anim.fadein,
						R.anim.hold);

			}
		});

		// ImageButtons
		ImageButton b_new = (ImageButton) findViewById(R.id.btnnew);
		ImageButton b_update = (ImageButton) findViewById(R.id.btnupdate);

		b_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each click creates a new task, since an AsyncTask instance can be executed only
				// once.
				new updateNodes().execute("");
			}
		});

		// Dialog for New Node *************************************************
		b_new.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final Dialog dialog = new Dialog(FrontActivity.this);

				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// requestFeature has to come before setContentView, which the next line then
				// calls.
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.newnode);
				dialog.setCancelable(true);
				Button btn = (Button) dialog.findViewById(R.id.postCmt);
				final EditText ename = (EditText) dialog.findViewById(R.id.ename);
				final EditText eaddr = (EditText) dialog.findViewById(R.id.eaddr);
				final EditText etel = (EditText) dialog.findViewById(R.id.etel);
				final EditText einfo = (EditText) dialog.findViewById(R.id.einfo);
				

				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// The fields are passed positionally as name, tel, addr, info, matching
						// sendNode's params[0..3]; the dialog closes immediately without waiting
						// for the upload.
						new sendNode().execute(new String[] {ename.getText().toString(),etel.getText().toString(),eaddr.getText().toString(),einfo.getText().toString() });
						dialog.dismiss();

					}
				});

				Button cancel = (Button) dialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();

			}
		});


		// Buttons

		// onClickListener for Coffee
		Button btnCaf = (Button) findViewById(R.id.catcaf);
		btnCaf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(FrontActivity.this,
						CategoryActivity.class);
				// Same extras as the restaurant button below except for type.
				i.putExtra("type", "caf");
				i.putExtra("fnumber", 1);
				FrontActivity.this.startActivity(i);
				FrontActivity.this.overridePendingTransition(R.anim.fadein,
						R.anim.hold);

			}
		});

		Button btnRes = (Button) findViewById(R.id.catres);
		btnRes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(FrontActivity.this,
						CategoryActivity.class);
				i.putExtra("type", "res");
				i.putExtra("fnumber", 1);
				FrontActivity.this.startActivity(i);
				FrontActivity.this.overridePendingTransition(R.anim.fadein,
						R.anim.hold);

			}
		});

		ImageView dorm = (ImageView) findViewById(R.id.dorem);

		dorm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showAbt();

			}
		});
	}

	/**
	 * Array adapter whose item count comes from the strings passed in, while getView takes each
	 * label and icon from the outer Texts and Thumbs arrays by position.
	 */
	public class ImageAdapter extends ArrayAdapter<String> {

		Context MyContext;

		/**
		 * The layout and text view id go to ArrayAdapter, but getView inflates and fills rows
		 * itself.
		 */
		public ImageAdapter(String[] Strings) {

			// Call super class constructor and pass the required values
			super(FrontActivity.this, R.layout.grid_item, R.id.grid_item_text,
					Strings);

		}

		public int getThumb(int position) {
			return Thumbs[position];
		}

		public String getText(int position) {
			return Texts[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 1. First inflate the custom view if not inflated yet
			View row;

			// Reuses a recycled row when the grid supplies one; inflating with attachToRoot false
			// applies the parent's layout params without attaching the row, because the grid adds
			// it itself.
			if (convertView == null) {

				row = getLayoutInflater().inflate(R.layout.grid_item,
						parent, false);
			} else {
				row = convertView;

			}
			// 2. Get reference to TextView and ImageView inside the custom
			// layout
			TextView tv = (TextView) row
					.findViewById(R.id.grid_item_text);
			tv.setText(getText(position));
			ImageView iv = (ImageView) row
					.findViewById(R.id.grid_item_image);
			iv.setImageResource(getThumb(position));

			return row;
		}
	}

	/**
	 * True whenever the system reports an active network; its connected state is not checked.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	private class update extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			// "0" is also the result when offline, and onPostExecute treats "0" as nothing to do.
			String retval = "0";

			Log.e("salam","working !");
			
			if (isNetworkAvailable())
			{	retval=RemoteObjectHelper.update();
			}
			return retval;

		}

		@Override
		protected void onPostExecute(String result) {

			// Any other result is later parsed as the URI that the notification opens.
			if (!result.equalsIgnoreCase("0"))
				try {
					// getApplicationInfo throws when the package is not installed, and the
					// notification is built only inside that catch, so it appears only when the
					// package is absent.
					FrontActivity.this.getPackageManager().getApplicationInfo(
							"com.torrolin.plazza", 0);
				} catch (Exception e) {

					// set notification
					NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					Notification notification = new Notification(
							R.drawable.plazza, "مارکت جدید اندروید را دانلود کنید",
							System.currentTimeMillis());

					Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(result));
					PendingIntent contentIntent = PendingIntent.getActivity(
							FrontActivity.this, 0, notificationIntent, 0);

					notification.flags |= Notification.FLAG_SHOW_LIGHTS;
					// FLAG_AUTO_CANCEL clears the notification once the user taps it.
					notification.flags |= Notification.FLAG_AUTO_CANCEL;

					notification.setLatestEventInfo(FrontActivity.this,
							"پلازا مارکت جدید اندروید", "جدیدترین و بهترین برنامه های اندروید را با پلازا دانلود کنید",
							contentIntent);

					// The fixed id 101 makes a later notify replace this notification rather than
					// add another.
					notificationManager.notify(101, notification);

				}

		}
	}

	/**
	 * Sends the four dialog fields on a background thread; no network check is made and nothing is
	 * reported back to the user.
	 */
	private class sendNode extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			RemoteObjectHelper.sendNode(params[0],params[1],params[2],params[3]);
			return "";
		}
	}

	
	private class updateNodes extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(FrontActivity.this, "",
					"درحال دریافت اطلاعات");
		}

		@Override
		protected String doInBackground(String... params) {

			// "net" means offline and "done" means fetched; onPostExecute branches on these two
			// strings.
			String retval = "net";
			if (isNetworkAvailable()) {

				// latestnode acts as the sync cursor: only nodes after it are requested, and
				// onPostExecute moves it forward.
				n = RemoteObjectHelper.getNodes(pref.getLatestnode());

				retval = "done";
			}
			return retval;

		}

		@Override
		protected void onPostExecute(String result) {
			
			// All database writes run here on the UI thread, after the background fetch has
			// finished.
			if (result.equalsIgnoreCase("done")) {
				int last = pref.getLatestnode();
				Boolean failed = false;
				for (Node item : n)
					try {
						Boolean add = false;
						// Items with nid 0 are skipped entirely and do not move last.
						if (item.getNid() != 0) {

							GenericRawResults<String[]> rawResults = nodeDao
									.queryRaw("SELECT nid FROM node where nid ="
											+ item.getNid());

							// No existing row with this nid means insert; for example, if nid 42
							// is already stored, that row is updated instead.
							if (rawResults.getResults().size() == 0)
								add = true;

							// The raw results are closed before create or update runs, which
							// releases the lookup cursor.
							rawResults.close();

							if (add)
								nodeDao.create(item);
							else
								nodeDao.update(item);

							// last ends as the nid of the last item saved in list order before any
							// failed one, not the largest one, so a failed item is fetched again.
							if (!failed)
								last = item.getNid();
						}
					} catch (SQLException e) {
						// A failed item does not stop the loop; the remaining items are still
						// written.
						failed = true;
						e.printStackTrace();
					}

				// Update Pref

				pref.setLatestnode(last);
				try {
					prefDao.update(pref);
				} catch (SQLException e) {
					e.printStackTrace();
				}

			} else if (result.equalsIgnoreCase("net")) {
				Toast.makeText(FrontActivity.this,
						"به اینترنت متصل نمی باشید", Toast.LENGTH_SHORT).show();
			}

			// Reached for every result, so the dialog also closes after the offline toast.
			progressDialog.dismiss();

		}
	}
	
	/**
	 * Opens About sliding up from the bottom while this screen holds still.
	 */
	void showAbt() {
		Intent i = new Intent(this, AboutActivity.class);
		this.startActivity(i);
		this.overridePendingTransition(R.anim.slide_bot_to_top, R.anim.hold);
	}

	void showPref() {
		Intent i = new Intent(this, PrefActivity.class);
		this.startActivity(i);
		this.overridePendingTransition(R.anim.slide_bot_to_top, R.anim.hold);
	}

}
