/*
 * Shows a list of watch-face themes next to a stage of two watch frames, and slides a different
 * frame in each time a new theme is picked. onCreateView binds the views and calls initDatas,
 * where a subclass fills themesList, preferenceTag and packID. It then wraps the list in an
 * adapter and builds the stage off-screen. onResume calls onShow, which restores the saved theme
 * id from preferences and selects it. selectedWatchFacePosition, selectedWatchFaceId and
 * currentImageOnStage are shared by selectWatchFace, deselectWatchFace, setButtonPushTitle and
 * pushToWatch. The push button either sends the chosen theme or opens a payment dialog, depending
 * on the paid flags and whether the theme is free.
 */
package com.ralsania.animatedwatchfaces.display.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.display.adapters.watchFaceAdapter;
import com.ralsania.animatedwatchfaces.framework.animations.animationManager;
import com.ralsania.animatedwatchfaces.framework.animations.animationObject;
import com.ralsania.animatedwatchfaces.framework.data.watchFace;
import com.ralsania.animatedwatchfaces.framework.events.animationEvents;
import com.ralsania.animatedwatchfaces.framework.events.billingEvents;
import com.ralsania.animatedwatchfaces.framework.managers.PeriodicUpdateManager;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.logManager;
import com.ralsania.animatedwatchfaces.framework.managers.pageManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;

import java.util.ArrayList;

public class homeFragment extends ListFragment implements animationEvents, View.OnClickListener, View.OnTouchListener, IFragment, billingEvents
{
    public dataManager                       mDataManager;
    /**
     * Pack identifier passed to payAPack from the payment dialog; it stays 0 unless initDatas sets
     * it.
     */
    public int                               packID               = 0;

    private animationManager                 mAnimationManager;
    private DecelerateInterpolator           mDecelerateInterpolator;

    private String                           TAG                  = "homeFragment";

    private Button                           push;
    public TextView                          title;

    private watchFaceAdapter                 mWatchFaceAdapter;
    private FrameLayout                      scene;
    private ImageView                        watch1,                    watch2, 
                                             watchLabel1,               watchLabel2,
                                             choice_watchFace1,         choice_watchFace2; 
    private FrameLayout                      choice_watch1,             choice_watch2;
    public LinearLayout                      mainFrame;

    /**
     * Frame currently shown, 1 or 2: selectWatchFace animates the other frame in and then flips
     * this value.
     */
    private int                              currentImageOnStage  = 1;

    /**
     * Defaults used only until createScenery replaces them with the display metrics.
     */
    public float                             screenWidth          = 720, screenHeight = 1280;
    public float                             screenDensity        = 1;

    /**
     * Index into themesList of the shown theme, -1 before the first selection; setButtonPushTitle
     * and pushToWatch treat -1 as not free.
     */
    private int                              selectedWatchFacePosition = -1;
    /**
     * watchFaceId of the selected entry, saved under preferenceTag and sent by pushToWatch.
     */
    public int                               selectedWatchFaceId = -1;
    /**
     * Preference key for the saved theme id; subclasses set it in initDatas, and onShow reads it.
     */
    public String                            preferenceTag        = null;
 
    public ArrayList<watchFace>              themesList;
    
    /**
     * Id and view recorded on ACTION_DOWN, so ACTION_UP counts as a click only on the same id.
     */
    private int mTouchingViewId = 0;
	private View mTouchingView = null;


    /**
     * Hook for subclasses, run after title and mainFrame are bound and before the adapter is
     * built. Empty here, so themesList is still null afterwards, while onShow iterates it.
     */
    public void initDatas()
    {
    }


    /**
     * The base returns false, so only the app-wide paid flag or a free theme unlocks pushing.
     */
    public boolean isThisPackPaid()
    {
	return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
	View rootView = inflater.inflate(R.layout.fragment_home, container, false);
	
    	mDataManager = dataManager.getInstance();
	// Paired with unregisterBillingListener in onDestroy; it lets onPaidAppStatusChanged refresh
	// the button label.
	mDataManager.registerBillingListener(this);
	
	
	title = (TextView) rootView.findViewById(R.id.title);
	title.setTypeface(mDataManager.textFontLight);
	
	ImageView im = (ImageView)rootView.findViewById(R.id.settings);
	im.setOnTouchListener(this);
	
	scene = (FrameLayout) rootView.findViewById(R.id.scene);
	mainFrame = (LinearLayout) rootView.findViewById(R.id.main_frame);
	
	push = (Button) rootView.findViewById(R.id.push);
	push.setOnClickListener(this);

	// Subclasses write to title and mainFrame here, so this call must come after they are bound
	// and before the adapter receives themesList.
	initDatas();
	mWatchFaceAdapter = new watchFaceAdapter(getActivity(), R.layout.row_preview, themesList);

	setListAdapter(mWatchFaceAdapter);

    	
	// Needs mDataManager and scene, both set above, because the frame drawable and the stage
	// depend on them.
	createScenery(rootView);
	
	return rootView;
    }

    // UI
    @Override
    public void onResume() 
    {
	super.onResume();

	// Refreshes the stage and selection, then lets the periodic updater catch up and keep running.
	onShow();
	PeriodicUpdateManager.getInstance().updateNowIfNeeded();
	PeriodicUpdateManager.getInstance().startPeriodicUpdates();
    }

    @Override
    public void onPause() {
	super.onPause();

	// Removes the delayed check that onShow posted.
	onHide();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
	super.onListItemClick(l, v, position, id);

	// Passing false makes a tap on the already-selected row only reload its image instead of
	// replaying the slide.
	selectWatchFace(position, false);
    }
	
    @Override
    public void onPaidAppStatusChanged() 
    {
	logManager.getInstance().trace(TAG,"onPaidAppStatusChanged !");
	// The button label depends on the paid flags, so it is recomputed when billing status changes.
	setButtonPushTitle();
    }

    @Override
    public void onDestroy()
    {
	super.onDestroy();

	mDataManager.unregisterBillingListener(this);
	themesList.clear();
    	mDataManager = null;
    }

    
    // ANIMATION
    private void createScenery(View rootView) 
    {
	DisplayMetrics metrics = getResources().getDisplayMetrics();

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // scaledDensity scales the 20-unit vertical start offset used in selectWatchFace.
        screenDensity = metrics.scaledDensity;

	mAnimationManager = new animationManager(this, screenWidth, screenHeight);
	mAnimationManager.cancelAllAnimations();
	
	mDecelerateInterpolator = new DecelerateInterpolator();

	// drawables on scenery
	addDrawablesOnScenery(rootView);
    }

    private void addDrawablesOnScenery(View rootView)
    {
	
    	// watchModel values 1 to 7 each pick a frame drawable; any other value leaves the id at 0.
    	int watchRessId = 0;
    	if (mDataManager.watchModel == 1) watchRessId = R.drawable.watch_samsung;
    	else if (mDataManager.watchModel == 2) watchRessId = R.drawable.watch_lg;
    	else if (mDataManager.watchModel == 3) watchRessId = R.drawable.watch_moto;
    	else if (mDataManager.watchModel == 4) watchRessId = R.drawable.watch_sony;
    	else if (mDataManager.watchModel == 5) watchRessId = R.drawable.watch_zenwatch;
    	else if (mDataManager.watchModel == 6) watchRessId = R.drawable.watch_lgr;
    	else if (mDataManager.watchModel == 7) watchRessId = R.drawable.watch_lg_urbane;

	
	watch1 = new ImageView(getActivity().getApplicationContext());
	watch1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	watch1.setImageResource(watchRessId);
	
	watch2 = new ImageView(getActivity().getApplicationContext());
	watch2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	watch2.setImageResource(watchRessId);
	
	watchLabel1 = new ImageView(getActivity().getApplicationContext());
	watchLabel1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	watchLabel1.setImageResource(R.drawable.tag_free);
	
	watchLabel2 = new ImageView(getActivity().getApplicationContext());
	watchLabel2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	watchLabel2.setImageResource(R.drawable.tag_free);
	
	choice_watchFace1 = new ImageView(getActivity().getApplicationContext());
	choice_watchFace1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	
	choice_watchFace2 = new ImageView(getActivity().getApplicationContext());
	choice_watchFace2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	
    	// The frame's intrinsic size becomes each container's size, so the preview and label are
    	// placed in the frame's own pixel space.
    	int watchWidth = watch1.getDrawable().getIntrinsicWidth();
    	int watchHeight = watch1.getDrawable().getIntrinsicHeight();
    	choice_watch1 = new FrameLayout(getActivity().getApplicationContext());
    	choice_watch2 = new FrameLayout(getActivity().getApplicationContext());
    	choice_watch1.setLayoutParams(new FrameLayout.LayoutParams(watchWidth, watchHeight));
    	choice_watch2.setLayoutParams(new FrameLayout.LayoutParams(watchWidth, watchHeight));
	// Child order sets drawing order: frame at the bottom, preview over it, label on top.
	choice_watch1.addView(watch1);
	choice_watch1.addView(choice_watchFace1);
	choice_watch1.addView(watchLabel1);
	watchLabel1.setX(0);
	// Raises the label 10 pixels above the container's top edge.
	watchLabel1.setY(-10);
	
	choice_watch2.addView(watch2);
	choice_watch2.addView(choice_watchFace2);
	choice_watch2.addView(watchLabel2);
	watchLabel2.setX(0);
	watchLabel2.setY(-10);
	
	// Reads watch1's drawable and the preview views' layout params, so it must run after they are
	// created.
	setPreviewSize();
	
	scene.addView(choice_watch1);
	scene.addView(choice_watch2);
	
	// Both containers start 10000 pixels off-screen; selectWatchFace animates one of them in.
	placeFarAway(choice_watch1);
	placeFarAway(choice_watch2);
    }
    
    /**
     * Derives the preview square from the frame width, using fractions out of 500. A 500-pixel
     * frame for model 1 gives a preview at (103, 178) sized 240; other models give (45, 125) sized
     * 360. Integer division truncates, so a 333-pixel frame gives 333 * 103 / 500 = 68.
     */
    private void setPreviewSize()
    {
    	int watchWidth = watch1.getDrawable().getIntrinsicWidth();
    	
    	int previewX, previewY, previewSize;
    	// Models 1, 2, 4 and 5 get the smaller inset; every other value, including 3, 6 and 7,
    	// gets the larger one.
    	if (mDataManager.watchModel == 1 || mDataManager.watchModel == 2 || mDataManager.watchModel == 4 || mDataManager.watchModel == 5) {
        	previewX = watchWidth * 103 / 500 ;
        	previewY = watchWidth * 178 / 500;
        	previewSize = watchWidth * 240 / 500;
    	}
    	else {
        	previewX = watchWidth * 45 / 500 ;
        	previewY = watchWidth * 125 / 500;
        	previewSize = watchWidth * 360 / 500;
    	}
    	
    	choice_watchFace1.setX(previewX);
    	choice_watchFace1.setY(previewY);
    	choice_watchFace1.getLayoutParams().width = previewSize;
    	choice_watchFace1.getLayoutParams().height = previewSize;
    	choice_watchFace2.setX(previewX);
    	choice_watchFace2.setY(previewY);
    	choice_watchFace2.getLayoutParams().width = previewSize;
    	choice_watchFace2.getLayoutParams().height = previewSize;
    	
    }
    
    private void placeFarAway(View picto)
    {
	picto.setX(-10000);
	picto.setY(-10000);
    }
    
    /**
     * A null list or an out-of-range position does nothing. An entry with watchFaceId -1 acts as a
     * link: its previewRoundId is handed to pageManager as a fragment id and no preview is shown.
     */
    private void selectWatchFace(int position, boolean forceAnimation)
    {
	if (themesList != null && position >= 0 && position < themesList.size()) {
	    watchFace item = themesList.get(position);
	    if (item.watchFaceId == -1) {
	    	pageManager.getInstance().updateFragment(item.previewRoundId);
	    }
	    else {
		// Re-tapping the same row without forcing only refreshes the image in the frame already on
		// stage, with no animation and no state change.
		if (position == selectedWatchFacePosition && !forceAnimation) {
		    ImageView choice_watchFace;
		    if (currentImageOnStage == 1) 
		    	choice_watchFace = choice_watchFace1;
		    else if (currentImageOnStage == 2)
		    	choice_watchFace = choice_watchFace2;
		    else return;
		    
	    	// Uses the same model split as setPreviewSize: models 1, 2, 4 and 5 show previewId,
	    	// the others previewRoundId.
	    	if (mDataManager.watchModel == 1 || mDataManager.watchModel == 2 || mDataManager.watchModel == 4 || mDataManager.watchModel == 5)
	    		choice_watchFace.setImageResource(item.previewId);
	    	else
	    		choice_watchFace.setImageResource(item.previewRoundId);
		}
		else {
		    // A forced reselect of the current row, as onShow does on resume, lasts 10 ms so the
		    // restored choice appears almost at once; other changes slide over 300 ms.
		    int duration = 300;
		    if (forceAnimation && position == selectedWatchFacePosition) duration = 10;
	
		    mAnimationManager.cancelAllAnimations();
	
		    // On the first selection the position is still -1, so there is no frame to slide out.
		    if (selectedWatchFacePosition >= 0) {
			deselectWatchFace(duration);
		    }

		    ImageView choice_watchFace, choice_watchFace_label;
		    FrameLayout choice_watch;
		    // The incoming frame is the one not on stage: with currentImageOnStage 1, frame 2
		    // slides in.
		    if (currentImageOnStage == 1) {
		    	choice_watchFace = choice_watchFace2;
		    	choice_watch = choice_watch2;
		    	choice_watchFace_label = watchLabel2;
		    }
		    else if (currentImageOnStage == 2) {
		    	choice_watchFace = choice_watchFace1;
		    	choice_watch = choice_watch1;
		    	choice_watchFace_label = watchLabel1;
		    }
		    else return;
	
	    	if (mDataManager.watchModel == 1 || mDataManager.watchModel == 2 || mDataManager.watchModel == 4 || mDataManager.watchModel == 5)
	    		choice_watchFace.setImageResource(item.previewId);
	    	else
	    		choice_watchFace.setImageResource(item.previewRoundId);
	    	
		    // Free themes get the free tag; the others get the blank image.
		    if (item.free) {
		    	choice_watchFace_label.setImageResource(R.drawable.tag_free);
		    }
		    else {
		    	choice_watchFace_label.setImageResource(R.drawable.blank);
		    }
		    
		    animationObject anim = new animationObject();
		    // Starts one preview-image width to the left and decelerates to x 0, with y beginning
		    // 20 scaled units lower. For example, a 300-pixel preview at density 2 starts at x
		    // -300 and y 40.
		    anim.translationXBegin = choice_watchFace.getDrawable().getIntrinsicWidth() * -1;
		    anim.translationXEnd = 0;
		    anim.translationYBegin = 20 * screenDensity ;
		    anim.translationXInterpolator = mDecelerateInterpolator;
		    anim.duration = duration;
		    mAnimationManager.animate(choice_watch, anim, 0);
	
		    selectedWatchFacePosition = position;
		    selectedWatchFaceId = themesList.get(selectedWatchFacePosition).watchFaceId; 
		    // Persisted so onShow can restore this theme the next time it runs.
		    preferenceManager.getInstance().setIntPreference(preferenceTag, selectedWatchFaceId);
	
		    setButtonPushTitle();
		    
		    // Flipped only after both animations start, because deselectWatchFace and the
		    // incoming-frame choice read the old value.
		    if (currentImageOnStage == 1) currentImageOnStage = 2;
		    else currentImageOnStage = 1;
		}
	    }
	}
    }
    
    /**
     * The push label appears when this pack is paid, the whole app is paid, or the selected theme
     * is free; otherwise the get-theme label appears. A position of -1 or out of range counts as
     * not free.
     */
    private void setButtonPushTitle()
    {
    	if (isThisPackPaid() || mDataManager.isPaidApplication || (themesList != null && selectedWatchFacePosition >=0 && selectedWatchFacePosition < themesList.size() && themesList.get(selectedWatchFacePosition).free)) {
    		push.setText(R.string.push_to_watch);
    	}
    	else push.setText(R.string.get_theme);
    }
    
    /**
     * Slides the frame now on stage from its current x to minus its width, fully past the left
     * edge. It must be called before currentImageOnStage flips, so that it targets the outgoing
     * frame.
     */
    private void deselectWatchFace(int duration) 
    {
	FrameLayout choice_watch;
	if (currentImageOnStage == 1) {
	    choice_watch = choice_watch1;
	}
	else if (currentImageOnStage == 2) {
	    choice_watch = choice_watch2;
	}
	else return;

	animationObject anim = new animationObject();
	anim.translationXBegin = choice_watch.getX();
	anim.translationXEnd = choice_watch.getWidth() * -1;
	anim.translationXInterpolator = mDecelerateInterpolator;
	anim.duration = duration;
	mAnimationManager.animate(choice_watch, anim, 0);
    }
    
    @Override
    public void onAnimationEnd(View target, int tag) 
    {

    }

    @Override
    public void onClick(View v) 
    {
	// Only the push button registers this listener.
	pushToWatch();
    }

    @Override
    public void setSelection(int position) 
    {
	super.setSelection(position);
    }

    /**
     * Opens the payment dialog unless this pack or the app is paid or the selected theme is free,
     * and always when nothing is selected (-1). Otherwise it sends selectedWatchFaceId and starts
     * periodic updates.
     */
    private void pushToWatch()
    {
	if (!isThisPackPaid() && !mDataManager.isPaidApplication && (selectedWatchFacePosition < 0 || !themesList.get(selectedWatchFacePosition).free)) {
	    showPaymentPopup();
        }
        else {
            mDataManager.sendTheme(selectedWatchFaceId);
            PeriodicUpdateManager.getInstance().startPeriodicUpdates();
        }
    }

    /**
     * Cancel only dismisses; pay_pack buys packID and pay_app calls aboutTheDevelopper, each then
     * dismissing. Any Error or Exception raised while building or showing the dialog is caught and
     * ignored.
     */
    public void showPaymentPopup()
    {
	try {
	   
	    final Dialog dialog = new Dialog(getActivity());
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.popup_buy);
	    
	    Button dialogButton = (Button) dialog.findViewById(R.id.cancel);
	    dialogButton.setOnClickListener(new View.OnClickListener() 
	    {
	        @Override
	        public void onClick(View v) 
	        {
	            dialog.dismiss();
	        }
	    });
	    
	    dialogButton = (Button) dialog.findViewById(R.id.pay_pack);
	    dialogButton.setOnClickListener(new View.OnClickListener() 
	    {
	        @Override
	        public void onClick(View v) 
	        {
	            mDataManager.payAPack(packID, getActivity());
	            dialog.dismiss();
	        }
	    });
	    
	    dialogButton = (Button) dialog.findViewById(R.id.pay_app);
	    dialogButton.setOnClickListener(new View.OnClickListener() 
	    {
	        @Override
	        public void onClick(View v) 
	        {
	            mDataManager.aboutTheDevelopper(getActivity());
	            dialog.dismiss();
	        }
	    });
	    
	    dialog.show();
	}
	catch (Error e) {
	
	} catch (Exception e) {
       
	}
    }


	/**
	 * Posts mTaskCheck; onShow schedules it and onHide removes it.
	 */
	private Handler mHandlerCheck = new Handler();

	/**
	 * Runs one second after onShow; the null check skips it once onDestroy has cleared
	 * mDataManager.
	 */
	private Runnable mTaskCheck = new Runnable()
	{
		public void run()
		{
			if (mDataManager != null) {
				mDataManager.popupTranslateIfNeeded(getActivity());
				mDataManager.popupRateIfNeeded(getActivity());
			}
		}
	};
	

	/**
	 * Returning false leaves key events unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	/**
	 * ACTION_DOWN highlights the view with translucent white, ACTION_CANCEL clears it, and
	 * ACTION_UP clicks only if the id matches the pressed one. It always returns true, so the view
	 * keeps receiving the rest of the gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchingViewId = v.getId();
			mTouchingView = v;
			v.setBackgroundColor(0x33FFFFFF);
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelClick();
			break;
		case MotionEvent.ACTION_UP:
			onClickView(v.getId());
			cancelClick();
			break;
		}

		return true;
	}

	/**
	 * Only the settings id opens a page; other ids are ignored.
	 */
	private void onClickView(int id)
	{
		if (mTouchingViewId == id) {
			switch (id) {
				
				case R.id.settings:
					pageManager.getInstance().updateFragment(pageManager.FRAGMENT_SETTING);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Clears the highlight and the pressed state, so a later ACTION_UP without a new ACTION_DOWN
	 * cannot click.
	 */
	private void cancelClick()
	{
		if (mTouchingView != null) {
			mTouchingView.setBackgroundColor(0x00000000);
		}
		mTouchingViewId = 0;
		mTouchingView = null;
	}

	@Override
	public boolean optionsItemSelected(MenuItem menuItem)
	{
		return false;
	}

	@Override
	public void onShow()
	{		
		// Re-applies preview geometry and the frame images, so a watchModel changed while hidden
		// takes effect.
		setPreviewSize();
		
		int watchRessId = 0;
    	if (mDataManager.watchModel == 1) watchRessId = R.drawable.watch_samsung;
    	else if (mDataManager.watchModel == 2) watchRessId = R.drawable.watch_lg;
    	else if (mDataManager.watchModel == 3) watchRessId = R.drawable.watch_moto;
    	else if (mDataManager.watchModel == 4) watchRessId = R.drawable.watch_sony;
    	else if (mDataManager.watchModel == 5) watchRessId = R.drawable.watch_zenwatch;
    	else if (mDataManager.watchModel == 6) watchRessId = R.drawable.watch_lgr;
    	else if (mDataManager.watchModel == 7) watchRessId = R.drawable.watch_lg_urbane;
    	
    	if (watch1 != null)
    		watch1.setImageResource(watchRessId);
    	
    	if (watch2 != null)
    		watch2.setImageResource(watchRessId);
		
		// The saved id defaults to 0, and if no theme has the saved id, index 0 is chosen. For
		// example, a saved id of 3 in the flower list matches index 2.
		selectedWatchFaceId = preferenceManager.getInstance().getIntPreference(preferenceTag, 0);
		int themeNbr = 0;
		for (themeNbr = 0; themeNbr < themesList.size(); ++themeNbr)
		{
			if (themesList.get(themeNbr).watchFaceId == selectedWatchFaceId)
				break;
		}
		if (themeNbr == themesList.size())
			themeNbr = 0;

		// Forced, so the saved theme is shown even when its position equals the current selection.
		selectWatchFace(themeNbr, true);

		// Removing before posting keeps at most one check pending.
		mHandlerCheck.removeCallbacks(mTaskCheck);
		mHandlerCheck.postDelayed(mTaskCheck, 1000);
	}

	@Override
	public void onHide()
	{
		mHandlerCheck.removeCallbacks(mTaskCheck);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// A page scroll abandons any press in progress and clears its highlight.
		cancelClick();
	}
	

}
