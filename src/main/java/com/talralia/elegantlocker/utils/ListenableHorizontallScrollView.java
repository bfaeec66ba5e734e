/*
 * Passes HorizontalScrollView's onScrollChanged on to one optional ScrollViewListener, after the
 * superclass has handled it.
 */
package com.talralia.elegantlocker.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports every scroll change to its ScrollViewListener.
 */
public class ListenableHorizontallScrollView extends HorizontalScrollView {

	/**
	 * Null means no listener; setting a new one replaces the old one, and setting null stops the
	 * reports.
	 */
	private ScrollViewListener mScrollViewListener = null;

	public ListenableHorizontallScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		mScrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// The superclass runs first, so the listener sees the view already at scrollX.
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		if (mScrollViewListener != null) {
			mScrollViewListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		}
	}
}
