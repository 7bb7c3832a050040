/*
 * Runs on the UI thread after the joiner list is refreshed and redraws the joiner strip. It
 * reassigns ranks when asked, marks the viewer as a joiner if the logged-in user is in the list,
 * and updates the count label. It then renders either the joiners or placeholders, and during the
 * asking state with fewer than six joiners it shows the join button and waiting text to
 * non-joiners.
 */
package com.meltavex.camera.android.live.guessgame;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.Iterator;

class LiveGuessGameViewHelperForViewer$4$1 implements Runnable {
    private LiveGuessGameViewHelperForViewer$4 host;
    
    LiveGuessGameViewHelperForViewer$4$1(LiveGuessGameViewHelperForViewer$4 room) {
        host = room;
    }

    @Override
    public void run() {
        if (host.resetRanking) {
            host.viewer.assignRanks();
        }
        // A null list skips both branches, so the count label and joiner flag keep their earlier
        // values.
        if (host.viewer.joinerList != null && host.viewer.joinerList.size() > 0) {
            Iterator<LiveGuessGameJoinerInfo> iterator = host.viewer.joinerList.iterator();
            while (iterator.hasNext()) {
                LiveGuessGameJoinerInfo joiner = (LiveGuessGameJoinerInfo) iterator.next();
                if (joiner.userId == Variables.user_id) {
                    host.viewer.isJoiner = true;
                    new StringBuilder("isGameJoiner is valued by:").append(host.viewer.isJoiner);
                    break;
                }
            }
            host.viewer.joinerCountText.setText(String.valueOf(host.viewer.joinerCount));
            host.viewer.joinerCountText.setVisibility(View.VISIBLE);
            int totalWidth = 0;
            // Non-joiners outside the asking state get the wider strip. Each slot is one sixth of
            // the width left after the margin; on a 720 px screen at 2 px per dp this gives (720 -
            // 24) / 6 = 116 px.
            if (!host.viewer.isJoiner && host.viewer.gameState != LiveGuessGameStateUtils$GAMESTATE.GAME_ASK) {
                totalWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(12))/6;
                host.viewer.setScrollWidth(Variables.screenWidthForPortrait - Methods.densityToPx(6));
            } else {
                totalWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(82))/6;
                host.viewer.setScrollWidth(Variables.screenWidthForPortrait - Methods.densityToPx(76));
            }
            host.viewer.joinerHelper.renderJoiners((Activity) host.viewer.mContext, host.viewer.joinerContainer, host.viewer.joinerList, (int) totalWidth);
        } else if (host.viewer.joinerList != null && host.viewer.joinerList.size() == 0) {
            // An empty list always clears the joiner flag, even if an earlier reply had set it.
            host.viewer.isJoiner = false;
            host.viewer.joinerCountText.setText(String.valueOf(host.viewer.joinerCount));
            host.viewer.joinerCountText.setVisibility(View.VISIBLE);
            host.viewer.joinerHelper.showPlaceholders((Activity) host.viewer.mContext, host.viewer.joinerContainer);
        }
        // isJoiner here reflects the scan above, so a viewer found in the list never gets the join
        // button.
        if (!host.viewer.isJoiner && host.viewer.joinerList != null && host.viewer.joinerList.size() < 6 && host.viewer.gameState == LiveGuessGameStateUtils$GAMESTATE.GAME_ASK) {
            host.viewer.joinButton.setVisibility(View.VISIBLE);
            host.viewer.waitingText.setVisibility(View.VISIBLE);
        }
    }
}
