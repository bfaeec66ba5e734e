/*
 * Feeds the showcase picker two thumbnails and mode names. The stored minimal color scheme checks
 * row 0 or 1, and any other value checks no row until a tap.
 */
package com.talralia.elegantlocker.activities.showcase;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.settings.Settings;

public class ShowCaseMinimalActivity extends ShowCaseActivity {

	@Override
	protected int[] getImageResources() {
		return new int[] {
				R.drawable.mbthumb1,
				R.drawable.mbthumb2,
		};
	}

	@Override
	protected int[] getImageNames() {
		return new int[] {
				R.string.settings_mb_mode1,
				R.string.settings_mb_mode2,
		};
	}

	@Override
	protected int getCurrentSelected() {
		return Settings.getInstance(getApplicationContext()).getMinimalColorScheme();
	}

}
