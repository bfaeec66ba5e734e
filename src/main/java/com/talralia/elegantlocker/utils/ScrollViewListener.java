/*
 * Callback receiving a view's new and previous scroll offsets.
 */
package com.talralia.elegantlocker.utils;

public interface ScrollViewListener {
	void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

}
