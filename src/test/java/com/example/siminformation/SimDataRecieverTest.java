/*
 * Checks the boot path: a BOOT_COMPLETED broadcast must start the demo service, and running that
 * service compares the current SIM serial with the one stored in old_file.txt. setUp fixes the
 * serial, the device ID and the saved phone number. Each test then seeds old_file.txt, calls
 * bootAndRunService and polls the shadow SmsManager with waitForSms.
 */
package com.example.siminformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/** SIM-change alert: BOOT_COMPLETED reaches SimDataReciever, which starts demo. */
@RunWith(RobolectricTestRunner.class)
public class SimDataRecieverTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimSerialNumber("8991000000000000002");
		shadowOf(tm).setDeviceId("356938035643809");
		Files.writeString(new File(app.getFilesDir(), "phNo_file.txt").toPath(), "9876543210");
		// Clearing the last sent message keeps an SMS from an earlier test from being seen by this
		// one.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	/** Sends the boot broadcast and runs the service that the receiver asked for. */
	void bootAndRunService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast, so the receiver has run and requested the
		// service before the service is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(demo.class.getName(), started.getComponent().getClassName());
		// Robolectric does not run services started through the context by itself, so the test
		// builds demo from the captured intent and calls onStartCommand with flags 0 and start ID
		// 1.
		Robolectric.buildService(demo.class, started).create().startCommand(0, 1);
	}

	ShadowSmsManager.TextSmsParams waitForSms() throws InterruptedException {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Polls every 100 ms, up to 120 times (about 12 seconds), because the message may be sent
		// after startCommand returns; if nothing arrives it returns null.
		for (int i = 0; i < 120 && sms.getLastSentTextMessageParams() == null; i++) {
			Thread.sleep(100);
		}
		return sms.getLastSentTextMessageParams();
	}

	@Test
	public void newSimTextsTheSavedNumber() throws Exception {
		Files.writeString(new File(app.getFilesDir(), "old_file.txt").toPath(), "8991000000000000001");
		bootAndRunService();
		ShadowSmsManager.TextSmsParams sent = waitForSms();
		assertNotNull(sent);
		assertEquals("9876543210", sent.getDestinationAddress());
		assertEquals("New sim is inserted in your device with IMEI Number:-356938035643809", sent.getText());
	}

	@Test
	public void sameSimSendsNothing() throws Exception {
		// Storing the same serial as setUp means the service sees no change, so this test waits
		// the full 12 seconds before null is confirmed.
		Files.writeString(new File(app.getFilesDir(), "old_file.txt").toPath(), "8991000000000000002");
		bootAndRunService();
		assertNull(waitForSms());
	}
}
