/*
 * Item click handler for a menu whose row 0 starts sharing after the same checks the share button
 * makes; any other row does nothing.
 */
package com.meltavex.camera.android.photo;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;

class RenrenPhotoActivity$42 implements AdapterView.OnItemClickListener {
    private RenrenPhotoActivity activity;
    RenrenPhotoActivity$42(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        switch (position) {
            case 0: {
                // The OpLog record is submitted for row 0 before any check, so refused shares are
                // logged too.
                OpLog.create("Dj").setAction("Db").submit();
                // A visible value of -100 does nothing; a false noMoreData shows the no-more
                // toast; only a non-empty pids reaches startShare, and otherwise the empty toast
                // shows.
                if (this.activity.picsData.visible != -100) {
                    if (!this.activity.noMoreData) {
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_noMore), false);
                    } else {
                        if (this.activity.picsData.pids != null && this.activity.picsData.pids.size() > 0) {
                            this.activity.startShare();
                            return;
                        }
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_empty), false);
                    }
                }
            }
        }
    }
}
