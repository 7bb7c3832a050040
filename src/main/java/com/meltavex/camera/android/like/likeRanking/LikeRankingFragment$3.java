/*
 * Handles the first popup entry. It switches the ranking to scope 1, restores the title text with
 * its spinner arrow, closes the popup and reloads the selected tab under the waiting overlay.
 */
package com.meltavex.camera.android.like.likeRanking;

import android.view.View;

import com.meltavex.camera.android.R;

class LikeRankingFragment$3 implements View.OnClickListener {
    private LikeRankingFragment fragment;

    LikeRankingFragment$3(LikeRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v) {
        fragment.scope = 1;
        // titleView9 is only created in createRightView, so it can still be null when this runs.
        if (fragment.titleView9 != null) {
            fragment.titleView9.setText("全网排行");
            fragment.titleView9.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    fragment.getResources().getDrawable(R.drawable.title_spinner_icon), null);
        }
        fragment.popupWindow.dismiss();
        fragment.showOverlay();
        fragment.loadData();
    }
}
