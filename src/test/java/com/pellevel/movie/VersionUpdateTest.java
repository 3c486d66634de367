/*
 * Exercises the version check that InitialActivity runs at launch against the test backend, whose
 * "version" JSON the tests edit before each launch. A "latest" of 1.1 brings the update dialog, a
 * "minimum" of 1.1 makes the update forced, and a different "project_id" makes the check fail with
 * a toast. updateDialog and nextStarted poll with Host.waitFor rather than asserting right after
 * setup, so outcomes that arrive later are still seen. The initial field ties them together,
 * because nextStarted reads the intents of whichever activity was launched last.
 */
package com.pellevel.movie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import apptest.Host;
import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
	/**
	 * Each new launch replaces this field before nextStarted is called, so started intents are
	 * read from the current activity and not an earlier one.
	 */
	private InitialActivity initial;

	// launches the app and waits for the version check's dialog
	private AlertDialog updateDialog() {
		initial = Robolectric.buildActivity(InitialActivity.class).setup().get();
		// The isShowing check keeps a dismissed dialog from an earlier launch in the same test
		// from ending the wait.
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private Intent nextStarted() {
		// The one-element array lets the polling lambda keep the intent it found, because a
		// captured local must be effectively final.
		Intent[] started = new Intent[1];
		Host.waitFor(() -> (started[0] = shadowOf(initial).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void okDownloadsTheOfferedApkAndStartsItsInstall() throws Exception {
		BackendServer backend = Host.backend();
		backend.data().getAsJsonObject("version").addProperty("latest", "1.1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AlertDialog dialog = updateDialog();
		assertEquals("系统更新", shadowOf(dialog).getTitle());
		assertEquals("发现新版本1.1，请更新！", shadowOf(dialog).getMessage());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file at the install intent's data path must match demo.apk byte for byte, which
		// proves the whole download was written.
		assertArrayEquals(Files.readAllBytes(new File("stubs/backend/data/demo.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// After handing off the install, the activity finishes and the process kill is recorded by
		// ShadowProcess.
		assertTrue(initial.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void cancelGoesOnUnlessForcedAndAFailedCheckGoesOnWithItsToast() throws Exception {
		BackendServer backend = Host.backend();
		backend.data().getAsJsonObject("version").addProperty("latest", "1.1");
		// Without a minimum, cancelling goes on to GuideActivity.
		updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());

		// With the minimum at 1.1, the message gains a second line and cancelling finishes and
		// kills the process instead of going on.
		backend.data().getAsJsonObject("version").addProperty("minimum", "1.1");
		AlertDialog forced = updateDialog();
		assertEquals("发现新版本1.1，请更新！\n若不更新将无法继续使用", shadowOf(forced).getMessage());
		forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(initial.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// The check now fails, yet a next screen is still started and the failure toast is shown.
		backend.data().getAsJsonObject("version").addProperty("project_id", "OTHER_APP");
		initial = Robolectric.buildActivity(InitialActivity.class).setup().get();
		assertNotNull(nextStarted());
		assertEquals("检查更新失败,请稍后再试!", ShadowToast.getTextOfLatestToast());
	}
}
