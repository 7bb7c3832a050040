/*
 * Runs on the UI thread after a visitor logs in inside the room, and brings the room up to the
 * logged-in state. It first connects TalkManager if ConnectionManager is not connected. Then, if
 * roomInfo and visitorManager exist and the room is not yet joined, it adds the user to the room
 * and sends one batch of requests. The batch covers room info, the audience list, the user's own
 * profile, the gift_batch_count_list config and user info for roomInfo.playerId.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.messagecenter.ConnectionManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.live.service.RoomUserService;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;

class BaseLiveRoomFragment$12$1 implements Runnable {
    private BaseLiveRoomFragment$12 receiver;

    BaseLiveRoomFragment$12$1(BaseLiveRoomFragment$12 baseLiveRoomFragment$12) {
        this.receiver = baseLiveRoomFragment$12;
    }

    @Override
    public void run() {
        Methods.logInfo("devtag", " - 未登录广播loginOrRegisterReceiver");
        if (!ConnectionManager.isConnected()) {
            TalkManager.INSTANCE.connect();
        }
        if (!(this.receiver.fragment.roomInfo == null || this.receiver.fragment.visitorManager == null || this.receiver.fragment.visitorManager.roomJoined)) {
            // roomJoined is set before the join and the requests are sent, so a repeated login
            // broadcast does not join or request a second time.
            this.receiver.fragment.visitorManager.roomJoined = true;
            Methods.logInfo("devtag", " - addRoomUserOrReplay");
            this.receiver.fragment.addRoomUser(Variables.user_id, this.receiver.fragment.roomInfo.id);
            // The audience reply goes to BaseLiveRoomFragment$2, which updates the view count and
            // the horizontal audience strip.
            ServiceProvider.sendBatchRequest(new INetRequest[]{this.receiver.fragment.requestRoomInfo(true), RoomUserService.getRoomUserList(20, this.receiver.fragment.roomInfo.id, true, new BaseLiveRoomFragment$2(this.receiver.fragment)), this.receiver.fragment.requestProfile(this.receiver.fragment.selfAudienceModel, true), ServiceProvider.getAppConfig(true, "gift_batch_count_list", null, this.receiver.fragment.giftBatchResponse), ServiceProvider.getUserInfo(true, this.receiver.fragment.userInfoResponse, this.receiver.fragment.roomInfo.playerId)});
            if (this.receiver.fragment.giftShowManager != null) {
                this.receiver.fragment.giftShowManager.setLoggedIn(true);
            }
            if (this.receiver.fragment.starDustUtils != null) {
                this.receiver.fragment.starDustUtils.refresh();
            }
        }
        // The like button gets its touch listener here whether or not the room was joined in this
        // run.
        if (this.receiver.fragment.likeTouchListener != null) {
            this.receiver.fragment.likeButton.setOnTouchListener(this.receiver.fragment.likeTouchListener);
        }
    }
}
