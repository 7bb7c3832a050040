/*
 * Handles taps on the add button. It collects the user_id of every entry whose personalInfoLoaded
 * flag is set and sends them in one batch relation request. It then logs an operation event and
 * finishes the host activity.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

import com.meltavex.camera.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.net.INetResponse;

class NoviceTaskAddFriend$1 implements View.OnClickListener {
    private NoviceTaskAddFriend fragment;
    NoviceTaskAddFriend$1(NoviceTaskAddFriend enclosing) {
        this.fragment = enclosing;
    }

    @Override
    public void onClick(View v) {
        StringBuilder idString = new StringBuilder();
        for (RecomendAndFriendsInfo entry : fragment.recommendList) {
            if (entry.personalInfoLoaded) {
                idString.append(entry.user_id + ",");
            }
        }
        // An empty builder means nothing is selected, so no request is sent, but the log and
        // finish below still run.
        if (idString.length() > 0) {
            final INetResponse modifyResponse = new NoviceTaskAddFriend$1$1(this);
            // substring drops the trailing comma the loop leaves: ids 7 and 9 build "7,9," and
            // "7,9" is sent.
            ServiceProvider.modifyRelationBatchWithSource(false,
                    idString.substring(0, idString.length() - 1),
                    modifyResponse, "RCD_GUIDE_TASK");
        }
        OpLog.create("Zm").setAction("Cd").submit();
        this.fragment.getHostActivity().finish();
    }
}
