/*
 * Forwards opening a game-center page to GameCenterWebViewFragment.launch with the URL and game
 * info, passing null as its second argument.
 */
package com.meltavex.camera.android.webview;

import android.content.Context;

import com.meltavex.camera.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.camera.android.game.ui.GameCenterWebViewFragment;

public class GameCenterWebViewFragmentProxy {
    public static void open(Context context, String priority, String url, GameBaseInfo info) {
        GameCenterWebViewFragment.launch(context, null, url, info);
    }
}
