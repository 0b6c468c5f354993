/*
 * Featured screen for wfc: hands its drawable, text and store id resources to featuredActivity.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import com.ralsania.animatedwatchfaces.R;

public class wfcActivity extends featuredActivity {

	public wfcActivity() {
		super(R.drawable.featured_wfc, R.string.wfc_text, R.string.wfc_id);
	}
}
