/*
 * Runs in the background to detect a SIM change. Ten seconds after each start it reads the serial
 * stored in old_file.txt, compares it with the current SIM's serial, and on a mismatch sends an
 * SMS with the device ID to the number stored in phNo_file.txt. All exceptions from file reading,
 * the comparison or the send are caught and ignored, so a failure just means no SMS.
 */
package com.example.siminformation;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class demo extends Service
{
	String FILENAME = "old_file.txt"; 
	String FILENAME1 = "phNo_file.txt";
	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		
		// Each start schedules its own one-shot task after 10000 ms, so several starts can each
		// send an SMS. The task cancels its timer, ending the timer's thread.
		final Timer timer=new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				timer.cancel();
				TelephonyManager tManager=(TelephonyManager) (getSystemService(Context.TELEPHONY_SERVICE));
				
				FileInputStream fis;
				try {
					// A missing file throws FileNotFoundException, which the empty catch swallows,
					// so nothing is sent.
					fis = demo.this.openFileInput(FILENAME);
					InputStreamReader in = new InputStreamReader(fis);
					BufferedReader br = new BufferedReader(in);

					String data =br.readLine();
					br.close();
					System.out.println("---Data Read From File is:"+data);
					
					String newsiminfo=tManager.getSimSerialNumber();
					System.out.println("---New SIM no is:"+newsiminfo);
					//data read from file is compared with the serial no of sim inserted
					
					if(data.equals(tManager.getSimSerialNumber()))
					{
						System.out.println("------Old sim Present:");
						
					}
					else
					{

						
						FileInputStream fis1 = demo.this.openFileInput(FILENAME1);

						InputStreamReader in1 = new InputStreamReader(fis1);
						BufferedReader br1 = new BufferedReader(in1);

						String data1 = br1.readLine();
						br1.close();
						System.out.println("---Data Read From File is:"+data1);

						String imei;
						// A null device ID ends up as the text null in the message.
						imei = tManager.getDeviceId();
						SmsManager smsMngr = SmsManager.getDefault();
						String destinationaddress = data1;
						System.out.println("The no frm service"+destinationaddress);
						String scAddress = null;
						String text ="New sim is inserted in your device with IMEI Number:-"+imei;
						PendingIntent sentIntent=null,deliveryIntent=null;
						// With both PendingIntents null, no sent or delivery result is reported,
						// so the print below only means the call returned. A null destination from
						// an empty number file makes this call throw, and the catch swallows it.
						smsMngr.sendTextMessage(destinationaddress,scAddress, text,sentIntent,deliveryIntent);
						System.out.println("---SMS Send");
					}
					}
				catch (Exception e) { 
					
				}

			}
		}, 10000);
		
	
		
		// START_STICKY lets the system recreate the service after killing it. That calls
		// onStartCommand again with a null intent, which schedules another check.
		return START_STICKY;
	}

}
