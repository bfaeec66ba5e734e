/*
 * Exercises the lite main screen: the splash, a swipe-opened menu of 15 theme rows, and theme
 * details with Buy or Activate. It also covers the demo, activation that starts and stops
 * GuardianService, and purchase locks. Other tests cover theme image downloads against a local
 * HTTP server, and the promo and rate prompts that depend on how many times the screen has opened.
 * The helpers build a fresh activity, read texts, inflate menu rows straight from the adapter and
 * drag through the window with touch events. setUp resets Settings and the owned SKUs; the opening
 * counts add up across start calls within one test.
 */
package com.talralia.sparkylockscreenlite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sun.net.httpserver.HttpServer;
import com.talralia.elegantlocker.GuardianService;
import com.talralia.elegantlocker.activities.LSCPromoActivity;
import com.talralia.elegantlocker.activities.demos.DemoActivity;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.LockDonut;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlockerlite.iabutils.IabHelper;
import com.talralia.sparkylockscreenlite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class INLiteMainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Settings.instance = null;
		// With no arguments no SKU is owned, so the paid themes stay locked.
		IabHelper.setOwnedSkusForTest();
	}

	private INLiteMainActivity start() {
		// Every call builds a new activity, which is what the promo and rate tests count as
		// openings.
		return Robolectric.buildActivity(INLiteMainActivity.class).setup().get();
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static View row(INLiteMainActivity main, int position) {
		ListView menu = (ListView) main.findViewById(R.id.listViewCategories);
		// getView with no recycled view inflates a fresh row, so the row does not need to be on
		// screen to be checked.
		return menu.getAdapter().getView(position, null, menu);
	}

	/** A finger's drag through the window, from (fromX, fromY) to (toX, toY). */
	private static void drag(INLiteMainActivity main, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		// Five moves 10 ms apart, each a fifth of the way. From x 20 to 250 the moves pass 66,
		// 112, 158, 204 and 250.
		for (int step = 1; step <= 5; step++) {
			main.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * step, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * step / 5, fromY + (toY - fromY) * step / 5, 0));
		}
		main.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, toX, toY, 0));
		// 300 ms lets the menu's slide finish before its visibility is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Opens the theme menu with a drag to the right, as a user does, and picks the row. */
	private static void pick(INLiteMainActivity main, int position) {
		ListView menu = (ListView) main.findViewById(R.id.listViewCategories);
		// A drag from near the left edge to the right opens the menu, and the assertion checks
		// that it did.
		drag(main, 20, 200, 250, 200);
		assertTrue(menu.isShown());
		// A null view and an id equal to the position are enough for the list's item click
		// listener.
		menu.performItemClick(null, position, position);
	}

	private static View view(INLiteMainActivity main, int id) {
		return main.findViewById(id);
	}

	@Test
	public void opensOnTheSplashADragRightOpensTheMenuAndPickingAThemeShowsItsNameThumbAndLabel() {
		INLiteMainActivity main = start();
		ViewSwitcher switcher = (ViewSwitcher) view(main, R.id.viewSwitcher);
		// Child 1 is the splash, and child 0 holds the theme details.
		assertEquals(1, switcher.getDisplayedChild());
		ListView menu = (ListView) view(main, R.id.listViewCategories);
		// A drag of 30 px across and 250 px down is mostly vertical, so the menu stays closed.
		drag(main, 100, 50, 130, 300);
		assertFalse(menu.isShown());
		drag(main, 20, 200, 250, 200);
		assertTrue(menu.isShown());
		// a drag to the left over the strip of content that stays visible closes it
		int strip = main.getWindow().getDecorView().getWidth() - 20;
		drag(main, strip, 200, strip - 200, 200);
		assertFalse(menu.isShown());

		ListAdapter rows = ((ListView) view(main, R.id.listViewCategories)).getAdapter();
		assertEquals(15, rows.getCount());
		assertEquals("Winter", text(row(main, 2), R.id.textViewThemeItemName));
		assertEquals("More lock screens", text(row(main, 14), R.id.textViewThemeItemName));
		for (int position = 0; position < 15; position++) {
			// Rows 2 to 13 show the lock icon; rows 0 and 1 and the last row, 14, do not.
			boolean locked = position >= 2 && position <= 13;
			assertEquals(locked ? View.VISIBLE : View.INVISIBLE,
					row(main, position).findViewById(R.id.imageViewLockIcon).getVisibility());
		}

		pick(main, 2);
		assertEquals(0, switcher.getDisplayedChild());
		assertEquals("Winter", text(main.getWindow().getDecorView(), R.id.textViewThemeName));
		ImageView thumb = (ImageView) view(main, R.id.imageViewThumb);
		assertEquals(R.drawable.thumb_winter_big, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		// The badge stays hidden because the picked theme is not the active one.
		assertEquals(View.INVISIBLE, view(main, R.id.imageViewBadge).getVisibility());
		// A locked theme offers Buy in place of Activate.
		assertEquals("Buy", text(main.getWindow().getDecorView(), R.id.buttonActivate));

		pick(main, 1);
		assertEquals("Sketchy", text(main.getWindow().getDecorView(), R.id.textViewThemeName));
		assertEquals("Activate", text(main.getWindow().getDecorView(), R.id.buttonActivate));
	}

	@Test
	public void demoShowsTheThemesImageAndOkStartsItsLockActivity() {
		INLiteMainActivity main = start();
		pick(main, 0);
		view(main, R.id.buttonTest).performClick();
		Intent demoIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(DemoActivity.class.getName(), demoIntent.getComponent().getClassName());

		// The demo intent is replayed into a new activity, as the system would start it.
		DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, demoIntent).setup().get();
		ImageView image = (ImageView) demo.findViewById(R.id.imageViewBack);
		assertEquals(R.drawable.demo_donut, shadowOf(image.getDrawable()).getCreatedFromResId());
		demo.findViewById(R.id.buttonOK).performClick();
		assertTrue(demo.isFinishing());
		// OK finishes the demo and starts the lock activity of the picked theme.
		assertEquals(LockDonut.class.getName(),
				shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void activateStartsTheLockServiceAfterTheFirstDemoAndDeactivateStopsIt() {
		INLiteMainActivity main = start();
		Settings settings = Settings.getInstance(app);
		pick(main, 1);
		view(main, R.id.buttonActivate).performClick();

		assertTrue(settings.isEnabled());
		// Picking row 1 makes theme id 1 the active one.
		assertEquals(1, settings.getActiveTheme().getID());
		assertEquals(DemoActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(GuardianService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		shadowOf(app).getNextStoppedService(); // enabling restarts the service: a stop before the start
		assertEquals(View.VISIBLE, view(main, R.id.imageViewBadge).getVisibility());
		assertEquals("Deactivate", text(main.getWindow().getDecorView(), R.id.buttonActivate));
		// The active theme's row turns red, and turns white again once the theme is deactivated.
		assertEquals(Color.RED,
				((TextView) row(main, 1).findViewById(R.id.textViewThemeItemName)).getCurrentTextColor());

		view(main, R.id.buttonActivate).performClick();
		assertFalse(settings.isEnabled());
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(GuardianService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(View.INVISIBLE, view(main, R.id.imageViewBadge).getVisibility());
		assertEquals("Activate", text(main.getWindow().getDecorView(), R.id.buttonActivate));
		assertEquals(Color.WHITE,
				((TextView) row(main, 1).findViewById(R.id.textViewThemeItemName)).getCurrentTextColor());

		// the demo comes only with the first activation of a theme
		view(main, R.id.buttonActivate).performClick();
		// No demo is started this time, yet the lock is enabled again.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(settings.isEnabled());
	}

	@Test
	public void lockedThemeStaysLockedWhileUnpaidAndAnOwnedSkuUnlocksIt() {
		INLiteMainActivity main = start();
		pick(main, 2);
		view(main, R.id.buttonActivate).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Winter is locked"));
		// The negative button dismisses the dialog without buying; the button still reads Buy and
		// the lock stays off.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("Buy", text(main.getWindow().getDecorView(), R.id.buttonActivate));
		assertFalse(Settings.getInstance(app).isEnabled());

		IabHelper.setOwnedSkusForTest("themewinter");
		// A new activity is started so the menu is rebuilt with the SKU owned. Only row 2 loses
		// its lock icon.
		main = start();
		assertEquals(View.INVISIBLE, row(main, 2).findViewById(R.id.imageViewLockIcon).getVisibility());
		assertEquals(View.VISIBLE, row(main, 3).findViewById(R.id.imageViewLockIcon).getVisibility());
		pick(main, 2);
		assertEquals("Activate", text(main.getWindow().getDecorView(), R.id.buttonActivate));
	}

	@Test
	public void themeDownloadMarksTheThemeAndTheScreenShowsReady() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 4x4 PNG, so decoding the downloaded image succeeds.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", png);
		final byte[] image = png.toByteArray();
		// Port 0 takes any free port; the port actually bound is read back to build the URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/demo.png");
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
			if (found) exchange.getResponseBody().write(image);
			exchange.close();
		});
		server.start();
		try {
			INLiteMainActivity main = start();
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// the shown theme (Donut, id 0) with an image to fetch, and another whose image is missing
			HashMap<String, String> okImages = new HashMap<String, String>();
			okImages.put("demo", base + "/demo.png");
			HashMap<String, String> missingImages = new HashMap<String, String>();
			missingImages.put("demo", base + "/missing.png");
			Theme ok = new Theme(0, 0, R.string.theme_donut, LockDonut.class, R.drawable.thumb_donut_big, okImages, false);
			Theme missing = new Theme(0, 1, R.string.theme_sketchy, LockDonut.class, R.drawable.thumb_sketchy_big,
					missingImages, false);

			Settings.getInstance(app).getCache().startDownloading(new ArrayList<Theme>(Arrays.asList(ok, missing)));
			// Waits while either status is still 1, for up to 1000 rounds of 10 ms (about 10 s).
			// Each round drains the main looper so callbacks posted there run.
			for (int i = 0; i < 1000 && (ok.getStatus() == 1 || missing.getStatus() == 1); i++) {
				Thread.sleep(10);
				ShadowLooper.idleMainLooper();
			}
			assertEquals(Theme.THEME_STATUS_DOWNLOADED, ok.getStatus());
			// The 404 leaves that theme marked as failed instead of still waiting.
			assertEquals(Theme.THEME_STATUS_DOWNLOADED_FAILED, missing.getStatus());
			assertEquals(View.VISIBLE, view(main, R.id.frameLayoutStatusBar).getVisibility());
			// The status bar reports the theme as ready after one download succeeded, even though
			// the other failed.
			assertEquals("Theme ready", text(main.getWindow().getDecorView(), R.id.textViewStatusText));
		} finally {
			// Stopping in finally releases the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void promoOpensAtTheFourthOpeningAndFromTheLastRow() {
		INLiteMainActivity main = null;
		// Only the fourth opening starts the promo; openings 1 to 3 start no promo.
		for (int opening = 1; opening <= 4; opening++) {
			main = start();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(opening == 4, next != null && next.getComponent().getClassName().equals(LSCPromoActivity.class.getName()));
		}
		// Picking the last row opens the promo as well.
		pick(main, 14);
		assertEquals(LSCPromoActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		LSCPromoActivity promo = Robolectric.buildActivity(LSCPromoActivity.class).setup().get();
		promo.findViewById(R.id.buttonDownload).performClick();
		Intent store = shadowOf(promo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The market scheme opens a store listing, and the promo finishes after sending it.
		assertEquals("market", store.getData().getScheme());
		assertTrue(promo.isFinishing());

		promo = Robolectric.buildActivity(LSCPromoActivity.class).setup().get();
		// Declining finishes the promo without starting anything.
		promo.findViewById(R.id.buttonNo).performClick();
		assertNull(shadowOf(promo).getNextStartedActivity());
		assertTrue(promo.isFinishing());
	}

	@Test
	public void ratePromptAppearsFromTheFifthLaunch() {
		// The first four launches show no dialog, so the latest dialog stays null.
		for (int launch = 1; launch <= 4; launch++) {
			start();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		// The fifth launch shows the prompt.
		start();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Rate this app", shadowOf(prompt).getTitle().toString());
	}
}
