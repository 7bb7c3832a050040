/*
 * Turns messages posted to the fragment's UI handler into view changes on the handler's thread.
 * Message 1 fills the ad container with game-center items and shows the discover red dot. Message
 * 2 rebuilds the container from the parsed ad list, reports each ad and hides the dot. Any other
 * message does nothing.
 */
package com.meltavex.camera.android.profile.oct;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavex.camera.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.camera.android.profile.model.ProfileAdInfo;
import com.meltavex.camera.android.utils.Methods;

class UserGroupsFragment2015$1 extends Handler {
    private UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$1(UserGroupsFragment2015 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // If the fragment was opened from any of these three fromId values, every message is
        // dropped and no view is touched.
        if (3107001 == fragment.fromId
                || 2001504 == fragment.fromId
                || 1200104 == fragment.fromId) {
            return;
        }
        Methods.logInfo("marionss", "handle message");
        switch (msg.what) {
        case 1:
            fragment.broadManager.startListening(fragment);
            fragment.adContainer.setVisibility(View.VISIBLE);
            int index = 0;
            // Other code that also synchronizes on this list can't change it during the loop;
            // index is each item's position, starting at 0.
            synchronized (fragment.gameInfoList) {
                for (GameCenterInfo info : fragment.gameInfoList) {
                    fragment.addGameItem(info, index);
                    index++;
                }
            }

            fragment.discoverRedDot.setVisibility(View.VISIBLE);
            break;
        case 2:
            fragment.adContainer.setVisibility(View.VISIBLE);
            // Old children are removed first, so a repeated message 2 does not stack a second copy
            // of every ad view.
            fragment.adContainer.removeAllViews();
            int index1 = 0;
            synchronized (fragment.adInfoList) {
                for (ProfileAdInfo info : fragment.adInfoList) {
                    fragment.addAdItem(info);
                    // Each ad is reported with action code 2 as it is added; the ad click listener
                    // reports the same ad with code 3.
                    UserGroupsFragment2015.reportAdClick(info.picUrl,
                            info.id, 2);
                    index1++;
                }
            }

            fragment.discoverRedDot.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
}
