/*
 * Checks that the app chooser lists only packages that have a launcher activity, and that tapping
 * a row closes it with the tapped package as its result. install registers fake packages with
 * Robolectric's package manager. The test then builds the chooser, reads the label each adapter
 * row shows, clicks the row labelled "Mail", and reads the result code and the "packagename"
 * extra.
 */
package com.talralia.elegantlocker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talralia.elegantlocker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppChooserActivityTest {

	/**
	 * Every package gets its label through nonLocalizedLabel, but only a launchable one also gets
	 * an activity, named packageName + ".Main", with a MAIN action and LAUNCHER category filter.
	 * That filter is the only difference between "Mail" and "Hidden".
	 */
	private void install(String packageName, String label, boolean launchable) {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		packages.installPackage(info);
		if (launchable) {
			ComponentName main = new ComponentName(packageName, packageName + ".Main");
			packages.addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			packages.addIntentFilterForActivity(main, filter);
		}
	}

	@Test
	public void listsTheLaunchableAppsAndReturnsTheTappedPackage() {
		install("org.example.mail", "Mail", true);
		install("org.example.hidden", "Hidden", false);
		AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class).setup().get();
		ListView list = (ListView) chooser.findViewById(R.id.listViewApps);
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row on each call. names is filled
			// in adapter order, so indexOf below gives the row's position in the list.
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.textViewAppName)).getText().toString());
		}
		assertFalse(names.contains("Hidden"));
		int row = names.indexOf("Mail");

		// No row view is passed, and the same value serves as both position and id, so the
		// chooser's result can only come from those numbers.
		list.performItemClick(null, row, row);
		assertEquals(AppChooserActivity.SHORTCUT_SELECTED, shadowOf(chooser).getResultCode());
		assertEquals("org.example.mail", shadowOf(chooser).getResultIntent().getStringExtra("packagename"));
	}
}
