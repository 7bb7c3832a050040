/*
 * Routes a LiveRoomState update to the owning fragment's UI. It feeds gift-show messages, a gift
 * animation item, the notice barrage, a red-envelope popup, chat comments and a ban dialog. Each
 * non-empty field is handled on its own, so one update can trigger several of these. Fields that
 * carry JSON are parsed first. The action runs only when the parsed room id, player id or user id
 * matches the fragment's current roomInfo or the logged-in user. The callback reads and replaces
 * shared fragment state: giftShowManager, noticeShowManager, commentManager, roomDialog,
 * redEnvelopeAnim and selfAudienceModel.
 */
package com.meltavex.camera.android.live;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.camera.android.live.giftanim.GiftAnimItem;
import com.meltavex.camera.android.live.manager.ManagerMessageModel;
import com.meltavex.camera.android.live.redenvelope.RedEnvelopeShowAnimUtils;
import com.meltavex.camera.android.live.service.LiveRoomInfoReceiver$IUpdateLiveRoomInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

class BaseLiveRoomFragment$21 implements LiveRoomInfoReceiver$IUpdateLiveRoomInfo {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$21(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.camera.android.live.service.LiveRoomInfoReceiver$IUpdateLiveRoomInfo
    public final void updateLiveRoomInfo(LiveRoomState liveRoomState) {
        new StringBuilder("talk消息").append(liveRoomState.token);
        // coverUrl, shareUrl, shareText and hostAvatar go as plain strings to four different
        // giftShowManager methods. Each of these blocks checks giftShowManager for null again.
        if (this.fragment.giftShowManager != null && !TextUtils.isEmpty(liveRoomState.coverUrl)) {
            this.fragment.giftShowManager.addSimpleGiftMessage(liveRoomState.coverUrl);
        }
        if (this.fragment.giftShowManager != null && !TextUtils.isEmpty(liveRoomState.shareUrl)) {
            new StringBuilder("升级消息").append(liveRoomState.shareText);
            this.fragment.giftShowManager.addHighLevelMessage(liveRoomState.shareUrl);
        }
        if (this.fragment.giftShowManager != null && !TextUtils.isEmpty(liveRoomState.shareText)) {
            new StringBuilder("升级消息").append(liveRoomState.shareText);
            this.fragment.giftShowManager.addCommonLevelMessage(liveRoomState.shareText);
        }
        if (this.fragment.giftShowManager != null && !TextUtils.isEmpty(liveRoomState.pageUrl)) {
            LiveGiftShowManager liveGiftShowManager = this.fragment.giftShowManager;
            String pageUrl = liveRoomState.pageUrl;
            long currentRoomId = this.fragment.roomInfo.id;
            // pageUrl holds JSON; when the parse result is null the whole block is skipped.
            JsonObject jsonObject = (JsonObject) JsonParser.parse(pageUrl);
            if (jsonObject != null) {
                long roomId = jsonObject.getNum("roomId");
                long userId = jsonObject.getNum("userId");
                // The item is queued only when it names both the room that is open and the
                // logged-in user. For example, roomId 100 while roomInfo.id is 200 is dropped.
                if (currentRoomId == roomId && userId == Variables.user_id) {
                    String text = jsonObject.getString("text");
                    String dynamicUrl = jsonObject.getString("dynamicUrl");
                    GiftAnimItem giftAnimItem = new GiftAnimItem();
                    giftAnimItem.priority = 16;
                    giftAnimItem.text = text;
                    giftAnimItem.actUrl = dynamicUrl;
                    // When the manager has no gift animation, the item is discarded.
                    if (liveGiftShowManager.getGiftAnim() != null) {
                        liveGiftShowManager.getGiftAnim().addItem(giftAnimItem);
                    }
                }
            }
        }
        if (this.fragment.giftShowManager != null && !TextUtils.isEmpty(liveRoomState.hostAvatar)) {
            this.fragment.giftShowManager.addGiftBarrage(liveRoomState.hostAvatar);
        }
        if (this.fragment.noticeShowManager != null && !TextUtils.isEmpty(liveRoomState.hostName)) {
            new StringBuilder("liveRoomState.notice:").append(liveRoomState.hostName.toString());
            // There are three cases. If the queue is absent or empty and nothing is running, the
            // notice is scheduled with delay 0. If the queue is empty but a notice is running, the
            // delay is scaled by pendingCount. If the queue is not empty, the notice is only
            // enqueued and scheduleNext is not called. The barrage view is made visible in all
            // three cases.
            if (this.fragment.noticeShowManager.noticeQueue == null || this.fragment.noticeShowManager.noticeQueue.size() == 0) {
                if (!this.fragment.noticeShowManager.isRunning) {
                    this.fragment.noticeShowManager.addNotices(liveRoomState.hostName);
                    this.fragment.noticeBarrage.setVisibility(0);
                    this.fragment.noticeShowManager.scheduleNext(0L);
                } else {
                    this.fragment.noticeShowManager.addNotices(liveRoomState.hostName);
                    this.fragment.noticeBarrage.setVisibility(0);
                    // The delay is pendingCount * 1000 / (spToPx(12) * 3) + 300. With pendingCount
                    // 360 and spToPx(12) of 36, that is 360000 / 108, about 3333, plus 300.
                    this.fragment.noticeShowManager.scheduleNext(((this.fragment.noticeShowManager.pendingCount * 1000) / (Methods.spToPx(12) * 3)) + 300);
                }
            } else {
                this.fragment.noticeShowManager.addNotices(liveRoomState.hostName);
                this.fragment.noticeBarrage.setVisibility(0);
            }
        }
        if (!TextUtils.isEmpty(liveRoomState.welcomeText)) {
            JsonObject json = (JsonObject) JsonParser.parse(liveRoomState.welcomeText);
            // packetId is narrowed to int. Each update replaces redEnvelopeAnim with a new popup
            // for the current room id.
            this.fragment.redEnvelopeAnim = new RedEnvelopeShowAnimUtils(this.fragment.activity, (int) json.getNum("packetId"), this.fragment.roomInfo.id, false);
            this.fragment.redEnvelopeAnim.showGifPopup();
        }
        if (!TextUtils.isEmpty(liveRoomState.roomTitle)) {
            new StringBuilder("liveRoomState.treasureBox:").append(liveRoomState.roomTitle.toString());
            JsonObject json = (JsonObject) JsonParser.parse(liveRoomState.roomTitle);
            long roomId = json.getNum("roomId");
            // Concatenating with "" turns a missing message into the text "null" instead of a null
            // reference.
            String message = "" + json.getString("message");
            long userId = json.getNum("userId");
            // The comment and the broadcast that follows both need the current room id and an
            // existing commentManager.
            if (roomId == this.fragment.roomInfo.id && this.fragment.commentManager != null) {
                LiveCommentData liveCommentData = new LiveCommentData();
                liveCommentData.type = 2;
                liveCommentData.userId = userId;
                liveCommentData.userName = "系统消息";
                liveCommentData.commentText = message;
                this.fragment.commentManager.addComment(liveCommentData);
                // After the comment is added, a broadcast with type 1 and isUpdateTokensAccount
                // true is sent through the activity.
                Intent intent = new Intent(LiveGiftMallFragment.ACTION_NEW_TASK_STEP4);
                intent.putExtra("type", 1);
                intent.putExtra("isUpdateTokensAccount", true);
                this.fragment.activity.sendBroadcast(intent);
            }
        }
        if (!TextUtils.isEmpty(liveRoomState.notice)) {
            new StringBuilder("管理员消息").append(liveRoomState.notice);
            JsonObject json = (JsonObject) JsonParser.parse(liveRoomState.notice);
            ManagerMessageModel managerMessageModel = new ManagerMessageModel();
            // roomId becomes -1 when the key is absent; when the parse returns null, the model
            // keeps its own default roomId.
            if (json != null) {
                json.getNum("player_helper", -1L);
                managerMessageModel.roomId = json.getNum("roomId", -1L);
                json.getNum("helperId", -1L);
                json.getString("message");
            }
            // Any open roomDialog is dismissed before the field is overwritten, so the old dialog
            // does not stay on screen. The local audience model is marked isBanned before the new
            // dialog is shown.
            if (managerMessageModel.roomId == this.fragment.roomInfo.id) {
                if (this.fragment.roomDialog != null) {
                    this.fragment.roomDialog.dismiss();
                }
                this.fragment.selfAudienceModel.isBanned = true;
                this.fragment.roomDialog = new BaseLiveRoomFragment$21$1(this, this.fragment.activity);
                this.fragment.roomDialog.show();
            }
        }
        if (!TextUtils.isEmpty(liveRoomState.tag)) {
            JsonObject json = (JsonObject) JsonParser.parse(liveRoomState.tag);
            long roomId = json.getNum("roomId");
            new StringBuilder().append(json.getString("message"));
            String name = json.getString("name");
            long userId = json.getNum("userId");
            // step and level fall back to 0 when the key is absent.
            int step = json.containsKey("step") ? (int) json.getNum("step") : 0;
            int level = json.containsKey("level") ? (int) json.getNum("level") : 0;
            if (roomId == this.fragment.roomInfo.id && this.fragment.commentManager != null) {
                LiveCommentData liveCommentData = new LiveCommentData();
                liveCommentData.type = 9;
                // Without a name, the user id is shown as decimal text, for example 42 becomes
                // "42".
                if (!TextUtils.isEmpty(name)) {
                    liveCommentData.userName = name;
                } else {
                    liveCommentData.userName = "" + userId;
                }
                liveCommentData.userId = userId;
                liveCommentData.starStep = step;
                liveCommentData.starLevel = level;
                liveCommentData.commentText = "被管理员禁言";
                this.fragment.commentManager.addComment(liveCommentData);
            }
        }
        new StringBuilder("mLiveRoomInfoReceiver  liveRoomState.share_message =").append(liveRoomState.extraOne);
        if (!TextUtils.isEmpty(liveRoomState.extraOne)) {
            JsonObject json = (JsonObject) JsonParser.parse(liveRoomState.extraOne);
            long roomId = json.getNum("roomId");
            String message = "" + json.getString("message");
            String name = json.getString("name");
            long userId = json.getNum("userId");
            int step = json.containsKey("step") ? (int) json.getNum("step") : 0;
            int level = json.containsKey("level") ? (int) json.getNum("level") : 0;
            if (roomId == this.fragment.roomInfo.id && this.fragment.commentManager != null) {
                LiveCommentData liveCommentData = new LiveCommentData();
                liveCommentData.type = 7;
                liveCommentData.userName = name;
                liveCommentData.userId = userId;
                liveCommentData.commentText = message;
                liveCommentData.starStep = step;
                liveCommentData.starLevel = level;
                // parseGuardInfo reads more fields from the same JSON object into the comment
                // before it is added.
                liveCommentData.parseGuardInfo(json);
                this.fragment.commentManager.addComment(liveCommentData);
            }
        }
        if (!TextUtils.isEmpty(liveRoomState.reason)) {
            JsonObject json = (JsonObject) JsonParser.parse(liveRoomState.reason);
            String roomIdText = json.getString("roomId");
            // A missing or empty roomId becomes 0. A non-numeric value throws
            // NumberFormatException out of this method.
            long roomId = !TextUtils.isEmpty(roomIdText) ? Long.parseLong(roomIdText) : 0L;
            String message = "" + json.getString("message");
            if (roomId == this.fragment.roomInfo.id && this.fragment.commentManager != null) {
                LiveCommentData liveCommentData = new LiveCommentData();
                liveCommentData.type = 11;
                liveCommentData.userName = "";
                liveCommentData.commentText = message;
                this.fragment.commentManager.addComment(liveCommentData);
            }
        }
        if (!TextUtils.isEmpty(liveRoomState.token)) {
            new StringBuilder("守护消息").append(liveRoomState.token);
            JsonObject json = (JsonObject) JsonParser.parse(liveRoomState.token);
            String content = json.getString("content");
            String playerIdText = json.getString("playerId");
            // playerId stays -1 unless the trimmed text parses. For example, " 77 " gives 77,
            // while "abc" prints a stack trace and leaves -1.
            long playerId = -1L;
            if (!TextUtils.isEmpty(playerIdText)) {
                try {
                    playerId = Long.parseLong(playerIdText.trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // This block matches on the room's playerId, not the room id.
            if (playerId == this.fragment.roomInfo.playerId && this.fragment.commentManager != null) {
                LiveCommentData liveCommentData = new LiveCommentData();
                liveCommentData.type = 2;
                // The comment is posted with userId -1 and a fixed sender name.
                liveCommentData.userId = -1L;
                liveCommentData.userName = "示例官方";
                liveCommentData.commentText = content;
                this.fragment.commentManager.addComment(liveCommentData);
            }
        }
    }
}
