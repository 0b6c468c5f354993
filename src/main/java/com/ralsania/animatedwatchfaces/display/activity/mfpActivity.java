/*
 * Featured screen for mfp: hands its drawable, text and store id resources to featuredActivity.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import com.ralsania.animatedwatchfaces.R;

public class mfpActivity extends featuredActivity {

	public mfpActivity() {
		super(R.drawable.featured_mfp, R.string.mfp_text, R.string.mfp_id);
	}
}
