package com.meltavex.camera.android.chat;

import com.meltavex.newnet.IRequestHost;

/**
 * Keeps an APNG download going only while the chat screen is attached.
 */
class ChatContentFragment$25 implements IRequestHost {
    private final ChatContentFragment fragment;

    ChatContentFragment$25(ChatContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isActive() {
        return fragment.getHostActivity() != null && !fragment.getHostActivity().isFinishing();
    }
}
