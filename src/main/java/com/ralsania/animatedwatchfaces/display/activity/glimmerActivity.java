/*
 * Featured screen for glimmer: hands its drawable, text and store id resources to
 * featuredActivity.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import com.ralsania.animatedwatchfaces.R;

public class glimmerActivity extends featuredActivity {

	public glimmerActivity() {
		super(R.drawable.featured_glimmer, R.string.glimmer_text, R.string.glimmer_id);
	}
}
