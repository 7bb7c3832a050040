/*
 * Broadcast receiver for tag and comment count changes. A tag change refreshes the photo adapter.
 * A count change finds the photo's position, adds the given count to picsData.widths there, and
 * posts a publisher rebuild for that position to the UI thread.
 */
package com.meltavex.camera.android.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.utils.Methods;

class RenrenPhotoActivity$45 extends BroadcastReceiver {

    final RenrenPhotoActivity activity;
    RenrenPhotoActivity$45(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        int invalidPosition = -1;
        Methods.logInfo("RenrenPhotoActivity", "onReceive tag update ");
        // Both actions are tested in turn with no early return, each guarded by its own null
        // check.
        if ("comment_tag_changed".equals(intent.getAction()) && this.activity.photoAdapter != null) {
            this.activity.photoAdapter.notifyDataSetChanged();
        }
        if ("comment_count_changed".equals(intent.getAction()) && this.activity.miniPublisher != null) {
            // A pid extra other than -1 overrides the position extra; the loop keeps the last
            // match, so a pid found at indexes 1 and 3 gives 3.
            int intExtra = intent.getIntExtra("position", -1);
            final long longExtra = intent.getLongExtra("pid", -1L);
            if (longExtra != -1L) {
                for (int i = 0; i < this.activity.picsData.pids.size(); ++i) {
                    if (longExtra == this.activity.picsData.pids.get(i)) {
                        intExtra = i;
                    }
                }
            }
            final int countToAdd = intent.getIntExtra("comment_count_to_add", 0);
            // Nothing happens when no position is known or the count to add is zero.
            if (intExtra != invalidPosition && countToAdd != 0) {
                // A position beyond widths skips the count update but still rebuilds the
                // publisher.
                if (this.activity.picsData.widths != null && intExtra < this.activity.picsData.widths.size()) {
                    this.activity.picsData.widths.set(intExtra, this.activity.picsData.widths.get(intExtra) + countToAdd);
                }
                this.activity.runOnUiThread(new RenrenPhotoActivity$45$1(this, intExtra));
            }
        }
    }
}
