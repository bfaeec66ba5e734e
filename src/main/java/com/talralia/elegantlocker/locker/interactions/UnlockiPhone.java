/*
 * Unlocks on an upward swipe. Touch events forwarded through processTouch are compared with the y
 * of the last DOWN. Once the finger rises far enough, the view plays the slideout animation and
 * then asks the listener to unlock to home.
 */
package com.talralia.elegantlocker.locker.interactions;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talralia.elegantlocker.R;
import com.talralia.elegantlocker.utils.SMLog;

public class UnlockiPhone implements IUnlockStyle {

	private int mStartY = 0;
	private IUnlockListener mUnlockListener = null;
	private int DELTA_TO_SWIPE = 50;

	private Context mContext = null;

	private View mAnimateView = null;

	public UnlockiPhone(Context context, View animateView,
			IUnlockListener unlockListener) {
		mAnimateView = animateView;
		mUnlockListener = unlockListener;
		mContext = context;
	}

	@Override
	public void processTouch(MotionEvent event) {
		int y = (int) event.getY();

		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			mStartY = y;
			SMLog.log("StartY = " + mStartY);
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Here y is relative to the view, and rising more than 50 px starts the animation.
			// Resetting mStartY to 0 stops later moves in the same gesture from starting it again,
			// since 0 - y is never above 50 for a y of 0 or more.
			if ((mStartY - y) > DELTA_TO_SWIPE) {
				animateUp();
				mStartY = 0;
			}
		}

	}

	private void animateUp() {
		Animation curtain = AnimationUtils.loadAnimation(mContext,
				R.anim.slideout);
		curtain.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mUnlockListener.unlock(IUnlockListener.UNLOCK_TO_HOME);
			}
		});

		mAnimateView.startAnimation(curtain);
	}

}
