/*
 * Runs a target action once a ViewPager comes to rest on one chosen page. onPageSelected records
 * the newest selected position, and when the scroll state returns to idle the action runs if that
 * position equals the target page.
 */
package com.talralia.elegantlocker;

import android.support.v4.view.ViewPager;

public class ActionChangePageListener implements ViewPager.OnPageChangeListener {
	private int mCurrentPosition = 0;
	
	private int mTargetPage;
	private ITargetAction mTargetAction;
	
	public ActionChangePageListener(int targetPage, ITargetAction targetAction) {
		mTargetPage = targetPage;
		mTargetAction = targetAction;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(state == ViewPager.SCROLL_STATE_IDLE) {
			if(mCurrentPosition == mTargetPage) {
				mTargetAction.run();
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPosition = position;
	}
}
