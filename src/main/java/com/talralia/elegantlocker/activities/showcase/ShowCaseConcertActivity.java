/*
 * Supplies four concert background thumbnails and their names, in matching order, to the showcase
 * picker. The stored concert background is compared with row positions 0 to 3, so it marks a row
 * only as a zero-based index.
 */
package com.talralia.elegantlocker.activities.showcase;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.settings.Settings;

public class ShowCaseConcertActivity extends ShowCaseActivity {

	@Override
	protected int[] getImageResources() {
		return new int[] {
				R.drawable.concertthumb1,
				R.drawable.concertthumb2,
				R.drawable.concertthumb3,
				R.drawable.concertthumb4,
		};
	}

	@Override
	protected int[] getImageNames() {
		return new int[] {
				R.string.settings_concertbg1_name,
				R.string.settings_concertbg2_name,
				R.string.settings_concertbg3_name,
				R.string.settings_concertbg4_name,
		};
	}

	@Override
	protected int getCurrentSelected() {
		return Settings.getInstance(getApplicationContext()).getConcertBG();
	}

}
