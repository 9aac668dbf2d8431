/*
 * Drives MainActivity through Robolectric and checks how it handles files in the app's files
 * directory and what its buttons do. Each test starts from the fake SIM serial set in setUp and
 * builds a fresh activity with launch. The helpers read and write prepare or inspect old_file.txt
 * and phNo_file.txt directly on disk. Screens the activity opens are caught through Robolectric
 * shadows: the latest toast, the latest dialog and the next started activity intent. The exit test
 * installs a SecurityManager that turns System.exit into an exception, and puts the previous
 * manager back in a finally block.
 */
package com.example.siminformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.hello.siminformation.R;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app: launches MainActivity in Robolectric, which stands in for the phone. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	Application app;
	TelephonyManager tm;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Changes made through this shadow, such as the SIM state in the first test, are what the
		// launched activity reads.
		tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Every test here sees this serial, and the first test relies on it being the value stored
		// after a launch with a READY SIM.
		shadowOf(tm).setSimSerialNumber("8991000000000000001");
	}

	MainActivity launch() {
		// setup() runs create, start and resume, so any startup toast or file write has already
		// happened when the activity is returned.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Files.readString throws if the file does not exist, so a file that was never written fails
	 * the test instead of reading as empty.
	 */
	String read(String name) throws Exception {
		return Files.readString(new File(app.getFilesDir(), name).toPath());
	}

	void write(String name, String text) throws Exception {
		// Creates or overwrites the file, so a test can seed what the activity will find when it
		// starts.
		Files.writeString(new File(app.getFilesDir(), name).toPath(), text);
	}

	@Test
	public void launchStoresSerialOnlyWithSimPresent() throws Exception {
		// A stored serial that differs from setUp's lets the test tell whether a launch overwrote
		// the file.
		write("old_file.txt", "8991000000000000000");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		launch();
		// With the SIM absent the file keeps its old serial; once the state is READY the next
		// launch replaces it with the serial from setUp.
		assertEquals("8991000000000000000", read("old_file.txt"));

		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		launch();
		assertEquals("8991000000000000001", read("old_file.txt"));
	}

	@Test
	public void launchAsksForNumberUntilOneIsSaved() throws Exception {
		// No phNo_file.txt exists yet, so this first launch must show the prompt.
		launch();
		assertEquals("Go to Settings and Set a default phone Number", ShadowToast.getTextOfLatestToast());

		// An empty file and a file holding only a newline must both count as no number.
		for (String saved : new String[] {"", "\n"}) {
			// Resetting drops the previous toast, so the assertion sees only this launch's toast.
			ShadowToast.reset();
			write("phNo_file.txt", saved);
			launch();
			assertEquals("Go to Settings and Set a default phone Number", ShadowToast.getTextOfLatestToast());
		}

		ShadowToast.reset();
		write("phNo_file.txt", "9876543210");
		launch();
		// Once a real number is saved, no toast is shown at all, so getLatestToast returns null.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void helpShowsDescriptionAndRowCloses() {
		MainActivity activity = launch();
		activity.findViewById(R.id.buttonHlp).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Help", shadowOf(dialog).getTitle());
		// Only a fragment of the help text is matched, so the rest of the wording can change
		// without breaking the test.
		assertTrue(((TextView) dialog.findViewById(R.id.TextViewdesc)).getText().toString()
				.contains("an SMS will \n  automatically be sent to your number."));
		// Clicking this row inside the dialog must dismiss it.
		dialog.findViewById(R.id.TableRow02).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aboutShowsDetailsAndPartCloses() {
		MainActivity activity = launch();
		activity.findViewById(R.id.buttonAbt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("About", shadowOf(dialog).getTitle());
		assertEquals("Version 1.0", ((TextView) dialog.findViewById(R.id.textversion)).getText().toString());
		assertEquals("Web : www.sample-dev.example", ((TextView) dialog.findViewById(R.id.TextView03)).getText().toString());
		assertEquals("\u00a9 2013, All Rights Reserved.", ((TextView) dialog.findViewById(R.id.txtabt2)).getText().toString());
		// The tab4 view closes the About dialog, in the same way the row closes the Help dialog.
		dialog.findViewById(R.id.tab4).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void moreAndSettingsStartTheirScreens() {
		MainActivity activity = launch();
		activity.findViewById(R.id.buttonmfd).performClick();
		// getNextStartedActivity hands back intents in the order they were started, so this call
		// gets the store link and the later call gets the settings screen.
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio"), more.getData());

		activity.findViewById(R.id.button3).performClick();
		assertEquals(settingcls.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quitAndBackYesExitBackNoStays() {
		MainActivity activity = launch();
		// The current manager is kept so the finally block can restore it; without that, the
		// exit-blocking manager would stay installed for later tests in the same JVM.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allowing every permission keeps the replacement from blocking anything else,
			// including the call that later restores the old manager.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertExits(() -> activity.findViewById(R.id.quitBtn).performClick());

			// Back opens an exit prompt, and its negative button only closes the prompt.
			activity.onBackPressed();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Do you want to exit...?", shadowOf(prompt).getTitle());
			prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			// Idling runs queued main-thread work, so the dismissal has taken effect before
			// isShowing is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(prompt.isShowing());

			activity.onBackPressed();
			AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
			// The positive button on a second prompt must exit with status 0.
			assertExits(() -> {
				again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			});
		} finally {
			System.setSecurityManager(old);
		}
	}

	/**
	 * Passes only if the action calls System.exit(0) while the manager above is installed;
	 * returning normally fails, and any other status fails on the message.
	 */
	void assertExits(Runnable action) {
		try {
			action.run();
			fail("expected System.exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		}
	}
}
