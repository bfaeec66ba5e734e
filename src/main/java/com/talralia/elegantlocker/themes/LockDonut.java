package com.talralia.elegantlocker.themes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.talralia.elegantlocker.MainLockActivity;
import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.locker.interactions.SlideUpListener;
import com.talralia.elegantlocker.settings.Settings;
import com.talralia.elegantlocker.utils.Polygon;
import com.talralia.elegantlocker.utils.SMLog;
import com.talralia.elegantlocker.utils.Typefaces;

/**
 *	Donut theme: the unlock icon is dragged onto one of the regions of the donut.
 *	Depending on the region, unlocking triggers a call, displays a conversation
 *	or opens up the Camera App/Mailbox.
 */

public class LockDonut extends MainLockActivity {


	// --------------------------------------------------------------------
	// STATIC & CONSTANT INFORMATION
	// --------------------------------------------------------------------
	
	/** unique ID of the theme */
	private final int THEME_ID = 0;
	
	// Background versions shipped with the Application
	/**
	 * Each value is the index of its drawable in BG, so the order of BG must match. The stored
	 * setting must stay within 0..3, or BG[mBG] throws.
	 */
	public static final int BG_1 = 0;
	public static final int BG_2 = 1;
	public static final int BG_3 = 2;
	public static final int BG_4 = 3;
	
	
	// --------------------------------------------------------------------
	// UI ELEMENTS AND ASSOCIATED INFORMATION
	// --------------------------------------------------------------------
	
	/** the layout parameter for the unlock icon itself. Initial state is stored,
	 *  so that when the user let go of the icon it can fall back into place */
	private RelativeLayout.LayoutParams mIconInitialLayout;
		
	/** the coordinates of the center of the screen, where the Icon is originally located */
	private int mScreenCenterX;
	private int mScreenCenterY;
	
	// The Unlock mode is stored to define which icons should be used for the extra 3 items UI
	private int mMode;
	
	// The 3 regions for the user to interact with the dragged icon
	private Polygon mTriangleMessage = null;
	private Polygon mTriangleCall = null;
	private Polygon mTriangleMail = null;
	
	// Text elements of the UI
	private TextView mTextViewMissedEvent;
	private TextView mTextViewDate;
	private TextView mTextViewActionIndicator;
	
	// Main Layout Elements composing the Theme
	private ImageView mImageViewDonutTop;	
	private ImageView mImageViewDonut;
	private ImageView mImageViewIcon;
	
	// Labels, pointing to the different area of the "3 choice"-based donut 
	private ImageView mImageViewLabelOff;
	private ImageView mImageViewLabelCall;
	private ImageView mImageViewLabelMessage;
	private ImageView mImageViewLabelExtra;
	
	
	// --------------------------------------------------------------------
	// GRAPHICS OPTIONS AND BACKGROUND 
	// --------------------------------------------------------------------
	
	/** The mapping between the background identifiers and actual drawables resources IDs */
	private int[] BG = new int[]{
      	 R.drawable.donutbg1,
      	 R.drawable.donutbg2,
      	 R.drawable.donutbg3,
      	 R.drawable.donutbg4
      };
	
	/** current state of the donut, depending on user interaction */
	private int mCurrentActionState;
	
	/** Key identifiers, helping in maintaining overall state */
	// STATE_NONE_SELECTED is 0, the default int value, so mCurrentActionState starts as "none".
	// This matches the resetDonut call in loadSettingsOptions.
	private final int STATE_NONE_SELECTED =0;
	private final int STATE_MESSAGE_SELECTED =1;
	private final int STATE_EXTRA_SELECTED =2;
	private final int STATE_CALL_SELECTED =3;	
	
	/** selected background identfier */
	private int mBG;
		
	
	// --------------------------------------------------------------------
	// LIFECYCLE METHODS 
	// --------------------------------------------------------------------
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_donut);

		// Loading Settings for the Donut Theme
		Settings tSettings = Settings.getInstance(getApplicationContext());
		mMode = tSettings.getDonutMode();
		mBG = tSettings.getDonutBG();

		SMLog.logError(mEnvironment.toString());
			
		mRoot = (RelativeLayout) findViewById(R.id.donutRootLayout);
				
		mImageViewDonutTop = (ImageView) findViewById(R.id.imageViewDonutTop);			
		mImageViewDonut = (ImageView) findViewById(R.id.imageViewDonut);
		mImageViewIcon= (ImageView) findViewById(R.id.imageViewDonutIcon);
		
		mImageViewLabelOff = (ImageView)findViewById(R.id.imageViewLabelOff);
		mImageViewLabelCall = (ImageView)findViewById(R.id.imageViewLabelCall);
		mImageViewLabelMessage = (ImageView)findViewById(R.id.imageViewLabelMessage);
		mImageViewLabelExtra = (ImageView)findViewById(R.id.imageViewLabelCam);
		
		// Captured before resizing. The same params object is reused to snap the icon back to the
		// centre.
		mIconInitialLayout = (RelativeLayout.LayoutParams) mImageViewIcon.getLayoutParams();
		
		mTextViewDate = (TextView)findViewById(R.id.textViewDate);			
		mTextViewMissedEvent = (TextView)findViewById(R.id.textViewMissedEvent);
		mTextViewActionIndicator = (TextView)findViewById(R.id.textViewActionIndicator);
		
		RelativeLayout tDonut = (RelativeLayout) findViewById(R.id.relativeLayoutDonut);
					
		setCustomFonts();
		
		mScreenCenterX = mScreenWidth/2;
		mScreenCenterY = mScreenHeight/2;
		
		// The icon is one sixth of the screen width, e.g. 480 px wide gives 80 px.
		int tAppIconSize = (int)(mScreenWidth * 0.16666667f);
		mIconInitialLayout.height = tAppIconSize;
		mIconInitialLayout.width =tAppIconSize ;
		
		mImageViewIcon.setLayoutParams(mIconInitialLayout);
		mImageViewIcon.invalidate();
		// The donut layout is passed so the drag offset can be derived from its size and position.
		mImageViewIcon.setOnTouchListener(new IconTouchListener(tDonut));	
			
		// Slide up tracking on the root layout
		mSlideUpListener = new SlideUpListener(getApplicationContext(),mRoot, this, mScreenHeight);
		mRoot.setOnTouchListener(mSlideUpListener);
			
		// This must run after the findViewById calls because it styles those views.
		loadSettingsOptions();
		closeIfDemo();
	}
	
	private class IconTouchListener implements View.OnTouchListener  {
		 
			
			private RelativeLayout parent;
			private int deltaX=-1;
		    private int deltaY=-1;
		        
		    public IconTouchListener(RelativeLayout father) {
		    	parent = father;
		    }
		    
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	
		    	// Raw coordinates are screen-relative, the same space as the regions built in
		    	// drawTriangles.
		    	int x = (int) event.getRawX();
		    	int y = (int) event.getRawY();
		        
		    	switch (event.getAction() & MotionEvent.ACTION_MASK) {
		        		
		            case MotionEvent.ACTION_DOWN:
		 
		            	// Computed once, on the first touch, because the views have no size until
		            	// layout. The offset turns raw screen coordinates into margins inside
		            	// parent so the icon's centre sits under the finger. It assumes parent is
		            	// vertically centred on screen. Example: screen height 800, parent 480,
		            	// icon 80 gives deltaY = 160 + 40 = 200, so a finger at y=500 gives
		            	// topMargin 300.
		            	if (deltaX == -1) {
		            		deltaY = (mScreenHeight-parent.getHeight())/2 + v.getHeight()/2;
		            		deltaX = parent.getLeft() +  v.getWidth()/2;
		            	}
		            	
		            	// Built lazily on the first touch because drawTriangles reads view
		            	// heights, which are zero before layout. processTouchPoint dereferences
		            	// all three regions, so they must exist before the first ACTION_MOVE.
		            	if (mTriangleMessage == null) {
		            		drawTriangles();
		            	}
		    			removeTopDonut();
		                break;
		 
		            case MotionEvent.ACTION_UP:
		            	
		            	boolean tProcessedEvent = false;
		            	
		            	// The unlock targets pair with the indicator text.
		            	if (mCurrentActionState == STATE_CALL_SELECTED) {
		            		tProcessedEvent = true;
		            		unlock(UNLOCK_TO_CALL);

		            	} else 	if (mCurrentActionState == STATE_MESSAGE_SELECTED) {
		            		tProcessedEvent = true;
		            		unlock(UNLOCK_TO_SMS);
		            		
		            	} else 	if (mCurrentActionState == STATE_EXTRA_SELECTED) {
		            		tProcessedEvent = true;
		            		if (mMode == 0) {
		            			unlock(UNLOCK_TO_MAIL);
		            		} else {
		            			unlock(UNLOCK_TO_CAMERA);
		            		}
		            	} else {
		            		// The icon was dropped outside every region. The labels reset and the
		            		// donut top slides back. After an unlock the top stays hidden.
		            		setUISelectedState(STATE_NONE_SELECTED);
		            		parent.invalidate();
			            	restartTopDonut();
			            	
		            	}
		            	
		            	
		            	if (!tProcessedEvent) {
			            	mIconInitialLayout.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				            mImageViewIcon.setLayoutParams(mIconInitialLayout);
		            	}
		            	
		                break; 
		            case MotionEvent.ACTION_MOVE:
		            
		                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
		                
		                // Clearing the centring rule lets the margins below position the icon. The
		                // rule is set back with RelativeLayout.TRUE when the icon is released without an
		                // action.
		                lParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
		                
		                lParams.leftMargin = x-deltaX;
		                lParams.topMargin = y-deltaY;
		               
		                
		                v.setLayoutParams(lParams);
		                processTouchPoint(x, y);
		                break;
		        }
		    	// Returning true consumes every event of the gesture, so MOVE and UP keep arriving
		    	// here and the root's slide-up listener does not see drags of the icon.
		    	return true;
		    }
		}
		 
	
	
	
	// --------------------------------------------------------------------
	// UI LOGIC
	// --------------------------------------------------------------------
	
	@Override 
	protected void updateUI() {
		StringBuilder tMissedEventInfo = new StringBuilder();
		Animation tAnim = AnimationUtils.loadAnimation(this,R.anim.push_left_in);
		
		// First capture the Clock and Date Information
		updateClock();
		
		// Now Let's gather information about potential missed events
		SMLog.log("MissedCall = " + mMissedCall.occurrences);		
		// A Missed Call always take precedence - because of its "immediate" nature
		if (mMissedCall.occurrences > 0) {
			
			// The count comes first, then the singular or plural label; a count of exactly 1
			// selects the singular string.
			tMissedEventInfo.append(Integer.toString(mMissedCall.occurrences) + " ");
			
			if (mMissedCall.occurrences == 1 ) {
				tMissedEventInfo.append(getString(R.string.theme_missed_call));
			} else {
				tMissedEventInfo.append(getString(R.string.theme_missed_call_plural));
			}
			mTextViewMissedEvent.setText(tMissedEventInfo.toString());
			SMLog.log("missedEvent = " + tMissedEventInfo.toString());
			
			showMissedEvent();
			
			// Saves the last number that called - this is used for local history
			mLastMissedCallNumber = mMissedCall.contactNumber;
		} 
		
		else if (mMissedSMS.occurrences > 0){
				tMissedEventInfo.append(Integer.toString(mMissedSMS.occurrences) + " ");
				
				if (mMissedSMS.occurrences == 1 ) {
					tMissedEventInfo.append(getString(R.string.theme_unread_message));
				} else {
					tMissedEventInfo.append(getString(R.string.theme_unread_message_plural));
				}
				mTextViewMissedEvent.setText(tMissedEventInfo.toString());
				showMissedEvent();
				
				// Saves the ID of the conversation associated to last message - this is used for local history
				mLastSMSThreadID = mMissedSMS.threadID;
			} 		
		else {		
			// With no missed call or message, only the date animates in and the missed-event text
			// is left unchanged.
			mTextViewDate.startAnimation(tAnim);
		}	
	}
	
	
	private void setCustomFonts() {
		Typeface tFont = Typefaces.get(getApplicationContext(), "fonts/donutFont.otf");
		mTextViewDate.setTypeface(tFont);
		mTextViewMissedEvent.setTypeface(tFont);
	}
	
	private void setUISelectedState(int iState) {
		
		// This guard makes repeated ACTION_MOVE events inside the same region a no-op, so labels
		// and text are not reset on every move. The new label is shown before the previous one is
		// hidden.
		if (mCurrentActionState != iState) {
		
			// Set the new state
			switch (iState){
				case STATE_NONE_SELECTED : resetDonut();mTextViewActionIndicator.setVisibility(View.GONE);break; 
				case STATE_MESSAGE_SELECTED : setDonutToMessage();				
											// mLastSMSThreadID must not be null here. It is empty
											// when no message was recorded, which gives the
											// generic text; otherwise the "reply" text is shown.
											if (mLastSMSThreadID.equals("")) {
												mTextViewActionIndicator.setText(R.string.donut_action_sms);
											}else {
												mTextViewActionIndicator.setText(R.string.donut_action_sms_back);
											}
											mTextViewActionIndicator.setVisibility(View.VISIBLE);
				break;
				case STATE_EXTRA_SELECTED : setDonutToExtra();
											if (mMode == 0) {
												mTextViewActionIndicator.setText(R.string.donut_action_mail);	
											} else {
												
												mTextViewActionIndicator.setText(R.string.donut_action_cam);
											}
											mTextViewActionIndicator.setVisibility(View.VISIBLE);			
				break;
				case STATE_CALL_SELECTED : setDonutToCall();
											// mLastMissedCallNumber follows the same rule: not
											// null, and empty selects the generic call text.
											if (mLastMissedCallNumber.equals("")) {
												mTextViewActionIndicator.setText(R.string.donut_action_call);	
											} else {
												mTextViewActionIndicator.setText(R.string.donut_action_call_back);
											}
											mTextViewActionIndicator.setVisibility(View.VISIBLE);
				break;
			}
			
			// Reset the previous state
			switch (mCurrentActionState){
				case STATE_NONE_SELECTED : mImageViewLabelOff.setVisibility(View.INVISIBLE);break;
				case STATE_MESSAGE_SELECTED : mImageViewLabelMessage.setVisibility(View.INVISIBLE);break;
				case STATE_EXTRA_SELECTED : mImageViewLabelExtra.setVisibility(View.INVISIBLE);break;
				case STATE_CALL_SELECTED : mImageViewLabelCall.setVisibility(View.INVISIBLE);break;
			}
			
			mCurrentActionState = iState;
			mRoot.invalidate();

		}
	}
	
	private void processTouchPoint(int iX, int iY) {
			
		// Let's first process User Interaction at this point
		if (mTriangleMessage.contains(iX,iY)) {
			setUISelectedState(STATE_MESSAGE_SELECTED);
			
		} else 	if (mTriangleCall.contains(iX,iY)) {
			SMLog.log("Match CALL!");
			setUISelectedState(STATE_CALL_SELECTED);
			
		} else 	if (mTriangleMail.contains(iX,iY)) {
			setUISelectedState(STATE_EXTRA_SELECTED);
		} else {
			setUISelectedState(STATE_NONE_SELECTED);
		}		
	}	
	
	
	private void drawTriangles() {
		
		// The icon is square (both sides set to tAppIconSize), so its height serves as the width.
		// All regions are in raw screen pixels because they are tested against getRawX/getRawY.
		// Example: 480x800 screen, icon 80: message (214,400),(0,320),(0,480); call
		// (266,400),(480,400),(240,400+donut height); mail (280,400),(480,400),(480,160).
		int tWidth = mImageViewIcon.getHeight();
		int tHeight= mImageViewDonut.getHeight();
		
		int[] tX = new int[3];
		int[] tY = new int[3];
		
		// 1
		tX[0] = mScreenCenterX-tWidth/3;
		tY[0] = mScreenCenterY;
	
		// 2
		tX[1] = 0;
		tY[1] = mScreenCenterY-tWidth;
	
		//3
		tX[2] = 0;
		tY[2] = mScreenCenterY+tWidth;
		
		mTriangleMessage = new Polygon (tX,tY, 3);
		
		tX = new int[3];
		tY = new int[3];
		
		// 4
		tX[0] = mScreenCenterX+tWidth/3;
		tY[0] = mScreenCenterY;
	
		// 5
		tX[1] = mScreenWidth;
		tY[1] = mScreenCenterY;
	
		//6
		tX[2] = mScreenCenterX;
		tY[2] = mScreenCenterY+tHeight;
		
		mTriangleCall = new Polygon (tX,tY, 3);
        
		tX = new int[3];
		tY = new int[3];
		
		// 7
		tX[0] = mScreenCenterX+tWidth/2;
		tY[0] = mScreenCenterY;
		
		// 8
		tX[1] = mScreenWidth;
		tY[1] = mScreenCenterY;
		
		//9
		tX[2] = mScreenWidth;
		tY[2] = mScreenCenterY-(int)(tWidth*3f);
				
		
		mTriangleMail= new Polygon (tX,tY, 3);
		
	}
	
	
	/** Slides the current active donut top out of view to let the Unlock Interface appears */
	private void removeTopDonut() {
		Animation tAnimation = AnimationUtils.loadAnimation(this,R.anim.push_up_out);
		// Fill-after keeps the slid-out end position. Without it the donut top would jump back
		// once the animation ends.
		tAnimation.setFillAfter(true);
		mImageViewDonutTop.startAnimation(tAnimation);
	}
	
	/** Activate a slide animation to bring back the Donut Top after a previous animation */
	private void restartTopDonut() {
		Animation tAnimation = AnimationUtils.loadAnimation(this,R.anim.push_down_in);
		tAnimation.setFillAfter(true);
		mImageViewDonutTop.startAnimation(tAnimation);
	}
	
	
	private void showMissedEvent() {
		
		// We Make Visible the Missed Event Information to the Screen		
		Animation tAnimation = AnimationUtils.loadAnimation(this,R.anim.push_left_in);
		mTextViewMissedEvent.startAnimation(tAnimation);
		mTextViewMissedEvent.setVisibility(View.VISIBLE);
		// The date is hidden while a missed event is shown. Nothing in this class makes it visible
		// again.
		mTextViewDate.setVisibility(View.GONE);
	}
	
	// --------------------------------------------------------------------
	// SETTING FUNCTION  
	// --------------------------------------------------------------------
	
	@Override
	protected int getThemeID() { return THEME_ID;	}
	
	
	/**
	* Gather information from the Settings and implement them into the Theme
	*/
	private void loadSettingsOptions() {
				
		//---------- ICON and UI ELEMENTS -----------------------------------------------------------------------
		//Let's first load proper background and UI Icons		
		mRoot.setBackgroundResource(BG[mBG]);	
		
		
		//---------- ICONS AND GRAPHICS  -----------------------------------------------------------------------
		//Might have to adjust the icon and UI elements
		if (mBG == BG_1) {
			mImageViewIcon.setImageResource(R.drawable.donutunlockicongreen);
			mTextViewActionIndicator.setTextColor(Color.parseColor("#6F7B5D"));
			mTextViewActionIndicator.setShadowLayer(2, 0, 0, Color.GRAY);
		} 
		
		else if (mBG == BG_2) {
			mImageViewIcon.setImageResource(R.drawable.donutunlockiconblacktransp);
			
		} 
		
		else if (mBG == BG_3) {
			mImageViewIcon.setImageResource(R.drawable.donutunlockiconblacktransp);		
		} 
		
		else if (mBG == BG_4) {
			mImageViewIcon.setImageResource(R.drawable.donutunlockiconblue);
			mTextViewActionIndicator.setTextColor(Color.parseColor("#276E92"));
			mTextViewActionIndicator.setShadowLayer(2, 0, 0, Color.WHITE);
			
			mTextViewDate.setTextColor(Color.parseColor("#0A3449"));
			mTextViewDate.setShadowLayer(1, 0, 0, Color.WHITE);
			mTextViewMissedEvent.setTextColor(Color.parseColor("#0A3449"));
			mTextViewMissedEvent.setShadowLayer(1, 0, 0, Color.WHITE);
		}
		
		// Little Adjustt to the labels based on User Settings
		if (mMode == 1) {
			mImageViewLabelOff.setImageResource(R.drawable.donut_cam_off);
			mImageViewLabelCall.setImageResource(R.drawable.donut_cam_call);
			mImageViewLabelMessage.setImageResource(R.drawable.donut_cam_msg);
			mImageViewLabelExtra.setImageResource(R.drawable.donut_cam_cam);
		} else {
			mImageViewLabelOff.setImageResource(R.drawable.donut_mail_off);
			mImageViewLabelCall.setImageResource(R.drawable.donut_mail_call);
			mImageViewLabelMessage.setImageResource(R.drawable.donut_mail_msg);
			mImageViewLabelExtra.setImageResource(R.drawable.donut_mail_mail);
		}

		// We reset the donut to the "no selection" state;
		resetDonut();
	}
	

	// --------------------------------------------------------------------
	// UI FUNCTIONALITIES  
	// --------------------------------------------------------------------
	
	/** The reset (no selection) state shows the "off" label */
	private void resetDonut() {
		mImageViewLabelOff.setVisibility(View.VISIBLE);
	}
	
	/** Activates the Position simulating "call" action */
	private void setDonutToCall() {
		mImageViewLabelCall.setVisibility(View.VISIBLE);
	}
	
	/** Activates the Position simulating "message" action */
	private void setDonutToMessage() {
		mImageViewLabelMessage.setVisibility(View.VISIBLE);
	}
	
	/** Activates the Position showing the extra (mail or camera) action */
	private void setDonutToExtra() {
		mImageViewLabelExtra.setVisibility(View.VISIBLE);
	}	
		

	// --------------------------------------------------------------------
	// COMMON CONTRACTS 
	// --------------------------------------------------------------------
	@Override 
	protected void updateClock() {
		
		//---------- TIME AND DATE -----------------------------------------------------------------------
		// First get the current date and displayed hour
		if (mTextViewDate != null) {

				StringBuilder tInfo = new StringBuilder();		
				
				// Clock mode 1 uses the environment's readable time. Other modes build hour:minute
				// followed by the hour mode.
				if (Settings.getInstance(getApplicationContext()).getClockMode() == Settings.CLOCK_MODE_24) {
					tInfo.append(mEnvironment.getReadableDate(true,true) + "  " + mEnvironment.getReadableTime());			
				} else {
					tInfo.append(mEnvironment.getReadableDate(true,true)+ "  ");
					tInfo.append(mEnvironment.getHour() + ":" + mEnvironment.getMin() + " ");
					tInfo.append(mEnvironment.getHourMode());
				}
				
				// Then set the UI accordingly
				mTextViewDate.setText(tInfo.toString());		
		}
	}
	
	@Override
	protected void updatePowerState(boolean iCharging) {
		// No Power State Indication in this theme
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	    // Google Analytics Tracking - Start Tracking of this Activity
	    EasyTracker.getInstance().activityStart(this);
		// The theme ID is sent as the event label, with a value of 0.
		EasyTracker.getInstance().getTracker().sendEvent(Settings.GA_CATEGORY_THEME_SHOWN, Settings.GA_ACTION_THEME, Integer.toString(THEME_ID), (long)0);  
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	    // Google Analytics Tracking - Stop Tracking of this Activity
	    EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void updateShortcutLabels() {
		// No Shortcut Labels needed in this theme
	}
	
}
