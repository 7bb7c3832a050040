package com.meltavex.camera.android.live;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.live.service.DataService;

import java.lang.ref.WeakReference;

/**
 * Receives the room states that LiveHeart polls, as the recorder's handler does on the anchor's
 * side: a changed viewer version reloads the viewers and the "came in" entries, a changed comment
 * version fetches the new comments, a new gift record fetches the gifts, a changed like version
 * the like count. Each state also goes to the room-info updater. It holds the fragment only
 * weakly, so a queued message does not keep a closed room alive.
 */
class BaseLiveRoomFragment$LiveHandler extends Handler {
    private WeakReference<BaseLiveRoomFragment> fragmentRef;

    BaseLiveRoomFragment$LiveHandler(WeakReference<BaseLiveRoomFragment> fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        BaseLiveRoomFragment fragment = fragmentRef.get();
        if (fragment != null && !fragment.isDestroyed && message.obj instanceof LiveRoomState) {
            LiveRoomState state = (LiveRoomState) message.obj;
            if (state.priority == LiveRoomState.priorityDefault) {
                if (state.giftNum == 1) {
                    fragment.loadRoomUsers();
                    if (fragment.commentManager != null) {
                        fragment.commentManager.commentHelper.requestUserList();
                    }
                }
                if (state.viewerNum == 1 && fragment.commentManager != null && !fragment.isVodRoom) {
                    fragment.commentManager.refreshHelper();
                }
                if (state.commentNum == 1 && fragment.giftShowManager != null && !fragment.isVodRoom) {
                    fragment.giftShowManager.requestGiftList(2, false);
                }
                if (state.shareNum == 1) {
                    DataService.fetchLikeCount(fragment.activity, fragment, fragment.roomInfo, fragment.likeData, null,
                            fragment.likeButton);
                }
            }
            new BaseLiveRoomFragment$21(fragment).updateLiveRoomInfo(state);
        }
    }
}
