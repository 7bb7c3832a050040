package com.meltavex.camera.android.live;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Receives the room states that LiveHeart polls and hands them to the room-info updater. It holds
 * the fragment only weakly, so a queued message does not keep a closed room alive.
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
            new BaseLiveRoomFragment$21(fragment).updateLiveRoomInfo((LiveRoomState) message.obj);
        }
    }
}
