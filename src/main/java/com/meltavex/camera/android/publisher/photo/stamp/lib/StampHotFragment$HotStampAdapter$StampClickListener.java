/*
 * Routes a tap on one grid cell: a stamp flagged VIP opens a dialog when the user is not a VIP
 * user, and every other tap goes to the shared stamp click handling, with the adapter passed as
 * the callback.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;

import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;

class StampHotFragment$HotStampAdapter$StampClickListener
    implements View.OnClickListener
{
    private StampHotFragment$HotStampAdapter adapter;
    private Stamp stamp;

    StampHotFragment$HotStampAdapter$StampClickListener(StampHotFragment$HotStampAdapter adapter, Stamp stamp)
    {
        this.adapter = adapter;
        this.stamp = stamp;
    }

    @Override
    public void onClick(View view)
    {
        // Only a vip value of exactly 1 triggers the gate; any other value skips the dialog, even
        // for non-VIP users.
        if (stamp.vip == 1 && !UploadImageUtil.isVipUser())
        {
            StampUtils.showStampDialog(stamp, adapter, adapter.fragment.activity);
        } else
        {
            StampUtils.handleStampClick(adapter.fragment.activity, stamp, adapter);
        }
    }
}
