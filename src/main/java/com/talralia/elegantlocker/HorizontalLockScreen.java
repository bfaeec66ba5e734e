/*
 * Base for lock screens built as a three-page horizontal pager. onCreate sets the base layout and
 * lets the subclass inflate its page views. It then wires the JazzyViewPager with the subclass's
 * transition effect and scroll listener and opens on page 1. JazzyAdapter shows the secondary view
 * at page 0, the primary view at page 1 and the transparent view at page 2. Coming to rest on page
 * 2 unlocks to home through ActionChangePageListener.
 */
package com.talralia.elegantlocker;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jfeinstein.jazzyviewpager.IJazzyOnScrollListener;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.OutlineContainer;
import com.talralia.elegantlocker.utils.SMLog;

public abstract class HorizontalLockScreen extends MainLockActivity {
	protected LayoutInflater mInflater = null;
	protected JazzyViewPager mViewPager;
	protected ImageView mImageViewPrimaryBG = null;
	protected ImageView mImageViewSecondaryBG = null;
	protected ViewGroup mTransparentView;
	protected ViewGroup mPrimaryScreenView;
	protected ViewGroup mSecondaryScreenView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.lock_horizontal_base);
        mInflater = LayoutInflater.from(getApplicationContext());
        
        // Must run before the pager is set up, because the adapter adds mPrimaryScreenView,
        // mSecondaryScreenView and mTransparentView, which the subclass fills here.
        inflateAndSetupViews();
        
        // Initializing the ViewPager
        mViewPager = (JazzyViewPager) findViewById(R.id.jazzyPager);
        setupJazziness(getTransitionEffect(), mViewPager);
        
        // Page 1 is the primary view, so the screen opens in the middle with one page on each
        // side.
        mViewPager.setCurrentItem(1);
        
        mRoot = mViewPager;
    }
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	protected abstract void inflateAndSetupViews();
	
	@Override
	protected void updateShortcutLabels() {
	}
	
	private JazzyViewPager setupJazziness(JazzyViewPager.TransitionEffect effect, JazzyViewPager jazzy) {
		jazzy.setTransitionEffect(effect);
		jazzy.setAdapter(new JazzyAdapter(jazzy));
		jazzy.setScrollListener(getScrollListener());
		jazzy.setPageMargin(0);
		SMLog.log("Setting up Jazzy " + jazzy);
		// Target 2 is the transparent page, so swiping onto it and letting the pager settle
		// unlocks.
		jazzy.setOnPageChangeListener(new ActionChangePageListener(2, new ITargetAction() {
			@Override
			public void run() {
				unlock(UNLOCK_TO_HOME);
			}
		}));
		return jazzy;
	}

	protected abstract JazzyViewPager.TransitionEffect getTransitionEffect();
	protected abstract IJazzyOnScrollListener getScrollListener();
	
	private class JazzyAdapter extends PagerAdapter {
		private JazzyViewPager mJazzy;
		
		public JazzyAdapter(JazzyViewPager jazzy) {
			mJazzy = jazzy;
		}
		
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	    	// Each view is also registered with the pager by position; destroyItem later looks it
	    	// up by that same position through findViewFromObject.
	    	if(position == 1) {
	    		container.addView(mPrimaryScreenView,
	    			ViewGroup.LayoutParams.MATCH_PARENT,
	    			ViewGroup.LayoutParams.MATCH_PARENT);
	    		mJazzy.setObjectForPosition(mPrimaryScreenView, position);
	    		return mPrimaryScreenView;
	    	} else if(position == 0) {
	    		container.addView(mSecondaryScreenView,
	    			ViewGroup.LayoutParams.MATCH_PARENT,
	    			ViewGroup.LayoutParams.MATCH_PARENT);
	    		mJazzy.setObjectForPosition(mSecondaryScreenView, position);
	    		return mSecondaryScreenView;
	    	} else {
	    		container.addView(mTransparentView,
	        			ViewGroup.LayoutParams.MATCH_PARENT,
	        			ViewGroup.LayoutParams.MATCH_PARENT);
	    		mJazzy.setObjectForPosition(mTransparentView, position);
	    		return mTransparentView;
	    	}
	    }
	    
		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(mJazzy.findViewFromObject(position));
		}

	    @Override
	    public int getCount() {
	        // Fixed at three pages: secondary, primary, transparent.
	        return 3;
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object obj) {
	        // A page may sit inside an OutlineContainer, so in that case the page object is
	        // compared with the container's first child.
	        if (view instanceof OutlineContainer) {
	            return ((OutlineContainer) view).getChildAt(0) == obj;
	        } else {
	            return view == obj;
	        }
	    }
	}
}
