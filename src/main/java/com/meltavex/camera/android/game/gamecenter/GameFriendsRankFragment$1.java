/*
 * Runnable that switches the rank fragment to its empty state on the UI thread. It hides the
 * loading overlay if it is showing, makes emptyLayout visible, and sets the empty icon and a fixed
 * message.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.view.View;

import com.meltavex.camera.android.gamecenter.R;

class GameFriendsRankFragment$1 implements Runnable
{
    private GameFriendsRankFragment fragment;
    
    GameFriendsRankFragment$1(final GameFriendsRankFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if(this.fragment.isOverlayShowing()) {
            this.fragment.hideOverlay();
        }
        this.fragment.emptyLayout.setVisibility(View.VISIBLE);
        this.fragment.imageView.setImageResource(R.drawable.common_empty_icon);
        this.fragment.emptyTextView.setText("来晚一步,下次加油~");
    }
}
