/*
 * Opens the profile for the second-ranked user when its slot is tapped. It reads index 1 of the
 * TopThreeView's dataList at click time and does nothing when fewer than two items are stored.
 */
package com.meltavex.camera.android.newsfeed.interaction.view;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class SecondClickListener implements View.OnClickListener {
    
    private TopThreeView topThreeView;

    SecondClickListener(TopThreeView topThreeView) {
        this.topThreeView = topThreeView;
    }

    @Override
    public void onClick(View v) {
        if (this.topThreeView.dataList.size() >= 2) {
            UserFragment2.openProfile(topThreeView.getContext(), this.topThreeView.dataList.get(1).userId, this.topThreeView.dataList.get(1).headUrl);
        }
    }

}
