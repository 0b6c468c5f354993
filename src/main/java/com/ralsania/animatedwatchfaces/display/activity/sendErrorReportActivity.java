/*
 * Takes the user's words from report_text and adds the app's log after a blank line. It hands this
 * text to a mail chooser addressed to the bug-report address, and the screen then closes.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.managers.logManager;

/**
 * Sends a bug report by mail: the user's words followed by the app's log.
 */
public class sendErrorReportActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_report);
		findViewById(R.id.report_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		logManager.getInstance().writeLog();
		String text = ((EditText) findViewById(R.id.report_text)).getText() + "\n\n" + logManager.getInstance().readLog();
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle mail.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.bug_report_email)});
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bug_report_subject));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, getString(R.string.bug_report)));
		// finish runs right after the chooser starts, so Back from the mail app does not return to
		// this screen.
		finish();
	}
}
