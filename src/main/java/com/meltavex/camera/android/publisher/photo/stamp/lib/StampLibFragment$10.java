/*
 * Handles taps on search results. The placeholder row is ignored, and a real stamp either opens
 * the VIP prompt or goes through the normal stamp handling.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;

class StampLibFragment$10 implements AdapterView.OnItemClickListener {
    private StampLibFragment fragment;

    StampLibFragment$10(StampLibFragment stampLibFragment) {
        this.fragment = stampLibFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Id "-1" marks the placeholder row that StampLibFragment$11$1 and StampLibFragment$11$2
        // insert when a search finds nothing.
        if (!"-1".equals(((Stamp) this.fragment.searchResults.get(i)).id)) {
            OpLog.create("Cj").setAction("Ba").submit();
            Stamp stamp = (Stamp) this.fragment.searchResults.get(i);
            // A stamp with vip == 1 goes to StampUtils.showStampDialog unless
            // UploadImageUtil.isVipUser() is true; every other stamp goes to handleStampClick,
            // with the fragment passed as the OnClickStampListener.
            if (stamp.vip == 1 && !UploadImageUtil.isVipUser()) {
                StampUtils.showStampDialog(stamp, this.fragment, this.fragment.activity);
            } else {
                StampUtils.handleStampClick(this.fragment.activity, stamp, this.fragment);
            }
        }
    }
}
