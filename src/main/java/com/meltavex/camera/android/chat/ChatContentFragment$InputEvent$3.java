/*
 * Click handler that starts picking a photo from the album for the current chat, with the chat
 * fragment itself passed as the listener that receives the picked photo.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.publisher.photo.PhotoManager$PickListener;

class ChatContentFragment$InputEvent$3 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$3(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    @Override
    public void onClick(View v) {
        /**
         * 从相册选照片后发送图片
         * */
        this.event.fragment.pickAction = 1;
        // The fragment is cast to PhotoManager$PickListener, so it must implement that interface
        // or this click throws ClassCastException.
        this.event.fragment.getHostActivity().startPhotoPick((PhotoManager$PickListener) this.event.fragment, 1, 36);
    }
}
