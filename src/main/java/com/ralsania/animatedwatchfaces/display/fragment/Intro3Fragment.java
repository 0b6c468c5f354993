/*
 * Third intro page: shows a description and a next button that asks the hosting IntroActivity to
 * move to page 3. Fonts come from the shared dataManager.
 */
package com.ralsania.animatedwatchfaces.display.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.display.activity.IntroActivity;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;

public class Intro3Fragment extends Fragment implements View.OnClickListener {

	
	private dataManager mDataManager;
	
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
	      // attachToRoot is false because the fragment manager attaches the returned view to the
	      // container.
	      ViewGroup rootView = (ViewGroup) inflater.inflate(
	          R.layout.fragment_intro3, container, false);
	      
	      
	      mDataManager = dataManager.getInstance();
	      ((TextView)rootView.findViewById(R.id.description)).setTypeface(mDataManager.textFontLight);
	      // The button gets both the light font and this fragment as its click listener.
	      Button butt = (Button)rootView.findViewById(R.id.next);
	      butt.setTypeface(mDataManager.textFontLight);
	      
	      butt.setOnClickListener(this);
	      
	      return rootView;
	  }


	/**
	 * Only the next button uses this listener; the cast requires IntroActivity as host, and page 3
	 * is the fourth page counting from 0.
	 */
	@Override
	public void onClick(final View v) {
		((IntroActivity) getActivity()).goToPage(3);
		
	}
	
	
	
}
