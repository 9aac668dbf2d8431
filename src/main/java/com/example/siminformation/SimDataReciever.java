/*
 * Starts the demo service for every broadcast this receiver gets; the service then does the
 * delayed SIM check.
 */
package com.example.siminformation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SimDataReciever extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("Reciever Started");
		Intent CompareSimServiceIntent = new Intent(context, demo.class);
		context.startService(CompareSimServiceIntent);
	}

	
}
