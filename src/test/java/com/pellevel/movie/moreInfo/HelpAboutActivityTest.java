/*
 * Opens the About screen from the More tab and checks its version, name and date texts. It then
 * checks that tapping the footer asks to call the number shown there, and that confirming starts
 * an ACTION_CALL to exactly that number.
 */
package com.pellevel.movie.moreInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import apptest.Host;

import com.pellevel.movie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutActivityTest {

	@Test
	public void showsVersionNameAndDateAndTheFooterCallsTheService() throws Exception {
		Host.backend();
		MainMoreInfoActivity more = MainMoreInfoActivityTest.moreTab();
		more.findViewById(R.id.mi_help).performClick();
		HelpAboutActivity about = Host.next(more);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_ver)).getText().toString());
		assertEquals("玩主影院", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
		assertEquals("2011-12-28", ((TextView) about.findViewById(R.id.tv_date)).getText().toString());

		TextView footer = (TextView) about.findViewById(R.id.tv_feedback);
		footer.performClick();
		// The question and the dialled URI are both built from the footer's own text, so the shown
		// and called numbers match.
		assertEquals("您确定拨打客服热线：" + footer.getText(), WebPages.alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the confirm handler start the call before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + footer.getText(), call.getDataString());
	}
}
