/*
 * First intro page: offers seven watch models as tappable frames. A tap stores a numeric model
 * code both in the shared dataManager.watchModel and in the "watchModel" int preference, then asks
 * the hosting IntroActivity to move to page 1. The labels only get fonts from dataManager. The
 * codes match welcomeActivity's, with lgu added as 7.
 */
package com.ralsania.animatedwatchfaces.display.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.display.activity.IntroActivity;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;

public class Intro1Fragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Assigned in onCreateView, before any frame can receive a click, so onClick always finds it
	 * set.
	 */
	private dataManager mDataManager;
	
	
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	      // attachToRoot is false because the fragment manager attaches the returned view to the
	      // container itself.
	      ViewGroup rootView = (ViewGroup) inflater.inflate(
	          R.layout.fragment_intro1, container, false);
	      
	      
	      mDataManager = dataManager.getInstance();
	      ((TextView)rootView.findViewById(R.id.welcome)).setTypeface(mDataManager.textFontThin);
	  		((TextView)rootView.findViewById(R.id.choose)).setTypeface(mDataManager.textFontLight);
	  		((TextView)rootView.findViewById(R.id.name_watch_samsung)).setTypeface(mDataManager.textFontLight);
	  		((TextView)rootView.findViewById(R.id.name_watch_lg)).setTypeface(mDataManager.textFontLight);
	  		((TextView)rootView.findViewById(R.id.name_watch_moto)).setTypeface(mDataManager.textFontLight);
	  		((TextView)rootView.findViewById(R.id.name_watch_sony)).setTypeface(mDataManager.textFontLight);
	  		((TextView)rootView.findViewById(R.id.name_watch_zenwatch)).setTypeface(mDataManager.textFontLight);
	  		((TextView)rootView.findViewById(R.id.name_watch_lgr)).setTypeface(mDataManager.textFontLight);
	  		((TextView)rootView.findViewById(R.id.name_watch_lgu)).setTypeface(mDataManager.textFontLight);
	  		
	  		// Every frame shares this fragment as its listener, and onClick tells them apart by
	  		// view id.
	  		rootView.findViewById(R.id.frame_watch_samsung).setOnClickListener(this);
	  		rootView.findViewById(R.id.frame_watch_lg).setOnClickListener(this);
	  		rootView.findViewById(R.id.frame_watch_moto).setOnClickListener(this);
	  		rootView.findViewById(R.id.frame_watch_sony).setOnClickListener(this);
	  		rootView.findViewById(R.id.frame_watch_zenwatch).setOnClickListener(this);
	  		rootView.findViewById(R.id.frame_watch_lgr).setOnClickListener(this);
	  		rootView.findViewById(R.id.frame_watch_lgu).setOnClickListener(this);
	      
	      return rootView;
	  }


	@Override
	public void onClick(final View v) {
		// Codes run from 1 to 7 in the order samsung, lg, moto, sony, zenwatch, lgr, lgu; each
		// branch casts the host to IntroActivity, so this page must live inside that activity.
		if(v.getId() == R.id.frame_watch_samsung){
			mDataManager.watchModel = 1;
			preferenceManager.getInstance().setIntPreference("watchModel", 1);
			((IntroActivity) getActivity()).goToPage(1);
		}else if(v.getId() == R.id.frame_watch_lg){
			mDataManager.watchModel = 2;
			preferenceManager.getInstance().setIntPreference("watchModel", 2);
			((IntroActivity) getActivity()).goToPage(1);
		}else if(v.getId() == R.id.frame_watch_moto){
			mDataManager.watchModel = 3;
			preferenceManager.getInstance().setIntPreference("watchModel", 3);
			((IntroActivity) getActivity()).goToPage(1);
		}else if(v.getId() == R.id.frame_watch_sony){
			mDataManager.watchModel = 4;
			preferenceManager.getInstance().setIntPreference("watchModel", 4);
			((IntroActivity) getActivity()).goToPage(1);
		}else if(v.getId() == R.id.frame_watch_zenwatch){
			mDataManager.watchModel = 5;
			preferenceManager.getInstance().setIntPreference("watchModel", 5);
			((IntroActivity) getActivity()).goToPage(1);
		}else if(v.getId() == R.id.frame_watch_lgr){
			mDataManager.watchModel = 6;
			preferenceManager.getInstance().setIntPreference("watchModel", 6);
			((IntroActivity) getActivity()).goToPage(1);
		}else if(v.getId() == R.id.frame_watch_lgu){
			// The lgu code 7 exists only on this page, not in welcomeActivity.
			mDataManager.watchModel = 7;
			preferenceManager.getInstance().setIntPreference("watchModel", 7);
			((IntroActivity) getActivity()).goToPage(1);
		}
		
	}
	
	
	

}
