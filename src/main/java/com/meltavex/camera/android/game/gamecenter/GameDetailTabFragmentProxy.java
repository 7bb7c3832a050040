/*
 * Opens the game detail tab screen for one app. openDetailTab first replaces the static
 * trackParams record, taking its source label from the tab number. It then puts the app ID in a
 * Bundle and passes it to DexLoadActivity.launch, but only when the context is a BaseActivity.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.utils.json.JsonObject;

public class GameDetailTabFragmentProxy {
    
    /**
     * Tabs 1 to 4 match the case labels in openDetailTab, which uses the literal numbers rather
     * than these fields.
     */
    private static int TAB_UNINSTALL = 1;
    private static int TAB_MSG = 2;
    private static int TAB_NEWS = 3;
    private static int TAB_INTRO = 4;
    /**
     * Shared across all calls: each call with tab 1 to 4 replaces it, and any other tab number
     * leaves the previous call's record in place.
     */
    private static JsonObject trackParams;
    
    public static void openDetailTab(Context context, long appId, int fragmentId) {
        // 统计
        switch(fragmentId) {
            // For example, fragmentId 3 with appId 42 yields source gamedtl-news, other 42 and
            // action click.
            case 1:
            {
                trackParams = new JsonObject();
                trackParams.put("source", "gamedtl-uninstall");
                trackParams.put("other", appId);
                trackParams.put("action", "click");
                break;
            }
            case 2:
            {
                trackParams = new JsonObject();
                trackParams.put("source", "gamedtl-msg");
                trackParams.put("other", appId);
                trackParams.put("action", "click");
                break;
            }
            case 3:
            {
                trackParams = new JsonObject();
                trackParams.put("source", "gamedtl-news");
                trackParams.put("other", appId);
                trackParams.put("action", "click");
                break;
            }
            case 4:
            {
                trackParams = new JsonObject();
                trackParams.put("source", "gamedtl-intro");
                trackParams.put("other", appId);
                trackParams.put("action", "click");
                break;
            }
        }
        
        Bundle b = new Bundle();
        b.putLong("gameCenterInfo", appId);
        // Any other kind of context opens nothing, although trackParams has already been updated
        // by this point.
        if(context instanceof BaseActivity){
            DexLoadActivity.launch(context, AddonConstants.GameCenter.class, AddonConstants.GameCenter.GameCenterFragments.GameDetailTabFragment.fragmentClassName, null,
                    b, -1 ,true, false, -1);
        }
    }
    
    
}
