/*
 * Shows the fixed about screen from its layout. It keeps no state and uses no manager.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ralsania.animatedwatchfaces.R;

public class aboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
