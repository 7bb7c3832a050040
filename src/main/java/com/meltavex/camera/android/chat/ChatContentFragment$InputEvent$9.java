/*
 * Click handler that opens the game list for the current chat session, with no group membership
 * check.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.game.ui.GameListFragmentProxy;

class ChatContentFragment$InputEvent$9 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$9(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    /**
     * The fixed 0 and the fragment's session id are passed unchanged to
     * GameListFragmentProxy.launchGameList.
     */
    @Override
    public void onClick(View v) {
        /*游戏*/
        GameListFragmentProxy.launchGameList(this.event.fragment.activity, 0, this.event.fragment.sessionId);
    }
}
