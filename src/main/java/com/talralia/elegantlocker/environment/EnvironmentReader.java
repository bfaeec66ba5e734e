/*
 * Time and battery are cached. Callers push them in with updateTime and updateBattery, and every
 * time, date and battery getter reads that cache, so each shows what the last push held. Missed
 * calls, SMS and mail are not cached: each of those getters runs fresh ContentResolver queries,
 * closes its cursors and returns a new MissedEvents. The readable strings combine the getters with
 * the day and month name arrays and the clock setting.
 */
package com.talralia.elegantlocker.environment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.settings.Settings;

import java.util.Calendar;

/**
 * Reads what the lock screens show: the time (12 or 24 hours as the clock setting says) and date
 * of the last updateTime, the battery of the last battery broadcast, and the missed calls, unread
 * SMS and unread mail from the phone's providers.
 */
public class EnvironmentReader {

	/**
	 * Events of one kind: how many, and the number, name and SMS thread of the newest one. The
	 * strings are empty when there is none.
	 */
	public static class MissedEvents {
		/**
		 * These defaults are what a caller sees when the provider is missing or has no matching
		 * rows.
		 */
		public int occurrences = 0;
		public String contactNumber = "";
		public String contactName = "";
		/**
		 * Only getUnreadSMS fills threadID and contactName; getMissedCalls fills only the number
		 * and getUnreadMail only the count.
		 */
		public String threadID = "";
	}

	private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");

	// The mail app's public provider: one row per label of an account, with its unread count.
	private static final String MAIL_LABELS_URI = "content://com.google.android.gm/%s/labels";
	private static final String MAIL_ACCOUNT_TYPE = "com.google";
	/**
	 * Matched against each label row's canonical name; only rows with this name add to the count.
	 */
	private static final String MAIL_INBOX_LABEL = "^i";

	private Context mContext;
	/**
	 * Replaced, not changed, by every updateTime; until the first call it holds the construction
	 * time.
	 */
	private Calendar mCalendar = Calendar.getInstance();
	/**
	 * Stays 0 and unplugged until the first updateBattery.
	 */
	private int mBatteryLevel = 0;
	private boolean mIsPlugged = false;

	public EnvironmentReader(Context context) {
		mContext = context;
	}

	public void updateTime(long timeMillis) {
		// A new Calendar takes up a time zone changed since the last update.
		mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(timeMillis);
	}

	/**
	 * Takes level, scale and plug state from an ACTION_BATTERY_CHANGED intent. Level 57 of scale
	 * 100 gives 57.
	 */
	public void updateBattery(Intent batteryIntent) {
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Integer division truncates: level 2 of scale 3 gives 66. When the level extra is
		// missing, its default of 0 gives 0 percent.
		mBatteryLevel = level * 100 / scale;
		// Any nonzero plug type, whether AC, USB or wireless, counts as plugged.
		mIsPlugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
	}

	public int getBatteryLevel() {
		return mBatteryLevel;
	}

	public String getReadableBatteryLevel() {
		return mBatteryLevel + "%";
	}

	public boolean isPlugged() {
		return mIsPlugged;
	}

	/**
	 * "14:05" when the clock setting is 24 hours, else the 12-hour form "2:05 PM".
	 */
	public String getReadableTime() {
		if (Settings.getInstance(mContext).getClockMode() == Settings.CLOCK_MODE_24) {
			return getHour24() + ":" + getMin();
		}
		return getReadableTime12();
	}

	public String getReadableTime12() {
		return getHour() + ":" + getMin() + " " + getHourMode();
	}

	/**
	 * The hour of a 12-hour clock, without a leading zero: midnight and noon are 12.
	 */
	public String getHour() {
		// Calendar.HOUR runs from 0 to 11: 00:30 gives "12" and 13:05 gives "1".
		int hour = mCalendar.get(Calendar.HOUR);
		if (hour == 0) {
			hour = 12;
		}
		return Integer.toString(hour);
	}

	/**
	 * The hour of a 24-hour clock, two digits: "00" to "23".
	 */
	public String getHour24() {
		return twoDigits(mCalendar.get(Calendar.HOUR_OF_DAY));
	}

	public String getMin() {
		// Two digits, so nine minutes past two in the afternoon reads "2:09 PM".
		return twoDigits(mCalendar.get(Calendar.MINUTE));
	}

	public boolean isHourModeAM() {
		return mCalendar.get(Calendar.AM_PM) == Calendar.AM;
	}

	public String getHourMode() {
		return isHourModeAM() ? "AM" : "PM";
	}

	/**
	 * 1 for Sunday up to 7 for Saturday.
	 */
	public int getDayOfTheWeekNumber() {
		return mCalendar.get(Calendar.DAY_OF_WEEK);
	}

	public String getDayOfTheWeek() {
		// array_days must list Sunday first, since DAY_OF_WEEK 1 maps to index 0.
		return mContext.getResources().getStringArray(R.array.array_days)[getDayOfTheWeekNumber() - 1];
	}

	/**
	 * The day's first three letters, "Tue", or "TUE" in upper case.
	 */
	public String getDayOfTheWeekShort(boolean upperCase) {
		// Each name in array_days needs at least three characters for this substring.
		String day = getDayOfTheWeek().substring(0, 3);
		return upperCase ? day.toUpperCase() : day;
	}

	public String getMonth() {
		// MONTH counts from 0 for January, so it indexes the array directly; array_months must
		// therefore start with January.
		return mContext.getResources().getStringArray(R.array.array_months)[mCalendar.get(Calendar.MONTH)];
	}

	public String getDayNumber() {
		return Integer.toString(mCalendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * The month in full or short, then the day's number, after the day of the week if asked:
	 * (true, true) gives "Tuesday, March 5", (false, false) gives "Mar 5".
	 */
	public String getReadableDate(boolean longMonth, boolean withDayOfTheWeek) {
		String month = longMonth ? getMonth()
				: mContext.getResources().getStringArray(R.array.array_months_small)[mCalendar.get(Calendar.MONTH)];
		String date = month + " " + getDayNumber();
		if (withDayOfTheWeek) {
			date = getDayOfTheWeek() + ", " + date;
		}
		return date;
	}

	/**
	 * New missed calls of the call log, with the newest one's number.
	 */
	public MissedEvents getMissedCalls() {
		MissedEvents missed = new MissedEvents();
		// Selects only unseen missed calls (type MISSED_TYPE with NEW = 1), newest first, so the
		// first row is the latest call and the row count is the number of events.
		Cursor cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER },
				CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
				new String[] { Integer.toString(CallLog.Calls.MISSED_TYPE), "1" },
				CallLog.Calls.DATE + " DESC");
		// A null cursor means the phone has no such provider: no events.
		if (cursor != null) {
			missed.occurrences = cursor.getCount();
			if (cursor.moveToFirst()) {
				missed.contactNumber = cursor.getString(0);
			}
			cursor.close();
		}
		return missed;
	}

	/**
	 * Unread SMS of the inbox, with the newest one's number, contact name and thread.
	 */
	public MissedEvents getUnreadSMS() {
		MissedEvents unread = new MissedEvents();
		Cursor cursor = mContext.getContentResolver().query(SMS_INBOX_URI,
				new String[] { "address", "thread_id" }, "read = ?", new String[] { "0" },
				"date DESC");
		if (cursor != null) {
			unread.occurrences = cursor.getCount();
			if (cursor.moveToFirst()) {
				unread.contactNumber = cursor.getString(0);
				unread.threadID = cursor.getString(1);
				// One extra contacts lookup per refresh, done only for the newest message.
				unread.contactName = getContactName(unread.contactNumber);
			}
			cursor.close();
		}
		return unread;
	}

	/**
	 * Unread conversations in the inbox of every mail account.
	 */
	public MissedEvents getUnreadMail() {
		MissedEvents unread = new MissedEvents();
		// With no account of this type the loop does not run and the count stays 0.
		Account[] accounts = AccountManager.get(mContext).getAccountsByType(MAIL_ACCOUNT_TYPE);
		for (Account account : accounts) {
			Cursor cursor = mContext.getContentResolver().query(
					Uri.parse(String.format(MAIL_LABELS_URI, account.name)),
					new String[] { "canonicalName", "numUnreadConversations" }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					if (MAIL_INBOX_LABEL.equals(cursor.getString(0))) {
						// Summed over all accounts: two accounts with 3 and 4 unread inbox
						// conversations give 7.
						unread.occurrences += cursor.getInt(1);
					}
				}
				cursor.close();
			}
		}
		return unread;
	}

	private String getContactName(String number) {
		String name = "";
		// Uri.encode keeps characters such as + or spaces in the number from breaking the lookup
		// path.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = mContext.getContentResolver().query(uri,
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			// When no contact matches, the name stays empty.
			if (cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
			cursor.close();
		}
		return name;
	}

	private static String twoDigits(int value) {
		// 5 gives "05" and 12 gives "12".
		return value < 10 ? "0" + value : Integer.toString(value);
	}

	@Override
	public String toString() {
		return "EnvironmentReader [" + getReadableDate(true, true) + " " + getReadableTime()
				+ ", battery " + getReadableBatteryLevel() + (mIsPlugged ? " plugged" : "") + "]";
	}
}
