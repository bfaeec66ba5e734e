/*
 * Drags a view upward in an AbsoluteLayout by lowering its y. On release it either plays the
 * slideout animation on the root and unlocks, or puts the view back. The original y is taken from
 * the first event handled and kept afterwards. When the animation ends, the root is hidden and the
 * unlock goes straight to the IUnlockListener, or, with the handler constructor, goes as a message
 * to that handler. Subclasses reuse the fields and the animation listener.
 */
package com.talralia.elegantlocker.locker.interactions;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;

import com.talralia.elegantlocker.R;

public class SlideUpListener implements View.OnTouchListener {

	protected final long MAX_DURATION_UNLOCK = 1000;

	protected final long MIN_DURATION_UNLOCK = 250;

	protected final long MAX_DELTA_TO_NOT_UNLOCK = 100;

	protected final long SLIDE_DOWN_DURATION = 500;

	/**
	 * Stays -1 until the first touch, and after that it is never read again from the view.
	 */
	protected int mOriginalY = -1;

	protected int mTouchY = 0;

	protected long mTouchDownTime;

	protected ViewGroup mRoot = null;

	protected Context mContext = null;

	protected Animation mAnimationUp = null;

	protected Animation mAnimationDown = null;

	protected IUnlockListener mUnlockListener = null;

	private Handler mHandlerUnlockFeedback = null;

	protected int mScreenHeight;

	/**
	 * Set once a MOVE strays more than INVALIDATE_LONG_PRESS_DISTANCE from the DOWN point in
	 * either direction, and cleared on UP; callers read it through shouldInvalidateLongPress.
	 */
	protected boolean mInvalidateLongPress = false;

	protected final int INVALIDATE_LONG_PRESS_DISTANCE = 50;

	public SlideUpListener(Context context, ViewGroup root, IUnlockListener unlockListener, int height) {
		mContext = context;
		mRoot = root;
		mUnlockListener = unlockListener;
		mScreenHeight = height;
		mAnimationUp = AnimationUtils.loadAnimation(context,R.anim.slideout); 
	}

	public SlideUpListener(Context context, ViewGroup root, IUnlockListener unlockListener, int height, Handler handler) {
		this(context, root, unlockListener, height);
		mHandlerUnlockFeedback = handler;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int y = (int) event.getRawY();

		if(mOriginalY == -1) {
			AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
			mOriginalY = layoutParams.y;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
			mTouchY = y;
			mTouchDownTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			mInvalidateLongPress = false;

			int delta = y - mTouchY;
			// Unlocking needs an upward travel of at least 100 px. For example, DOWN at 900 and UP
			// at 780 gives -120. A downward or shorter release snaps the view back.
			if(delta <= 0 && Math.abs(delta) >= MAX_DELTA_TO_NOT_UNLOCK) {
				processActionUp(y, System.currentTimeMillis() - mTouchDownTime);
			} else {
				layoutParams = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
				layoutParams.y = mOriginalY;
				view.setLayoutParams(layoutParams);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			layoutParams = (AbsoluteLayout.LayoutParams) view.getLayoutParams();

			delta = y - mTouchY;
			// Only upward moves are applied, from the original y.
			if(delta < 0) {
				layoutParams.y = mOriginalY + delta;
				view.setLayoutParams(layoutParams);
			}

			if(Math.abs(delta) > INVALIDATE_LONG_PRESS_DISTANCE) {
				mInvalidateLongPress = true;
			}
			break;
		}

		return true;
	}

	public boolean shouldInvalidateLongPress() {
		return mInvalidateLongPress;
	}

	public void unlockAnimating() {
		// With a screen height of 1200 this passes y 600 and time 200. That gives 600/(1200-600) =
		// 1, so the duration is 200, which is clamped up to 250 ms.
		processActionUp(mScreenHeight/2, mScreenHeight/6);
	}


	private void processActionUp(int yPos, long time) {
		final int distanceRealized = mScreenHeight - yPos;
		// The integer ratio of the release y to the distance left below it is multiplied by the
		// elapsed touch time. The result is clamped to 250 to 1000 ms.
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


	protected class UnlockAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {	

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mRoot.setVisibility(View.INVISIBLE);

			if(mHandlerUnlockFeedback == null) {
				mUnlockListener.unlock(IUnlockListener.UNLOCK_TO_HOME);
			} else {
				// Unlock using the message
				mHandlerUnlockFeedback.sendEmptyMessage(IUnlockListener.UNLOCK_TO_HOME);
			}
		}

	}

}
