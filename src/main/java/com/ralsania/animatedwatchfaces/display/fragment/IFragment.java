/*
 * Callbacks a pager page implements so its host can forward visibility changes, scroll state, key
 * presses and menu selections.
 */
package com.ralsania.animatedwatchfaces.display.fragment;

import android.view.KeyEvent;
import android.view.MenuItem;

public interface IFragment {
	 public void onHide();
	 public void onShow();
	 public void onPageScrollStateChanged (int state);
	 public boolean onKeyDown(int keyCode, KeyEvent event);
	 public boolean optionsItemSelected(MenuItem item);
}
