/*
 * Builds a preference screen over the shared preferences file "el" from a base XML set, trimmed by
 * API level and proximity sensor, plus a theme-specific set chosen by the "themeid" intent extra.
 * A change listener, registered in onResume and removed in onPause, reacts to four keys: it turns
 * the lock screen on or off through SMController, opens the gesture tutorial, or asks for
 * confirmation in a dialog. Theme background pickers are launched with startActivityForResult, and
 * onActivityResult stores the returned "selected" index in Settings according to the request code.
 * Whenever "active" changes, the activity sets RESULT_CODE_ENABLE_CHANGED as its result so the
 * caller can refresh after this screen finishes.
 */
package com.talralia.elegantlocker.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.activities.showcase.ShowCaseConcertActivity;
import com.talralia.elegantlocker.activities.showcase.ShowCaseDonutActivity;
import com.talralia.elegantlocker.activities.showcase.ShowCaseMinimalActivity;
import com.talralia.elegantlocker.locker.SMController;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Utils;

public class SettingsScreen extends PreferenceActivity {

    /**
     * Set as the activity result from inside the preference listener each time the "active" key
     * changes while this screen is listening.
     */
    public static final int RESULT_CODE_ENABLE_CHANGED = 111;
    // request codes
    private  final int REQUEST_CODE_SHOWCASE_DONUT = 0;
    /**
     * Each request code must differ from the other two, because onActivityResult picks the
     * Settings setter by matching it.
     */
    private  final int REQUEST_CODE_SHOWCASE_MINIMAL = 1;
    private  final int REQUEST_CODE_SHOWCASE_CONCERT = 2;
    // modes
    private final int MODE_FULL = 0;
    /**
     * mMode keeps its default of MODE_FULL (0) and becomes MODE_LITE only when the "mode" extra
     * equals "lite".
     */
    private final int MODE_LITE = 1;

    /**
     * Kept in a field because the same listener instance is passed to register in onResume and to
     * unregister in onPause.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mPrefListener;

    private int mMode;

    /**
     * -1 means no theme was given; no case in addSettingsForTheme matches it, so only the base
     * preferences are shown.
     */
    private int mThemeID = -1;

    private Preference mBuyFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate so that it takes effect on the preference
        // views.
        setTheme(R.style.PrefsTheme);
        super.onCreate(savedInstanceState);


        Intent intent = getIntent();
        if (intent != null)
        {
            String mode = intent.getStringExtra("mode");
            if (mode != null && mode.equals("lite")) mMode = MODE_LITE;
            // getIntExtra falls back to -1 when "themeid" is absent.
            mThemeID = intent.getIntExtra("themeid", -1);
        }

        // This must run before addPreferencesFromResource so that the inflated preferences read
        // and write the "el" file instead of the default preferences.
        getPreferenceManager().setSharedPreferencesName("el");
        addPreferencesFromResource(R.xml.preference_settings_base);
        
        // hiding the status bar is not offered up to API level 10
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
        {
                // Relies on both the category and the item key being present in
                // preference_settings_base.
                PreferenceCategory pCat = (PreferenceCategory)findPreference("settings_global_category");
                Preference pref = findPreference("settings_global_hide_statusbar");
                pCat.removePreference(pref);
        }

        // The notification icon option is removed below JELLY_BEAN_MR2; updateNotificationCheckbox
        // checks the same bound, so it only looks for the checkbox where the checkbox exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            PreferenceCategory pCat = (PreferenceCategory)findPreference("settings_global_category");
            Preference pref = findPreference("settings_notification_icon");
            pCat.removePreference(pref);
        }

        // Gesture unlock depends on the proximity sensor, so devices without one lose the option.
        if (!Utils.hasProximitySensor(getApplicationContext()))
        {
            PreferenceCategory pCat = (PreferenceCategory)findPreference("settings_global_category");
            Preference pref = findPreference("settings_gesture_unlock");
            pCat.removePreference(pref);
        }

        // Theme preferences are appended after the base set, so they appear below it.
        addSettingsForTheme(mThemeID);
        
        
        // Created here but registered only in onResume, so changes are handled only while the
        // screen is in the foreground.
        mPrefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {


                // Settings is read after the change, so isEnabled already reflects the new value
                // of "active".
                if (key.equals("active"))
                {

                    // do this so for when we finish the settings it will refresh accordingly
                    Settings settings = Settings.getInstance(getApplicationContext());
                    // hack to force theme refresh
                    setResult(RESULT_CODE_ENABLE_CHANGED);
                    // Enabling the lock screen also needs an active theme; if the screen is
                    // enabled with no theme, neither branch runs and only the result code is set.
                    if (settings.isEnabled() && settings.getActiveTheme() != null)
                    {
                        // enable on real-time, because theme was selected
                        SMController controller = new SMController();
                        controller.enableLockScreen(getApplicationContext());
                    }
                    else
                    if (!settings.isEnabled())
                    {
                        // disable on real-time
                        SMController controller = new SMController();
                        controller.disableLockScreen(getApplicationContext());
                    }
                }
                else
                if (key.equals("settings_gesture_unlock"))
                {
                    Settings settings = Settings.getInstance(getApplicationContext());
                    // Only switching the gesture option on opens the tutorial; switching it off
                    // needs no action here.
                    if (settings.isGestureUnlockOn())
                    {
                        // create the activity and launch it!
                        SMLog.log("Gesture Turned ON!");
                        Intent intentTutorial = new Intent(SettingsScreen.this, GestureUnlockActivity.class);
                        startActivity(intentTutorial);
                    }
                }
                else
                if (key.equals("settings_notification_icon"))
                {
                    Settings settings = Settings.getInstance(getApplicationContext());
                    // Switching the icon off asks for confirmation first, and the dialog either
                    // applies the change or restores it; switching it on applies at once.
                    if (!settings.isNotificationIconEnabled())
                    {
                        SMLog.log("Notification Icon Disabled!");
                        // create a dialog box
                        createDialogDisableNotification();
                    }
                    else
                    {
                        processNotificationChange();
                    }
                }
                else
                if (key.equals("settings_block_home"))
                {
                    Settings settings = Settings.getInstance(getApplicationContext());
                    // Blocking home prompts only when this app is not already the default
                    // launcher; the dialog then starts the home chooser.
                    if (settings.isHomeButtonBlocked())
                    {
                        // dont let it leave (check if selected default already)
                        boolean isSelected = Utils.isMyLauncherDefault(getApplicationContext());
                        if (!isSelected)
                        {
                            SMLog.log("Home Button Blocked and need to set up defaults!");
                            createDialogBlockHome();
                        }
                    }
                }
                
            }
        };
        
        
        
    }

    /**
     * Appends the preference XML that matches themeID and, for themes 0, 4 and 7, wires a click
     * handler on their picker item that opens the matching showcase activity. Any other ID, such
     * as -1, adds nothing. Each picker key must exist in its XML, or findPreference returns null.
     */
    private void addSettingsForTheme(int themeID)
    {
        Preference pref;
        switch (themeID) {
            case 0:
                addPreferencesFromResource(R.xml.preference_settings_donut);
                pref = findPreference("donut_bg");
                pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        processDonutBG();
                        // Returning true marks the click as handled.
                        return true;
                    }
                });
                break;
            case 4:
                addPreferencesFromResource(R.xml.preference_settings_minimal);
                pref = findPreference("minimal_color");
                pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        processMinimalBG();
                        return true;
                    }
                });
                break;
            case 6:
                addPreferencesFromResource(R.xml.preference_settings_surreal);
                break;
            case 7:
                addPreferencesFromResource(R.xml.preference_settings_concert);
                pref = findPreference("concert_bg");
                pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        processConcertBG();
                        return true;
                    }
                });
                break;
            case 8:
                addPreferencesFromResource(R.xml.preference_settings_sweet);
                break;
            case 9:
                addPreferencesFromResource(R.xml.preference_settings_beach);
                break;
        }
    }

    /**
     * Pairs with the registration in onResume, so the listener never stays registered while the
     * screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(mPrefListener);
    }

    /**
     * On each return the listener is registered, the HomeHelper component is turned off again (the
     * block-home dialog turns it on), and the gesture checkbox is synced from Settings.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(mPrefListener);

        // disable home blocker
        Utils.enableComponent(getApplicationContext(), getPackageManager(), HomeHelper.class, false);

        SMLog.logError("Settings Screen on resume");
        // we need to set the gesture unlock according to the settings
        if (Utils.hasProximitySensor(getApplicationContext()) && !getApplicationContext().getPackageName().equals("com.talralia.sparkylockscreenlite"))
        {
            // The sync runs only on devices with a proximity sensor and when the package name is
            // not the lite one; cb can still be null if the key is not in the hierarchy.
            CheckBoxPreference cb = (CheckBoxPreference)findPreference("settings_gesture_unlock");
            if (cb != null)
            {
                if (Settings.getInstance(getApplicationContext()).isGestureUnlockOn())
                {
                    cb.setChecked(true);
                }
                else
                {
                    cb.setChecked(false);
                }
            }
        }
    }

    /**
     * Sets the checkbox from the stored value so that the visible state matches after the No
     * button writes the setting back.
     */
    private void updateNotificationCheckbox()
    {
        // Uses the same API bound as onCreate, which removes this checkbox on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            CheckBoxPreference cb = (CheckBoxPreference)findPreference("settings_notification_icon");
            if (cb != null)
            {
                if (Settings.getInstance(getApplicationContext()).isNotificationIconEnabled())
                {
                    cb.setChecked(true);
                }
                else
                {
                    cb.setChecked(false);
                }
            }
        }
    }

    /**
     * The three showcase launchers differ only in the target activity and the request code; their
     * results arrive in onActivityResult.
     */
    private void processDonutBG()
    {
        Intent i = new Intent(SettingsScreen.this, ShowCaseDonutActivity.class);
        startActivityForResult(i, REQUEST_CODE_SHOWCASE_DONUT);
    }

    private void processMinimalBG()
    {
        Intent i = new Intent(SettingsScreen.this, ShowCaseMinimalActivity.class);
        startActivityForResult(i, REQUEST_CODE_SHOWCASE_MINIMAL);
    }

    private void processConcertBG()
    {
        Intent i = new Intent(SettingsScreen.this, ShowCaseConcertActivity.class);
        startActivityForResult(i, REQUEST_CODE_SHOWCASE_CONCERT);
    }

    /**
     * Calls enableLockScreen again so that a changed notification setting takes effect; when the
     * lock screen is disabled, nothing runs.
     */
    private void processNotificationChange()
    {
        Settings settings = Settings.getInstance(getApplicationContext());
        if (settings.isEnabled())
        {
            // re-enable on real-time so the notification change is applied
            SMController controller = new SMController();
            controller.enableLockScreen(getApplicationContext());
        }
    }

    /**
     * Ignores a result with no data, a result code other than RESULT_OK, or a missing "selected"
     * extra (read as -1). For example, if the minimal picker returns RESULT_OK with selected=3,
     * setMinimalColorScheme(3) is called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null)
        {
            int selectedOption = data.getIntExtra("selected", -1);
            if (resultCode == RESULT_OK && selectedOption != -1)
            {

                Settings settings = Settings.getInstance(getApplicationContext());


                // An unknown request code falls through the switch and changes nothing.
                switch (requestCode)
                {
                    case REQUEST_CODE_SHOWCASE_DONUT:
                        SMLog.log("Setting donut to " + selectedOption);
                        settings.setDonutBG(selectedOption);
                        break;
                    case REQUEST_CODE_SHOWCASE_MINIMAL:
                        SMLog.log("Setting minimal to " + selectedOption);
                        settings.setMinimalColorScheme(selectedOption);
                        break;
                    case REQUEST_CODE_SHOWCASE_CONCERT:
                        SMLog.log("Setting concert to "+ selectedOption);
                        settings.setConcertBG(selectedOption);
                        break;
                }

            }
        }

    }

    /**
     * Opens the store listing through a market: URI, and NO_HISTORY keeps the store activity out
     * of the back stack. If no app handles the scheme, the ActivityNotFoundException is caught and
     * only logged.
     */
    private void openGooglePlayFullVersion()
    {
        // send user to pay for this app
        Uri uri = Uri.parse("market://details?id=com.talralia.sparkylockscreenfull");

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            startActivity(goToMarket);
        }catch (ActivityNotFoundException e){
            SMLog.logError("Cannot open google play!");
        }
    }

    /**
     * The single OK button turns on the HomeHelper component and starts a HOME intent, so the
     * system can offer its launcher choice; the "startlockactivity" extra is false. The component
     * stays on until onResume here, or TopMainActivity.onCreate, turns it off.
     */
    private void createDialogBlockHome()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.settings_global_block_home_button_dialog)
               .setTitle(R.string.settings_global_block_home_button);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                // enable home blocker
                Utils.enableComponent(getApplicationContext(), getPackageManager(), HomeHelper.class, true);

                // send intent now to cause dialog to apear
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.putExtra("startlockactivity", false);
                startActivity(i);


                // dismiss it
                dialog.dismiss();
            }
        });

        AlertDialog d = builder.create();
        d.show();
    }

    /**
     * OK keeps the icon off and reapplies the lock screen through processNotificationChange, while
     * No writes true back and refreshes the checkbox.
     */
    private void createDialogDisableNotification()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.settings_global_show_notification_icon_dialog)
               .setTitle(R.string.settings_global_show_notification_icon);

        builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // dismiss it
                dialog.dismiss();
                processNotificationChange();
            }
        });
        builder.setNegativeButton(R.string.dialog_button_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // set the notification icon back to its original state
                Settings.getInstance(getApplicationContext()).setNotificationIcon(true);
                updateNotificationCheckbox();
                // dismiss it
                dialog.dismiss();
            }
        });
        // Back and outside taps are ignored, so one of the two buttons always runs.
        builder.setCancelable(false);
        AlertDialog d = builder.create();
        d.show();
    }
    
}
