/*
 * Shows a preview image for a theme and, when given a theme ID, starts that theme's activity on
 * two paths: shortly after opening with a close flag, and again when OK is pressed. The intent
 * supplies an image URL, a drawable resource ID and the theme ID. The theme's activity class is
 * looked up once in onCreate and shared by both launch paths through the themeClass field.
 */
package com.talralia.elegantlocker.activities.demos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;

public class DemoActivity extends Activity {
	private LinearLayout mLinearLayoutTopBar;
	private ImageView mImageViewBack;
	private Button mButtonOK;
	/**
	 * Stays -1 when the intent lacks "themeid"; any value below zero turns off both theme
	 * launches.
	 */
	private int mThemeID = -1;
	private Class themeClass = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_activity);
		
		Settings settings = Settings.getInstance(getApplicationContext());
		mLinearLayoutTopBar = (LinearLayout) findViewById(R.id.linearLayoutTopBar);
		mImageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		mButtonOK = (Button) findViewById(R.id.buttonOK);
	
		Intent intent = getIntent();
		if (intent != null) {
			String url = intent.getStringExtra("url");
			int resourceID = intent.getIntExtra("resourceid", -1);
			mThemeID = intent.getIntExtra("themeid", -1);
			themeClass = settings.getThemeByID(mThemeID).getImplementationClass();
			
			// The URL wins over the resource: with both present only the URL image is shown, and
			// with neither only an error is logged.
			if (url != null) {
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.init(Settings.getImageLoaderConfig(getApplicationContext()));
				imageLoader.displayImage(url, mImageViewBack);
			} else if (resourceID != -1) {
				mImageViewBack.setImageResource(resourceID);
			} else {
				SMLog.logError("No thumb from url neither from resource");
			}
			
			mButtonOK.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SMLog.log("Finishing Demo Mode!");
					// finish() only marks the activity to close, so the launch below still runs
					// from this instance.
					finish();
					if (mThemeID >= 0) {
						Intent launchIntent = new Intent(DemoActivity.this, themeClass);
						startActivity(launchIntent);
						SMLog.log("Starting theme " + mThemeID);
					}
				}
			});
			
			if (mThemeID >= 0) {
				// Launch the theme shortly after with the "close" flag so it shuts itself behind the demo
				final Runnable run = new Runnable() {
					
					@Override
					public void run() {
						Intent launchIntent = new Intent(DemoActivity.this, themeClass);
						launchIntent.putExtra("close", true);
						startActivity(launchIntent);
						SMLog.log("Starting theme for closing " + mThemeID);
					}
				};
				
				// Runs the launch on this thread's looper about 300 ms after onCreate, rather than
				// inline.
				new Handler().postDelayed(run, 300);
			}
		} else {
			SMLog.logError("No intent info associated with this Demo Activity");
			finish();
		}
	}

}
