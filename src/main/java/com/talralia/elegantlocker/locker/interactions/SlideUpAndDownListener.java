/*
 * Extends the slide-up unlock with a top panel that is dragged in step with the root view in an
 * AbsoluteLayout. On DOWN the positions of both views are recorded, and MOVE shifts both by the
 * same vertical delta. UP either starts the inherited unlock animation or puts both views back.
 * The top panel starts at minus its own height, and pulling it fully down holds both views there.
 */
package com.talralia.elegantlocker.locker.interactions;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.talralia.elegantlocker.utils.SMLog;

public class SlideUpAndDownListener extends SlideUpListener {

	private final float UNLOCK_HEIGHT_FACTOR = 0.1f;	

	private View mTopView = null;

	private AbsoluteLayout.LayoutParams mTopParams = null;

	private int mTopSize = -1;
	
	private int mTouchParamsRootDown;
	private int mTouchParamsTopDown;

	public SlideUpAndDownListener(Context context, ViewGroup root, View top, IUnlockListener unlockListener, int height) {
		super(context, root, unlockListener, height);
		mTopView = top;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int y = (int) event.getRawY();

		AbsoluteLayout.LayoutParams layoutParamsRoot = (AbsoluteLayout.LayoutParams) view.getLayoutParams();

		if(mOriginalY == -1)
			mOriginalY = layoutParamsRoot.y;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			// Measured on the first DOWN, so the panel must already be laid out. A height of 0
			// read before layout would be kept, because only -1 triggers a new read.
			if(mTopSize == -1)
				mTopSize = mTopView.getHeight();

			if(mTopParams == null) {
				mTopParams = (AbsoluteLayout.LayoutParams) mTopView.getLayoutParams();
				mTopParams.y = -mTopSize;
			}
			
			mTouchY = y;
			mTouchDownTime = System.currentTimeMillis();

			mTouchParamsRootDown = layoutParamsRoot.y;
			mTouchParamsTopDown = mTopParams.y;
			
			SMLog.log("Action Down: mTouchY = "+mTouchY+" mTouchParamsRootDown = "+mTouchParamsRootDown+" mTopSize = "+mTopSize+" mTopParams.y = "+mTopParams.y);
			
			break;
		case MotionEvent.ACTION_UP:
			mInvalidateLongPress = false;

			int delta = y - mTouchY;			

			SMLog.logError("delta UP = "+delta+" mTopParams.y = "+mTopParams.y);            

			// When the top panel is fully shown (y is 0), release leaves both views where they
			// are. Otherwise, with a screen height of 1000, the root must end at y -100 or higher
			// after at least 100 px of travel to unlock.
			if(mTopParams.y != 0) {

				// Unlock only when slid up far enough, otherwise restore both views
				if(layoutParamsRoot.y < 0 && Math.abs(delta) >= MAX_DELTA_TO_NOT_UNLOCK && layoutParamsRoot.y <= -(mScreenHeight*UNLOCK_HEIGHT_FACTOR)) {
					processActionUp(y, System.currentTimeMillis() - mTouchDownTime);
				} else {
					layoutParamsRoot.y = mOriginalY;
					mTopParams.y = -mTopSize;
					view.setLayoutParams(layoutParamsRoot);
					mTopView.setLayoutParams(mTopParams);					
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:             

			delta = y - mTouchY;
			SMLog.log("delta MOVE = "+delta);

			layoutParamsRoot.y = mTouchParamsRootDown + delta;
			mTopParams.y = mTouchParamsTopDown + delta;

			// The root may not go lower than the panel height; once it is there, the panel sits at
			// y 0.
			if(layoutParamsRoot.y >= mTopSize) {
				layoutParamsRoot.y = mTopSize;
				mTopParams.y = 0;
			}

			view.setLayoutParams(layoutParamsRoot);
			mTopView.setLayoutParams(mTopParams);

			if(Math.abs(delta) > INVALIDATE_LONG_PRESS_DISTANCE) {
				mInvalidateLongPress = true;
			}

			break;
		}
		return true;
	}

	private void processActionUp(int yPos, long time) {
		// Integer division makes the factor 0 when the finger is released in the upper half. A
		// height of 1000 and a y of 200 give 200/800 = 0, so the duration is clamped to 250 ms.
		final int distanceRealized = mScreenHeight - yPos;
		final int totalSpeed = yPos / distanceRealized;
		long durationUp = totalSpeed * time;

		if(durationUp > MAX_DURATION_UNLOCK) {
			durationUp = MAX_DURATION_UNLOCK;
		}

		if(durationUp < MIN_DURATION_UNLOCK) {
			durationUp = MIN_DURATION_UNLOCK;
		}

		mAnimationUp.setDuration(durationUp);
		mAnimationUp.setAnimationListener(new UnlockAnimationListener());
		mRoot.startAnimation(mAnimationUp);
	}

}
