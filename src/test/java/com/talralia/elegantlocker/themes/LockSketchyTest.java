/*
 * Tests the sketchy theme, activated as theme 1, through activities built with
 * LockThemes.started(LockSketchy.class). setUp runs a local HTTP server and points the
 * http.proxyHost and http.proxyPort system properties at it, so the ad request and the icon fetch
 * are answered locally and recorded in requested. tearDown waits for ad download threads before it
 * clears the properties and stops the server. The tests cover the clock, battery and counts, the
 * upward unlock, the call and SMS slides past half the screen, and an ad that survives a pause and
 * opens its tracking page.
 */
package com.talralia.elegantlocker.themes;

import static com.talralia.elegantlocker.themes.LockThemes.text;
import static com.talralia.elegantlocker.themes.LockThemes.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.ad.DownloadAppThread;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class LockSketchyTest {

	/**
	 * The first request the server records must equal this string exactly, including its query.
	 */
	private static final String AD_ADDRESS =
			"http://www.up-apps.com/api_get_offers?publisher_id=YOUR_PUBLISHER_ID&appstore=GooglePlay&limit=1";

	private Application context;
	private Settings settings;
	private HttpServer server;
	/**
	 * The server's handler thread appends to this list and the test thread reads it after
	 * joinAdDownloads. Requests arrive through the proxy, so each recorded URI is the absolute
	 * address, which is why the first entry can equal AD_ADDRESS.
	 */
	private final List<String> requested = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		Settings.instance = null;
		context = RuntimeEnvironment.getApplication();
		settings = LockThemes.activate(1);

		// The ad's fixed address is reached through this proxy: a stand-in ad server.
		ByteArrayOutputStream icon = new ByteArrayOutputStream();
		// A blank 8 x 8 PNG, so the test can check that the decoded bitmap is 8 px wide.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", icon);
		// Port 0 lets the system pick a free port, which is read back below for http.proxyPort.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requested.add(exchange.getRequestURI().toString());
			// Any path other than /icon.png gets the offer JSON. The JSON's img_url ends in
			// /icon.png, so the follow-up icon fetch through the proxy receives the PNG.
			byte[] body = exchange.getRequestURI().getPath().equals("/icon.png") ? icon.toByteArray()
					: ("{\"message\":[{\"app_name\":\"Some App\",\"tracking_url\":\"http://ads.example.com/go\","
							+ "\"img_url\":\"http://ads.example.com/icon.png\"}]}").getBytes("UTF-8");
			// The exact body length is sent before the body, so the response carries a fixed
			// Content-Length.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// These properties are JVM-wide and apply to HTTP URL connections made afterwards anywhere
		// in the process, which is why tearDown clears them.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	@After
	public void tearDown() throws InterruptedException {
		// Downloads are joined first, so no thread is still going through the proxy when the
		// properties are cleared and the server stops.
		joinAdDownloads();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void joinAdDownloads() throws InterruptedException {
		// Every live thread is scanned, and each DownloadAppThread is joined until it ends.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof DownloadAppThread) {
				thread.join();
			}
		}
		// The main looper is then drained, so work the finished downloads queued there runs before
		// the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the active theme as GuardianService does when the screen goes off. */
	private static LockSketchy startActiveTheme() {
		return Robolectric.buildActivity(LockSketchy.class, LockThemes.started(LockSketchy.class)).setup().get();
	}

	/**
	 * Only down and move are sent. The finger comes down at x=10 and the move ends distance px to
	 * its right.
	 */
	private static void slideRight(View icon, int distance) {
		touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
		touch(icon, MotionEvent.ACTION_MOVE, 10 + distance, 10);
	}

	@Test
	public void showsTimeBatteryAndMissedCountsFromTheProviders() {
		settings.setClockMode(Settings.CLOCK_MODE_24);
		// The time is captured before and after the start, so the assertion still holds if the
		// minute changes during setup.
		String before = new SimpleDateFormat("HH:mm").format(new Date());
		LockSketchy lock = startActiveTheme();
		String after = new SimpleDateFormat("HH:mm").format(new Date());

		String time = text(lock, R.id.textViewSketchyTime);
		assertTrue(time, time.equals(before) || time.equals(after));
		assertEquals("57%", text(lock, R.id.textViewSketchyBattery));
		assertEquals("2 missed calls", text(lock, R.id.textViewSketchyCallCount));
		assertEquals("1 unread message", text(lock, R.id.textViewSketchySmsCount));
	}

	@Test
	public void slidingUpUnlocksToHome() {
		LockSketchy lock = startActiveTheme();
		View root = lock.findViewById(R.id.sketchRootLayout);
		// The swipe goes up from y=300 to y=150 on the root, and the idle lets the queued unlock
		// finish.
		touch(root, MotionEvent.ACTION_DOWN, 250, 300);
		touch(root, MotionEvent.ACTION_MOVE, 250, 200);
		touch(root, MotionEvent.ACTION_UP, 250, 150);
		LockThemes.idle(2000);

		assertTrue(lock.isFinishing());
		assertNull(shadowOf(lock).getNextStartedActivity());
	}

	@Test
	public void slidingTheCallOrSmsIconPastHalfTheScreenOpensItsTarget() {
		int half = context.getResources().getDisplayMetrics().widthPixels / 2;
		LockSketchy lock = startActiveTheme();
		View callIcon = lock.findViewById(R.id.imageViewIconCall);
		// A distance of half-10 from x=10 ends exactly at half the width, which must not fire. The
		// up event then closes that gesture so the next slide starts fresh.
		slideRight(callIcon, half - 10);
		assertNull(shadowOf(lock).getNextStartedActivity());
		touch(callIcon, MotionEvent.ACTION_UP, half, 10);
		slideRight(callIcon, half + 10);
		Intent call = shadowOf(lock).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:5550001", call.getDataString());
		assertTrue(lock.isFinishing());

		// A fresh activity is built, since the first one is already finishing.
		lock = startActiveTheme();
		slideRight(lock.findViewById(R.id.imageViewIconSms), half + 10);
		Intent sms = shadowOf(lock).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("content://mms-sms/conversations/42", sms.getDataString());
	}

	@Test
	public void adFromTheFixedAddressShowsAgainAfterAPauseAndItsClickOpensItsPage() throws Exception {
		ActivityController<LockSketchy> controller =
				Robolectric.buildActivity(LockSketchy.class, LockThemes.started(LockSketchy.class)).setup();
		LockSketchy lock = controller.get();
		// The ad threads must finish before the request list and the ad views are read.
		joinAdDownloads();

		assertEquals(AD_ADDRESS, requested.get(0));
		assertEquals("Some App", text(lock, R.id.textViewSketchyAd));
		BitmapDrawable icon = (BitmapDrawable) ((ImageView) lock.findViewById(R.id.imageViewIconAd)).getDrawable();
		assertEquals(8, icon.getBitmap().getWidth());
		// The ad layout must stay visible after a pause and resume, and its click must still open
		// the tracking page.
		controller.pause().resume();
		assertEquals(View.VISIBLE, lock.findViewById(R.id.linearLayoutAd).getVisibility());
		lock.findViewById(R.id.linearLayoutAd).performClick();
		Intent page = shadowOf(lock).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://ads.example.com/go", page.getDataString());
	}
}
