/*
 * Turns vertical drags into a signed tilt of a RotateImageView and reports the gesture to an
 * IRotateTouchListener. DOWN stores the start point. MOVE works out the angle from the vertical
 * distance and from which half of the view the finger is in. UP decides whether the tilt went far
 * enough to count as a limit, or otherwise snaps it back to zero.
 */
package com.talralia.elegantlocker.locker.interactions;

import android.view.MotionEvent;
import android.view.View;

import com.talralia.elegantlocker.utils.SMLog;

/**
 * Rotates an image left or right following the vertical movement of the
 * touch, reporting the rotation state to an IRotateTouchListener.
 */
public class LeftRightRotateOnTouchListener implements View.OnTouchListener {

	private int mTouchX = 0;

	private int mTouchY = 0;

	private RotateImageView mRotateImage = null;

	private int mLimitAngle = 0;

	private IRotateTouchListener mListener = null;

	/**
	 * Half the view width, read on the first touch and then reused; -1 means it has not been
	 * measured yet.
	 */
	private int middle = -1;

	private int mLastAngle = 0;

	public LeftRightRotateOnTouchListener(RotateImageView image,
			int limit_angle, IRotateTouchListener listener) {
		mRotateImage = image;
		mListener = listener;
		mLimitAngle = limit_angle;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int x = (int) event.getX();
		int y = (int) event.getY();

		if (middle == -1) {
			middle = v.getWidth() / 2;
			SMLog.log("Middle = " + middle);
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			processActionDown(v, x, y);
			break;
		case MotionEvent.ACTION_UP:
			processActionUp(v, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			processActionMove(v, x, y);
			break;
		}

		return true;
	}

	protected void processActionDown(View v, int x, int y) {
		SMLog.log("Rotate acton DOWN");
		mTouchX = x;
		mTouchY = y;
	}

	protected void processActionUp(View v, int x, int y) {
		SMLog.log("Rotate acton UP");

		// A limit counts at 70% of mLimitAngle. With a limit of 60 the angle must reach 42 or -42;
		// otherwise it is reset to 0 and onIdle fires.
		if (mRotateImage.getAngle() >= mLimitAngle * 0.7f) {
			mListener.onRotateLimitRight();
		} else if (mRotateImage.getAngle() <= -mLimitAngle * 0.7f) {
			mListener.onRotateLimitLeft();
		} else {
			mRotateImage.setAngle(0);
			mListener.onIdle();
		}

	}

	protected void processActionMove(View v, int x, int y) {

		// Movement along Y axis
		int deltaY = y - mTouchY;

		if (mRotateImage.getAngle() == 0) {
			SMLog.log("ANGLE ZERO!");
			mListener.onIdle();
		}

		// On the right half, dragging down tilts the image to a positive angle, and the left half
		// flips the sign. Past the limit the angle is left as it was and only the rotating
		// callback fires. For example, with a limit of 60, a deltaY of 80 on the right half gives
		// onRotatingRight.
		if (x > middle) {

			if (deltaY > 0) {
				if (deltaY <= mLimitAngle) {
					mRotateImage.setAngle(deltaY);
					mListener.onIdle();
				} else {
					mListener.onRotatingRight();
				}
			} else {
				if (Math.abs(deltaY) <= mLimitAngle) {
					mRotateImage.setAngle(deltaY);
					mListener.onIdle();
				} else {
					mListener.onRotatingLeft();
				}
			}

		} else {

			if (deltaY > 0) {
				if (deltaY <= mLimitAngle) {
					mRotateImage.setAngle(-deltaY);
					mListener.onIdle();
				} else {
					mListener.onRotatingLeft();
				}
			} else {
				if (Math.abs(deltaY) <= mLimitAngle) {
					mRotateImage.setAngle(-deltaY);
					mListener.onIdle();
				} else {
					mListener.onRotatingRight();
				}
			}

		}

		// Crossing zero in either direction since the last move also reports idle.
		if ((mLastAngle > 0 && mRotateImage.getAngle() <= 0)
				|| (mLastAngle < 0 && mRotateImage.getAngle() >= 0)) {
			SMLog.log("Reseting to IDLE!");
			mListener.onIdle();
		}

		mLastAngle = mRotateImage.getAngle();

	}

}
