/*
 * Applies each LiveRoomState message to the live recorder activity. The activity is read through a
 * Reference, and nothing happens once that reference returns null. Each state field is checked on
 * its own, in a fixed order: guess game answer requests, the ranking title, a toast and finish,
 * the room user list and comment refresh, a like count fetch, a gift list request and a comment
 * manager call. Most fields act only on the value 1, but likeNum picks one of three exit messages.
 */
package com.meltavex.camera.android.live;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.live.service.DataService;
import com.meltavex.camera.android.live.service.RoomUserService;
import com.meltavex.camera.android.utils.Methods;

import java.lang.ref.Reference;

class LiveRecorderActivity$RecorderHandler extends Handler {
    /**
     * The activity is read from this reference each time a message arrives, and get() can return
     * null, which handleMessage checks.
     */
    private Reference<LiveRecorderActivity> activityRef;

    public LiveRecorderActivity$RecorderHandler(Reference<LiveRecorderActivity> reference) {
        this.activityRef = reference;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        LiveRecorderActivity liveRecorderActivity = this.activityRef.get();
        // Every message sent here must carry a LiveRoomState in obj, because the cast runs before
        // the activity null check.
        LiveRoomState liveRoomState = (LiveRoomState) message.obj;
        if (liveRecorderActivity != null) {
            if (liveRecorderActivity.guessGameHelper != null) {
                switch (liveRoomState.followNum) {
                    case 1:
                        liveRecorderActivity.guessGameHelper.sendAnswerRequest(false, false, false);
                        break;
                    default:
                        break;
                }
                // If both followNum and guestNum are 1, the same helper call runs twice.
                switch (liveRoomState.guestNum) {
                    case 1:
                        liveRecorderActivity.guessGameHelper.sendAnswerRequest(false, false, false);
                        break;
                    default:
                        break;
                }
            }
            // A nonzero startTime is shown as the ranking title, so 42 becomes "42". The layout is
            // shown only while controls are visible.
            if (liveRoomState.startTime != 0) {
                liveRecorderActivity.rankingTitle.setText(String.valueOf(liveRoomState.startTime));
                if (liveRecorderActivity.controlsVisible) {
                    // 0 is View.VISIBLE.
                    liveRecorderActivity.rankingLayout.setVisibility(0);
                }
            } else {
                // 8 is View.GONE, so a zero startTime both hides the ranking row and clears its
                // text.
                liveRecorderActivity.rankingLayout.setVisibility(8);
                liveRecorderActivity.rankingTitle.setText("");
            }
            // likeNum values 1, 2 and 3 each show their own toast and finish the activity. The
            // remaining switches still run for this same message, because finish() does not return
            // early from this method.
            switch (liveRoomState.likeNum) {
                case 1:
                    Methods.showToast("对不起，只能同时开启一个直播间哦~", true);
                    liveRecorderActivity.finish();
                    break;
                case 2:
                    Methods.showToast("对不起，您的直播已被封禁。", true);
                    liveRecorderActivity.finish();
                    break;
                case 3:
                    Methods.showToast("对不起，您的直播因为异常情况已结束。", true);
                    liveRecorderActivity.finish();
                    break;
                default:
                    break;
            }
            switch (liveRoomState.giftNum) {
                case 1: {
                    LiveRecorderActivity$2 callback = new LiveRecorderActivity$2(liveRecorderActivity);
                    // Without room info the user list request is skipped, but the comment helper
                    // call below still runs.
                    if (liveRecorderActivity.liveRoomInfo != null) {
                        RoomUserService.getRoomUserList(20, liveRecorderActivity.liveRoomInfo.id, false, callback);
                    }
                    if (liveRecorderActivity.commentManager != null) {
                        liveRecorderActivity.commentManager.commentHelper.aey();
                    }
                    break;
                }
                default:
                    break;
            }
            switch (liveRoomState.viewerNum) {
                case 1:
                    if (liveRecorderActivity.commentManager != null) {
                        liveRecorderActivity.commentManager.commentHelper.aeA();
                        break;
                    }
                    break;
                default:
                    break;
            }
            switch (liveRoomState.shareNum) {
                case 1:
                    // liveRoomInfo is passed here without the null check used for the user list
                    // request.
                    DataService.fetchLikeCount(liveRecorderActivity, null, liveRecorderActivity.liveRoomInfo, liveRecorderActivity.likeData, liveRecorderActivity.viewerCountView, liveRecorderActivity.viewerIcon);
                    break;
                default:
                    break;
            }
            switch (liveRoomState.commentNum) {
                case 1:
                    // The gift list request goes through a static field of the activity rather
                    // than the instance taken from the reference.
                    LiveRecorderActivity.giftShowManager.requestGiftList(2, false);
                    break;
                default:
                    break;
            }
            switch (liveRoomState.micCount) {
                case 1:
                    if (liveRecorderActivity.commentManager != null) {
                        liveRecorderActivity.commentManager.aeG();
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
