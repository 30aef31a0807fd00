/*
 * Drives UpdateChecker under Robolectric from a plain Activity that is rebuilt before every test.
 * It reads the check counter from default shared preferences and inspects the dialogs, toasts,
 * started activities and process kills that follow each check. A button press runs the click and
 * then idles the main looper, so work posted by the click is done before any assertion. Download
 * results arrive from another thread, so waitFor polls for them. The last test calls NetUtil
 * directly, first with an active network and then without one.
 */
package com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	private Activity activity;

	@Before
	public void startCaller() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Checks as often as it takes to reach the dialog, and returns it. */
	private AlertDialog dialogAfterFiveChecks(boolean forced) {
		// Five calls are needed because the first four only raise the stored counter, and the
		// fifth is the one that shows the alert.
		for (int i = 0; i < 5; i++) {
			if (forced)
				UpdateChecker.startForcedCheck(activity);
			else
				UpdateChecker.startCheck(activity);
		}
		// If no dialog appeared, this returns null and the cast passes the null along.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs what the click posted to the main thread, such as dismissing the alert or
		// showing progress, before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 200 rounds of 50 ms, about ten seconds in all, and idles the looper each
		// round so results posted from a background thread get delivered.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Evaluates the condition once more, so a condition met on the last round still returns
		// true.
		return done.getAsBoolean();
	}

	@Test
	public void fifthCheckShowsDialogNamingTheApp() {
		for (int i = 1; i <= 4; i++) {
			UpdateChecker.startCheck(activity);
			assertNull(ShadowDialog.getLatestDialog());
			// After the i-th call the stored count equals i; for example, it is 3 after the third
			// check, with still no dialog.
			assertEquals(i, PreferenceManager.getDefaultSharedPreferences(activity).getInt("api_numbe", 0));
		}
		UpdateChecker.startCheck(activity);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		assertTrue(message.contains("Calculator"));

		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		// Cancelling an ordinary check only closes the dialog and leaves the process alive.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void cancellingForcedCheckEndsProcess() {
		press(dialogAfterFiveChecks(true), DialogInterface.BUTTON_NEGATIVE);
		// Cancelling a forced check, unlike an ordinary one, kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void acceptDownloadsAndOpensPackageOrDismissesProgressOnFailure() throws Exception {
		press(dialogAfterFiveChecks(true), DialogInterface.BUTTON_POSITIVE);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Accepting starts a download, which finishes by starting a view intent for the package
		// file.
		assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/vnd.android.package-archive", open.getType());
		// The file handed to the installer must match the stub package byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/market/update/nDuoaMarket.apk")),
				Files.readAllBytes(Paths.get(open.getData().getPath())));
		assertFalse(progress.isShowing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// Storage is reported as mounted but points to a folder that does not exist, so saving the
		// second download must fail.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "no-such-folder"));
		press(dialogAfterFiveChecks(false), DialogInterface.BUTTON_POSITIVE);
		// The latest dialog is the very same progress instance as before, and it must be dismissed
		// with no activity started.
		assertEquals(progress, ShadowDialog.getLatestDialog());
		assertTrue(waitFor(() -> !progress.isShowing()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void acceptWithoutNetworkOnlyToasts() {
		// Removing the active network makes accept show exactly one toast, with no progress dialog
		// and no download.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		press(dialogAfterFiveChecks(false), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void netUtilSeesNetworkAndHiddenReportAddressReachesNoServer() {
		assertTrue(NetUtil.isNetworkAvailable(activity));
		// Reporting fails even though a network is available.
		assertFalse(NetUtil.reportInstall(activity));
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(NetUtil.isNetworkAvailable(activity));
	}
}
