/*
 * Lets the user set the number that gets the SIM-change SMS. On creation it reads phNo_file.txt;
 * if that holds a usable number, the number is shown read-only with a reset button, otherwise the
 * edit field is shown with save and cancel. Reset switches back to the edit layout without
 * touching the file. Save validates the input, overwrites the file and shows a confirmation
 * dialog. Cancel, back and the dialog's OK button each start MainActivity.
 */
package com.example.siminformation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hello.siminformation.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class settingcls extends Activity {
	String FILENAME1 = "phNo_file.txt";           //to store phone number
	Button saveBtn, cancelBtn;

	EditText phoneNumberText;            
	TextView txtAlert;                 //to display the textview or to hide it
	/**
	 * Copy of the last saved number, set just before the file write, for messageBox to show.
	 */
	String displayValue;
	String value = null;
	Button resetBtn;
	TextView noTxt;
	String data1;                             // To store data read from file tht is phone no
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settings);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);

		phoneNumberText = (EditText) findViewById(R.id.editText1);
		txtAlert = (TextView) findViewById(R.id.textViewalert);
		resetBtn = (Button) findViewById(R.id.buttonreset);
		
		noTxt = (TextView) findViewById(R.id.textViewnos);
		
		

		
		
		try
		{
			
			FileInputStream fis = openFileInput(FILENAME1);
            InputStreamReader in = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(in);
			String data = br.readLine();
			br.close();
			
			System.out.println("---Data Read From File is:"+data);
				
			phoneNumberText.setText(data);
			data1 = data;
			System.out.println("The Data1 is"+data);
			
		}
		catch(Exception e1)
		{
			
			
		}
		// data1 stays null when the file is missing or empty, because the catch and a null
		// readLine leave it unset. An empty first line or the literal text null also counts as no
		// number.
		if(data1 != null && data1.equals("") == false && data1.equals("null") == false)
		{
			txtAlert.setVisibility(View.VISIBLE);
			saveBtn.setVisibility(View.INVISIBLE);
			cancelBtn.setVisibility(View.INVISIBLE);
			resetBtn.setVisibility(View.VISIBLE);
			noTxt.setVisibility(View.VISIBLE);
			// With a number saved, save, cancel and the edit field are hidden, so the only way
			// back to editing is the reset button.
			phoneNumberText.setVisibility(View.INVISIBLE);
			noTxt.setText(""+data1);
			
			

		}

		else
		{
			// Save, cancel and the edit field keep the visibility set in the layout.
			txtAlert.setVisibility(View.INVISIBLE);
			resetBtn.setVisibility(View.INVISIBLE);
			 noTxt.setVisibility(View.INVISIBLE);
		}
			

		
		
		saveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				
				value=(phoneNumberText.getText().toString());
				System.out.println("The Phone Number is"+value);
				// Allows an optional leading plus followed by 10 to 13 digits.
				String regexStr = "^[+]?[0-9]{10,13}$";

				String number=phoneNumberText.getText().toString();
				
				// The length check counts the plus sign too. "+1234567890123" has 13 digits and
				// matches the regex, but its length is 14, so it is rejected. With a plus, only 10
				// to 12 digits get through.
				if(phoneNumberText.getText().toString().length()>= 10 && number.length()<=13 && number.matches(regexStr))
				  // check that the number has 10 to 13 digits
			     {
					
						value =phoneNumberText.getText().toString();
						System.out.println("The Phone Number is"+value);
						phoneNumberText.setText(value);

				
					try {
						 
						displayValue = value;
						/* for displaying */

						//-----------------------To Store in txt File-----------------------//
			              
						FileOutputStream fos = openFileOutput(FILENAME1,MODE_PRIVATE);
						// MODE_PRIVATE replaces the old number, and no newline is added, so
						// readLine in MainActivity and demo returns exactly this value.
						fos.write(value.getBytes());
						
						System.out.println("---------Data written to files is:"+value);
						
						fos.close();
						// Runs only after the write and close succeed; if either throws, the stack
						// trace is printed and the user gets no dialog or toast.
						messageBox();



					} catch (Exception e) 
					{
						e.printStackTrace();
					}
				}

				else
				{
				
					Toast.makeText(settingcls.this, "Please enter \n valid phone number", Toast.LENGTH_SHORT).show();			
				}


			}
			

		});

		// Reset changes only the views. The file keeps the old number until save succeeds, so the
		// service still texts the old number meanwhile.
		resetBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {


			saveBtn.setVisibility(View.VISIBLE);
			cancelBtn.setVisibility(View.VISIBLE);
			
			noTxt.setVisibility(View.INVISIBLE);
			phoneNumberText.setVisibility(View.VISIBLE);
			resetBtn.setVisibility(View.INVISIBLE);
			phoneNumberText.setText("");
			txtAlert.setText("Enter New Number  ");	
		}
		});
		
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				
				// Starts MainActivity and finishes this screen instead of just finishing it.
				Intent in1=new Intent();
				in1.setClass(getApplicationContext(), MainActivity.class);
				startActivity(in1);
				settingcls.this.finish();
					
			}
		});		




	}
	/**
	 * Builds a new local dialog from the save layout showing displayValue. setContentView has to
	 * come before the findViewById calls, because they search the dialog's content.
	 */
	public void messageBox()
	{
		
		Dialog	myDialog = new Dialog(this);
		myDialog.setContentView(R.layout.save);
		myDialog.setTitle("Number Saved !");

		TextView tx2=(TextView) myDialog.findViewById(R.id.textViewtxt);
		TextView txt1=(TextView) myDialog.findViewById(R.id.textViewno);
		Button okBtn=(Button) myDialog.findViewById(R.id.okBtn);
	

		
		tx2.setText("  If new SIM is inserted in this \n  phone SMS will be sent to");
		txt1.setText(""+displayValue);
		okBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OK starts MainActivity but neither cancels the dialog nor finishes this
				// activity.
				Intent in=new Intent();
				in.setClass(getApplicationContext(), MainActivity.class);
				startActivity(in);
							
				
			}
		});
		

		
		myDialog.show();


	}
	/**
	 * Back goes through a new MainActivity start rather than the default finish, the same as
	 * cancel.
	 */
	@Override
	public void onBackPressed() {
		
		Intent in1=new Intent();
		in1.setClass(getApplicationContext(), MainActivity.class);
		startActivity(in1);
		this.finish();
		
		
	}
		
}
