/*
 * Dispatches LiveRoomState messages to LiveRecorderActivity through a reference, so the activity
 * may be gone by the time a message arrives. Each numeric field of the state selects an action.
 * Default-priority states refresh guess answers, the title, user lists and the like count. Every
 * state can close the activity, reload the user list or gift list, and drive the blackActivity and
 * halloweenActivity effects. The switches run in a fixed order and are independent, so one state
 * may trigger several actions.
 */
package com.meltavex.camera.android.live.recorder;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.live.LiveRoomState;
import com.meltavex.camera.android.live.service.DataService;
import com.meltavex.camera.android.live.service.RoomUserService;
import com.meltavex.camera.android.utils.Methods;

import java.lang.ref.Reference;

class LiveRecorderActivity$RecorderHandler extends Handler {
    private Reference<LiveRecorderActivity> activityRef;

    public LiveRecorderActivity$RecorderHandler(Reference<LiveRecorderActivity> reference) {
        this.activityRef = reference;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        LiveRecorderActivity liveRecorderActivity = this.activityRef.get();
        // message.obj is cast before the null check, so every message sent here must carry a
        // LiveRoomState.
        LiveRoomState liveRoomState = (LiveRoomState) message.obj;
        // If the activity has been cleared, the message is dropped entirely.
        if (liveRecorderActivity != null) {
            // Only priorityDefault states refresh the guess answers, title, user list and like
            // count. The switches after this block run for every priority.
            if (liveRoomState.priority == LiveRoomState.priorityDefault) {
                // Without a guessHelper, both answer flags are ignored.
                if (liveRecorderActivity.guessHelper != null) {
                    // Each field acts as a flag where 1 triggers the action. When both followNum
                    // and guestNum are 1, the answers and scores are requested twice.
                    switch (liveRoomState.followNum) {
                        case 1:
                            liveRecorderActivity.guessHelper.sendAnswerRequest(false, false, false);
                            break;
                    }
                    switch (liveRoomState.guestNum) {
                        case 1:
                            liveRecorderActivity.guessHelper.sendAnswerRequest(false, false, false);
                            break;
                    }
                }
                // A zero startTime shows "0" and leaves guessEntry as it is. A non-zero value
                // also shows guessEntry, but only when panelVisible is set.
                if (liveRoomState.startTime != 0) {
                    liveRecorderActivity.titleText.setText(DataService.formatLargeCount(liveRoomState.startTime));
                    if (liveRecorderActivity.panelVisible) {
                        liveRecorderActivity.guessEntry.setVisibility(0);
                    }
                } else {
                    liveRecorderActivity.titleText.setText("0");
                }
                // giftNum 1 refreshes the audience lists: a room user request when roomInfo is
                // known, and the comment helper's user list when commentManager exists.
                switch (liveRoomState.giftNum) {
                    case 1:
                        LiveRecorderActivity$3 liveRecorderActivity$3 = new LiveRecorderActivity$3(liveRecorderActivity);
                        if (liveRecorderActivity.roomInfo != null) {
                            // LiveRecorderActivity$3 receives the room user list reply.
                            RoomUserService.getRoomUserList(20, liveRecorderActivity.roomInfo.id, false, liveRecorderActivity$3);
                        }
                        if (liveRecorderActivity.commentManager != null) {
                            liveRecorderActivity.commentManager.commentHelper.requestUserList();
                            break;
                        }
                        break;
                }
                // shareNum 1 asks DataService to refetch the like count, passing the views it
                // writes to.
                switch (liveRoomState.shareNum) {
                    case 1:
                        DataService.fetchLikeCount(liveRecorderActivity, null, liveRecorderActivity.roomInfo, liveRecorderActivity.likeData, liveRecorderActivity.viewerCountText, liveRecorderActivity.headerImage);
                        break;
                }
            }
            // likeNum values 1 to 3 close the activity with a toast; value 1 does nothing when
            // isStopping is already set, while 2 and 3 always finish.
            switch (liveRoomState.likeNum) {
                case 1:
                    if (!liveRecorderActivity.isStopping) {
                        Methods.showToast("对不起，只能同时开启一个直播间哦~", true);
                        liveRecorderActivity.finish();
                        break;
                    }
                    break;
                case 2:
                    Methods.showToast("对不起，您的直播已被封禁。", true);
                    liveRecorderActivity.finish();
                    break;
                case 3:
                    Methods.showToast("对不起，您的直播因为异常情况已结束。", true);
                    liveRecorderActivity.finish();
                    break;
            }
            // viewerNum 1 and micCount 1 both make the same user-list request as the second step
            // of giftNum 1, so one state can send it up to three times.
            switch (liveRoomState.viewerNum) {
                case 1:
                    if (liveRecorderActivity.commentManager != null) {
                        liveRecorderActivity.commentManager.commentHelper.requestUserList();
                        break;
                    }
                    break;
            }
            // commentNum 1 asks the static giftShowManager to request the gift list again.
            switch (liveRoomState.commentNum) {
                case 1:
                    LiveRecorderActivity.giftShowManager.requestGiftList(2, false);
                    break;
            }
            switch (liveRoomState.micCount) {
                case 1:
                    if (liveRecorderActivity.commentManager != null) {
                        liveRecorderActivity.commentManager.commentHelper.requestUserList();
                        break;
                    }
                    break;
            }
            // Status -3 loads blackActivity with the room's score and id. Status -2 stops it by
            // clearing visible.
            switch (liveRoomState.status) {
                case -3:
                    if (liveRecorderActivity != null && liveRecorderActivity.blackActivity != null && liveRecorderActivity.roomInfo != null) {
                        liveRecorderActivity.blackActivity.fetchEffect(liveRecorderActivity.roomInfo.activityScore, liveRecorderActivity.roomInfo.id);
                    }
                    break;
                case -2:
                    if (liveRecorderActivity != null && liveRecorderActivity.blackActivity != null) {
                        liveRecorderActivity.blackActivity.visible = false;
                    }
                    break;
                default:
                    break;
            }
            // version -3 initialises halloweenActivity; since the switches run in order, init
            // happens before any gift info request made below in the same message.
            switch (liveRoomState.version) {
                case -3:
                    if (liveRecorderActivity.halloweenActivity != null) {
                        liveRecorderActivity.halloweenActivity.init();
                    }
                    break;
                default:
                    break;
            }
            switch (liveRoomState.scoreNum) {
                case 1:
                    // scoreNum 1 acts only when the same state also has version -3,
                    // halloweenActivity exists and roomInfo is set.
                    if (liveRecorderActivity.halloweenActivity != null && liveRoomState.version == -3 && liveRecorderActivity.roomInfo != null) {
                        // An activityScore of -1 skips the request; any other value is narrowed to
                        // int and passed on.
                        if (liveRecorderActivity.roomInfo.activityScore != -1) {
                            liveRecorderActivity.halloweenActivity.requestGiftInfo((int) liveRecorderActivity.roomInfo.activityScore);
                            break;
                        }
                    }
                    break;
            }
            // collegeHelper's timeout check runs at the end of every message while the activity is
            // alive, whatever the state's fields.
            if (liveRecorderActivity.collegeHelper != null) {
                liveRecorderActivity.collegeHelper.checkTimeout();
            }
        }
    }
}
