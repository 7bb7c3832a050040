/*
 * Opens the profile for the third-ranked user when its slot is tapped. It reads index 2 of the
 * TopThreeView's dataList at click time and does nothing when fewer than three items are stored.
 */
package com.meltavex.camera.android.newsfeed.interaction.view;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class ThirdClickListener implements View.OnClickListener {
    
    private TopThreeView topThreeView;

    ThirdClickListener(TopThreeView topThreeView) {
        this.topThreeView = topThreeView;
    }

    @Override
    public void onClick(View v) {
        if (this.topThreeView.dataList.size() >= 3) {
            UserFragment2.openProfile(topThreeView.getContext(), this.topThreeView.dataList.get(2).userId, this.topThreeView.dataList.get(2).headUrl);
        }
    }

}
