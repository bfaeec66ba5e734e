/*
 * Drives the lite edition's theme picker. A sliding side menu lists the themes, and the main pane
 * shows the chosen theme's name, thumbnail, and Test and Activate buttons. Picking a row maps its
 * menu position to a theme ID through THEMES_IDS, then loads that theme from the shared settings.
 * Labels, badge and button colors are then refreshed from its download status and lock state.
 * Theme IDs 0 and 1 are free, while the rest are unlocked through in-app billing or promo flags,
 * and every unlock path adds IDs to mUnlockedThemes and then refreshes the list and the Activate
 * label.
 */
package com.talralia.sparkylockscreenlite.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.analytics.tracking.android.EasyTracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.talralia.elegantlocker.activities.LSCPromoActivity;
import com.talralia.elegantlocker.activities.SettingsScreen;
import com.talralia.elegantlocker.activities.TopMainActivity;
import com.talralia.elegantlocker.activities.demos.DemoActivity;
import com.talralia.elegantlocker.locker.SMController;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.themes.Theme;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;
import com.talralia.elegantlocker.utils.Utils;
import com.talralia.elegantlockerlite.iabutils.IabHelper;
import com.talralia.elegantlockerlite.iabutils.IabResult;
import com.talralia.elegantlockerlite.iabutils.Inventory;
import com.talralia.elegantlockerlite.iabutils.Purchase;
import com.talralia.sparkylockscreenlite.R;
import com.talralia.sparkylockscreenlite.settings.ThemesGeneratorIN;
import com.talralia.sparkylockscreenlite.utils.LiteUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Menu position is the key for the three parallel arrays below. The adapter's row count comes from
 * THEMES_BG_IDS, and getView indexes THEMES_IDS by the same position, so all three need the same
 * length.
 */
public class INLiteMainActivity extends TopMainActivity {

	// THIS SHOULD BE THE SAME ORDER IN THE ARRAY!
	private final int[] THEMES_BG_IDS = { R.drawable.donut_item_bg,
			R.drawable.sketchy_item_bg, R.drawable.winter_item_bg,
			R.drawable.green_item_bg, R.drawable.wind_item_bg,
			R.drawable.concert_item_bg, R.drawable.control_item_bg,
			R.drawable.surreal_item_bg, R.drawable.classic_item_bg,
			R.drawable.panel_item_bg, R.drawable.sweet_item_bg,
			R.drawable.minimalblack_item_bg, R.drawable.boarding_item_bg,
			R.drawable.beach_item_bg, R.drawable.lsc_item_bg

	};
	/**
	 * Name string IDs, one per menu position and in the same order as the backgrounds; the last
	 * entry labels the promo row.
	 */
	private final int[] THEMES_NAMES = { R.string.theme_donut,
			R.string.theme_sketchy, R.string.theme_winter,
			R.string.theme_green, R.string.theme_wind, R.string.theme_concert,
			R.string.theme_control, R.string.theme_surreal,
			R.string.theme_classic, R.string.theme_panel, R.string.theme_sweet,
			R.string.theme_minimal_black, R.string.theme_boarding,
			R.string.theme_beach, R.string.lsc_item_text };
	// Theme IDs per menu position; -99 marks the LSC promo entry
	private final int[] THEMES_IDS = { 0, 1, 12, 13, 11, 7, 5, 6, 10, 2, 8,
			4, 3, 9, -99 };
	/**
	 * Request code for the settings screen; onActivityResult checks it to refresh the badge, label
	 * and list when the enable state changed there.
	 */
	private final int CODE_SCREEN_SETTINGS = 1;
	/**
	 * Passed to startRateApp in onCreate.
	 */
	private final int TIMES_TO_ASK_RATING = 5;
	/**
	 * Index of the last menu row (14 with the fifteen IDs above), which is the promo entry: it
	 * opens another screen instead of selecting a theme.
	 */
	private final int LSC_PROMO_POSITION = THEMES_IDS.length - 1;
	/**
	 * Milliseconds passed to showMessage with every status banner shown here.
	 */
	private final long MESSAGE_TIME = 3000L;

	private TextView mTextViewThemeName;
	private SlidingMenu mSlidingMenu;
	private ListView mListViewCategories;
	private CategoriesListAdapter mCategoriesListAdapter;
	private ImageView mImageViewBack;
	private LinearLayout mLinearLayoutSettings;
	private Button mButtonTest;
	private Button mButtonActivate;
	/**
	 * Theme ID (not menu position) currently shown in the main pane; UIEventsHandler drops events
	 * for any other ID. It starts at 0, the ID at menu position 0.
	 */
	private int mCurrentThemeID = 0;
	/**
	 * ID of the theme whose row is drawn red in the list, or -1 when none. setUIState sets it only
	 * when a theme is active and the lock screen is enabled, and processActivateButton updates it
	 * directly.
	 */
	private int mActiveThemeID = -1;
	private Theme mCurrentTheme;
	private ImageView mImageViewThumb;
	private ImageView mImageViewBadge;
	/**
	 * Used by processActivateButton to enable or disable the lock screen.
	 */
	private SMController mController = new SMController();
	private LinearLayout mLinearLayoutRoot;

	private FrameLayout mFrameLayoutStatusBar;
	private TextView mTextViewStatusMessage;
	private TextView mTextViewSplashSlide;

	// Purchases
	private IabHelper mHelper;
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;
	// IDs of the themes the user has unlocked
	private ArrayList<Integer> mUnlockedThemes;
	/**
	 * SKUs indexed by theme ID, not menu position: entry 2 is bought for theme ID 2, which sits at
	 * menu position 9 in THEMES_IDS. Indices 0 and 1 are the free themes and are skipped by every
	 * purchase loop, and buyTheme looks up the SKU by the shown theme's ID.
	 */
	private final String[] THEMES_SKUS = { "none", "none", "themepanel",
			"themeboarding", "thememinimalblack", "themecontrol",
			"themesurreal", "themeconcert", "themewisegirl", "themebeach",
			"themeclassic", "themewind", "themewinter", "themegreencube" };
	/**
	 * Single SKU that unlocks every paid theme; owning it makes unlockAll add IDs 2 through 13.
	 */
	private final String SKU_ALL = "themeall";

	/**
	 * Cleared when billing setup fails. After that, buy actions show the full-edition dialog
	 * instead of a purchase flow, and onDestroy and onActivityResult skip the helper.
	 */
	private boolean mIABSupport = true;
	static final String TAG = "TrivialDrive";

	private TextView mTextViewAODEnterPromo;
	/**
	 * Panel slid in by showAODUnlockUI when the AOD state is valid at startup.
	 */
	private LinearLayout mLinearLayoutAOD;
	private EditText mEditTextAOD;

	/**
	 * One instance is shared by the back arrow, settings row, Test and Activate buttons, and
	 * clicks are routed by comparing view IDs.
	 */
	private class MainOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SMLog.log("View Clicked");

			if (v.getId() == mImageViewBack.getId()) {
				// Opens or closes the side menu with animation.
				mSlidingMenu.toggle(true);
				mImageViewBack.setFocusable(false);

			} else if (v.getId() == mLinearLayoutSettings.getId()) {

				Intent intent = new Intent(getApplicationContext(),
						SettingsScreen.class);
				// The settings screen gets the lite mode flag and the shown theme's ID; its result
				// returns through onActivityResult under CODE_SCREEN_SETTINGS.
				intent.putExtra("mode", "lite");
				intent.putExtra("themeid", mCurrentTheme.getID());

				startActivityForResult(intent, CODE_SCREEN_SETTINGS);

			} else if (v.getId() == mButtonTest.getId()) {
				processTestButton();
			} else if (v.getId() == mButtonActivate.getId()) {

				// On a locked theme Activate becomes a buy action, and the dialog offers either
				// the all-themes SKU or this theme's own SKU.
				if (isCurrentThemeAvaiable()) {
					processActivateButton();
				} else {
					showDialogBuyAll(mCurrentThemeID);
				}

			}
		}

	}

	/**
	 * Receives download events from the cache set up in initializeCache; msg.what carries one of
	 * the actions below and msg.arg2 the theme ID.
	 */
	public class UIEventsHandler extends Handler {

		public static final int ACTION_DOWNLOAD_STARTED = 0;
		public static final int ACTION_DOWNLOAD_FINISHED = 1;
		public static final int ACTION_DOWNLOAD_FAILED = 2;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int themeID = msg.arg2;

			SMLog.log("Handler received an event from theme " + themeID);

			// Ignore messages if this is not the theme associated to the main
			// menu
			if (mCurrentThemeID != themeID) {
				SMLog.log("Main UI is not showing this theme, so ignore message");
				return;
			}

			switch (msg.what) {
			case ACTION_DOWNLOAD_STARTED:
				SMLog.log("Received Message THEME_STATUS_DOWNLOADING, theme = "
						+ getString(mSettings.getThemeByID(themeID).getName()));
				break;

			case ACTION_DOWNLOAD_FINISHED:
				SMLog.log("Received Message THEME_STATUS_DOWNLOADED, theme = "
						+ getString(mSettings.getThemeByID(themeID).getName()));

				// Any banner still on screen is slid away first, so the ready message replaces it;
				// the buttons then turn white because the status is now checked again.
				dismissCurrentMessage(mFrameLayoutStatusBar,
						R.anim.push_up_out);

				showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage,
						getString(R.string.br_menu_ready), MESSAGE_TIME,
						R.anim.push_down_in, R.anim.push_up_out);

				updateButtonsAvailability();
				break;

			// Only logs; nothing on screen changes for this event or for ACTION_DOWNLOAD_STARTED.
			case ACTION_DOWNLOAD_FAILED:

				SMLog.log("Received Message THEME_STATUS_DOWNLOADED_FAILED, theme = "
						+ getString(mSettings.getThemeByID(themeID).getName()));
				break;

			}

		}

	}

	/**
	 * Row view cache stored as each row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView image;
		TextView name;
		ImageView lockIcon;
	}

	/**
	 * setupIab runs before the promo checks because it creates mUnlockedThemes, which
	 * unlockByAppGratis and unlockByAOD add to. Each promo flag unlocks all paid themes and ends
	 * onCreate early. Otherwise a valid AOD state shows the AOD panel, which also sets the AOD
	 * flag so later launches take the early path.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		SMLog.log("BRMain Activity Current Showing view = "
				+ mViewSwitcher.getDisplayedChild());

		startRateApp(TIMES_TO_ASK_RATING);
		setupIab();

		final Settings settings = Settings
				.getInstance(getApplicationContext());

		if (settings.isAppGratisPromoApp()) {
			unlockByAppGratis();
			return;
		}

		if (settings.isAODPromoApp()) {
			unlockByAOD();
			return;
		}

		if (LiteUtils.isAODValid(getApplicationContext())) {
			showAODUnlockUI();

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Slides away any status banner still showing when the activity leaves the foreground.
		dismissCurrentMessage(mFrameLayoutStatusBar, R.anim.push_up_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The helper is disposed only when setup succeeded; the field is cleared either way.
		if (mHelper != null && mIABSupport)
			mHelper.dispose();

		mHelper = null;

	}

	/**
	 * Fills the side-menu list from the background and name arrays passed in. It colours the
	 * active theme red and shows a lock icon on themes not yet unlocked.
	 */
	private class CategoriesListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private int[] mBackgroundIDs;
		private int[] mCategoriesNamesIDs;
		private Typeface mTypeFace;

		public CategoriesListAdapter(int[] bgID, int[] names) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(getApplicationContext());
			mBackgroundIDs = bgID;
			mCategoriesNamesIDs = names;

			// Font
			mTypeFace = Typefaces.get(getApplicationContext(),
					"fonts/panelfontdate.otf");

		}

		public int getCount() {
			return mBackgroundIDs.length;
		}

		/**
		 * Rows carry no item object; the click listener works from the position instead.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to reinflate it. We only inflate a new View when the
			// convertView supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.activity_main_menu_list_item, null);

				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.imageViewItemBG);
				holder.name = (TextView) convertView
						.findViewById(R.id.textViewThemeItemName);
				holder.lockIcon = (ImageView) convertView
						.findViewById(R.id.imageViewLockIcon);

				// Bind the data efficiently with the holder.

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextView
				// and the ImageView.
				holder = (ViewHolder) convertView.getTag();
			}

			// background
			holder.image.setImageResource(mBackgroundIDs[position]);
			holder.name.setText(mCategoriesNamesIDs[position]);

			SMLog.log("Position = " + position + " active theme = "
					+ mActiveThemeID);

			// Set Color if this Theme is Active
			if (THEMES_IDS[position] == mActiveThemeID) {
				holder.name.setTextColor(Color.parseColor("#ff0000"));
			} else {
				holder.name.setTextColor(Color.WHITE);
			}

			// Set Font Style

			holder.name.setTypeface(mTypeFace);

			// Show the lock icon on locked themes
			if (position == 0
					|| position == 1
					|| position == LSC_PROMO_POSITION
					|| mUnlockedThemes.contains(THEMES_IDS[position])) {
				// Rows 0 and 1 hold the free IDs 0 and 1, and the promo row has nothing to buy, so
				// these never show the lock. Other rows depend on mUnlockedThemes, and each unlock
				// calls notifyDataSetChanged to repaint them.
				holder.lockIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.lockIcon.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	/**
	 * Finds views and attaches the shared click listener. It then builds the left sliding menu
	 * from its own layout, binds the list adapter and shows menu position 0. The layout observer
	 * is added last to place the badge once view sizes are known.
	 */
	@Override
	protected void setupViews() {
		// Setup Views

		mLinearLayoutRoot = (LinearLayout) findViewById(R.id.linearLayoutRoot);
		mLinearLayoutSettings = (LinearLayout) findViewById(R.id.linearLayoutSettings);
		mFrameLayoutStatusBar = (FrameLayout) findViewById(R.id.frameLayoutStatusBar);

		mTextViewThemeName = (TextView) findViewById(R.id.textViewThemeName);
		mTextViewStatusMessage = (TextView) findViewById(R.id.textViewStatusText);

		mTextViewSplashSlide = (TextView) findViewById(R.id.textViewSplashSlide);
		mTextViewAODEnterPromo = (TextView) findViewById(R.id.textViewAODEnterPromo);
		mLinearLayoutAOD = (LinearLayout) findViewById(R.id.linearLayoutAOD);

		mImageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		mImageViewThumb = (ImageView) findViewById(R.id.imageViewThumb);
		mImageViewBadge = (ImageView) findViewById(R.id.imageViewBadge);

		mButtonTest = (Button) findViewById(R.id.buttonTest);
		mButtonActivate = (Button) findViewById(R.id.buttonActivate);

		// Setup View Switcher
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);

		// Setup Listeners
		MainOnClickListener mainMenuclicklistener = new MainOnClickListener();
		mImageViewBack.setOnClickListener(mainMenuclicklistener);
		mLinearLayoutSettings.setOnClickListener(mainMenuclicklistener);
		mButtonActivate.setOnClickListener(mainMenuclicklistener);
		mButtonTest.setOnClickListener(mainMenuclicklistener);

		// Setup Sliding Menu .
		// configure the SlidingMenu
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu.setBehindOffsetRes(R.dimen.padding_menu);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.attachToActivity(this,
				SlidingMenu.SLIDING_CONTENT);
		// setMenu must come before the lookup below, since listViewCategories lives in the menu
		// layout and not in the activity layout.
		mSlidingMenu.setMenu(R.layout.activity_main_menu);

		// Get the Lists done here WITHOUT inflating.
		mListViewCategories = (ListView) mSlidingMenu
				.findViewById(R.id.listViewCategories);

		// Setup Adapters
		mCategoriesListAdapter = new CategoriesListAdapter(THEMES_BG_IDS,
				THEMES_NAMES);

		// Set the Adapters
		mListViewCategories.setAdapter(mCategoriesListAdapter);

		// Listeners
		mListViewCategories
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						processThemeClick(position);

					}

				});

		Typeface font = Typefaces
				.get(getApplicationContext(), "fonts/wfree.otf");
		Typeface font2 = Typefaces.get(getApplicationContext(),
				"fonts/logofont.ttf");

		mTextViewThemeName.setTypeface(font);
		mTextViewSplashSlide.setTypeface(font2);
		mTextViewAODEnterPromo.setTypeface(font2);

		// Menu position 0 maps to theme ID 0, a free theme, so this first state never needs unlock
		// data.
		setUIState(0);
		mLinearLayoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(
				new UILayoutObserver());

	}

	/**
	 * Takes a menu position, not a theme ID. The promo row only starts the promo screen and leaves
	 * the shown theme untouched. Any other row becomes mCurrentThemeID and mCurrentTheme and
	 * refreshes the name, badge, label and thumbnail. When the theme is not yet downloaded, it
	 * also shows a downloading or no-network banner depending on connectivity. Button colors are
	 * computed again after checkForDownloadThemes.
	 */
	private void setUIState(final int sideMenuPosition) {

		if (sideMenuPosition == LSC_PROMO_POSITION) {
			SMLog.log("Position Selected = " + LSC_PROMO_POSITION);
			// Show the LSC promo screen
			showLSCPromoScreen();
			return;
		}

		// Always grab the active theme
		Theme activeTheme = mSettings.getActiveTheme();

		mCurrentThemeID = THEMES_IDS[sideMenuPosition];
		mCurrentTheme = mSettings.getThemeByID(mCurrentThemeID);

		SMLog.log("Setting UI State to " + mCurrentThemeID + " status = "
				+ mCurrentTheme.getStatus());

		// With no active theme or the lock screen off, mActiveThemeID keeps its previous value.
		if (activeTheme != null && mSettings.isEnabled()) {
			mActiveThemeID = activeTheme.getID();
		}

		mTextViewThemeName
				.setText(mSettings.getThemeByID(mCurrentThemeID).getName());

		// Update Logic
		updateBadgeVisibility();
		updateActiveButtonLabel();

		mSettings.updateThemeDownloadsStates();
		mImageViewThumb.setImageResource(mSettings
				.getThumbResourceByID(mCurrentThemeID));

		// Show Status Message unless the theme is downloaded
		if (mCurrentTheme.getStatus() != Theme.THEME_STATUS_DOWNLOADED) {
			updateButtonsAvailability();

			if (Utils.isNetworkUp(getApplicationContext())) {
				showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage,
						getString(R.string.br_menu_downloading), MESSAGE_TIME,
						R.anim.push_down_in, R.anim.push_up_out);
			} else {
				showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage,
						getString(R.string.status_no_network), MESSAGE_TIME,
						R.anim.push_down_in, R.anim.push_up_out);
			}
		}

		// Start downloading
		checkForDownloadThemes();
		updateButtonsAvailability();

	}

	/**
	 * setUIState runs first, and for the promo row the method returns before the menu is closed.
	 * If the view switcher shows child 1, it steps back to child 0 so the theme pane is visible
	 * once the menu closes.
	 */
	private void processThemeClick(int position) {

		setUIState(position);

		if (position == LSC_PROMO_POSITION) {
			return;
		}

		// Swipe if the user is actually seeing the terms
		if (mViewSwitcher.getDisplayedChild() == 1) {
			mViewSwitcher.showPrevious();
		}

		mSlidingMenu.toggle(true);
	}

	private void showLSCPromoScreen() {

		Intent intent = new Intent(this, LSCPromoActivity.class);
		startActivity(intent);
	}

	/**
	 * Plays the demo only for a downloaded theme; otherwise the no-network banner is shown.
	 */
	private void processTestButton() {

		if (mCurrentTheme.getStatus() != Theme.THEME_STATUS_DOWNLOADED) {
			showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage,
					getString(R.string.status_no_network), MESSAGE_TIME,
					R.anim.push_down_in, R.anim.push_up_out);
			return;
		}

		startLockScreen(mCurrentTheme, true);
	}

	/**
	 * Toggles the shown theme. If it is already the enabled active theme, the lock screen is
	 * disabled; otherwise it becomes the active theme. A theme's first activation also plays its
	 * demo, checked through the demoed flag that startLockScreen sets. Label, badge and list are
	 * refreshed afterwards so the red highlight moves.
	 */
	private void processActivateButton() {

		if (mCurrentTheme.getStatus() != Theme.THEME_STATUS_DOWNLOADED) {
			showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage,
					getString(R.string.status_no_network), MESSAGE_TIME,
					R.anim.push_down_in, R.anim.push_up_out);
			return;
		}

		if (isShowingThemeTheSelectedOne()) {
			// Deactivate
			SMLog.log("Deactivating!");
			mController.disableLockScreen(getApplicationContext());
			// -1 matches no row, so the red highlight disappears from the list.
			mActiveThemeID = -1;

		} else {

			if (mCurrentTheme.getStatus() == Theme.THEME_STATUS_DOWNLOADED) {
				SMLog.log("Activating, Theme already downloaded!");
				mSettings.setActiveThemeByID(mCurrentThemeID);

				if (!mSettings.isAlredyDemoThemes(mCurrentTheme.getID())) {
					startLockScreen(mCurrentTheme, true);
				}

				mController.enableLockScreen(getApplicationContext());

				// Stored so the list highlights this row on the next redraw below.
				mActiveThemeID = mCurrentThemeID;

				// Track Analytics
				EasyTracker.getInstance().getTracker().sendEvent(
						Settings.GA_CATEGORY_BUTTON_PRESSED,
						Settings.GA_ACTION_BUTTON_ACTIVATE,
						getString(mCurrentTheme.getName()), 0L);

			} else {

				SMLog.log("Activating, Theme NOT downloaded!");

				if (Utils.isNetworkUp(getApplicationContext())) {

					// The previous download failed
					if (mCurrentTheme.getStatus() == Theme.THEME_STATUS_DOWNLOADED_FAILED) {

						// Retry Now
						showMessage(
								mFrameLayoutStatusBar,
								mTextViewStatusMessage,
								getString(R.string.status_retrying)
										+ " "
										+ getString(mCurrentTheme.getName()),
								MESSAGE_TIME, R.anim.push_down_in,
								R.anim.push_up_out);
						mSettings.getCache().startDownloading(
								new ArrayList<Theme>(Arrays
										.asList(mCurrentTheme)));
					}

				} else {
					showMessage(mFrameLayoutStatusBar, mTextViewStatusMessage,
							getString(R.string.status_no_network), MESSAGE_TIME,
							R.anim.push_down_in, R.anim.push_up_out);
				}

			}
		}

		updateActiveButtonLabel();
		updateBadgeVisibility();

		mCategoriesListAdapter.notifyDataSetChanged();
		mListViewCategories.invalidateViews();

	}

	// Callback for when a purchase is finished

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// A failure ends in complain, which only logs. The all-themes SKU unlocks every paid ID;
		// any other SKU is matched against THEMES_SKUS, and its index, the theme ID, is added
		// before the list and label are refreshed.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			SMLog.logError("Purchase finished: " + result + ", purchase: "
					+ purchase);

			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}

			SMLog.logError("Purchase successful.");

			if (purchase.getSku().equals(SKU_ALL)) {
				unlockAll();
				purchaseThemeListener();
			} else {

				int purchasedThemesBefore = mUnlockedThemes.size();

				// Check Number of Themes Owned, Figure out only for the first
				// one.
				for (int i = 0; i < THEMES_SKUS.length; i++) {

					if (i == 0 || i == 1) {
						continue;
					}

					if (purchase.getSku().equals(THEMES_SKUS[i])) {
						mUnlockedThemes.add(Integer.valueOf(i));
						purchaseThemeListener();
						SMLog.logError("JUST Purchased Item: "
								+ THEMES_SKUS[i]);

						// Exactly one ID is added between reading the size and this subtraction,
						// so the value sent with the event is 1.
						long numberOfThemesOwned = mUnlockedThemes.size()
								- purchasedThemesBefore;

						EasyTracker.getInstance();
						EasyTracker.getTracker().sendEvent("THEME_PURCHASED",
								"THEME_PURCHASED_ACTION", THEMES_SKUS[i],
								numberOfThemesOwned);

						break;
					}

				}

			}

		}
	};

	/**
	 * Runs after a successful billing setup and restores earlier purchases. Owning the all-themes
	 * SKU unlocks IDs 2 to 13; otherwise each owned per-theme SKU adds its index. Both cases
	 * finish with the shared list and label refresh.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			SMLog.logError("Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			SMLog.logError("Query inventory was successful.");

			// First find if everything is owned.

			Purchase allPurchases = inventory.getPurchase(SKU_ALL);
			if (allPurchases != null) {
				SMLog.logError("All Themes Unlocked");
				unlockAll();
			} else {

				// Now for all the rest of the items

				for (int i = 0; i < THEMES_SKUS.length; i++) {
					// First two themes are always free
					if (i == 0 || i == 1) {
						continue;
					}

					Purchase theGoPurchase = inventory
							.getPurchase(THEMES_SKUS[i]);
					if (theGoPurchase != null) {

						mUnlockedThemes.add(Integer.valueOf(i));
						SMLog.logError("ALREADY Purchased Item: "
								+ THEMES_SKUS[i]);

					}

				}
			}

			purchaseThemeListener();

			SMLog.logError("Initial inventory query finished; enabling main UI.");
		}
	};

	/**
	 * Offers the full edition when in-app billing is unavailable; fromChart picks the title. XX in
	 * the content becomes the number of themes, 14: one less than the menu rows, because the promo
	 * row is not a theme.
	 */
	private void showBuyDialog(boolean fromChart) {

		String title = "";

		if (fromChart) {
			title = getString(R.string.dialog_title_chart);
		} else {
			title = getString(R.string.dialog_title);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String dialogContent = getString(R.string.dialog_content);
		dialogContent = dialogContent.replace("XX",
				String.valueOf(THEMES_IDS.length - 1));
		builder.setMessage(dialogContent)
				.setTitle(title)
				.setPositiveButton(R.string.dialog_button_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								openGooglePlayFullVersion();
								dialog.dismiss();

							}
						})
				.setNegativeButton(R.string.dialog_button_no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * Opens the full edition's store page through a market URI. If no app handles it, the failure
	 * is only logged. The two flags keep the store activity from staying in this task after the
	 * user leaves it.
	 */
	private void openGooglePlayFullVersion() {

		// Open the full version in Google Play
		Uri uri = Uri
				.parse("market://details?id=com.talralia.sparkylockscreenfull");

		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			SMLog.logError("Cannot open google play!");
		}

	}

	// Places the badge near the right edge of the thumbnail once it is laid out
	private class UILayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {

		/**
		 * Before layout both widths are 0, giving 0, so the listener stays registered until real
		 * sizes arrive. For example a 300 px thumbnail and a 50 px badge give a left margin of 300
		 * - 60 = 240. Once set, the listener removes itself so later layouts do not move the
		 * badge.
		 */
		public void onGlobalLayout() {

			int mThumbPosX = (int) (mImageViewThumb.getWidth() - 1.2f
					* mImageViewBadge.getWidth());
			if (mThumbPosX > 0) {

				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageViewBadge
						.getLayoutParams();
				params.leftMargin = mThumbPosX;

				mImageViewBadge.setLayoutParams(params);

				mLinearLayoutRoot.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
			}

		}

	}

	/**
	 * When billing is on, the helper sees every result first, since purchase flows return with
	 * RC_REQUEST. Results it does not claim go to the settings check and then the base class. When
	 * billing is off, mIABSupport short-circuits and the helper is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Pass on the activity result to the helper for handling
		if (mIABSupport && mHelper.handleActivityResult(requestCode,
				resultCode, data)) {
			SMLog.logError("onActivityResult handled by IABUtil.");
		} else {

			if (requestCode == CODE_SCREEN_SETTINGS) {
				if (resultCode == SettingsScreen.RESULT_CODE_ENABLE_CHANGED) {

					SMLog.logError("Updating Stuff!");
					updateBadgeVisibility();
					updateActiveButtonLabel();

					mCategoriesListAdapter.notifyDataSetChanged();
					mListViewCategories.invalidateViews();
				}
			}

			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected void initializeCache(Settings settings) {
		// Passing a new UIEventsHandler routes the cache's download events to handleMessage here,
		// along with this edition's theme generator.
		settings.initializeCache(new UIEventsHandler(),
				new ThemesGeneratorIN(getApplicationContext(), mSettings));
	}

	/**
	 * With demo true it records the theme as demoed and launches DemoActivity with the theme's
	 * demo image URL or, if there is none, its demo resource ID. With demo false it launches the
	 * theme's own lock screen class.
	 */
	private void startLockScreen(Theme theme, boolean demo) {

		if (demo) {
			Settings settings = Settings.getInstance(getApplicationContext());
			String url = theme.getImage("demo");
			settings.setAlreadyDemoTheme(theme.getID());

			Intent demoScreen = new Intent(this, DemoActivity.class);

			if (url != null) {
				demoScreen.putExtra("url", url);
			} else {
				demoScreen.putExtra("resourceid", theme.getDemoID());
			}

			demoScreen.putExtra("themeid", theme.getID());
			startActivity(demoScreen);
		} else {
			Class themeClass = theme.getImplementationClass();
			Intent intent = new Intent(this, themeClass);
			startActivity(intent);
		}
	}

	/**
	 * True only when a theme is shown, the lock screen is enabled and the active theme's ID equals
	 * the shown one; this drives the badge and the Activate or Deactivate label.
	 */
	private boolean isShowingThemeTheSelectedOne() {

		Theme activeTheme = mSettings.getActiveTheme();

		return (mCurrentTheme != null && mSettings.isEnabled()
				&& activeTheme != null && mCurrentThemeID == activeTheme
				.getID());

	}

	private void updateBadgeVisibility() {

		SMLog.log("Updating Badge Visibility: " + isShowingThemeTheSelectedOne());

		if (isShowingThemeTheSelectedOne()) {
			mImageViewBadge.setVisibility(View.VISIBLE);
		} else {
			mImageViewBadge.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The lock check comes first, so a locked theme always shows the buy label whatever its active
	 * state.
	 */
	private void updateActiveButtonLabel() {
		
		if (!isCurrentThemeAvaiable()) {
			mButtonActivate.setText(R.string.button_buy);
			return;
		}

		if (isShowingThemeTheSelectedOne()) {
			mButtonActivate.setText(R.string.menu_deactivate);
		} else {
			mButtonActivate.setText(R.string.menu_activate);
		}
	}

	private void updateButtonsAvailability() {

		if (mCurrentTheme.getStatus() == Theme.THEME_STATUS_DOWNLOADED) {
			setThemeUIAvailable(true);
		} else {
			setThemeUIAvailable(false);
		}
	}

	/**
	 * Only text color changes and the buttons stay clickable; the Test and Activate handlers check
	 * the download status themselves.
	 */
	private void setThemeUIAvailable(boolean available) {

		if (available) {
			mButtonActivate.setTextColor(Color.parseColor("#ffffff"));
			mButtonTest.setTextColor(Color.parseColor("#ffffff"));
		} else {
			mButtonActivate.setTextColor(Color.GRAY);
			mButtonTest.setTextColor(Color.GRAY);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics session start, paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);

	}

	// ************** AOD Stuff ****************

	private void showAODUnlockUI() {
		// The panel slides in half a second later through a handler, while the AOD flag and the
		// unlock apply at once.
		Runnable run = new Runnable() {

			public void run() {
				Animation animation = AnimationUtils.loadAnimation(
						INLiteMainActivity.this, R.anim.push_left_in);
				mLinearLayoutAOD.startAnimation(animation);
				mLinearLayoutAOD.setVisibility(View.VISIBLE);
			}
		};

		Handler myhandler = new Handler();
		myhandler.postDelayed(run, 500L);

		// Set flag that we are now using APP ON DEMAND
		Settings.getInstance(getApplicationContext()).setAODPromoApp(true);

		unlockByAOD();

	}

	/**
	 * Marks the AOD promo as used, shows the unlocked text, removes the panel's click listener so
	 * it cannot fire again and unlocks the paid themes.
	 */
	private void processAODUnlock() {

		closeKeyboard();
		mTextViewAODEnterPromo.setText(R.string.aod_tap_promo_unlocked);
		mTextViewAODEnterPromo.setVisibility(View.VISIBLE);
		mLinearLayoutAOD.setOnClickListener(null);

		Settings.getInstance(getApplicationContext()).setAODPromoApp(true);

		unlockByAOD();

	}

	private void processAODError() {
		// Hides and clears the code field and shows the failure text in its place.
		mEditTextAOD.setVisibility(View.GONE);
		mEditTextAOD.setText("");
		closeKeyboard();
		mTextViewAODEnterPromo.setText(R.string.aod_tap_promo_failed);
		mTextViewAODEnterPromo.setVisibility(View.VISIBLE);

	}

	private void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditTextAOD.getWindowToken(), 0);
	}

	/**
	 * Adds every paid theme ID, 2 to 13. A repeated call adds duplicates, which contains still
	 * answers correctly, and the refresh at the end updates the list and label.
	 */
	private void unlockByAOD() {

		mUnlockedThemes.add(Integer.valueOf(2));
		mUnlockedThemes.add(Integer.valueOf(3));
		mUnlockedThemes.add(Integer.valueOf(4));
		mUnlockedThemes.add(Integer.valueOf(5));
		mUnlockedThemes.add(Integer.valueOf(7));
		mUnlockedThemes.add(Integer.valueOf(6));
		mUnlockedThemes.add(Integer.valueOf(8));
		mUnlockedThemes.add(Integer.valueOf(9));
		mUnlockedThemes.add(Integer.valueOf(10));
		mUnlockedThemes.add(Integer.valueOf(11));
		mUnlockedThemes.add(Integer.valueOf(12));
		mUnlockedThemes.add(Integer.valueOf(13));

		purchaseThemeListener();

	}

	/**
	 * Adds the same IDs as unlockByAOD; reached from the AppGratis promo flag in onCreate.
	 */
	private void unlockByAppGratis() {

		mUnlockedThemes.add(Integer.valueOf(2));
		mUnlockedThemes.add(Integer.valueOf(3));
		mUnlockedThemes.add(Integer.valueOf(4));
		mUnlockedThemes.add(Integer.valueOf(5));
		mUnlockedThemes.add(Integer.valueOf(7));
		mUnlockedThemes.add(Integer.valueOf(6));
		mUnlockedThemes.add(Integer.valueOf(8));
		mUnlockedThemes.add(Integer.valueOf(9));
		mUnlockedThemes.add(Integer.valueOf(10));
		mUnlockedThemes.add(Integer.valueOf(11));
		mUnlockedThemes.add(Integer.valueOf(12));
		mUnlockedThemes.add(Integer.valueOf(13));

		purchaseThemeListener();

	}

	private boolean isCurrentThemeAvaiable() {

		// IDs 0 and 1 are free. contains autoboxes the int, so it compares values, not references.
		return mCurrentThemeID == 0 || mCurrentThemeID == 1
				|| mUnlockedThemes.contains(mCurrentThemeID);
	}

	/**
	 * The loop bound is THEMES_SKUS.length, 14, so IDs 2 to 13 are added, matching the paid SKU
	 * indices.
	 */
	private void unlockAll() {

		// First two themes are always unlocked
		for (int i = 2; i < THEMES_SKUS.length; i++) {

			mUnlockedThemes.add(Integer.valueOf(i));

		}

		purchaseThemeListener();

	}

	/**
	 * The positive answer buys the all-themes SKU; the negative one buys only this theme, whose ID
	 * also indexes THEMES_SKUS. XX in the content becomes the theme's display name.
	 */
	private void showDialogBuyAll(final int themeID) {
		String title = getString(R.string.iap_allthemes_title);
		String dialogContent = getString(R.string.iap_allthemes_dialog);

		String themeName = getString(Settings.getInstance(
				getApplicationContext()).getThemeByID(themeID).getName());

		dialogContent = dialogContent.replace("XX", themeName);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(dialogContent)
				.setTitle(title)
				.setPositiveButton(R.string.dialog_button_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								buyAllThemes();
								dialog.dismiss();

							}
						})
				.setNegativeButton(R.string.dialog_button_no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								buyTheme(themeID);
								dialog.dismiss();
							}
						});

		AlertDialog dialog = builder.create();

		dialog.show();

	}

	/**
	 * Creates mUnlockedThemes first, so the list stays empty until setup and the inventory query
	 * finish. Setup is asynchronous. On failure, mIABSupport turns false and no query runs; on
	 * success, the inventory query restores earlier purchases through mGotInventoryListener.
	 */
	private void setupIab() {
		mUnlockedThemes = new ArrayList<Integer>();

		final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		// Create the helper, passing it our context and the public key to
		// verify signatures with
		SMLog.logError("Creating IAB helper.");
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		SMLog.logError("Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				SMLog.logError("Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain("Problem setting up in-app billing: " + result);
					mIABSupport = false;
					return;
				}

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				SMLog.logError("Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(true, mGotInventoryListener);
			}
		});

	}

	public void buyTheme(int themeid) {
		String payload = "";

		if (!mIABSupport) {
			// Some kind of error occured explain
			showBuyDialog(false);
		} else {
			// themeid indexes THEMES_SKUS directly, and the empty payload goes with the purchase
			// request.
			mHelper.launchPurchaseFlow(this, THEMES_SKUS[themeid], RC_REQUEST,
					mPurchaseFinishedListener, payload);
		}
	}

	public void buyAllThemes() {
		String payload = "";

		if (!mIABSupport) {
			// Some kind of error occured explain
			showBuyDialog(false);
		} else {
			mHelper.launchPurchaseFlow(this, SKU_ALL, RC_REQUEST,
					mPurchaseFinishedListener, payload);
		}
	}

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		// TODO Check that this is a valid payload from us if needed
		return true;

	}

	/**
	 * Shared refresh after any unlock: the Activate label may leave the buy state, and the list
	 * redraws its lock icons.
	 */
	public void purchaseThemeListener() {
		SMLog.logError("Purchased Finished!");
		updateActiveButtonLabel();

		mCategoriesListAdapter.notifyDataSetChanged();
		mListViewCategories.invalidateViews();
	}

	// User feedback
	void complain(String message) {
		// Errors reach only the log through alert; no dialog is shown.
		alert("Error: " + message);
	}

	void alert(String message) {
		SMLog.logError("Showing alert dialog: " + message);
	}

}
