package com.pellevel.movie.userCenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import apptest.Host;

import com.pellevel.movie.MainActivity;
import com.pellevel.movie.R;
import com.pellevel.net.Md5Digest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared test steps: a stand-in user logged in as LoginTask leaves it, the user centre tab. */
public final class TestUsers {

	public static void logIn(String phone, String uid, String password) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("username", phone).putString("password", Md5Digest.md5Hex(password))
				.putString("loginUid", uid).putString("uid", uid).putBoolean("isLogin", true).commit();
	}

	/** The main screen's user centre tab, once it shows the account. */
	public static MyCenterActivity openUserCentre() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_tab5).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MyCenterActivity);
		MyCenterActivity centre = (MyCenterActivity) main.getLocalActivityManager().getCurrentActivity();
		shadowOf(centre).setParent(main);	// Android sets a tab's parent; Robolectric's getParent() needs it given
		Host.waitFor(() -> centre.findViewById(R.id.myCenterStatus).getVisibility() == View.VISIBLE);
		return centre;
	}

	/** Waits for an alert other than a progress dialog; its message. */
	public static String alert() {
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Taps the button of the latest alert dialog, as a user would. */
	public static void tap(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
