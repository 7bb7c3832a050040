/*
 * Click handler for the discover button: broadcasts action_find_discover through the host
 * activity, logs the click with buttonTag, then leaves the fragment.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class NewsfeedContentRecommendFragment$1 implements View.OnClickListener {
    private NewsfeedContentRecommendFragment fragment;

    NewsfeedContentRecommendFragment$1(NewsfeedContentRecommendFragment newsfeedContentRecommendFragment) {
        this.fragment = newsfeedContentRecommendFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("action_find_discover");
        this.fragment.getHostActivity().sendBroadcast(intent);
        OpLog.create("Af").withAction("Ab").withExtra(this.fragment.buttonTag).commit();
        // Runs after the broadcast and the log, which both read the fragment's host activity and
        // buttonTag.
        this.fragment.activity.popFragmentOrFinish();
    }
}
