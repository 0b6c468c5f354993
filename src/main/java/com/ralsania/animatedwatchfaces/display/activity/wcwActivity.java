/*
 * Featured screen for wcw: hands its drawable, text and store id resources to featuredActivity.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import com.ralsania.animatedwatchfaces.R;

public class wcwActivity extends featuredActivity {

	public wcwActivity() {
		super(R.drawable.featured_wcw, R.string.wcw_text, R.string.wcw_id);
	}
}
