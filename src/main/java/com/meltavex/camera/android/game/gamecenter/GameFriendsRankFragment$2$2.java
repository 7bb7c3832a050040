/*
 * Error-path Runnable for the gift request: hides the overlay if it is showing and reveals
 * emptyLayout without setting its icon or text.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.view.View;

class GameFriendsRankFragment$2$2 implements Runnable
{
    private GameFriendsRankFragment$2 owner;
    
    GameFriendsRankFragment$2$2(final GameFriendsRankFragment$2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (this.owner.fragment.isOverlayShowing()) {
            this.owner.fragment.hideOverlay();
        }
        this.owner.fragment.emptyLayout.setVisibility(View.VISIBLE);
    }
}
