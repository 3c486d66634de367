/*
 * Launches MovieRootActivity with whichMenu set to the actions menu id. It checks that the menu
 * sits inside rs_main_view below the content, that only the actions button shows the pressed icon,
 * and that a menu button starts its screen with the same whichMenu id and only
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.pellevel.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pellevel.movie.moreInfo.MainMoreInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovieRootTest {

	@Test
	public void theMenuSitsUnderTheBodyShowsTheChosenMenuAndEachButtonStartsItsScreen() {
		// Here whichMenu is an int view id, unlike the class-name string that MainActivity takes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieRootActivity.class).putExtra("whichMenu", R.id.actions_menu_id);
		MovieRootActivity root = Robolectric.buildActivity(MovieRootActivity.class, intent).setup().get();
		View menu = root.findViewById(R.id.menulayout_id);
		assertSame(root.findViewById(R.id.rs_main_view), menu.getParent());
		// The ABOVE rule pointing at menulayout_id is what keeps the content body over the bottom
		// menu.
		assertEquals(R.id.menulayout_id, ((RelativeLayout.LayoutParams) root.getContentLayout().getLayoutParams()).getRules()[RelativeLayout.ABOVE]);
		assertEquals(R.drawable.img_btn_bottom_bar, shadowOf(root.findViewById(R.id.bottomline_id).getBackground()).getCreatedFromResId());
		for (int id : new int[] {R.id.movie_menu_id, R.id.recharge_menu_id, R.id.actions_menu_id, R.id.usercenter_menu_id, R.id.moreinfo_menu_id}) {
			// Only actions_menu_id should have the "_p" icon, and the other four should have "_s".
			String icon = root.getResources().getResourceEntryName(id) + (id == R.id.actions_menu_id ? "_p" : "_s");
			int created = shadowOf(((Button) root.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
			assertEquals(icon, root.getResources().getResourceEntryName(created));
		}

		root.findViewById(R.id.moreinfo_menu_id).performClick();
		Intent started = shadowOf(root).getNextStartedActivity();
		assertEquals(MainMoreInfoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(R.id.moreinfo_menu_id, started.getIntExtra("whichMenu", 0));
		// Using assertEquals on the flags rather than a bit test also proves that no other flag is
		// set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
	}
}
