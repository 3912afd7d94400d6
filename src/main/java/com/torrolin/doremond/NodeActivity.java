/*
 * Shows one place record read from the local ORMLite database by the "nid" intent extra: its text
 * fields, an image gallery, favourite, call, website and food-menu buttons, and a sliding drawer
 * of remote comments. When nid is 0 (or the extra is missing), a built-in info record replaces the
 * database row. Comments load on the first drawer open through GetCmtz, and the scroll listener
 * then fetches later pages through GetMoreCmtz, which appends to the shared comz list until a page
 * comes back empty. gotoNext, gotoPrevious and a long press on the logo replace this activity with
 * another NodeActivity, but only when it was not opened from a list.
 */
package com.torrolin.doremond;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.dao.Dao;
import com.torrolin.data.DatabaseHelper;
import com.torrolin.doremond.service.RemoteObjectHelper;
import com.torrolin.doremond.util.ActivitySwipeDetector;
import com.torrolin.doremond.util.CmtAdapter;
import com.torrolin.doremond.util.ImageManager;
import com.torrolin.doremond.util.LoaderImageView;
import com.torrolin.model.CmtComparator;
import com.torrolin.model.Comment;
import com.torrolin.model.Food;
import com.torrolin.model.Node;
import com.torrolin.model.Pref;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class NodeActivity extends OrmLiteBaseActivity<DatabaseHelper> {

	private ImageSwitcher imageSwitcher;

	/**
	 * Replaced in onCreate by the matching database row, or by doreNode() when nid is 0.
	 */
	Node node = new Node();
	private int nid;
	/**
	 * Index of this node in the MainActivity sequence being browsed. gotoNext and gotoPrevious
	 * step it by one and pass it on.
	 */
	private int position;
	/**
	 * True when the "fromList" extra is nonzero. Favourite toggles then go through ListActivity
	 * instead of MainActivity, and sequence navigation is disabled.
	 */
	Boolean fromList = false;
	/**
	 * Set by GetMoreCmtz when a page comes back empty. The scroll listener checks it and then
	 * stops requesting pages.
	 */
	Boolean nomorecmz = false;
	/**
	 * Null until the first page loads, which is how the drawer listener knows to fetch only once.
	 * GetMoreCmtz appends into this same list, and the adapter displays it.
	 */
	List<Comment> comz;
	CmtAdapter adapter;

	ListView list_comment;
	ProgressBar partialprgBar;
	static Dao<Pref, Integer> prefDao;
	Pref pref;
	/**
	 * 1 when the sequence being browsed is the favourites list. It is passed to every NodeActivity
	 * started from here, so navigation stays within favourites.
	 */
	int faved = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(3);
		setContentView(R.layout.node);

		// Touches on the root layout go to the swipe detector, which is given this activity.
		ActivitySwipeDetector asd = new ActivitySwipeDetector(this);
		RelativeLayout nodelay = (RelativeLayout) findViewById(R.id.nodelay);
		nodelay.setOnTouchListener(asd);

		nid = getIntent().getIntExtra("nid", 0);
		position = getIntent().getIntExtra("position", 0);
		faved = getIntent().getIntExtra("faved", 0);
		fromList = getIntent().getIntExtra("fromList", 0) != 0;

		try {
			Dao<Node, Integer> nodeDao = getHelper().getNodeDao();
			// get(0) throws when no row has this nid. The catch absorbs that and leaves node as it
			// was, and the prefs lookup after it is then skipped too.
			node = nodeDao.queryForEq("nid", nid).get(0);
			prefDao = getHelper().getPrefDao();
			// Preferences live in a single row with id 1. If it cannot be read, pref stays null
			// and getWithImg falls back to false.
			pref = prefDao.queryForEq("id", 1).get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after the query, so for nid 0 the fixed info record always wins.
		if (nid == 0) {
			node = doreNode();
		}

		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		// The gallery is shown only when the image-download preference is 1. Otherwise it is
		// hidden and the favourites bar gets a fixed height of 130.
		if (getWithImg()) {
			gallery.setVisibility(View.VISIBLE);
		} else {
			gallery.setVisibility(View.GONE);
			LinearLayout flay = (LinearLayout) findViewById(R.id.favlay);
			flay.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 130));
		}

		// The adapter is attached even when the gallery is hidden.
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				final Dialog dialog = new Dialog(NodeActivity.this);
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.bigimg);
				dialog.setCancelable(true);
				LoaderImageView img = (LoaderImageView) dialog
						.findViewById(R.id.actualsize);
				// The full-size image address is a fixed image-path prefix followed by the node's
				// image name at the tapped position.
				img.setImageDrawable("http://www.cityguide.example/sites/default/files/imagecache/node_tv/"
						+ node.getImg(position));
				// Tapping the image itself or the close icon both dismiss the dialog.
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ImageView button = (ImageView) dialog.findViewById(R.id.clsbtn);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();

			}
		});

		ImageButton b_back = (ImageButton) findViewById(R.id.btnBack);
		b_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.slide_bot_to_top, R.anim.hold);
			}
		});
		list_comment = (ListView) findViewById(R.id.list_comment);
		partialprgBar = (ProgressBar) findViewById(R.id.partialprgbar);
		Button addCmt = (Button) findViewById(R.id.addCmt);

		list_comment.setOnScrollListener(new commentScrollListener());
		nomorecmz = false;

		SlidingDrawer drawer = (SlidingDrawer) findViewById(R.id.drawer);
		drawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {
			public void onDrawerOpened() {
				// Only the first open requests page 1; later opens reuse the loaded list. Without
				// a network comz stays null, so reopening the drawer retries.
				if (comz == null)
					new GetCmtz().execute("" + 1);
			}
		});

		addCmt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(NodeActivity.this);
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.newcmt);
				dialog.setCancelable(true);
				// Stretches the dialog to the screen width and fixes its height at 400.
				LayoutParams lp = dialog.getWindow().getAttributes();
				lp.width = WindowManager.LayoutParams.FILL_PARENT;
				lp.height = 400;
				Button btn = (Button) dialog.findViewById(R.id.postCmt);
				final EditText ename = (EditText) dialog.findViewById(R.id.ename);
				final EditText ebody = (EditText) dialog.findViewById(R.id.ebody);
				
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Name and body are sent in that order off the UI thread. The dialog
						// closes at once without waiting for a result, and the comment list is not
						// reloaded.
						new SendCmtz().execute(ename.getText().toString(), ebody.getText().toString());
						dialog.dismiss();
					}
				});
				ImageView button = (ImageView) dialog.findViewById(R.id.clsbtn);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		TextView lbl = (TextView) findViewById(R.id.label);
		TextView lbldetail = (TextView) findViewById(R.id.details_line);
		TextView lblterm = (TextView) findViewById(R.id.term_line);
		TextView lbltel = (TextView) findViewById(R.id.tel);
		TextView lbladdr = (TextView) findViewById(R.id.addr);
		TextView lblwebsite = (TextView) findViewById(R.id.website);
		TextView lblfood = (TextView) findViewById(R.id.food);
		TextView lblftype = (TextView) findViewById(R.id.ftype);
		TextView lblprice = (TextView) findViewById(R.id.price);
		TextView lblfeature = (TextView) findViewById(R.id.feature);

		Button rmfavt = (Button) findViewById(R.id.rmfavText);
		Button addfavt = (Button) findViewById(R.id.addfavText);
		Button tel = (Button) findViewById(R.id.telText);
		Button web = (Button) findViewById(R.id.webText);
		Button food = (Button) findViewById(R.id.FoodText);

		lbl.setText(node.getTitle());
		lbldetail.setText(node.getBody());
		lblterm.setText(node.getTerm());
		lbltel.setText(node.getTel());
		lbladdr.setText(node.getAddr());
		lblwebsite.setText(node.getWebsite());
		lblftype.setText(node.getftype());
		lblprice.setText(node.getprice());
		// Food and feature lines are filled only when non-blank, each with a fixed label in front.
		if (!node.getfood().trim().equalsIgnoreCase("")) {
			lblfood.setText(" غذا : ".concat(node.getfood()));
		}
		if (!node.getfeature().trim().equalsIgnoreCase("")) {
			lblfeature.setText(" امکانات : ".concat(node.getfeature()));
		}

	

		// Restaurants ("res") and cafés ("caf") hide the term line.
		if (node.getType().equalsIgnoreCase("res")
				|| node.getType().equalsIgnoreCase("caf")) {
			lblterm.setVisibility(View.GONE);
		}

		// Only one of the two favourite buttons is made visible here, chosen by getFav. The
		// built-in record (nid 0) gets neither.
		if (nid != 0) {
			if (node.getFav() == 1) {
				rmfavt.setVisibility(View.VISIBLE);
			} else {
				addfavt.setVisibility(View.VISIBLE);
			}
		}

		// The call button is hidden when the node has no phone text.
		if (node.getTel().trim().equalsIgnoreCase("")) {
			tel.setVisibility(View.GONE);
		}

		// The food button is shown only when at least one Food row has this nid. A query failure
		// leaves cnt at 0, so the button is hidden.
		int cnt = 0;
		try {
			Dao<Food, Integer> foodDao = getHelper().getFoodDao();
			cnt = foodDao.queryForEq("nid", nid).size();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (cnt == 0) {
			food.setVisibility(View.GONE);
		}

		food.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(NodeActivity.this, FoodActivity.class);
				i.putExtra("nid", nid);
				startActivity(i);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});

		web.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// For nid 0 only the site root is opened. Otherwise the type picks a section
				// ("res" gives restaurant, "caf" gives cafe, anything else place), followed by
				// title and nid. For example, type "caf", title "X" and nid 42 append "cafe/X/42".
				String uri = "http://www.cityguide.example/";

				if (nid != 0) {

					String part = "place";
					if (node.getType().equalsIgnoreCase("res"))
						part = "restaurant";
					else if (node.getType().equalsIgnoreCase("caf"))
						part = "cafe";

					uri += part + "/" + node.getTitle()
							+ "/" + node.getNid();
				}

				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse(uri));

				startActivity(browse);
			}
		});

		tel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only the first number is dialled: the text is split on whitespace, hyphen or
				// comma and the first piece is used. For example, "02100000000 - 02100000001"
				// becomes "tel:02100000000".
				String url = "tel:"
						.concat(node.getTel().split("\\s|-|,")[0].trim());

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
		});

		rmfavt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (fromList) {
					// The toggle is done by whichever activity opened this one. The buttons are
					// then swapped locally rather than by re-reading node.getFav().
					ListActivity.toggleFav(node);
				} else {
					MainActivity.toggleFav(node);
				}

				Button rmfavt = (Button) findViewById(R.id.rmfavText);
				Button addfavt = (Button) findViewById(R.id.addfavText);

				rmfavt.setVisibility(View.GONE);
				addfavt.setVisibility(View.VISIBLE);

				// Show Message
				Toast.makeText(NodeActivity.this,
						node.getTitle()
								.concat(" از علاقه مندی حذف گردید "),
						Toast.LENGTH_SHORT).show();

			}
		});

		addfavt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same path as removal, with the button visibility reversed.
				if (fromList) {
					ListActivity.toggleFav(node);
				} else {
					MainActivity.toggleFav(node);
				}

				Button rmfavt = (Button) findViewById(R.id.rmfavText);
				Button addfavt = (Button) findViewById(R.id.addfavText);

				rmfavt.setVisibility(View.VISIBLE);
				addfavt.setVisibility(View.GONE);

				// Show Message
				Toast.makeText(NodeActivity.this,
						node.getTitle()
								.concat(" به علاقه مندی اضافه گردید "),
						Toast.LENGTH_SHORT).show();

			}
		});

		ImageView dorm = (ImageView) findViewById(R.id.dorem);
		dorm.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				// Picks a random position from MainActivity's favourites or from this node's type,
				// opens that node and finishes this one. Nothing happens when opened from a list.
				// Returning true consumes the long press.
				if (!fromList) {
					int p;
					int n;
					if (faved == 1) {
						p = MainActivity.getRnd("fav");
						n = MainActivity.getNid(p, "fav");
					} else {
						p = MainActivity.getRnd(node.getType());
						n = MainActivity.getNid(p, node.getType());
					}
					Intent i = new Intent(NodeActivity.this, NodeActivity.class);
					i.putExtra("nid", n);
					i.putExtra("position", p);
					i.putExtra("faved", faved);
					startActivity(i);
					overridePendingTransition(R.anim.slide_bot_to_top,
							R.anim.hold);
					finish();
				}
				return true;
			}
		});
	}

	/**
	 * Checks only that an active network object exists.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	/**
	 * Any failure reading the preference, such as a null pref, counts as images disabled.
	 */
	Boolean getWithImg() {
		Boolean b;
		try {
			b = pref.getDownloadImg() == 1;
		} catch (Exception e) {
			b = false;
		}
		return b;
	}

	/**
	 * Built-in info record used for nid 0. Its type "dore" matches neither "res" nor "caf", so the
	 * term line stays visible. The empty food and feature strings keep their labels unset.
	 */
	private Node doreNode() {
		Node n = new Node();
		n.setTitle("بانک اطلاعات شهری نمونه");
		n.setWebsite("www.cityguide.example");
		n.setTel("02100000000 - 02100000001");
		n.setFtype("اندروید");
		n.setTerm(" بانک اطلاعات شهری نمونه نگارش اندروید. برای دانلود نسخه های آیفون و جاوا به سایت مراجعه کنید.");
		n.setPrice("");
		n.setAddr("");
		n.setBody("");
		n.setFeature("");
		n.setFood("");
		n.setType("dore");
		n.setNid(0);

		return n;
	}

	/**
	 * Holds the thumbnail view so recycled cells skip findViewById.
	 */
	public static class ViewHolder {
		public ImageView img;
	}

	/**
	 * One gallery cell per node image. The background comes from the Gallery styleable's
	 * galleryItemBackground, or 0 if unset, and the array is recycled once read.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Activity activity;
		private int itemBackground;

		public ImageManager imageManager;

		public ImageAdapter(Activity act) {
			activity = act;
			TypedArray typedArray = obtainStyledAttributes(R.styleable.Gallery);
			itemBackground = typedArray.getResourceId(
					R.styleable.Gallery_android_galleryItemBackground, 0);
			typedArray.recycle();
			// Built on the application context rather than the activity.
			imageManager = new ImageManager(activity.getApplicationContext());
		}

		public int getCount() {
			// One cell per image the node reports.
			return node.imgCount();
		}

		public Object getItem(int position) {
			// Items are just positions. getView reads the image name from node directly.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			ViewHolder holder;

			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.gallery_item, null);
				holder = new ViewHolder();
				holder.img = (ImageView) v.findViewById(R.id.thumbimg);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			holder.img.setBackgroundResource(itemBackground);

			// The image name is stored as the view's tag before the load is requested for that
			// same name.
			holder.img.setTag(node.getImg(position));
			imageManager.displayImage("" + node.getImg(position), activity,
					holder.img);

			return v;
		}

	}

	/**
	 * Loads the first page of comments for this node.
	 */
	private class GetCmtz extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			partialprgBar.setVisibility(View.VISIBLE);

		}

		/**
		 * Runs off the UI thread and replaces comz with the page given in params[0]. Without a
		 * network it returns "net", so onPostExecute only hides the progress bar and shows a
		 * toast.
		 */
		protected String doInBackground(String... params) {
			String retval = "done";

			if (isNetworkAvailable()) {
				comz = RemoteObjectHelper.getComments(nid,
						Integer.parseInt(params[0]));
			} else {

				retval = "net";
			}

			return retval;
		}

		protected void onPostExecute(String result) {
			if (result.equalsIgnoreCase("done")) {

				partialprgBar.setVisibility(View.GONE);
				// Sorted with CmtComparator before being wrapped in a new adapter.
				Collections.sort(comz, new CmtComparator());
				adapter = new CmtAdapter(comz, NodeActivity.this);
				list_comment.setAdapter(adapter);
			} else if (result.equalsIgnoreCase("net")) {
				partialprgBar.setVisibility(View.GONE);
				Toast.makeText(NodeActivity.this,
						"به اینترنت متصل نمی باشید", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Loads a further page of comments and appends it to the list.
	 */
	private class GetMoreCmtz extends AsyncTask<String, Void, String> {
		/**
		 * Page fetched in the background and held until onPostExecute appends it on the UI thread.
		 */
		List<Comment> tcm;

		@Override
		protected void onPreExecute() {
			partialprgBar.setVisibility(View.VISIBLE);

		}

		protected String doInBackground(String... params) {
			String retval = "done";
			if (isNetworkAvailable()) {
				tcm = RemoteObjectHelper.getComments(nid,
						Integer.parseInt(params[0]));

				// An empty page marks the end of the comments for good.
				if (tcm.size() == 0)
					nomorecmz = true;
				// Each page is sorted on its own, so ordering holds within a page, not across the
				// whole list.
				Collections.sort(tcm, new CmtComparator());

			} else {
				retval = "net";
			}

			return retval;
		}

		protected void onPostExecute(String result) {
			if (result.equalsIgnoreCase("done")) {

				partialprgBar.setVisibility(View.GONE);
				// Appended on the UI thread, then the adapter is told to refresh.
				comz.addAll(tcm);
				adapter.notifyDataSetChanged();
			} else if (result.equalsIgnoreCase("net")) {
				partialprgBar.setVisibility(View.GONE);
				Toast.makeText(NodeActivity.this,
						"به اینترنت متصل نمی باشید", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Endless-scroll paging over the comment list.
	 */
	public class commentScrollListener implements OnScrollListener {
		/**
		 * How close to the last row, in rows, the user must scroll to trigger the next page.
		 */
		private int visibleThreshold = 1;
		private int currentPage = 0;
		private int previousTotal = 0;
		/**
		 * Starts true, so the arrival of page 1 advances currentPage to 1 instead of triggering a
		 * load.
		 */
		private boolean loading = true;

		public commentScrollListener() {

		}

		public commentScrollListener(int visibleThreshold, int nid) {
			this.visibleThreshold = visibleThreshold;

		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (loading) {
				// Example: page 1 arrives with 10 rows, so total 10 > 0 sets loading false,
				// previousTotal 10 and currentPage 1. Once 10 minus the visible rows is at most
				// firstVisibleItem + 1, page 2 is requested, and loading stays true until the
				// total grows past 10.
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					currentPage++;
				}
			}
			if (!loading
					&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)
					&& nomorecmz == false) {
				// Near the end of the list: load the next page of comments
				new GetMoreCmtz().execute("" + (currentPage + 1));
				loading = true;
			}
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	/**
	 * Closes with a slide-down exit. gotoMain2 differs only in using a slide-to-top exit.
	 */
	public void gotoMain() {
		finish();
		overridePendingTransition(R.anim.hold, R.anim.slide_top_to_bot);
	}

	public void gotoMain2() {
		finish();
		overridePendingTransition(R.anim.hold, R.anim.slide_goto_top);
	}

	/**
	 * Opens the node at the next position of the same sequence, either favourites or this type. A
	 * returned nid of 0 means no node there, so nothing happens.
	 */
	public void gotoNext() {
		if (!fromList) {
			int n = MainActivity.getNid(position + 1,
					faved == 1 ? "fav" : node.getType());

			if (n != 0) {
				Intent i = new Intent(NodeActivity.this, NodeActivity.class);
				i.putExtra("nid", n);
				i.putExtra("position", position + 1);
				i.putExtra("faved", faved);
				startActivity(i);
				overridePendingTransition(R.anim.slide_left, R.anim.hold);
				finish();
			}
		}
	}

	/**
	 * Mirror of gotoNext, stepping back one position with a right-slide animation.
	 */
	public void gotoPrevious() {
		if (!fromList) {
			int n = MainActivity.getNid(position - 1,
					faved == 1 ? "fav" : node.getType());

			if (n != 0) {
				Intent i = new Intent(NodeActivity.this, NodeActivity.class);
				i.putExtra("nid", n);
				i.putExtra("position", position - 1);
				i.putExtra("faved", faved);
				startActivity(i);
				overridePendingTransition(R.anim.slide_right, R.anim.hold);
				finish();
			}
		}
	}

	/**
	 * Posts the comment and ignores the outcome; there is no onPostExecute.
	 */
	private class SendCmtz extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... params) {

			RemoteObjectHelper.postComment(nid, params[0], params[1]);

			return "";
		}

	}

}
