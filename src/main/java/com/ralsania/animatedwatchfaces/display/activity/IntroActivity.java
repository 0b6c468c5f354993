package com.ralsania.animatedwatchfaces.display.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.display.fragment.Intro1Fragment;
import com.ralsania.animatedwatchfaces.display.fragment.Intro2Fragment;
import com.ralsania.animatedwatchfaces.display.fragment.Intro3Fragment;
import com.ralsania.animatedwatchfaces.display.fragment.Intro4Fragment;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;

/**
 * First start: the watch model choice, then three pages of explanation.
 */
public class IntroActivity extends FragmentActivity {

	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				if (position == 0) return new Intro1Fragment();
				if (position == 1) return new Intro2Fragment();
				if (position == 2) return new Intro3Fragment();
				return new Intro4Fragment();
			}

			@Override
			public int getCount() {
				return 4;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Before a watch is picked, the launcher would only open the intro again, so Back leaves the
		// app as it does from a launcher.
		if (dataManager.getInstance().watchModel == 0) {
			moveTaskToBack(true);
		} else {
			super.onBackPressed();
		}
	}

	public void goToPage(int page) {
		mPager.setCurrentItem(page);
	}
}
