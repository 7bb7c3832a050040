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

/**
 * Handles a pushed live room state update. Each non-empty field is routed to its own display
 * independently, so one update can feed several of them.
 */
class BaseLiveRoomFragment$21 implements LiveRoomInfoReceiver$IUpdateLiveRoomInfo {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$21(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.camera.android.live.service.LiveRoomInfoReceiver$IUpdateLiveRoomInfo
    public final void updateLiveRoomInfo(LiveRoomState liveRoomState) {
        new StringBuilder("talk消息").append(liveRoomState.token);
        // The gift-display branches all need giftShowManager. While it is null, those fields are
        // dropped from this update.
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
        // pageUrl holds JSON. The animation is queued only when its roomId equals the current room
        // and its userId equals the signed-in user, so pushes for other rooms or viewers are
        // ignored.
        if (this.fragment.giftShowManager != null && !TextUtils.isEmpty(liveRoomState.pageUrl)) {
            LiveGiftShowManager liveGiftShowManager = this.fragment.giftShowManager;
            String pageUrl = liveRoomState.pageUrl;
            long j = this.fragment.roomInfo.id;
            JsonObject jsonObject = (JsonObject) JsonParser.parse(pageUrl);
            if (jsonObject != null) {
                long num = jsonObject.getNum("roomId");
                long num2 = jsonObject.getNum("userId");
                if (j == num && num2 == Variables.user_id) {
                    String string = jsonObject.getString("text");
                    String string2 = jsonObject.getString("dynamicUrl");
                    GiftAnimItem giftAnimItem = new GiftAnimItem();
                    giftAnimItem.priority = 16;
                    giftAnimItem.text = string;
                    giftAnimItem.actUrl = string2;
                    // The item is dropped when the manager has no animation view.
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
            // With an empty or null queue, the new notice starts a scroll. If a scroll is still
            // running, that start is delayed. With a non-empty queue, the notice is only appended
            // and no scroll is started here.
            if (this.fragment.noticeShowManager.noticeQueue == null || this.fragment.noticeShowManager.noticeQueue.size() == 0) {
                if (!this.fragment.noticeShowManager.isRunning) {
                    this.fragment.noticeShowManager.addNotices(liveRoomState.hostName);
                    this.fragment.noticeBarrage.setVisibility(0);
                    this.fragment.noticeShowManager.scheduleNext(0L);
                } else {
                    this.fragment.noticeShowManager.addNotices(liveRoomState.hostName);
                    this.fragment.noticeBarrage.setVisibility(0);
                    // Delay in ms = scrollWidth * 1000 / (3 * pixels of 12sp) + 300. For example,
                    // with scrollWidth 720 and 12sp at 36 px: 720000 / 108 + 300 ≈ 6966.
                    this.fragment.noticeShowManager.scheduleNext(((this.fragment.noticeShowManager.pendingCount * 1000) / (Methods.spToPx(12) * 3)) + 300);
                }
            } else {
                this.fragment.noticeShowManager.addNotices(liveRoomState.hostName);
                this.fragment.noticeBarrage.setVisibility(0);
            }
        }
        // welcomeText is JSON whose packetId (narrowed to int) picks the red envelope popup. Each
        // such update replaces the fragment's current redEnvelopeAnim.
        if (!TextUtils.isEmpty(liveRoomState.welcomeText)) {
            JsonObject jsonObject2 = (JsonObject) JsonParser.parse(liveRoomState.welcomeText);
            this.fragment.redEnvelopeAnim = new RedEnvelopeShowAnimUtils(this.fragment.activity, (int) jsonObject2.getNum("packetId"), this.fragment.roomInfo.id, false);
            this.fragment.redEnvelopeAnim.showGifPopup();
        }
        // roomTitle JSON adds a system comment when its roomId matches and commentManager exists.
        // A broadcast then flags that the token account should be updated.
        if (!TextUtils.isEmpty(liveRoomState.roomTitle)) {
            new StringBuilder("liveRoomState.treasureBox:").append(liveRoomState.roomTitle.toString());
            JsonObject jsonObject3 = (JsonObject) JsonParser.parse(liveRoomState.roomTitle);
            long num3 = jsonObject3.getNum("roomId");
            // Concatenating with "" turns a missing message into the text "null" instead of a null
            // reference.
            String str2 = "" + jsonObject3.getString("message");
            long num4 = jsonObject3.getNum("userId");
            if (num3 == this.fragment.roomInfo.id && this.fragment.commentManager != null) {
                LiveCommentData liveCommentData = new LiveCommentData();
                liveCommentData.type = 2;
                liveCommentData.userId = num4;
                liveCommentData.userName = "系统消息";
                liveCommentData.commentText = str2;
                this.fragment.commentManager.addComment(liveCommentData);
                Intent intent = new Intent(LiveGiftMallFragment.ACTION_NEW_TASK_STEP4);
                intent.putExtra("type", 1);
                intent.putExtra("isUpdateTokensAccount", true);
                this.fragment.activity.sendBroadcast(intent);
            }
        }
        // A notice whose roomId equals the current room marks the user as banned. Any open room
        // dialog is dismissed before the new one replaces it, so only one is shown. A missing
        // roomId key reads as -1.
        if (!TextUtils.isEmpty(liveRoomState.notice)) {
            new StringBuilder("管理员消息").append(liveRoomState.notice);
            JsonObject jsonObject4 = (JsonObject) JsonParser.parse(liveRoomState.notice);
            ManagerMessageModel managerMessageModel = new ManagerMessageModel();
            if (jsonObject4 != null) {
                jsonObject4.getNum("player_helper", -1L);
                managerMessageModel.roomId = jsonObject4.getNum("roomId", -1L);
                jsonObject4.getNum("helperId", -1L);
                jsonObject4.getString("message");
            }
            if (managerMessageModel.roomId == this.fragment.roomInfo.id) {
                if (this.fragment.roomDialog != null) {
                    this.fragment.roomDialog.dismiss();
                }
                this.fragment.selfAudienceModel.isBanned = true;
                this.fragment.roomDialog = new BaseLiveRoomFragment$21$1(this, this.fragment.activity);
                this.fragment.roomDialog.show();
            }
        }
        // tag JSON adds a type 9 comment with fixed text for the given user. When the name is
        // empty, the numeric userId is shown in its place.
        if (!TextUtils.isEmpty(liveRoomState.tag)) {
            JsonObject jsonObject5 = (JsonObject) JsonParser.parse(liveRoomState.tag);
            long num7 = jsonObject5.getNum("roomId");
            new StringBuilder().append(jsonObject5.getString("message"));
            String string4 = jsonObject5.getString("name");
            long num8 = jsonObject5.getNum("userId");
            // step and level default to 0 when the key is absent.
            int num9 = jsonObject5.containsKey("step") ? (int) jsonObject5.getNum("step") : 0;
            int num10 = jsonObject5.containsKey("level") ? (int) jsonObject5.getNum("level") : 0;
            if (num7 == this.fragment.roomInfo.id && this.fragment.commentManager != null) {
                LiveCommentData liveCommentData2 = new LiveCommentData();
                liveCommentData2.type = 9;
                if (!TextUtils.isEmpty(string4)) {
                    liveCommentData2.userName = string4;
                } else {
                    liveCommentData2.userName = "" + num8;
                }
                liveCommentData2.userId = num8;
                liveCommentData2.starStep = num9;
                liveCommentData2.starLevel = num10;
                liveCommentData2.commentText = "被管理员禁言";
                this.fragment.commentManager.addComment(liveCommentData2);
            }
        }
        new StringBuilder("mLiveRoomInfoReceiver  liveRoomState.share_message =").append(liveRoomState.extraOne);
        // extraOne JSON adds a type 7 comment carrying the sender's name, star step and level,
        // plus the guard info parsed from the same object.
        if (!TextUtils.isEmpty(liveRoomState.extraOne)) {
            JsonObject jsonObject6 = (JsonObject) JsonParser.parse(liveRoomState.extraOne);
            long num11 = jsonObject6.getNum("roomId");
            String str3 = "" + jsonObject6.getString("message");
            String string5 = jsonObject6.getString("name");
            long num12 = jsonObject6.getNum("userId");
            int num13 = jsonObject6.containsKey("step") ? (int) jsonObject6.getNum("step") : 0;
            int num14 = jsonObject6.containsKey("level") ? (int) jsonObject6.getNum("level") : 0;
            if (num11 == this.fragment.roomInfo.id && this.fragment.commentManager != null) {
                LiveCommentData liveCommentData3 = new LiveCommentData();
                liveCommentData3.type = 7;
                liveCommentData3.userName = string5;
                liveCommentData3.userId = num12;
                liveCommentData3.commentText = str3;
                liveCommentData3.starStep = num13;
                liveCommentData3.starLevel = num14;
                liveCommentData3.parseGuardInfo(jsonObject6);
                this.fragment.commentManager.addComment(liveCommentData3);
            }
        }
        if (!TextUtils.isEmpty(liveRoomState.reason)) {
            JsonObject jsonObject7 = (JsonObject) JsonParser.parse(liveRoomState.reason);
            String string6 = jsonObject7.getString("roomId");
            // An empty roomId string becomes 0.
            long parseLong = !TextUtils.isEmpty(string6) ? Long.parseLong(string6) : 0L;
            String str4 = "" + jsonObject7.getString("message");
            if (parseLong == this.fragment.roomInfo.id && this.fragment.commentManager != null) {
                LiveCommentData liveCommentData4 = new LiveCommentData();
                liveCommentData4.type = 11;
                liveCommentData4.userName = "";
                liveCommentData4.commentText = str4;
                this.fragment.commentManager.addComment(liveCommentData4);
            }
        }
        // token JSON posts a comment only when its playerId equals the room host's playerId.
        if (!TextUtils.isEmpty(liveRoomState.token)) {
            new StringBuilder("守护消息").append(liveRoomState.token);
            JsonObject jsonObject8 = (JsonObject) JsonParser.parse(liveRoomState.token);
            String string7 = jsonObject8.getString("content");
            String string8 = jsonObject8.getString("playerId");
            // An empty or unparsable playerId leaves -1, which matches only when roomInfo.playerId
            // is also -1.
            long j2 = -1L;
            if (!TextUtils.isEmpty(string8)) {
                try {
                    j2 = Long.parseLong(string8.trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (j2 == this.fragment.roomInfo.playerId && this.fragment.commentManager != null) {
                LiveCommentData liveCommentData5 = new LiveCommentData();
                liveCommentData5.type = 2;
                liveCommentData5.userId = -1L;
                liveCommentData5.userName = "示例官方";
                liveCommentData5.commentText = string7;
                this.fragment.commentManager.addComment(liveCommentData5);
            }
        }
    }
}
