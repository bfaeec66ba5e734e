/*
 * Small replacement of the JazzyViewPager library's OutlineContainer (outside code that no registry
 * here serves): the FrameLayout that may wrap a page, its first child being the page itself.
 */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Draws no outline, unlike the library's.
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
