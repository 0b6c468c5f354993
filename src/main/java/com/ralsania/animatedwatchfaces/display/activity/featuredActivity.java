/*
 * Base screen for one featured app. Each subclass passes three resource ids through its
 * no-argument constructor. onCreate fills the picture and the text from them, and the get button
 * opens the store page named by the storeId string.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;

/**
 * A featured app of the settings page: its picture, a word on it and the way to its store page.
 */
public class featuredActivity extends Activity implements View.OnClickListener {

	private final int imageId, textId, storeId;

	/**
	 * Protected, and this class has no no-argument constructor, so Android can only launch the
	 * subclasses, which pass their ids through their public constructors.
	 */
	protected featuredActivity(int imageId, int textId, int storeId) {
		this.imageId = imageId;
		this.textId = textId;
		this.storeId = storeId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_featured);
		((ImageView) findViewById(R.id.featured_image)).setImageResource(imageId);
		((TextView) findViewById(R.id.featured_text)).setText(textId);
		findViewById(R.id.featured_get).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dataManager.getInstance().openStorePage(this, getString(storeId));
	}
}
