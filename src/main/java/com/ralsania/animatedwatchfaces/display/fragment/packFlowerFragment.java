/*
 * Supplies the flower pack to the home fragment: its preference key, pack id, background, title
 * and a nine-entry theme list. Ids 1 and 2 are free; 3 to 8 need the pack or the app purchase. The
 * last entry has id -1, so choosing it opens the fragment id stored in its previewRoundId.
 * isThisPackPaid reads the flower purchase flag.
 */
package com.ralsania.animatedwatchfaces.display.fragment;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.data.watchFace;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.pageManager;

import java.util.ArrayList;

public class packFlowerFragment extends homeFragment
{
    
    @Override
    public void initDatas()
    {
	// Keeps a key already set before onCreateView; otherwise it uses the flower default.
	if (preferenceTag == null) preferenceTag = "flowerWatchFaceId";
	packID = dataManager.PACK_FLOWER;
	
	// Safe to use here because onCreateView binds mainFrame and title before calling initDatas.
	mainFrame.setBackgroundResource(R.drawable.pack_flower);
	title.setText(R.string.flower_themes);
	    
	themesList = new ArrayList<watchFace>();
	
	watchFace item = new watchFace();
	item.previewId = R.drawable.preview1;
	item.previewRoundId = R.drawable.preview1_round;
	item.watchFaceId = 1;
	item.free = true;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview2;
	item.previewRoundId = R.drawable.preview2_round;
	item.watchFaceId = 2;
	item.free = true;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview3;
	item.previewRoundId = R.drawable.preview3_round;
	item.watchFaceId = 3;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview4;
	item.previewRoundId = R.drawable.preview4_round;
	item.watchFaceId = 4;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview5;
	item.previewRoundId = R.drawable.preview5_round;
	item.watchFaceId = 5;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview6;
	item.previewRoundId = R.drawable.preview6_round;
	item.watchFaceId = 6;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview7;
	item.previewRoundId = R.drawable.preview7_round;
	item.watchFaceId = 7;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview8;
	item.previewRoundId = R.drawable.preview8_round;
	item.watchFaceId = 8;
	themesList.add(item);

	// Link entry: selectWatchFace treats id -1 as navigation to the fragment id held in
	// previewRoundId.
	item = new watchFace();
	item.previewId = R.drawable.preview_more;
	item.previewRoundId = pageManager.FRAGMENT_PACK_NATURE;
	item.watchFaceId = -1;
	themesList.add(item);
    }
    
    @Override
    public boolean isThisPackPaid()
    {
	// Makes every flower theme pushable once this flag is true.
	return mDataManager.isPaidPackFlower;
    }
}
