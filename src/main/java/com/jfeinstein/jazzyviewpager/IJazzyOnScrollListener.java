/*
 * Callback for page scroll progress: position, fractional offset, pixel offset.
 */
package com.jfeinstein.jazzyviewpager;

public interface IJazzyOnScrollListener {
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
