/*
 * Click handler that shares the photo now shown in the activity's pager, after checking the
 * activity's photo data. It reads visible, noMoreData, pids, orders and userId from the activity.
 * It then passes either the stored share ids or the photo's own owner and pid to sharePhoto, and
 * logs the share with the same object id it shared.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class RenrenPhotoActivity$30 implements View.OnClickListener {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$30(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // A visible value of -100 makes the click do nothing at all.
        if (this.activity.picsData.visible != -100) {
            // Sharing goes on only when noMoreData is true and pids is non-empty; otherwise a
            // toast says which check stopped it.
            if (!this.activity.noMoreData) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_noMore), false);
            } else if (this.activity.picsData.pids == null || this.activity.picsData.pids.size() <= 0) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_empty), false);
            } else {
                final int currentIndex = this.activity.getCurrentIndex();
                // Another user's photo can be shared only when its orders entry at the current
                // index is 99, so orders needs an entry for every index the pager can show.
                if (Variables.user_id != this.activity.picsData.userId && this.activity.picsData.orders.get(currentIndex).intValue() != 99) {
                    Methods.showToast(R.string.photo_not_my, false);
                    return;
                }
                // A shared photo is shared again under shareUid and shareSourceId rather than
                // under the list owner and pid.
                if (this.activity.isSharedPhoto(currentIndex)) {
                    this.activity.sharePhoto(this.activity.shareUid, this.activity.shareSourceId, currentIndex);
                    StatisticsManager.logShare(1, "280", String.valueOf(this.activity.shareSourceId), "");
                } else {
                    this.activity.sharePhoto(this.activity.picsData.userId, this.activity.picsData.pids.get(currentIndex), currentIndex);
                    StatisticsManager.logShare(1, "280", String.valueOf(this.activity.picsData.pids.get(currentIndex)), "");
                }
            }
        }
    }
}
