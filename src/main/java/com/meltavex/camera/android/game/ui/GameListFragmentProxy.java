/*
 * Opens the game-center addon's game list fragment through DexLoadActivity. It passes a gameType
 * of 0 and the sender id as fragment arguments.
 */
package com.meltavex.camera.android.game.ui;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

public class GameListFragmentProxy {
    private static boolean loading = false;

    public static void launchGameList(Context context, int newsfeedId, long sendId) {
        Bundle args = new Bundle();
        // 0 is the same value as TYPE_ALL in GameListFragmentProxy$GameType.
        args.putInt("gameType", 0);
        args.putLong("sendId", sendId);
        // Launches only when called from a BaseActivity; otherwise nothing happens.
        if (context instanceof BaseActivity) {
            DexLoadActivity.launch(context, AddonConstants.GameCenter.class, AddonConstants.GameCenter.GameCenterFragments.GameListFragment.fragmentClassName, null, args, -1, true, false, -1);
        }
    }
}
