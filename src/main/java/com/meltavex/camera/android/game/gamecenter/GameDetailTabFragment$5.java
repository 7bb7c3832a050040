/*
 * Switches the fragment between its content view and an empty-state view, depending on whether
 * gameDetailInfo has been set.
 */
package com.meltavex.camera.android.game.gamecenter;

import com.meltavex.camera.android.gamecenter.R;

class GameDetailTabFragment$5 implements Runnable {
    private GameDetailTabFragment fragment;

    GameDetailTabFragment$5(GameDetailTabFragment gameDetailTabFragment) {
        this.fragment = gameDetailTabFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // With no info, the content is hidden (8 is View.GONE) and the empty view is shown (0 is
        // View.VISIBLE) with a placeholder image and message.
        if (this.fragment.gameDetailInfo == null) {
            this.fragment.contentView.setVisibility(8);
            this.fragment.emptyView.setVisibility(0);
            this.fragment.emptyImage.setImageResource(R.drawable.game_center_empty_image);
            this.fragment.emptyText.setText("暂时的分别为了更美妙的重逢");
            return;
        }
        // Otherwise the visibilities are reversed, and the empty view's image and text are left
        // unchanged.
        this.fragment.contentView.setVisibility(0);
        this.fragment.emptyView.setVisibility(8);
    }
}
