/*
 * Shows a promotion with two buttons. Download opens the promoted app's store listing through an
 * ACTION_VIEW market intent, and No Thanks just closes the screen. The activity finishes after
 * either choice, whether or not the store could be opened.
 */
package com.talralia.elegantlocker.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.utils.SMLog;

public class LSCPromoActivity extends Activity {

	private Button mButtonDownload;
	private Button mButtonNoThanks;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lsc_promo);
		mButtonDownload = (Button) findViewById(R.id.buttonDownload);
		mButtonNoThanks = (Button) findViewById(R.id.buttonNo);
		
		mButtonDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				buttonCallbackDownload();
			}
		});

		mButtonNoThanks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				buttonCallbackNoThanks();
			}
		});
	}
	
	private void buttonCallbackNoThanks() {
		finish();
	}

	private void buttonCallbackDownload() {
		Uri uri;
		uri = Uri.parse("market://details?id=com.talralia.lockscreenclub&referrer=utm_source%3Dsparkyls");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the store page off the back stack once the user leaves it, and
		// CLEAR_WHEN_TASK_RESET removes it when the task is relaunched from the launcher.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		try {
			this.startActivity(goToMarket);
		} catch (ActivityNotFoundException e){
			SMLog.logError("Cannot open google play!");
		}
		finish();
	}
}
