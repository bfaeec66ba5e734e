/*
 * An unlock style that takes the raw touch events forwarded to it.
 */
package com.talralia.elegantlocker.locker.interactions;

import android.view.MotionEvent;

public interface IUnlockStyle {

	public void processTouch(MotionEvent event);

}
