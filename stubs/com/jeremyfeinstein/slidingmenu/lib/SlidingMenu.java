/*
 * Small working replacement of the SlidingMenu library's SlidingMenu (outside code that no registry
 * here serves). Attached to an activity it holds the activity's content above the menu inflated by
 * setMenu; toggle slides the content to the right to open the menu on the left, leaving the behind
 * offset of the content visible, and slides it back to close it. With the full-screen touch mode, a
 * drag to the right over the content, clearly horizontal and past the touch slop, opens the menu as
 * toggle does, and with the menu open a drag to the left over the visible strip of content closes
 * it; taps and other drags reach the content's and the menu's own views. Mode and fade degree are
 * kept as set; only the left menu is drawn.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private static final int SLIDE_DURATION = 250;

	private final FrameLayout mMenu;
	private final FrameLayout mContent;
	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
	private float mFadeDegree;
	private int mBehindOffset;
	private boolean mMenuOpen = false;

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private boolean mDragTaken = false;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMenu = new FrameLayout(context);
		mMenu.setVisibility(View.INVISIBLE);
		mContent = new FrameLayout(context);
		addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		// Only stored; the library's SlidingMenu also places and drags the menu on the right for
		// its other modes.
		mMode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setFadeDegree(float fadeDegree) {
		// Only stored, nothing fades here; the library dims the menu by this degree while it
		// slides.
		mFadeDegree = fadeDegree;
	}

	/** The width of the content that stays visible while the menu is open, from a dimen. */
	public void setBehindOffsetRes(int resID) {
		mBehindOffset = getResources().getDimensionPixelSize(resID);
		LayoutParams params = (LayoutParams) mMenu.getLayoutParams();
		params.rightMargin = mBehindOffset;
		mMenu.setLayoutParams(params);
	}

	/** Moves the activity's content views into this menu's content and puts this in their place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored: the content is always moved, as the library does for
		// SLIDING_CONTENT, while for SLIDING_WINDOW it moves the whole window's decor.
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (contentParent.getChildCount() > 0) {
			View child = contentParent.getChildAt(0);
			contentParent.removeViewAt(0);
			mContent.addView(child);
		}
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int res) {
		mMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, mMenu, true);
	}

	public void toggle(boolean animate) {
		mMenuOpen = !mMenuOpen;
		float contentX = mMenuOpen ? getWidth() - mBehindOffset : 0;
		if (mMenuOpen) {
			mMenu.setVisibility(View.VISIBLE);
		}
		if (animate) {
			mContent.animate().translationX(contentX).setDuration(SLIDE_DURATION).withEndAction(new Runnable() {
				@Override
				public void run() {
					hideClosedMenu();
				}
			});
		} else {
			mContent.setTranslationX(contentX);
			hideClosedMenu();
		}
	}

	/** Takes the drag for this menu once it opens or closes it; children keep every other touch. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return takeDrag(event);
	}

	/** Reached for a drag taken here, and for a touch that no child takes. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		takeDrag(event);
		return mTouchModeAbove == TOUCHMODE_FULLSCREEN;
	}

	/**
	 * Toggles the menu once a drag from the touch's start is horizontal past the touch slop,
	 * rightward with the menu closed or leftward from the visible content with it open.
	 */
	private boolean takeDrag(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
			mDownY = event.getY();
			mDragTaken = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragTaken
				&& mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
			float dx = event.getX() - mDownX;
			boolean horizontal = Math.abs(dx) > mTouchSlop && Math.abs(dx) > 2 * Math.abs(event.getY() - mDownY);
			boolean towardsToggle = mMenuOpen ? dx < 0 && mDownX >= mContent.getTranslationX() : dx > 0;
			if (horizontal && towardsToggle) {
				mDragTaken = true;
				toggle(true);
			}
		}
		return mDragTaken;
	}

	private void hideClosedMenu() {
		if (!mMenuOpen) {
			mMenu.setVisibility(View.INVISIBLE);
		}
	}
}
