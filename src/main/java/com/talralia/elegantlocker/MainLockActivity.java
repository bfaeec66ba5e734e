/*
 * Runs the lock screen's shared plumbing for themes, which fill in five abstract hooks.
 * Registrations come in pairs: onResume adds the receiver, the call log and SMS observers and,
 * when gesture unlock is on, the proximity listener, and onPause removes them, so the hooks only
 * run while the screen is in front. The missed-event fields and shortcut packages are state this
 * class refreshes and the themes read. The themes fill in the kept call number and thread
 * themselves. Every unlock path (slide callbacks, shortcuts, openUrl and the proximity sensor)
 * passes through unlockAndOpen, which always ends with finish.
 */
package com.talralia.elegantlocker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.talralia.elegantlocker.activities.AppChooserActivity;
import com.talralia.elegantlocker.activities.HomeHelper;
import com.talralia.elegantlocker.ad.AppAdResponseHandler;
import com.talralia.elegantlocker.ad.DownloadAppThread;
import com.talralia.elegantlocker.environment.EnvironmentReader;
import com.talralia.elegantlocker.locker.interactions.ISlideActionCallback;
import com.talralia.elegantlocker.locker.interactions.IUnlockListener;
import com.talralia.elegantlocker.locker.interactions.SlideUpListener;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Utils;

import java.util.Random;

/**
 * Base of the lock themes. onCreate sets the screen size, the environment reader and this theme's
 * custom shortcuts before the theme's own onCreate goes on; while the lock screen is shown, time
 * changes reach updateClock, battery changes updatePowerState and updateUI, and the missed calls
 * and SMS are read again for updateUI, followed by the unread mail count in onMailCountFinished.
 * Each time it shows, the shortcut labels are updated, a hand over the proximity sensor unlocks
 * when gesture unlock is on, and HomeHelper is enabled until the unlock when HOME is blocked.
 */
public abstract class MainLockActivity extends Activity implements IUnlockListener {

	/**
	 * R.string holds quote_001 to quote_0093: "quote_00" followed by 1 to 93.
	 */
	private static final int QUOTES_COUNT = 93;

	/**
	 * A quote string is the quote, this character, then the author: "Know thyself.|Socrates".
	 */
	private static final String QUOTE_AUTHOR_SEPARATOR = "|";

	/**
	 * Registered with descendants in onResume, so a change to any message under this URI fires
	 * mEventsObserver, while EnvironmentReader counts only unread inbox messages.
	 */
	private static final Uri SMS_URI = Uri.parse("content://sms");

	protected ViewGroup mRoot = null;
	protected SlideUpListener mSlideUpListener = null;

	/**
	 * Set in onCreate from Utils.calculateScreenSize, with the pair's first as width and second as
	 * height, before the theme's own onCreate body runs, so themes can size views from them.
	 */
	protected int mScreenWidth;
	protected int mScreenHeight;

	/**
	 * Created in onCreate and kept for the activity's life; the receiver and updateEnvironment
	 * feed it time and battery, and the themes read its getters.
	 */
	protected EnvironmentReader mEnvironment = null;
	/**
	 * Empty MissedEvents from onCreate, so a theme that reads occurrences before the first
	 * onResume sees 0 instead of null; updateEnvironment replaces both with new objects each time.
	 */
	protected EnvironmentReader.MissedEvents mMissedCall = null;
	protected EnvironmentReader.MissedEvents mMissedSMS = null;
	/**
	 * True when either count is above 0 and recomputed with them; unread mail never sets it.
	 */
	protected boolean mIsThereMissedEvent = false;

	/**
	 * Kept by the themes from the missed events; unlock calls back this number and opens this SMS
	 * thread when they are not empty.
	 */
	protected String mLastMissedCallNumber = "";
	protected String mLastSMSThreadID = "";

	/**
	 * Packages of the apps chosen for this theme's shortcuts 0, 1 and 2; empty when none is chosen.
	 */
	protected String mCustomShortcutPkg1 = "";
	protected String mCustomShortcutPkg2 = "";
	protected String mCustomShortcutPkg3 = "";

	/**
	 * Slide callbacks that themes hand to their call, message and mail handles; each only maps to
	 * an unlock code.
	 */
	protected ISlideActionCallback mCallCallback = new ISlideActionCallback() {
		@Override
		public void slideAction(View v) {
			unlock(UNLOCK_TO_CALL);
		}
	};

	protected ISlideActionCallback mMessageCallback = new ISlideActionCallback() {
		@Override
		public void slideAction(View v) {
			unlock(UNLOCK_TO_SMS);
		}
	};

	protected ISlideActionCallback mMailCallback = new ISlideActionCallback() {
		@Override
		public void slideAction(View v) {
			unlock(UNLOCK_TO_MAIL);
		}
	};

	/**
	 * One receiver serves all four actions. A battery broadcast updates level and plug state, then
	 * re-reads the missed events too. Any other action (tick, time set, zone change) only
	 * refreshes the clock, so the providers are not queried every minute.
	 */
	private BroadcastReceiver mEnvironmentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				mEnvironment.updateBattery(intent);
				updatePowerState(mEnvironment.isPlugged());
				updateEnvironment();
			} else {
				mEnvironment.updateTime(System.currentTimeMillis());
				updateClock();
			}
		}
	};

	/**
	 * The Handler is made while the activity is constructed on the main thread, so onChange and
	 * the updateUI it leads to run there; the call log and SMS registrations share this one
	 * observer.
	 */
	private ContentObserver mEventsObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			updateEnvironment();
		}
	};

	/**
	 * As GestureUnlockActivity judges it: only a distance of exactly 0 is a hand over the sensor.
	 */
	private SensorEventListener mProximityListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.values[0] == 0.0f) {
				unlock(UNLOCK_TO_HOME);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the theme's own onCreate body, which matters because requestWindowFeature
		// must come before any setContentView, and only the subclass sets content.
		Settings settings = Settings.getInstance(getApplicationContext());

		// The lock window has no title, shows over the keyguard and hides the status bar if asked.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		if (settings.isStatusBarHidden()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		Pair<Integer, Integer> screen = Utils.calculateScreenSize(this);
		mScreenWidth = screen.first;
		mScreenHeight = screen.second;

		mEnvironment = new EnvironmentReader(getApplicationContext());
		mMissedCall = new EnvironmentReader.MissedEvents();
		mMissedSMS = new EnvironmentReader.MissedEvents();
		// Calls the abstract getThemeID during super.onCreate, so a theme's getThemeID must not
		// depend on fields that the theme assigns later in its own onCreate.
		loadCustomShortcuts();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume and removed in onPause, so the clock and events only update
		// while the lock screen is in front.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// The battery broadcast is sticky: its last intent is returned at once.
		Intent battery = registerReceiver(mEnvironmentReceiver, filter);
		// Null when no battery broadcast has been sent yet; the reader then keeps its previous
		// values.
		if (battery != null) {
			mEnvironment.updateBattery(battery);
		}
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, mEventsObserver);
		getContentResolver().registerContentObserver(SMS_URI, true, mEventsObserver);

		// Paints the current state at once instead of waiting up to a minute for the first tick.
		updatePowerState(mEnvironment.isPlugged());
		updateEnvironment();
		updateShortcutLabels();

		Settings settings = Settings.getInstance(getApplicationContext());
		// Registered only when the setting is on and the phone has the sensor; onPause unregisters
		// it either way.
		if (settings.isGestureUnlockOn() && Utils.hasProximitySensor(this)) {
			SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
			sensors.registerListener(mProximityListener, sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		if (settings.isHomeButtonBlocked()) {
			Utils.enableComponent(getApplicationContext(), getPackageManager(), HomeHelper.class, true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mEnvironmentReceiver);
		getContentResolver().unregisterContentObserver(mEventsObserver);
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mProximityListener);
	}

	/**
	 * Reads the time and the missed calls and SMS, shows them, then hands on the mail count.
	 */
	private void updateEnvironment() {
		mEnvironment.updateTime(System.currentTimeMillis());
		mMissedCall = mEnvironment.getMissedCalls();
		mMissedSMS = mEnvironment.getUnreadSMS();
		mIsThereMissedEvent = mMissedCall.occurrences > 0 || mMissedSMS.occurrences > 0;
		updateUI();
		// Runs after updateUI, so a theme that overrides onMailCountFinished can add the mail
		// count to the UI just built; the base version only logs it.
		onMailCountFinished(mEnvironment.getUnreadMail());
	}

	private void loadCustomShortcuts() {
		Settings settings = Settings.getInstance(getApplicationContext());
		mCustomShortcutPkg1 = settings.getCustomShortcut(getThemeID(), 0);
		mCustomShortcutPkg2 = settings.getCustomShortcut(getThemeID(), 1);
		mCustomShortcutPkg3 = settings.getCustomShortcut(getThemeID(), 2);
	}

	/**
	 * Ends the lock screen and opens what the code names: home (nothing opened), the last missed
	 * call or the dialer, the last SMS thread or the messaging app, mail, camera or music.
	 */
	@Override
	public void unlock(int whatToUnlock) {
		// Stays null for UNLOCK_TO_HOME and for any code the switch does not list, so
		// unlockAndOpen then only ends the lock screen.
		Intent intent = null;
		switch (whatToUnlock) {
		case UNLOCK_TO_CALL:
			intent = new Intent(Intent.ACTION_DIAL);
			// With a kept number the dialer opens with it filled in as a tel: URI; without one it
			// opens empty.
			if (!mLastMissedCallNumber.equals("")) {
				intent.setData(Uri.parse("tel:" + mLastMissedCallNumber));
			}
			break;
		case UNLOCK_TO_SMS:
			if (!mLastSMSThreadID.equals("")) {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("content://mms-sms/conversations/" + mLastSMSThreadID));
			} else {
				intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING);
			}
			break;
		case UNLOCK_TO_MAIL:
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL);
			break;
		case UNLOCK_TO_CAMERA:
			intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
			break;
		case UNLOCK_TO_MUSIC:
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC);
			break;
		}
		unlockAndOpen(intent);
	}

	/**
	 * Opens the app chosen for the shortcut (0, 1 or 2), or unlocks with unlockCode when none is
	 * chosen or it cannot be launched.
	 */
	protected void unlockToCustomSC(int shortcutIndex, int unlockCode) {
		// shortcutIndex must be 0, 1 or 2; any other index throws ArrayIndexOutOfBoundsException.
		String[] packages = { mCustomShortcutPkg1, mCustomShortcutPkg2, mCustomShortcutPkg3 };
		Intent intent = null;
		if (!packages[shortcutIndex].equals("")) {
			// Null when the package is not installed or has no launcher activity; that case also
			// falls back to unlockCode below.
			intent = getPackageManager().getLaunchIntentForPackage(packages[shortcutIndex]);
		}
		if (intent != null) {
			unlockAndOpen(intent);
		} else {
			unlock(unlockCode);
		}
	}

	/**
	 * Plays the unlock sound when it is on, opens the intent if there is one, and ends the lock
	 * screen; HOME goes to the phone's launcher again.
	 */
	private void unlockAndOpen(Intent intent) {
		Settings settings = Settings.getInstance(getApplicationContext());
		if (settings.isHomeButtonBlocked()) {
			Utils.enableComponent(getApplicationContext(), getPackageManager(), HomeHelper.class, false);
		}
		if (settings.isUnlockSoundEnabled()) {
			// Made with the application context, so the player is not tied to this activity, which
			// finishes right after start; the completion listener then frees it.
			MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.unlock);
			// create gives null when the sound cannot be played
			if (player != null) {
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.start();
			}
		}
		if (intent != null) {
			// Starts the target in its own task, not in the lock screen's, which finish ends at
			// once.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				SMLog.logError("No activity to open " + intent);
			}
		}
		finish();
	}

	/**
	 * AppChooserActivity answers the request whose code is the shortcut's index.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == AppChooserActivity.SHORTCUT_SELECTED) {
			Settings.getInstance(getApplicationContext()).saveCustomShortcut(getThemeID(), requestCode,
					data.getStringExtra("packagename"));
			// Reloads the three fields and the labels so the theme shows the new app without being
			// reopened.
			loadCustomShortcuts();
			updateShortcutLabels();
		}
	}

	/**
	 * DemoActivity starts the theme with "close" so that it shuts itself behind the demo.
	 */
	protected void closeIfDemo() {
		if (getIntent().getBooleanExtra("close", false)) {
			finish();
		}
	}

	protected void downloadAd(AppAdResponseHandler handler) {
		// Starts a new thread on every call; nothing here waits for it or keeps a reference to it.
		new DownloadAppThread(handler).start();
	}

	protected void openUrl(String url) {
		// Same exit as the shortcuts: opening the link ends the lock screen, and a link that no
		// app handles is only logged.
		unlockAndOpen(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * "2 missed calls, 1 unread message": the calls, then the SMS, each only when there are some.
	 */
	protected String getMissedEventString() {
		StringBuilder events = new StringBuilder();
		if (mMissedCall.occurrences > 0) {
			// With 0 missed calls and 3 unread SMS, the result has no leading comma, only 3 and
			// the plural SMS string; with none of either it is empty.
			events.append(mMissedCall.occurrences + " " + getString(mMissedCall.occurrences == 1
					? R.string.theme_missed_call : R.string.theme_missed_call_plural));
		}
		if (mMissedSMS.occurrences > 0) {
			if (events.length() > 0) {
				events.append(", ");
			}
			events.append(mMissedSMS.occurrences + " " + getString(mMissedSMS.occurrences == 1
					? R.string.theme_unread_message : R.string.theme_unread_message_plural));
		}
		return events.toString();
	}

	/**
	 * (quote, author) of a random quote string, or null when that string does not exist or has no
	 * separator.
	 */
	protected Pair<String, String> getRandomWisdomQuote() {
		// nextInt(93) gives 0 to 92, so number runs from 1 to 93: 7 looks up quote_007 and 42
		// looks up quote_0042.
		int number = 1 + new Random().nextInt(QUOTES_COUNT);
		int id = getResources().getIdentifier("quote_00" + number, "string", getPackageName());
		if (id == 0) {
			return null;
		}
		String quote = getString(id);
		// lastIndexOf is used, so only the last separator splits off the author and any earlier
		// ones stay in the quote.
		int separator = quote.lastIndexOf(QUOTE_AUTHOR_SEPARATOR);
		if (separator < 0) {
			return null;
		}
		return new Pair<String, String>(quote.substring(0, separator).trim(),
				quote.substring(separator + 1).trim());
	}

	/**
	 * Calls adjustUI once, after the first layout has measured the views.
	 */
	protected void registerLayoutObserver() {
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed before adjustUI so that later layouts, which would fire this
						// listener again, do not repeat it.
						getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
						adjustUI();
					}
				});
	}

	/**
	 * Themes that place views by their measured sizes do it here.
	 */
	protected void adjustUI() {
	}

	/**
	 * Given the summed inbox count from updateEnvironment on every refresh; themes override it to
	 * show the mail.
	 */
	protected void onMailCountFinished(EnvironmentReader.MissedEvents missedMail) {
		SMLog.log("Unread mail = " + missedMail.occurrences);
	}

	/**
	 * Hooks that the base class drives: updateUI after each events read, updateClock on time
	 * broadcasts, updatePowerState with the plug state on battery broadcasts and on resume, and
	 * updateShortcutLabels on resume and after a shortcut choice.
	 */
	protected abstract void updateUI();

	protected abstract void updateClock();

	protected abstract void updatePowerState(boolean isPlugged);

	protected abstract void updateShortcutLabels();

	protected abstract int getThemeID();
}
