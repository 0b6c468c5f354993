/*
 * Lets the user unlock the paid version by typing a code that is checked by a server, or jump to
 * the payment chooser instead. onCreate builds the screen through setupScreen, which reads the
 * shared dataManager.isPaidApplication flag to pick between a "done" message and the input form.
 * Tapping send calls sendUnlockRequest, which fetches the server reply on a background thread, and
 * then setupScreenSending. The reply is handled back on the UI thread, which either sets the paid
 * flag and closes the screen or rebuilds the form. The htmlThread field ties these steps together
 * by allowing one request at a time.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;
import com.ralsania.animatedwatchfaces.framework.tools.htmlTools;

public class unlockActivity extends Activity implements View.OnClickListener {

	private dataManager mDataManager;
	/**
	 * Non-null while a request is in flight; sendUnlockRequest only starts a thread when this is
	 * null, and the UI-thread handler clears it, so repeated taps on send cannot start a second
	 * request.
	 */
	private Thread htmlThread;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_unlock_code);
		mDataManager = dataManager.getInstance();
		// Runs after mDataManager is assigned, since setupScreen reads the paid flag from it.
		setupScreen();
	}
	
	
	/**
	 * Also called after a failed request, so each branch sets every view's visibility explicitly
	 * rather than relying on the layout defaults.
	 */
	private void setupScreen(){
		if(mDataManager.isPaidApplication){
			// The string resources use bracket pseudo-tags that are turned into HTML before
			// Html.fromHtml, e.g. "[b]Thanks[/b][br]" becomes "<b>Thanks</b><br>".
			String html = getString(R.string.buy_done).replace("[br]", "<br>").replace("[b]", "<b>").replace("[/b]", "</b>");
			((TextView)findViewById(R.id.buy_intro_txt)).setText("");
			((TextView)findViewById(R.id.buy_message_txt)).setText(Html.fromHtml(html));
			((EditText)findViewById(R.id.buy_input)).setVisibility(View.INVISIBLE);
			((Button)findViewById(R.id.buy_send)).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.buy_intro2_txt)).setVisibility(View.INVISIBLE);
			((Button)findViewById(R.id.get_unlock)).setVisibility(View.INVISIBLE);
		}else{
			// Unpaid branch: shows both intro texts, makes the input and both buttons visible
			// again (setupScreenSending may have hidden them) and routes both buttons to onClick.
			String html = getString(R.string.buy_intro).replace("[br]", "<br>").replace("[b]", "<b>").replace("[/b]", "</b>");
			((TextView)findViewById(R.id.buy_intro_txt)).setText( Html.fromHtml(html));
			((TextView)findViewById(R.id.buy_message_txt)).setText("");
			html = getString(R.string.buy_intro2).replace("[br]", "<br>").replace("[b]", "<b>").replace("[/b]", "</b>");
			((TextView)findViewById(R.id.buy_intro2_txt)).setText( Html.fromHtml(html));
			((EditText)findViewById(R.id.buy_input)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.buy_send)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.buy_send)).setOnClickListener(this);
			((TextView)findViewById(R.id.buy_intro2_txt)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.get_unlock)).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.get_unlock)).setOnClickListener(this);
		}
	}
	
	/**
	 * Only the input and send button are hidden, so get_unlock stays usable while a request is
	 * running.
	 */
	private void setupScreenSending(){
		((TextView)findViewById(R.id.buy_message_txt)).setText(R.string.loading_content);
		((EditText)findViewById(R.id.buy_input)).setVisibility(View.INVISIBLE);
		((Button)findViewById(R.id.buy_send)).setVisibility(View.INVISIBLE);
	}
	
	
	@Override
	public void onClick(View v) {
		// Only buy_send and get_unlock are given this listener, so the else branch handles
		// get_unlock.
		if(v.getId() == R.id.buy_send){
			final String text = ((EditText)findViewById(R.id.buy_input)).getText().toString();
			// Codes of two characters or fewer are silently ignored, e.g. "ab" does nothing while
			// "abc" is sent.
			if(text.length() > 2){
				sendUnlockRequest(text);
				// The reply handler is posted from another thread while this click handler still
				// holds the UI thread, so the loading state is always shown before any result is
				// processed.
				setupScreenSending();
			}
		}else{
			Intent intent = new Intent(this, paymentChooseActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	
    
	private void sendUnlockRequest(String code){
		final String fcode = code;
		// The customer id is the MAC address with colons removed, e.g. "01:23:45" becomes
		// "012345"; concatenating with "" turns a null address into the text "null".
		final String id_customer = (htmlTools.getMacAddress(this)  + "").replace(":", "");
    	// A call made while a request is pending does nothing.
    	if(htmlThread == null){
    		htmlThread = new Thread("image"){
    			@Override
    			public void run(){
    				String server = dataManager.getInstance().server;
					// Blocking network call, kept off the UI thread; the server base address comes
					// from dataManager.
					final String html = htmlTools.loadHTMLFromNetwork(server + "awf_unlock.php?id_customer=" + id_customer + "&unlock_code=" + fcode);
					// The result touches views and dialogs, so it is handled on the UI thread.
					runOnUiThread(new Runnable(){
						@Override
						public void run(){
							// Only a body equal to "ok", ignoring case, counts as success; any
							// other text shows the error dialog.
							if(html.equalsIgnoreCase("ok")){								
								dataManager.getInstance().isPaidApplication = true;
								// The in-memory flag serves the current session and the preference
								// persists it for later launches.
								preferenceManager.getInstance().setBooleanPreference("isPaidApplication", true);
								AlertDialog.Builder builder = new AlertDialog.Builder(unlockActivity.this);
								builder.setMessage(R.string.thanks_title)
									.setCancelable(false)
									.setPositiveButton(unlockActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
										   public void onClick(final DialogInterface dialog, final int id) {
											   
										   }
									});
								AlertDialog alert = builder.create();
								alert.show();
								// The activity closes right after the thanks dialog is shown.
								unlockActivity.this.finish();				
							}else{
								AlertDialog.Builder builder = new AlertDialog.Builder(unlockActivity.this);
								builder.setMessage(R.string.inapp_purchasing_error)
									.setCancelable(false)
									.setPositiveButton(unlockActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
										   public void onClick(final DialogInterface dialog, final int id) {
											   
										   }
									});
								AlertDialog alert = builder.create();
								alert.show();
								// The paid flag is still false here, so setupScreen rebuilds the
								// input form that setupScreenSending hid.
								unlockActivity.this.setupScreen();
							}
							// Cleared last, after the result is handled, so the next send can
							// start a new request.
							htmlThread = null;
						}
						
					});
    			}
    		};
    		htmlThread.start();
    	}
	}
	
}
