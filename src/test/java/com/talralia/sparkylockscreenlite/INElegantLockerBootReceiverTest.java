/*
 * Checks the receiver the manifest declares for boot and package broadcasts. send finds receivers
 * through the manifest filters, asserts that exactly one matches, creates it by class name and
 * calls onReceive directly. With the lock activated, boot loads the themes so id 9 resolves and
 * starts GuardianService, and a package replacement starts it again. With the lock off, nothing is
 * loaded or started. A package-added broadcast for the full package logs one Analytics event per
 * install, chosen by the installer name.
 */
package com.talralia.sparkylockscreenlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.talralia.elegantlocker.GuardianService;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.LockBeach;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class INElegantLockerBootReceiverTest {

	private static final String FULL = "com.talralia.sparkylockscreenfull";
	private Application app;
	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		app = RuntimeEnvironment.getApplication();
		settings = Settings.getInstance(app);
		settings.setActiveThemeByID(9);
	}

	/** Delivers the broadcast as the system does: to the receiver whose declared filter matches it. */
	private void send(Intent intent) throws Exception {
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Requiring exactly one match also tests the declared filter: an intent whose action or
		// data the manifest does not list fails here.
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
	}

	private void send(String action) throws Exception {
		// The package: data URI lets filters that declare the package scheme match the replaced
		// and added actions.
		send(new Intent(action, Uri.parse("package:" + FULL)));
	}

	@Test
	public void bootAndUpdateWithTheLockOnLoadTheThemesAndStartTheService() throws Exception {
		settings.setActivate(true);
		send(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// After boot the theme list is loaded, so id 9, set in setUp, now resolves to LockBeach.
		assertEquals(LockBeach.class, settings.getActiveTheme().getImplementationClass());
		assertEquals(GuardianService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		send(Intent.ACTION_PACKAGE_REPLACED);
		assertNotNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void withTheLockOffNothingStarts() throws Exception {
		send(new Intent(Intent.ACTION_BOOT_COMPLETED));
		send(Intent.ACTION_PACKAGE_REPLACED);
		// With the lock off the active theme stays null, because the theme chosen in setUp never
		// resolves.
		assertNull(settings.getActiveTheme());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void packageAddedReportsWhereTheFullVersionCameFrom() throws Exception {
		settings.setActivate(true);
		PackageInfo full = new PackageInfo();
		full.packageName = FULL;
		shadowOf(app.getPackageManager()).installPackage(full);
		// Each installer name leads to one of the two event actions asserted below.
		app.getPackageManager().setInstallerPackageName(FULL, "com.android.vending");
		send(Intent.ACTION_PACKAGE_ADDED);
		app.getPackageManager().setInstallerPackageName(FULL, "org.example.store");
		send(Intent.ACTION_PACKAGE_ADDED);

		// A package-added broadcast logs events but starts no service.
		assertNull(shadowOf(app).getNextStartedService());
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Analytics");
		assertEquals(2, events.size());
		assertTrue(events.get(0).msg.contains(Settings.GA_CATEGORY_LITE_AND_FULL_INSTALL_ACTION_ORIGINAL));
		assertTrue(events.get(1).msg.contains(Settings.GA_CATEGORY_LITE_AND_FULL_INSTALL_ACTION_PIRATE));
	}
}
