/*
 * Opens the game center's main screen. It packs two true flags into a Bundle and passes that
 * Bundle to DexLoadActivity.launch, together with the GameCenter addon class and the main
 * fragment's class name.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

public class GameCenterMainFragmentProxy {
    private static boolean sLoaded = false;

    public static void openMainFragment(Context context) {
        Bundle b = new Bundle();
        
        // Both keys are always set to true by this method, so the launched screen never receives
        // false for either.
        b.putBoolean("isFromOtherFragment",true);
        b.putBoolean("fromSDCard", true);
        String fragmentName = AddonConstants.GameCenter.GameCenterFragments.GameCenterMainFragment.fragmentClassName;
        Class<?> addonClass = AddonConstants.GameCenter.class;
        DexLoadActivity.launch(context, addonClass, fragmentName, null
                , b, -1,
                true, false, -1);
    }
}
