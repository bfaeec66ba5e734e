/*
 * Feeds the showcase picker four donut background thumbnails with names at matching positions. The
 * stored donut background checks the row whose zero-based position equals it.
 */
package com.talralia.elegantlocker.activities.showcase;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.settings.Settings;

public class ShowCaseDonutActivity extends ShowCaseActivity {

	@Override
	protected int[] getImageResources() {
		return new int[] {
				R.drawable.donutbgthumb1,
				R.drawable.donutbgthumb2,
				R.drawable.donutbgthumb3,
				R.drawable.donutbgthumb4,
		};
	}

	@Override
	protected int[] getImageNames() {
		return new int[] {
				R.string.settings_bg1_name,
				R.string.settings_bg2_name,
				R.string.settings_bg3_name,
				R.string.settings_bg4_name,
		};
	}

	@Override
	protected int getCurrentSelected() {
		return Settings.getInstance(getApplicationContext()).getDonutBG();
	}

}
