/*
 * Small working replacement of the JazzyViewPager library's pager (outside code that no registry
 * here serves): a support ViewPager that keeps the object the adapter gave for each position,
 * turns the two pages in view by the transition effect while they scroll (Standard: not at all;
 * CubeIn: about their shared edge, at a right angle to each other like a cube's faces) and reports
 * each scroll step to its IJazzyOnScrollListener.
 */
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		/**
		 * Two effects only; the library's enum has many more, such as Tablet and Stack.
		 */
		Standard, CubeIn
	}

	private TransitionEffect mEffect = TransitionEffect.Standard;
	private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();
	private IJazzyOnScrollListener mScrollListener;

	public JazzyViewPager(Context context, AttributeSet attrs) {
		// The library reads its effect, fade and outline settings from these attributes; here they
		// only reach the ViewPager.
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	public void setScrollListener(IJazzyOnScrollListener listener) {
		mScrollListener = listener;
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(Integer.valueOf(position), obj);
	}

	/** The page view of the object kept for this position, or null. */
	public View findViewFromObject(int position) {
		Object obj = mObjs.get(Integer.valueOf(position));
		if (obj == null || getAdapter() == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getAdapter().isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mEffect == TransitionEffect.CubeIn) {
			// The left page turns about its right edge, the right page about its left edge.
			View left = findViewFromObject(position);
			View right = findViewFromObject(position + 1);
			if (left != null) {
				left.setPivotX(left.getWidth());
				left.setPivotY(left.getHeight() / 2f);
				left.setRotationY(90f * positionOffset);
			}
			if (right != null) {
				right.setPivotX(0);
				right.setPivotY(right.getHeight() / 2f);
				right.setRotationY(-90f * (1 - positionOffset));
			}
		}
		if (mScrollListener != null) {
			mScrollListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}
}
