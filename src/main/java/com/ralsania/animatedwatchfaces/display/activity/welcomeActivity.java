/*
 * Offers six watch models as tappable frames and records the user's choice before closing. Each
 * tap stores a numeric model code both in the shared dataManager.watchModel and in the
 * "watchModel" int preference, so the current session and later launches both see it. The labels
 * only get fonts taken from dataManager; only the frames react to taps.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;

public class welcomeActivity extends Activity implements View.OnClickListener {
	
	private dataManager mDataManager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Must be fetched before the setTypeface calls below, which read their fonts from it.
		mDataManager = dataManager.getInstance();
		
		((TextView)findViewById(R.id.welcome)).setTypeface(mDataManager.textFontThin);
		((TextView)findViewById(R.id.choose)).setTypeface(mDataManager.textFontLight);
		((TextView)findViewById(R.id.name_watch_samsung)).setTypeface(mDataManager.textFontLight);
		((TextView)findViewById(R.id.name_watch_lg)).setTypeface(mDataManager.textFontLight);
		((TextView)findViewById(R.id.name_watch_moto)).setTypeface(mDataManager.textFontLight);
		((TextView)findViewById(R.id.name_watch_sony)).setTypeface(mDataManager.textFontLight);
		((TextView)findViewById(R.id.name_watch_zenwatch)).setTypeface(mDataManager.textFontLight);
		((TextView)findViewById(R.id.name_watch_lgr)).setTypeface(mDataManager.textFontLight);
		
		// All six frames share this activity as their listener, and onClick tells them apart by
		// view id.
		findViewById(R.id.frame_watch_samsung).setOnClickListener(this);
		findViewById(R.id.frame_watch_lg).setOnClickListener(this);
		findViewById(R.id.frame_watch_moto).setOnClickListener(this);
		findViewById(R.id.frame_watch_sony).setOnClickListener(this);
		findViewById(R.id.frame_watch_zenwatch).setOnClickListener(this);
		findViewById(R.id.frame_watch_lgr).setOnClickListener(this);
	}


	@Override
	public void onClick(final View v) {
		// Model codes run from 1 to 6 in the order samsung, lg, moto, sony, zenwatch, lgr, the
		// same codes Intro1Fragment writes; a tap on any other view changes nothing.
		if(v.getId() == R.id.frame_watch_samsung){
			mDataManager.watchModel = 1;
			// Written alongside the in-memory field so the choice survives a restart; the activity
			// then finishes without returning a result.
			preferenceManager.getInstance().setIntPreference("watchModel", 1);
			this.finish();
		}else if(v.getId() == R.id.frame_watch_lg){
			mDataManager.watchModel = 2;
			preferenceManager.getInstance().setIntPreference("watchModel", 2);
			this.finish();
		}else if(v.getId() == R.id.frame_watch_moto){
			mDataManager.watchModel = 3;
			preferenceManager.getInstance().setIntPreference("watchModel", 3);
			this.finish();
		}else if(v.getId() == R.id.frame_watch_sony){
			mDataManager.watchModel = 4;
			preferenceManager.getInstance().setIntPreference("watchModel", 4);
			this.finish();
		}else if(v.getId() == R.id.frame_watch_zenwatch){
			mDataManager.watchModel = 5;
			preferenceManager.getInstance().setIntPreference("watchModel", 5);
			this.finish();
		}else if(v.getId() == R.id.frame_watch_lgr){
			mDataManager.watchModel = 6;
			preferenceManager.getInstance().setIntPreference("watchModel", 6);
			this.finish();
		}
		
	}
	
	
	

}
