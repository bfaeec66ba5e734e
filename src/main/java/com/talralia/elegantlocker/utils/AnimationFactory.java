/*
 * flipTransition builds two FlipAnimation halves, hands them to the ViewAnimator and calls
 * showNext, so the animator runs them on the outgoing and incoming children. Each FlipAnimation
 * takes its view's size in initialize and then, frame by frame, applies a Camera rotation about
 * the Y axis around the view's centre.
 */
package com.talralia.elegantlocker.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Animated changes between the children of a ViewAnimator.
 */
public class AnimationFactory {

	public enum FlipDirection {
		LEFT_RIGHT
	}

	private static final long FLIP_DURATION = 500;

	/**
	 * Shows the next child (after the last, the first) like a turned card: the shown child turns
	 * about its vertical axis until edge-on, then the next one turns in from edge-on. LEFT_RIGHT
	 * turns the left edge towards the viewer.
	 */
	public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction) {
		Animation out = new FlipAnimation(0f, 90f);
		// Each half takes 250 ms.
		out.setDuration(FLIP_DURATION / 2);
		// The out half accelerates and the in half decelerates, so the turn is fastest around the
		// edge-on moment where the views swap.
		out.setInterpolator(new AccelerateInterpolator());

		Animation in = new FlipAnimation(-90f, 0f);
		in.setDuration(FLIP_DURATION / 2);
		// The incoming half waits 250 ms, so the two halves never overlap and the whole flip takes
		// 500 ms.
		in.setStartOffset(FLIP_DURATION / 2);
		in.setInterpolator(new DecelerateInterpolator());

		viewAnimator.setOutAnimation(out);
		viewAnimator.setInAnimation(in);
		viewAnimator.showNext();
	}

	/**
	 * Turns a view about its vertical centre line from one angle to another, in degrees.
	 */
	private static class FlipAnimation extends Animation {
		private final float mFromDegrees;
		private final float mToDegrees;
		private float mCenterX;
		private float mCenterY;
		private Camera mCamera;

		public FlipAnimation(float fromDegrees, float toDegrees) {
			mFromDegrees = fromDegrees;
			mToDegrees = toDegrees;
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			// The centre comes from the animated view's own size, which initialize receives before
			// the first frame.
			mCenterX = width / 2f;
			mCenterY = height / 2f;
			mCamera = new Camera();
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// The angle is linear in the interpolated time: halfway through the out half it is 45.
			float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
			Matrix matrix = t.getMatrix();
			// save and restore around rotateY keep the camera's rotation from building up from one
			// frame to the next.
			mCamera.save();
			mCamera.rotateY(degrees);
			mCamera.getMatrix(matrix);
			mCamera.restore();
			// preTranslate moves the centre to the origin before the rotation and postTranslate
			// moves it back, so the turn is about the centre line rather than the left edge.
			matrix.preTranslate(-mCenterX, -mCenterY);
			matrix.postTranslate(mCenterX, mCenterY);
		}
	}
}
