/*
 * Drives a four-page ViewPager (flower, nature, summer and settings packs) for the main activity
 * through one shared static instance. setMainActivity must run before setViewPager, which installs
 * a TabsPagerAdapter built on the activity's FragmentManager and registers this object as the
 * page-change listener. getFragment first looks for a fragment the FragmentManager already holds
 * under the pager's tag for that position, and builds a new one only when none is found.
 * onPageSelected hides the old current fragment, shows the new one and notifies registered
 * pageManagerEvents listeners; scroll offsets also go to those listeners, while scroll state,
 * resume and key presses go to the current fragment.
 */
package com.ralsania.animatedwatchfaces.framework.managers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.ralsania.animatedwatchfaces.display.activity.mainActivity;
import com.ralsania.animatedwatchfaces.display.adapters.TabsPagerAdapter;
import com.ralsania.animatedwatchfaces.display.fragment.IFragment;
import com.ralsania.animatedwatchfaces.display.fragment.packFlowerFragment;
import com.ralsania.animatedwatchfaces.display.fragment.packNatureFragment;
import com.ralsania.animatedwatchfaces.display.fragment.packSumerFragment;
import com.ralsania.animatedwatchfaces.display.fragment.settingFragment;
import com.ralsania.animatedwatchfaces.framework.events.pageManagerEvents;

import java.util.ArrayList;

public class pageManager implements ViewPager.OnPageChangeListener {
	
	/**
	 * Set by newInstance; getInstance returns null until newInstance has been called.
	 */
	private static pageManager mInstanceOfPageManager;
	private String TAG = "page manager";
	
	/* Manager de Fragment */
	public mainActivity mMainActivity = null;
	public Context mApplicationContext = null;
	private IFragment mCurrentFragment = null;
	/**
	 * -1 means no page is selected; otherwise it holds one of the constants below, which are also
	 * pager positions.
	 */
	public int mCurrentFragmentId = -1;
	public IFragment mHomeFragmentForTabletMode = null;
	private ViewPager mViewPager;
	
	/* Fragment for ViewPager */
	public static final int FRAGMENT_PACK_FLOWER = 0;
	public static final int FRAGMENT_PACK_NATURE = 1;
	public static final int FRAGMENT_PACK_SUMMER = 2;
	public static final int FRAGMENT_SETTING = 3;
	
	/* Trigger */
	private ArrayList<pageManagerEvents> listenerPageManager;
	
	public pageManager(Context pApplicationContext) {
		mApplicationContext = pApplicationContext;
	}

	/**
	 * When an instance already exists it is returned unchanged and the given context is ignored.
	 */
	public static pageManager newInstance(Context pApplicationContext) {
		if (mInstanceOfPageManager == null) {
			mInstanceOfPageManager = new pageManager(pApplicationContext);
		}
		return mInstanceOfPageManager;
	}

	public static pageManager getInstance() {
		return mInstanceOfPageManager;
	}

	/**
	 * Return fragment based on his identifier
	 * */
	public IFragment getFragment(int newFragmentId) {
		// Reusing a fragment the FragmentManager already holds avoids a second instance of the
		// same page.
		IFragment f = getFragmentFromViewPager(newFragmentId);

		/* If f is instantiated, we don't need to create the equivalent Fragment */
		if (f == null) {
			if (newFragmentId == FRAGMENT_PACK_FLOWER) {
				f = new packFlowerFragment();
				// A new fragment becomes current only when its page is already marked current and
				// no fragment is recorded yet. For example, after setViewPager marks page 0, the
				// first packFlowerFragment built here is adopted, so onResume and onKeyDown reach
				// it before any page change.
				if (mCurrentFragmentId == FRAGMENT_PACK_FLOWER
						&& mCurrentFragment == null) {
					mCurrentFragment = f;
				}

			} else if (newFragmentId == FRAGMENT_PACK_NATURE) {
				f = new packNatureFragment();
				if (mCurrentFragmentId == FRAGMENT_PACK_NATURE
						&& mCurrentFragment == null) {
					mCurrentFragment = f;
				}

			} else if (newFragmentId == FRAGMENT_PACK_SUMMER) {
				f = new packSumerFragment();
				if (mCurrentFragmentId == FRAGMENT_PACK_SUMMER
						&& mCurrentFragment == null) {
					mCurrentFragment = f;
				}

			} else if (newFragmentId == FRAGMENT_SETTING) {
				f = new settingFragment();
				if (mCurrentFragmentId == FRAGMENT_SETTING
						&& mCurrentFragment == null) {
					mCurrentFragment = f;
				}

			} else {
				// Ids outside 0 to 3 give null.
				f = null;
			}
		}

		return f;
	}

    /**
	 * Check if the fragment targeted by "newFragmentId" is instantiated. 
	 * If yes, the fragment is called. 
	 * If not, the method return null
	 * @param newFragmentId
	 * @return
	 */
	private IFragment getFragmentFromViewPager(int newFragmentId) {
		
		FragmentManager fm = mMainActivity.getSupportFragmentManager();
		// For a pager whose id is 42, page 2 is looked up as "android:switcher:42:2". Both
		// mMainActivity and mViewPager are dereferenced here, so setMainActivity and setViewPager
		// must already have run.
		Fragment f = fm.findFragmentByTag("android:switcher:" + mViewPager.getId()
				+ ":" + newFragmentId);
		
		logManager.getInstance().trace(TAG, "getFragmentFromViewPager : android:switcher: " + mViewPager.getId()
				+ ":" + newFragmentId);
		
		if (f != null) {
			return (IFragment) f;
		} else {
			return null;
		}
	}
	
	public IFragment pagerGetFragment(int pageNumber) {
		return getFragment(pageNumber);
	}

		public int pagerGetFragmentCount() {
			// Must equal the number of page constants, 0 to 3.
			return 4;
		}

	public void setMainActivity(mainActivity act) {
		logManager.getInstance().trace(TAG, "MAIN ACTIVITY is new");
		// Clears page state so a new activity does not inherit the previous activity's current
		// fragment.
		mCurrentFragmentId = -1;
		mCurrentFragment = null;
		mMainActivity = act;
	}

	public void setViewPager(ViewPager pViewPager) {
		mViewPager = pViewPager;
		// Uses mMainActivity, so setMainActivity must be called before this.
		mViewPager.setAdapter(new TabsPagerAdapter(mMainActivity.getSupportFragmentManager()));
		mViewPager.setOnPageChangeListener(this);
		mCurrentFragmentId = FRAGMENT_PACK_FLOWER;
	}

	/**
	 * allow to destroy the current instance of the current activity and associated listener.
	 * It's cleaning to avoid leak.
	 * 
	 * @param listener
	 *            : listener associated with the context of instancied
	 *            fragments.
	 */
	public void onDestroyActivity(pageManagerEvents listener) {
		unregisterPageManagerListener(listener);
		// Also resets mCurrentFragmentId to -1 and mCurrentFragment to null.
		setMainActivity(null);
		mViewPager = null;
	}

	/**
	 * Allow to update Fragment
	 * 
	 * @param newFragmentId
	 */
	public boolean updateFragment(int newFragmentId) {

		if (mMainActivity == null) {
			logManager.getInstance().trace(TAG, "Main activity is null !!!");
			return false;
		}

		// Asking for the page already shown returns false without moving the pager; otherwise
		// onPageSelected performs the switch once the pager changes page.
		if (newFragmentId == mCurrentFragmentId) {
			logManager.getInstance().trace(TAG,"newFragmentId == mCurrentFragmentId.");
			return false;
		}
		
		mViewPager.setCurrentItem(newFragmentId);
		return true;
	}


    public void onResume() {

        /* Allow to refresh informations */
        if (mCurrentFragment != null) {
            mCurrentFragment.onShow();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        /* Call the same method in the current fragment */
        if (mCurrentFragment != null) {
            mCurrentFragment.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		sendEventPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int pageNumber) {
        if (mCurrentFragment != null) {
            mCurrentFragment.onHide();
        }
        // The old fragment gets onHide first; then the new page's fragment is fetched and shown
        // before listeners hear of the change.
        mCurrentFragmentId = pageNumber;
        mCurrentFragment = pagerGetFragment(pageNumber);
        mCurrentFragment.onShow();

		sendEventFragmentChanged();
    }

	/* 	Listen View Pager event (Fragment changed and Fragment scrolled) */
	public void registerPageManagerListener(pageManagerEvents listener) {
		if (listenerPageManager == null) {
			listenerPageManager = new ArrayList<pageManagerEvents>();
		}
		// The same listener can be added twice and is then notified twice; remove drops one
		// occurrence.
		listenerPageManager.add(listener);
	}

	public void unregisterPageManagerListener(pageManagerEvents listener) {
		if (listenerPageManager != null) {
			listenerPageManager.remove(listener);
		}
	}

	private void sendEventFragmentChanged() {
		if (listenerPageManager != null) {
			for (int n = 0; n < listenerPageManager.size(); n++) {
				listenerPageManager.get(n).onFragmentChanged();
			}
		}
	}

	private void sendEventPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listenerPageManager != null) {
			for (int n = 0; n < listenerPageManager.size(); n++) {
				listenerPageManager.get(n).onFragmentScrolled(position, positionOffset, positionOffsetPixels);
			}
		}
	}

	/* Check key down */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no current fragment the key counts as not handled.
		if (mCurrentFragment != null)
			return mCurrentFragment.onKeyDown(keyCode, event);

		return false;
	}
	
	/**
	 * allow to properly stop the application
	 */
    public void stopApplication(){

    	if(mMainActivity!=null){
    		mMainActivity.finish();       		
    	}
				
		// Ends the whole process right after the activity is asked to finish.
		System.exit(0);
		
	}
	
}
