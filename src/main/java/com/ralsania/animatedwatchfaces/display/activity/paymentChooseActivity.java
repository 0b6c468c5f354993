/*
 * Two-button screen: buy_unlock asks dataManager to buy PACK_APP, with this activity as host. Any
 * click, cancel included, then closes the screen.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;

/**
 * Offers the unlock of every theme through the store's billing, as a pack is bought.
 */
public class paymentChooseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_choose);
		findViewById(R.id.buy_unlock).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buy_unlock) {
			dataManager.getInstance().payAPack(dataManager.PACK_APP, this);
		}
		// Runs after the purchase call returns, so the screen closes whether the purchase
		// succeeded or failed.
		finish();
	}
}
