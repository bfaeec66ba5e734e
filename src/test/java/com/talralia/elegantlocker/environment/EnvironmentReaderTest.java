/*
 * Checks EnvironmentReader's time, date, battery and unread-mail values. setTime builds a local
 * Calendar for the given day, hour and minute and passes its milliseconds to updateTime. The clock
 * mode comes from the Settings singleton, which setUp clears so the 12-hour default holds until a
 * test changes it. The mail test feeds rows through RowsProvider.
 */
package com.talralia.elegantlocker.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentReaderTest {

	private Context context;
	private EnvironmentReader reader;

	@Before
	public void setUp() {
		Settings.instance = null;
		context = RuntimeEnvironment.getApplication();
		reader = new EnvironmentReader(context);
	}

	private void setTime(int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(2024, Calendar.MARCH, day, hour, minute, 0);
		reader.updateTime(calendar.getTimeInMillis());
	}

	@Test
	public void timeFollowsTheClockSettingWith12AmAndPmAtMidnightAndNoon() {
		// Hour 0 shows as 12 AM and hour 12 as 12 PM, never as 0 or 00.
		setTime(5, 0, 7);
		assertEquals("12:07 AM", reader.getReadableTime());
		assertTrue(reader.isHourModeAM());
		setTime(5, 12, 30);
		assertEquals("12:30 PM", reader.getReadableTime());
		assertFalse(reader.isHourModeAM());

		Settings.getInstance(context).setClockMode(Settings.CLOCK_MODE_24);
		setTime(5, 9, 5);
		// In 24-hour mode the hour has two digits, yet getReadableTime12 still gives 12-hour text
		// with no leading zero.
		assertEquals("09:05", reader.getReadableTime());
		setTime(5, 13, 5);
		assertEquals("13:05", reader.getReadableTime());
		assertEquals("1:05 PM", reader.getReadableTime12());
	}

	@Test
	public void dayNumberRunsFromSundayOneToSaturdaySeven() {
		// March 3, 2024 was a Sunday.
		setTime(3, 10, 0);
		// Sunday is 1 and Saturday is 7, the same numbering as Calendar.DAY_OF_WEEK.
		assertEquals(1, reader.getDayOfTheWeekNumber());
		assertEquals("Sunday", reader.getDayOfTheWeek());
		setTime(9, 10, 0);
		assertEquals(7, reader.getDayOfTheWeekNumber());
		// With both flags true the result has the weekday and the full month name; with both false
		// it has the short month and no weekday.
		assertEquals("Saturday, March 9", reader.getReadableDate(true, true));
		assertEquals("Mar 9", reader.getReadableDate(false, false));
	}

	@Test
	public void batteryLevelIsAPercentOfTheScale() {
		reader.updateBattery(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		// 45 out of a scale of 50 is 45 * 100 / 50 = 90 percent.
		assertEquals(90, reader.getBatteryLevel());
		assertEquals("90%", reader.getReadableBatteryLevel());
		assertTrue(reader.isPlugged());
		reader.updateBattery(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 7).putExtra(BatteryManager.EXTRA_SCALE, 100));
		assertEquals("7%", reader.getReadableBatteryLevel());
		assertFalse(reader.isPlugged());
	}

	@Test
	public void unreadMailSumsTheInboxOfEveryAccount() {
		shadowOf(AccountManager.get(context)).addAccount(new Account("a@example.com", "com.google"));
		shadowOf(AccountManager.get(context)).addAccount(new Account("b@example.com", "com.google"));
		RowsProvider.register("com.google.android.gm", new String[] { "canonicalName", "numUnreadConversations" },
				new Object[] { "^i", 3 }, new Object[] { "^u", 5 });
		// Each account's query gets both rows, yet 6 is 2 accounts times the "^i" count of 3, so
		// the "^u" row's 5 is not added.
		assertEquals(6, reader.getUnreadMail().occurrences);
	}
}
