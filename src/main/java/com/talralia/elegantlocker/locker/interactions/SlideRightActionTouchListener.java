/*
 * Lets an image be dragged horizontally inside a LinearLayout by moving its left margin, and fires
 * an ISlideActionCallback once the margin passes a set distance. An optional second image is
 * hidden while dragging and shown again on release. On release the dragged view also goes back to
 * its starting margin.
 */
package com.talralia.elegantlocker.locker.interactions;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talralia.elegantlocker.utils.SMLog;

public class SlideRightActionTouchListener implements View.OnTouchListener {

	/**
	 * Becomes true once the callback fires and stays true. From then on every event is consumed
	 * but ignored, so the view is neither moved nor reset.
	 */
	private boolean mOpeningActivity = false;
	private int mXDelta;
	private final int mOriginalX;

	private ISlideActionCallback mCallback = null;
	private final int mSlideDistance;

	private ImageView mImageViewToHide = null;

	public SlideRightActionTouchListener(int slideDistance, ImageView touchImageView, ImageView hide, ISlideActionCallback callback) {
		mSlideDistance = slideDistance;
		mCallback = callback;
		mImageViewToHide = hide;

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) touchImageView.getLayoutParams();
		// Read once from the touch image at construction; UP always returns the view to this
		// value.
		mOriginalX = layoutParams.leftMargin;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int X = (int) event.getRawX();

		SMLog.log("Slide Arrow Touched!!");

		if(!mOpeningActivity) {

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				//Action DOWN
			{
				LinearLayout.LayoutParams lParams = 
						(LinearLayout.LayoutParams) v.getLayoutParams();
				// The offset of the finger from the left margin, kept so the view does not jump. A
				// margin of 10 and a raw X of 50 give 40, and a later X of 250 puts the margin at
				// 210.
				mXDelta = X - lParams.leftMargin;

				if(mImageViewToHide != null) {
					mImageViewToHide.setVisibility(View.GONE);
				}
			}
			break;


			case MotionEvent.ACTION_UP:
				//Released before reaching the slide distance: reset position
			{
				LinearLayout.LayoutParams layoutParams = 
						(LinearLayout.LayoutParams)v.getLayoutParams();
				layoutParams.leftMargin = mOriginalX;
				v.setLayoutParams(layoutParams);

				if(mImageViewToHide != null) {
					mImageViewToHide.setVisibility(View.VISIBLE);
				}

			}
			break;

			case MotionEvent.ACTION_POINTER_DOWN:
				break;

			case MotionEvent.ACTION_POINTER_UP:
				break;

			case MotionEvent.ACTION_MOVE:
				//Action Move
			{
				LinearLayout.LayoutParams layoutParamsUp = 
						(LinearLayout.LayoutParams) v.getLayoutParams();
				layoutParamsUp.leftMargin = X - mXDelta;
				v.setLayoutParams(layoutParamsUp);

				if (layoutParamsUp.leftMargin > mSlideDistance) {
					mOpeningActivity = true;
					mCallback.slideAction(v);
				}

			}
			break;
			}

		}
		return true;
	}



}
