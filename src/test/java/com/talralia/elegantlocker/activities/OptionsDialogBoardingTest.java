/*
 * Checks the passenger-name dialog: its field opens holding the saved name, OK saves what was
 * typed, Cancel leaves the saved name alone, and both buttons close the dialog.
 */
package com.talralia.elegantlocker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsDialogBoardingTest {

	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		settings = Settings.getInstance(RuntimeEnvironment.getApplication());
		settings.savePassengerName("Ada");
	}

	/**
	 * Each call builds a new dialog, so the prefill check sees whatever name the previous call
	 * left saved.
	 */
	private OptionsDialogBoarding type(String name, int button) {
		OptionsDialogBoarding dialog = Robolectric.buildActivity(OptionsDialogBoarding.class).setup().get();
		EditText field = (EditText) dialog.findViewById(R.id.editTextName);
		assertEquals(settings.getPassengerName(), field.getText().toString());
		field.setText(name);
		dialog.findViewById(button).performClick();
		assertTrue(dialog.isFinishing());
		return dialog;
	}

	@Test
	public void okSavesTheTypedNameAndCancelKeepsTheOldOne() {
		// Cancel runs first so that the OK call below still opens with "Ada" in the field.
		type("Grace", R.id.buttonCancel);
		assertEquals("Ada", settings.getPassengerName());
		type("Grace", R.id.buttonOk);
		assertEquals("Grace", settings.getPassengerName());
	}
}
