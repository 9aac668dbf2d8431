/*
 * Exercises the settingcls screen, which reads and writes the phone number kept in phNo_file.txt
 * in the app's files directory. setUp only computes that file's path. Tests that need a saved
 * number write it before open builds the screen, because the screen decides at startup whether to
 * show the number read-only or to show the entry field. Results are checked on disk, in view
 * visibility, in the latest toast or dialog, and in the next activity the screen starts.
 */
package com.example.siminformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hello.siminformation.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class settingclsTest {
	Application app;
	File phNo;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Nothing is written here, so a test that doesn't seed the file starts with no saved
		// number.
		phNo = new File(app.getFilesDir(), "phNo_file.txt");
	}

	settingcls open() {
		return Robolectric.buildActivity(settingcls.class).setup().get();
	}

	void assertStartedMain(settingcls screen) {
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void saveValidNumberWritesItAndConfirms() throws Exception {
		settingcls screen = open();
		// With no saved number, the reset button and the saved-number label start hidden.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.buttonreset).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.textViewnos).getVisibility());

		((EditText) screen.findViewById(R.id.editText1)).setText("+919876543210");
		screen.findViewById(R.id.saveBtn).performClick();
		assertEquals("+919876543210", Files.readString(phNo.toPath()));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Number Saved !", shadowOf(dialog).getTitle());
		assertEquals("+919876543210", ((TextView) dialog.findViewById(R.id.textViewno)).getText().toString());
		// Pressing OK in the confirmation dialog must lead back to MainActivity.
		dialog.findViewById(R.id.okBtn).performClick();
		assertStartedMain(screen);
	}

	@Test
	public void invalidNumbersAreRefused() {
		settingcls screen = open();
		// All three entries must be refused with the same toast: empty text, digits mixed with
		// letters, and a plus followed by thirteen digits, one more than the accepted number
		// above.
		for (String entry : new String[] {"", "98765abcde", "+1234567890123"}) {
			ShadowToast.reset();
			((EditText) screen.findViewById(R.id.editText1)).setText(entry);
			screen.findViewById(R.id.saveBtn).performClick();
			// The entry is passed as the assertion message, so a failure names the input that got
			// through.
			assertEquals(entry, "Please enter \n valid phone number", ShadowToast.getTextOfLatestToast());
		}
		// None of the refused entries may create the number file.
		assertFalse(phNo.exists());
	}

	@Test
	public void savedNumberIsReadOnlyUntilReset() throws Exception {
		// The number is written before open so the screen finds it at startup and shows it
		// read-only.
		Files.writeString(phNo.toPath(), "9876543210");
		settingcls screen = open();
		EditText field = screen.findViewById(R.id.editText1);
		assertEquals("9876543210", ((TextView) screen.findViewById(R.id.textViewnos)).getText().toString());
		assertEquals(View.INVISIBLE, field.getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.saveBtn).getVisibility());

		// Reset shows an empty entry field with save and cancel, but the stored number stays on
		// disk, as the last assertion checks.
		screen.findViewById(R.id.buttonreset).performClick();
		assertEquals(View.VISIBLE, field.getVisibility());
		assertEquals("", field.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.saveBtn).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.cancelBtn).getVisibility());
		assertEquals("Enter New Number  ", ((TextView) screen.findViewById(R.id.textViewalert)).getText().toString());
		assertEquals("9876543210", Files.readString(phNo.toPath()));
	}

	@Test
	public void cancelAndBackReturnToMain() {
		settingcls screen = open();
		screen.findViewById(R.id.cancelBtn).performClick();
		assertStartedMain(screen);
		// Cancel and back both start MainActivity and finish this screen, so it is not left behind
		// MainActivity.
		assertTrue(screen.isFinishing());

		settingcls other = open();
		other.onBackPressed();
		assertStartedMain(other);
		assertTrue(other.isFinishing());
	}
}
