package com.talralia.elegantlocker.locker.interactions;

import android.view.View;

/**
 * Simple call back interface to be called after the slide action
 *
 */
public interface ISlideActionCallback {

	/**
	 * v is the view that was dragged past the slide distance.
	 */
	public void slideAction(View v);
}
