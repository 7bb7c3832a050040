/*
 * Handles item clicks in a list attached to UserFragment2 by choosing on the clicked position.
 * Position 0 logs a statistic and, only on one's own profile, starts profileUpload with request
 * code 304. Position 1 picks a cover with code 102. Position 2 logs a click and opens a web page.
 * Position 3 shows the overlay and requests one photographer entry into photographerResponse. Any
 * other position does nothing.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.HeadDecorateWebViewFragment;

class UserFragment2$31 implements AdapterView.OnItemClickListener {
    private UserFragment2 fragment;

    UserFragment2$31(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (i == 0) {
            StatisticsManager.logPhotographerPlan("1", "");
            if (this.fragment.isSelf) {
                Methods.stopSoundIfPlaying();
                // The request code is set before start() so the upload carries 304.
                this.fragment.profileUpload.setRequestCode(304);
                this.fragment.profileUpload.start();
            }
        } else if (i == 3) {
            // The overlay is made visible before the asynchronous request is sent; nothing in this
            // listener hides it again.
            this.fragment.overlayView.setVisibility(View.VISIBLE);
            StatisticsManager.logPhotographerPlan("3", "");
            ServiceProvider.getPhotographerList(1, 1, this.fragment.photographerResponse, false);
        } else if (i == 1) {
            StatisticsManager.logPhotographerPlan("2", "");
            UserFragment2.pickCover(this.fragment, 102);
        } else if (i == 2) {
            StatisticsLog.VIPCOVERCLICK.createBuilder().addParam("1").commit();
            HeadDecorateWebViewFragment.openWebPageSimple(this.fragment.getHostActivity(), "动态背景", "http://i.camera.example/clientcenter/background/getAll");
        }
    }
}
