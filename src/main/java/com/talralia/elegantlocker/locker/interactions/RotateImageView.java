/*
 * Wraps ImageView's drawing in a canvas rotation: setAngle stores the angle and invalidates, and
 * the next onDraw applies it.
 */
package com.talralia.elegantlocker.locker.interactions;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * An ImageView drawn turned by its angle, in degrees clockwise about its centre.
 */
public class RotateImageView extends ImageView {

	private int mAngle = 0;

	public RotateImageView(Context context) {
		super(context);
	}

	public int getAngle() {
		return mAngle;
	}

	public void setAngle(int angle) {
		mAngle = angle;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// The rotation is set up between save and restore, so it does not carry over to whatever
		// the canvas draws after this view.
		canvas.rotate(mAngle, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
