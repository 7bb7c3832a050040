/*
 * Success-path Runnable: hides the overlay if it is showing, then binds the giftAdapter that the
 * response handler just built to rankListView.
 */
package com.meltavex.camera.android.game.gamecenter;

class GameFriendsRankFragment$2$1 implements Runnable
{
    private GameFriendsRankFragment$2 owner;
    
    GameFriendsRankFragment$2$1(final GameFriendsRankFragment$2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (this.owner.fragment.isOverlayShowing()) {
            this.owner.fragment.hideOverlay();
        }
        this.owner.fragment.rankListView.setAdapter(this.owner.fragment.giftAdapter);
    }
}
