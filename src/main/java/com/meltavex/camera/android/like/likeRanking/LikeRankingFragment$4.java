/*
 * Handles the second popup entry. It switches the ranking to scope 2, sets the matching title text
 * with its spinner arrow, closes the popup and reloads the selected tab under the waiting overlay.
 */
package com.meltavex.camera.android.like.likeRanking;

import android.view.View;

import com.meltavex.camera.android.R;

class LikeRankingFragment$4 implements View.OnClickListener {
    private LikeRankingFragment fragment;

    LikeRankingFragment$4(LikeRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v) {
        fragment.scope = 2;
        // titleView9 is only created in createRightView, so it can still be null when this runs.
        if (fragment.titleView9 != null) {
            fragment.titleView9.setText("主播排行");
            fragment.titleView9.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    fragment.getResources().getDrawable(R.drawable.title_spinner_icon), null);
        }
        fragment.popupWindow.dismiss();
        fragment.showOverlay();
        fragment.loadData();
    }
}
