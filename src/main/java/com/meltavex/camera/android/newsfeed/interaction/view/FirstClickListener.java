/*
 * Opens the profile for the first-ranked user when its slot is tapped. It reads index 0 of the
 * TopThreeView's dataList at click time and does nothing while that list is empty.
 */
package com.meltavex.camera.android.newsfeed.interaction.view;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class FirstClickListener implements View.OnClickListener {

    private TopThreeView topThreeView;

    FirstClickListener(TopThreeView topThreeView) {
        this.topThreeView = topThreeView;
    }

    @Override
    public void onClick(View v) {
        if (this.topThreeView.dataList.size() > 0) {
            UserFragment2.openProfile(topThreeView.getContext(), this.topThreeView.dataList.get(0).userId, this.topThreeView.dataList.get(0).headUrl);
        }
    }
}
