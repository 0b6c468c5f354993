/*
 * Supplies the summer pack's data to the shared home fragment screen. initDatas sets the
 * preference key (only if none is set yet), the pack id, the background and the title. It then
 * builds a new list of eight watch faces, with ids 17 to 24, each pointing at its square and round
 * preview drawable. isThisPackPaid reads the purchase state from the data manager's summer flag.
 */
package com.ralsania.animatedwatchfaces.display.fragment;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.framework.data.watchFace;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;

import java.util.ArrayList;

public class packSumerFragment extends homeFragment {

    @Override
    public void initDatas()
    {
        // A tag that is already set is kept. The summer key is only a fallback for when no tag was
        // given.
        if (preferenceTag==null)
            preferenceTag = "summerWatchFaceId";
        packID = dataManager.PACK_SUMMER;
        mainFrame.setBackgroundResource(R.drawable.pack_summer);
        title.setText(R.string.summer_themes);

        // A fresh list replaces any earlier one, so a second call to initDatas rebuilds the eight
        // entries instead of appending a duplicate set.
        themesList = new ArrayList<>();
        watchFace helloKitty = new watchFace();
        helloKitty.previewId = R.drawable.preview17;
        helloKitty.previewRoundId = R.drawable.preview17_round;
        helloKitty.watchFaceId = 17;
        // This is the only entry flagged free here. The other seven keep whatever default
        // watchFace gives its free field.
        helloKitty.free = true;
        themesList.add(helloKitty);


        watchFace bike = new watchFace();
        bike.previewId = R.drawable.preview18;
        bike.previewRoundId = R.drawable.preview18_round;
        // The id matches the number in the preview drawable names, so 18 pairs with preview18 and
        // preview18_round.
        bike.watchFaceId = 18;
        themesList.add(bike);

        watchFace destinationSea = new watchFace();
        destinationSea.previewId = R.drawable.preview19;
        destinationSea.previewRoundId = R.drawable.preview19_round;
        destinationSea.watchFaceId = 19;
        themesList.add(destinationSea);

        watchFace discoShowtime = new watchFace();
        discoShowtime.previewId = R.drawable.preview20;
        discoShowtime.previewRoundId = R.drawable.preview20_round;
        discoShowtime.watchFaceId = 20;
        themesList.add(discoShowtime);

        watchFace flamingo = new watchFace();
        flamingo.previewId = R.drawable.preview21;
        flamingo.previewRoundId = R.drawable.preview21_round;
        flamingo.watchFaceId = 21;
        themesList.add(flamingo);

        watchFace good_Vibes = new watchFace();
        good_Vibes.previewId = R.drawable.preview22;
        good_Vibes.previewRoundId = R.drawable.preview22_round;
        good_Vibes.watchFaceId = 22;
        themesList.add(good_Vibes);

        watchFace rocking = new watchFace();
        rocking.previewId = R.drawable.preview23;
        rocking.previewRoundId = R.drawable.preview23_round;
        rocking.watchFaceId = 23;
        themesList.add(rocking);

        watchFace sunRise = new watchFace();
        sunRise.previewId = R.drawable.preview24;
        sunRise.previewRoundId = R.drawable.preview24_round;
        sunRise.watchFaceId = 24;
        themesList.add(sunRise);

    }

    @Override
    public boolean isThisPackPaid() {
        // The answer comes from mDataManager rather than from any field of this fragment.
        return mDataManager.isPaidPackSummer;
    }

}
