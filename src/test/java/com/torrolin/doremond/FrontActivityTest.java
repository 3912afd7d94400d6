package com.torrolin.doremond;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FrontActivityTest extends AppTestBase {

	@Test
	public void homeShowsTheTypesAndOpensTheirTabsAndAbout() {
		FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
		GridView grid = front.findViewById(R.id.MyGrid);
		assertEquals(19, grid.getAdapter().getCount());
		TextView second = grid.getChildAt(1).findViewById(R.id.grid_item_text);
		assertEquals("رستوران", second.getText().toString());

		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent tabs = shadowOf(front).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals(2, tabs.getIntExtra("tab", -1));

		front.findViewById(R.id.dorem).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
		shadowOf(front).clickMenuItem(2);
		assertEquals(PrefActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
	}
}
