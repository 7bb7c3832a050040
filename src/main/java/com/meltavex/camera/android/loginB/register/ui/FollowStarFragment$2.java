/*
 * Handles the continue tap: logs an event, joins the selected user ids from every page holder into
 * one follow request, then leaves the screen. It reads pageHolders, followMode and
 * recommendFriends from the fragment, and the follow result goes to FollowStarFragment$16.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.register.adapter.StarPagerAdapter$StarPagerHolder;
import android.view.View;

import com.meltavex.camera.android.loginB.register.adapter.StarPagerAdapter;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;

/**
 * Continue button handler.
 */
class FollowStarFragment$2 implements View.OnClickListener {
    private FollowStarFragment outer;

    FollowStarFragment$2(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Zp").setAction("Dd").commit();

        // Sends at most 180 ids, capped the same way as followSelected.
        if (outer.pageHolders != null) {
            StringBuilder userIds = new StringBuilder();
            int totalSelected = 0;
            // Lookups by i assume holder keys run from 0 without gaps, as the tag response builds
            // them.
            for (int i = 0; i < outer.pageHolders.size(); i++) {
                StarPagerAdapter$StarPagerHolder holder = outer.pageHolders.get(i);
                // Skipping empty holders keeps stray commas out of the joined string.
                if ((holder.getSelectedIds() == null) || holder.getSelectedIds().equals("")) {
                    continue;
                }
                // Example: 150 ids already taken and a holder with 50 selected gives 200, which is
                // over 180, so only 30 of its ids are appended and the loop stops.
                if (holder.countSelected() + totalSelected > 180) {
                    if (!userIds.toString().equals("")) {
                        userIds.append(",");
                    }
                    userIds.append(holder.getSelectedIdsUpTo(180 - totalSelected));
                    break;
                }

                if (!userIds.toString().equals("")) {
                    userIds.append(",");
                }
                userIds.append(holder.getSelectedIds());
                totalSelected += holder.countSelected();
            }

            ServiceProvider.modifyRelationBatch(false, userIds.toString(), new FollowStarFragment$16(outer));

        }

        // Navigation does not wait for the follow response. The friend screen opens only when
        // followMode is 1 and recommendations are non-empty; otherwise the desktop opens.
        if ((outer.followMode == 1) && (outer.recommendFriends != null) && (outer.recommendFriends.size() != 0)) {
            // This log action is recorded only on the friend-screen path.
            OpLog.create("Zp").setAction("Ca").commit();
            RegisterAddFriend.open(outer.getHostActivity(), 1, outer.recommendFriends);
        } else {
            outer.enterDesktopDefault();
        }
    }
}
