/*
 * Applies a LiveRoomState push to the screen, checking each field on its own, so one update can
 * trigger several effects in the order below. Plain-text fields feed the static giftShowManager or
 * the notice queue that barrageView displays, and welcomeText opens a red-envelope popup.
 * roomTitle, tag, extraOne and reason add comment lines only when their JSON roomId equals
 * roomInfo.id, and token adds one only when its playerId equals roomInfo.playerId. Only the
 * roomTitle path also sends a broadcast.
 */
package com.meltavex.camera.android.live.recorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.live.LiveCommentData;
import com.meltavex.camera.android.live.LiveGiftMallFragment;
import com.meltavex.camera.android.live.LiveRoomState;
import com.meltavex.camera.android.live.redenvelope.RedEnvelopeShowAnimUtils;
import com.meltavex.camera.android.live.service.LiveRoomInfoReceiver$IUpdateLiveRoomInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

 class LiveRecorderActivity$36 implements LiveRoomInfoReceiver$IUpdateLiveRoomInfo {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$36(LiveRecorderActivity activity) {
        this.activity = activity;
     }

    @Override
    public final void updateLiveRoomInfo(LiveRoomState liveRoomState) {
        // Empty values are skipped; each non-empty one is handed to the gift manager as a barrage
        // or gift/level message, as in the viewer's room.
        if (LiveRecorderActivity.giftShowManager != null && !TextUtils.isEmpty(liveRoomState.hostAvatar)) {
            LiveRecorderActivity.giftShowManager.addGiftBarrage(liveRoomState.hostAvatar);
        }
        //不能设置为null也不能传空的参数
        if (activity.noticeManager != null && !TextUtils.isEmpty(liveRoomState.hostName)) {
            new StringBuilder("liveRoomState.notice:").append(liveRoomState.hostName.toString());
            // There are three cases. If the queue is null or empty and nothing is running, the
            // notice starts at once through scheduleNext(0). If the queue is empty but a run is in
            // progress, the next run is delayed by a value computed from pendingCount. If notices
            // are already queued, the notice is only appended and nothing is scheduled here.
            if (activity.noticeManager.noticeQueue == null || activity.noticeManager.noticeQueue.size() == 0) {
                if (!activity.noticeManager.isRunning) {
                    activity.noticeManager.addNotices(liveRoomState.hostName);
                    activity.barrageView.setVisibility(View.VISIBLE);
                    activity.noticeManager.scheduleNext(0L);
                } else {
                    activity.noticeManager.addNotices(liveRoomState.hostName);
                    activity.barrageView.setVisibility(View.VISIBLE);
                    // Example: pendingCount 360 and a scaledDensityToPx(12) result of 36 give
                    // 360000 / 108 + 300, about 3633, and a larger pendingCount gives a larger
                    // value.
                    activity.noticeManager.scheduleNext(
                            activity.noticeManager.pendingCount * 1000 / (3 * Methods
                                    .scaledDensityToPx(12)) + 300);
                }

            } else {
                activity.noticeManager.addNotices(liveRoomState.hostName);
                activity.barrageView.setVisibility(View.VISIBLE);
            }

        }
        if (LiveRecorderActivity.giftShowManager != null && !TextUtils.isEmpty(liveRoomState.coverUrl)) {
            LiveRecorderActivity.giftShowManager.addSimpleGiftMessage(liveRoomState.coverUrl);
        }
        if (LiveRecorderActivity.giftShowManager != null && !TextUtils.isEmpty(liveRoomState.shareUrl)) {
            LiveRecorderActivity.giftShowManager.addHighLevelMessage(liveRoomState.shareUrl);
        }
        if (LiveRecorderActivity.giftShowManager != null && !TextUtils.isEmpty(liveRoomState.shareText)) {
            LiveRecorderActivity.giftShowManager.addCommonLevelMessage(liveRoomState.shareText);
        }

        // Unlike the fields above, this branch and the JSON branches below do not test
        // giftShowManager, and a parse result that is not a JsonObject makes the cast throw
        // ClassCastException.
        if (!TextUtils.isEmpty(liveRoomState.welcomeText)) {
            JsonObject data = (JsonObject) JsonParser
                    .parse(liveRoomState.welcomeText);
            int packetId = (int) data.getNum("packetId");
            // Overwrites activity.redEnvelopeAnim, so only the newest popup stays referenced; it
            // is built from the narrowed packetId and the current roomInfo.id.
            activity.redEnvelopeAnim = new RedEnvelopeShowAnimUtils(activity,
                    packetId, activity.roomInfo.id, true);
            activity.redEnvelopeAnim.showGifPopup();
        }

        if (!TextUtils.isEmpty(liveRoomState.roomTitle)) {
            JsonObject data = (JsonObject) JsonParser
                    .parse(liveRoomState.roomTitle);
            long roomId = data.getNum("roomId");
            // If getString returns null, the concatenation yields the text "null", so commentText
            // is never a null reference; the same holds in the branches below.
            String msg = "" + data.getString("message");
            long userId = data.getNum("userId");
            // Messages for another room are dropped. A match adds a type 2 line under a fixed
            // system name with the sender's userId, then broadcasts ACTION_NEW_TASK_STEP4 with
            // type 1 and isUpdateTokensAccount set to true.
            if (roomId == activity.roomInfo.id && activity.commentManager != null) {
                LiveCommentData data1 = new LiveCommentData();
                data1.type = 2;
                data1.userId = userId;
                data1.userName = "系统消息";
                data1.commentText = msg;
                activity.commentManager.addComment(data1);
                Intent intent1 = new Intent(LiveGiftMallFragment.ACTION_NEW_TASK_STEP4);
                intent1.putExtra("type", 1);
                intent1.putExtra("isUpdateTokensAccount", true);
                activity.sendBroadcast(intent1);
            }
        }
        if (!TextUtils.isEmpty(liveRoomState.tag)) {
            JsonObject data = (JsonObject) JsonParser
                    .parse(liveRoomState.tag);
            long roomId = data.getNum("roomId");
            String msg = "" + data.getString("message");
            String name = data.getString("name");
            long userId = data.getNum("userId");
            // step and level default to 0 when their keys are absent.
            int step = 0;

            if (data.containsKey("step")) {
                step = (int) data.getNum("step");
            }
            int level = 0;
            if (data.containsKey("level")) {
                level = (int) data.getNum("level");
            }
            if (roomId == activity.roomInfo.id && activity.commentManager != null) {
                LiveCommentData data1 = new LiveCommentData();
                data1.type = 9;
                // Falls back to the userId digits when name is empty, so userId 42 shows as "42";
                // the line's text is fixed rather than taken from message.
                if (!TextUtils.isEmpty(name)) {
                    data1.userName = name;
                } else {
                    data1.userName = "" + userId;
                }
                data1.starStep = step;
                data1.starLevel = level;
                data1.userId = userId;
                data1.commentText = "被管理员禁言";
                activity.commentManager.addComment(data1);
            }
        }

        // Parsed like tag, but a match adds a type 7 line that uses the received message and takes
        // name as given, even when it is empty.
        if (!TextUtils.isEmpty(liveRoomState.extraOne)) {
            JsonObject data = (JsonObject) JsonParser
                    .parse(liveRoomState.extraOne);
            long roomId = data.getNum("roomId");
            String msg = "" + data.getString("message");
            String name = data.getString("name");
            long userId = data.getNum("userId");
            int step = 0;
            if (data.containsKey("step")) {
                step = (int) data.getNum("step");
            }
            int level = 0;
            if (data.containsKey("level")) {
                level = (int) data.getNum("level");
            }
            if (roomId == activity.roomInfo.id && activity.commentManager != null) {
                LiveCommentData data1 = new LiveCommentData();
                data1.type = 7;
                data1.userName = name;
                data1.userId = userId;
                data1.commentText = msg;
                data1.starStep = step;
                data1.starLevel = level;
                activity.commentManager.addComment(data1);
            }
        }

        if (!TextUtils.isEmpty(liveRoomState.reason)) {
            JsonObject data = (JsonObject) JsonParser
                    .parse(liveRoomState.reason);
            String str = data.toJsonString();
            String roomIdStr = data.getString("roomId");
            long roomId = 0;
            // Here roomId arrives as a string. An empty or absent value leaves roomId at 0, which
            // matches only a room whose id is 0, and non-numeric text makes Long.parseLong throw
            // NumberFormatException out of this callback.
            if (!TextUtils.isEmpty(roomIdStr)) {
                roomId = Long.parseLong(roomIdStr);
            }
            String msg = "" + data.getString("message");
            // A match adds a type 11 line with an empty user name.
            if (roomId == activity.roomInfo.id && activity.commentManager != null) {
                LiveCommentData data1 = new LiveCommentData();
                data1.type = 11;
                data1.userName = "";
                data1.commentText = msg;
                activity.commentManager.addComment(data1);
            }
        }

        //守护类消息
        if (!TextUtils.isEmpty(liveRoomState.token)) {
            new StringBuilder("守护消息").append(liveRoomState.token);
            JsonObject data = (JsonObject) JsonParser
                    .parse(liveRoomState.token);
            String msg = data.getString("content");

            String playerIdText = data.getString("playerId");
            // playerId stays -1 when the text is empty or not a number; trim() lets padded digits
            // such as " 1001 " parse.
            long playerId = -1;
            if (!TextUtils.isEmpty(playerIdText)) {
                try {
                    playerId = Long.parseLong(playerIdText.trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Matched against roomInfo.playerId rather than the room id; a match adds a type 2
            // line with userId -1.
            if (playerId == activity.roomInfo.playerId && activity.commentManager != null) {
                LiveCommentData commentData = new LiveCommentData();
                commentData.type = 2;
                commentData.userId = -1;
                commentData.userName = "星河TV";
                commentData.commentText = msg;
                activity.commentManager.addComment(commentData);
            }
        }
    }
}
