/*
 * Serves as the home screen and records which SIM is in the phone. At creation it checks whether
 * the settings screen has saved a phone number in phNo_file.txt and shows a toast if not. Whenever
 * the SIM state is anything but absent, it then writes the current SIM serial to old_file.txt,
 * which the background service later compares against the inserted SIM. Buttons open help and
 * about dialogs, the settings activity or a store page, or quit. The back key asks for
 * confirmation before quitting.
 */
package com.example.siminformation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.hello.siminformation.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class MainActivity extends Activity {
	/**
	 * Holds the TelephonyManager SIM state constant read in onCreate; it is only compared against
	 * SIM_STATE_ABSENT.
	 */
	int  simstatus;
	/**
	 * SIM serial read in onCreate and written unchanged to old_file.txt.
	 */
	String simNo;
	
	String value;
/**
 * The demo service opens the same app-private file by this name, so both must keep the same
 * string.
 */
String FILENAME = "old_file.txt"; 
/**
 * The settings screen writes this file; here it is only read to decide whether to show the toast.
 */
String FILENAME1 = "phNo_file.txt";

	String phoneNumberValue;
	 Button moreBtn;
	 Button helpBtn;
	 Button aboutBtn;
	 Button settingsBtn;
	 Button quitBtn;
	
	 /**
	  * Each AboutBox call replaces this with a new dialog, and that dialog's listeners cancel
	  * whatever dialog the field holds at the time of the click.
	  */
	 Dialog myDialog;
	 Dialog myDialoghelp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_main);
		// The toast appears when no number is saved: phNo_file.txt has an empty first line, or a
		// missing file makes openFileInput throw, or an empty file makes readLine return null so
		// data.length() throws, and the catch shows the same toast.
		try {
			FileInputStream fis = openFileInput(FILENAME1);
			InputStreamReader in = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(in);
			// Only the first line is read; settingcls writes the number without a newline, so the
			// whole number comes back as this line.
			String data = br.readLine();
			br.close();
			
			System.out.println("-----Data Read From File is:"+data);
			
			if(data.length()==0)
			{
				Toast.makeText(this, "Go to Settings and Set a default phone Number", Toast.LENGTH_LONG).show();
			}

		} catch (Exception e1) {
			Toast.makeText(this, "Go to Settings and Set a default phone Number", Toast.LENGTH_LONG).show();
		}
		moreBtn=(Button)findViewById(R.id.buttonmfd);
		helpBtn=(Button)findViewById(R.id.buttonHlp);
		aboutBtn=(Button)findViewById(R.id.buttonAbt);
		settingsBtn=(Button)findViewById(R.id.button3);
		quitBtn=(Button)findViewById(R.id.quitBtn);
		

		
		helpBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				messageboxHelp();
				
			}
			
			
			
			
		});
		
		
		aboutBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				AboutBox();
					
			}
		});
		
		settingsBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				Intent in=new Intent();
				
				// An explicit intent naming settingcls, so no intent filter is involved.
				in.setClass(getApplicationContext(),settingcls.class);
				startActivity(in);
				
				
				
			}
		});
		
		quitBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				
				MainActivity.this.finish();
				MainActivity.this.moveTaskToBack(true);
				// Finishing and moving to the back are followed by System.exit(0), which ends the
				// whole app process, not just this activity.
				System.exit(0);
			}
		});
		
		
		moreBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio");
				Intent intent= new Intent(Intent.ACTION_VIEW,uri);
				// startActivity throws ActivityNotFoundException if no installed app handles
				// ACTION_VIEW for this URI.
				startActivity(intent);
				
				
			}
		});
		
		
		
		
		
		TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		simstatus = tManager.getSimState();
		
		// Only SIM_STATE_ABSENT skips the write; states such as locked or unknown still reach
		// getSimSerialNumber.
		if(simstatus!=TelephonyManager.SIM_STATE_ABSENT)
		{
			System.out.println("-----SIM Present:"+simstatus);
			simNo = tManager.getSimSerialNumber();
			FileOutputStream fos = null;
			try {
				
				
				// MODE_PRIVATE replaces the file's contents, so it only ever holds the serial from
				// the latest launch, with no newline, ready for readLine in the service.
				fos = openFileOutput(FILENAME,MODE_PRIVATE);
				
				
				// If getSimSerialNumber returns null, this line throws after the file was already
				// truncated, leaving it empty; the catch still closes the file.
				fos.write(simNo.getBytes());
				System.out.println("-----Data written to files is:"+simNo);
				
				fos.close();
				
			} catch (Exception e) 
			{
				e.printStackTrace();
				// The stream is closed here as well, because the write can throw after
				// openFileOutput has succeeded.
				try { if(fos!=null) fos.close(); } catch (Exception e2) { }
			}

		}	
	}
	
	
	
	
	
	
	/**
	 * Builds a new about dialog from the aboutpage layout on each call, fills in its text, and
	 * makes the exit area and four table rows each close it when tapped. Every id looked up must
	 * exist in that layout, or the following setText or setOnClickListener call throws a
	 * NullPointerException.
	 */
	public void AboutBox()
	{
		
		myDialog = new Dialog(this);
		myDialog.setTitle("About");
		myDialog.setContentView(R.layout.aboutpage);
		
		TextView txt1=(TextView) myDialog.findViewById(R.id.textversion);
		TextView txt2=(TextView) myDialog.findViewById(R.id.TextView02);
		TextView txt3=(TextView) myDialog.findViewById(R.id.TextView03);
		TextView txt4=(TextView) myDialog.findViewById(R.id.TextView04);
		TextView txt5=(TextView) myDialog.findViewById(R.id.txtabt2);
		
		LinearLayout exit= (LinearLayout) myDialog.findViewById(R.id.exitabt);
		TableRow tab_img=(TableRow) myDialog.findViewById(R.id.tabimage);
		TableRow tablogo=(TableRow) myDialog.findViewById(R.id.tablogo);
		TableRow tab3=(TableRow) myDialog.findViewById(R.id.tab3);
		TableRow tab4=(TableRow) myDialog.findViewById(R.id.tab4);
		
		
		
		txt1.setText("Version 1.0");
		txt2.setText("    Sample Dev Studio    ");
		txt3.setText("Web : www.sample-dev.example");
		txt4.setText("      Email : support@sample-dev.example");
        txt5.setText("\u00a9"+" 2013, All Rights Reserved.");
        
        
        exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.cancel();
				
			}
		});
        
        tab_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.cancel();
				
			}
		});
        
        tablogo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.cancel();
				
			}
		});
        tab3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.cancel();
				
			}
		});
        tab4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.cancel();
				
			}
		});
        
		
		
		
		myDialog.show();
		
		
		
	}
	/**
	 * Same pattern as AboutBox using the helppage layout: a fresh dialog per call, a description
	 * text, and three rows that each cancel it when tapped. The annotation only silences a lint
	 * check.
	 */
	@SuppressLint("ParserError")
	public void messageboxHelp()
	{
		
		
		
		myDialoghelp = new Dialog(this);
		myDialoghelp.setTitle("Help");
		myDialoghelp.setContentView(R.layout.helppage);
		
		TableRow tab_img=(TableRow) myDialoghelp.findViewById(R.id.tabimage);
		TableRow tablogo=(TableRow) myDialoghelp.findViewById(R.id.tablogo);
		TableRow tab3=(TableRow) myDialoghelp.findViewById(R.id.TableRow02);
	
		TextView tx2=(TextView) myDialoghelp.findViewById(R.id.TextViewdesc);
		// Embedded newlines and leading spaces lay out the help text by hand, line by line.
		tx2.setText("  Remotely track your phone if it is \n  stolen or lost. When a new sim is \n  inserted in your device, an SMS will \n  automatically be sent to your number.\n  The SMS will contain the important \n  information like IMEI number.");
		tab_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialoghelp.cancel();
				
			}
		});
		
		
		tablogo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialoghelp.cancel();
				
			}
		});
		tab3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialoghelp.cancel();
				
			}
		});
		
		 
			
			myDialoghelp.show();}
	

	
	
	
	/**
	 * Does not call super, so pressing back never closes the activity by itself; it only shows the
	 * YES/NO dialog.
	 */
	@Override
	public void onBackPressed() {
		

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
		alertDialog.setTitle("Do you want to exit...?");
		
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which)
		{
			
			
			MainActivity.this.finish();
			MainActivity.this.moveTaskToBack(true);
			// YES quits the same way as the quit button, ending the process.
			System.exit(0);
		}
		});
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int which)
		{
			// NO closes only the dialog, and the activity stays open.
			dialog.cancel();
		}
		
		});
		alertDialog.show();
	}
	
}
