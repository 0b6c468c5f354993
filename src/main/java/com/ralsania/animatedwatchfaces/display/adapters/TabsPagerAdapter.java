/*
 * Feeds a ViewPager with pages whose fragments and count both come from the pageManager singleton.
 */
package com.ralsania.animatedwatchfaces.display.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralsania.animatedwatchfaces.framework.managers.pageManager;

public class TabsPagerAdapter extends FragmentPagerAdapter {
 
    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }
 
    @Override
    public Fragment getItem(final int id) {
    	// The pager asks only for positions 0 to getCount()-1, so pageManager must supply a
    	// fragment for each index below the count it reports.
    	return (Fragment) pageManager.getInstance().pagerGetFragment(id);
    }
 
    @Override
    public int getCount() {
        return pageManager.getInstance().pagerGetFragmentCount();
    }    

}
