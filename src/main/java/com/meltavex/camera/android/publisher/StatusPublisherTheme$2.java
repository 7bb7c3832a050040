/*
 * Submit handler for the status theme. It logs a publish-status statistics event with action type
 * "4", then opens the @-friends step and calls submitPublishText, in that order.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class StatusPublisherTheme$2 implements View.OnClickListener {
    private StatusPublisherTheme theme;

    StatusPublisherTheme$2(StatusPublisherTheme owner) { theme = owner; }

    @Override
    public void onClick(final View v) {
        StatisticsLog.PUBLISH_STATUS.createBuilder().setActionType("4").commit();
        theme.fragment.openAtFriends();
        theme.fragment.submitPublishText();
    }
}
