/*
 * Edits the passenger name in a dialog-style window. The field is filled from Settings on
 * creation, OK writes the current text back through savePassengerName, and Cancel closes without
 * saving.
 */
package com.talralia.elegantlocker.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.settings.Settings;

public class OptionsDialogBoarding extends Activity {

	private Button mButtonOK;
	private Button mButtonCancel;
	private EditText mEditTextName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options_dialog_boarding);
		// The window spans the full width and is as tall as its content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		
		mButtonOK = (Button) findViewById(R.id.buttonOk);
		mButtonCancel = (Button) findViewById(R.id.buttonCancel);
		
		mEditTextName = (EditText) findViewById(R.id.editTextName);
		updateUI();
		
		mButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The text is passed on as typed, including an empty string; nothing is checked
				// here.
				Settings.getInstance(getApplicationContext()).savePassengerName(mEditTextName.getText().toString());
				finish();
			}
		});
		
		mButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	private void updateUI() {
		// Runs before the listeners are set, so the field shows the stored name as soon as the
		// window appears.
		mEditTextName.setText(Settings.getInstance(getApplicationContext()).getPassengerName());
	}
	
}
