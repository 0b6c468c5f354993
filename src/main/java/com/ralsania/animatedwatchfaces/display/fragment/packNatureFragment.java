/*
 * Supplies the nature pack to the home fragment: its preference key, pack id, background, title
 * and a nine-entry theme list. Only id 9 is free; ids 10 to 16 need the pack or the app purchase.
 * The last entry has id -1, so choosing it opens the fragment id in its previewRoundId.
 * isThisPackPaid reads the nature purchase flag.
 */
package com.ralsania.animatedwatchfaces.display.fragment;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.data.watchFace;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.pageManager;

import java.util.ArrayList;

public class packNatureFragment extends homeFragment
{
    
    @Override
    public void initDatas()
    {
	// Keeps a key already set before onCreateView; otherwise it uses the nature default.
	if (preferenceTag == null) preferenceTag = "natureWatchFaceId";
	packID = dataManager.PACK_NATURE;
	
	// Safe to use here because onCreateView binds mainFrame and title before calling initDatas.
	mainFrame.setBackgroundResource(R.drawable.pack_nature);
	title.setText(R.string.nature_themes);
	    
	themesList = new ArrayList<watchFace>();
	
	watchFace item = new watchFace();
	item.previewId = R.drawable.preview9;
	item.previewRoundId = R.drawable.preview9_round;
	item.watchFaceId = 9;
	item.free = true;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview10;
	item.previewRoundId = R.drawable.preview10_round;
	item.watchFaceId = 10;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview11;
	item.previewRoundId = R.drawable.preview11_round;
	item.watchFaceId = 11;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview12;
	item.previewRoundId = R.drawable.preview12_round;
	item.watchFaceId = 12;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview13;
	item.previewRoundId = R.drawable.preview13_round;
	item.watchFaceId = 13;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview14;
	item.previewRoundId = R.drawable.preview14_round;
	item.watchFaceId = 14;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview15;
	item.previewRoundId = R.drawable.preview15_round;
	item.watchFaceId = 15;
	themesList.add(item);
	
	item = new watchFace();
	item.previewId = R.drawable.preview16;
	item.previewRoundId = R.drawable.preview16_round;
	item.watchFaceId = 16;
	themesList.add(item);

	// Link entry: id -1 makes selectWatchFace navigate to the fragment id in previewRoundId
	// instead of previewing.
	item = new watchFace();
	item.previewId = R.drawable.preview_more;
	item.previewRoundId = pageManager.FRAGMENT_PACK_SUMMER;
	item.watchFaceId = -1;
	themesList.add(item);
    }
    
    @Override
    public boolean isThisPackPaid()
    {
	// Makes every nature theme pushable once this flag is true.
	return mDataManager.isPaidPackNature;
    }
}
