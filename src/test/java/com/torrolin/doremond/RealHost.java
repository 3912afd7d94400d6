/*
 * Three of these shadows declare no methods, so under Robolectric the real Android code of their
 * classes runs. The fourth supplies SearchManager's searchable configuration from the manifest.
 * The tab and search tests of MainActivityTest rely on both.
 */
package com.torrolin.doremond;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TabHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Where Robolectric's own shadows stop Android's behaviour, these let it run: its TabActivity,
 * TabHost and TabSpec shadows keep tabs in a list of their own and add no tab views, and its
 * SearchManager knows no searchable activity. Named in robolectric.properties.
 */
public class RealHost {

	/**
	 * This extends the shadow of TabActivity's superclass and adds nothing, so TabActivity's own
	 * methods run as Android's do.
	 */
	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivityGroup {
	}

	/**
	 * This takes the plain ViewGroup shadow, which holds no tab logic, so TabHost builds its real
	 * tab widget and content views.
	 */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	/** Reads the searchable configuration from the manifest, as Android's search service does. */
	@Implements(SearchManager.class)
	public static class Search {
		@Implementation
		protected SearchableInfo getSearchableInfo(ComponentName component) throws Exception {
			Context context = RuntimeEnvironment.getApplication();
			return SearchableInfo.getActivityMetaData(context,
					context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA), 0);
		}
	}
}
