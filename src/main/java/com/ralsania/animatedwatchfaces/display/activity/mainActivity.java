/*
 * Launcher that hands its pager to pageManager and passes resume, key and destroy events on to it.
 * While watchModel is 0, each resume starts IntroActivity instead. The pager is built on the first
 * resume that finds a model. On Android 6 and later it asks for coarse location, which the weather
 * fetch needs.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.events.pageManagerEvents;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.pageManager;

/**
 * Launcher: the pack pages and the settings page in a pager driven by pageManager. The pages
 * need a watch model, so the intro runs first while none is stored.
 */
public class mainActivity extends FragmentActivity implements pageManagerEvents {

	/**
	 * Keeps setViewPager to one call per activity instance, although onResume runs every time the
	 * screen comes back.
	 */
	private boolean pagesBuilt = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		pageManager.getInstance().setMainActivity(this);
		pageManager.getInstance().registerPageManagerListener(this);
		// The weather needs the phone's location
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dataManager.getInstance().watchModel == 0) {
			startActivity(new Intent(this, IntroActivity.class));
			// Skips pageManager entirely so that no page is built without a model. The resume that
			// follows the intro runs the rest.
			return;
		}
		pageManager.getInstance().onResume();
		if (!pagesBuilt) {
			pagesBuilt = true;
			pageManager.getInstance().setViewPager((ViewPager) findViewById(R.id.pager));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// pageManager gets each key first; the default handling, such as Back, runs only when it
		// returns false.
		return pageManager.getInstance().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageManager.getInstance().onDestroyActivity(this);
	}

	@Override
	public void onFragmentChanged() {
	}

	@Override
	public void onFragmentScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
