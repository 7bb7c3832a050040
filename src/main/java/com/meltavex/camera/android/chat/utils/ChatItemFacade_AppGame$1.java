/*
 * Handles a tap on a game feed card in the chat list. If the card's game is installed, it logs a
 * feed action with action type "2" and the game id, then launches the game through the
 * user-behavior manager. Otherwise it opens the game's detail tab on the top activity.
 * Null-pointer and package-lookup failures are caught and printed, so the tap ends quietly instead
 * of crashing the list.
 */
package com.meltavex.camera.android.chat.utils;

import android.content.pm.PackageManager;
import android.view.View;

import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.game.base.manager.GameManager;
import com.meltavex.camera.android.game.base.manager.UserBehaviorImpl;
import com.meltavex.camera.android.game.gamecenter.GameDetailTabFragmentProxy;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class ChatItemFacade_AppGame$1 implements View.OnClickListener {
    private ChatItemFacade_AppGame game;
    /**
     * Feed entry whose gameInfo drives both the install check and the launch; set once in the
     * constructor.
     */
    private FeedDataModel model;

    ChatItemFacade_AppGame$1(ChatItemFacade_AppGame game, FeedDataModel feedData) {
        this.model = feedData;
    }

    @Override
    public void onClick(View v) {
        try {
            // Keeps the NameNotFoundException handler below valid for the compiler.
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            GameManager.getUserBehavior();
            // A null model throws here and lands in the NullPointerException handler below, so
            // nothing is logged or launched.
            if (UserBehaviorImpl.isInstalled(this.model.gameInfo)) {
                StatisticsLog.GAME_FEED.createBuilder().setActionType("2").setGameId(String.valueOf(this.model.gameInfo.appId)).commit();
                GameManager.getUserBehavior().launch(this.model.gameInfo);
            } else {
                // Games that are not installed go to the detail tab instead of launching; the top
                // activity is the host because the listener holds no context of its own.
                GameDetailTabFragmentProxy.openDetailTab(VarComponent.getTopActivity(), this.model.gameInfo.appId, 2);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
