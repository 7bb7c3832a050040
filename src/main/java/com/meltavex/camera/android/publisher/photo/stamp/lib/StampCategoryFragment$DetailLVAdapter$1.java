/*
 * Handles a tap on a stamp in a group's grid. It chooses between the normal stamp handling and a
 * dialog, based on the stamp's vip flag and the user's VIP status.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;

class StampCategoryFragment$DetailLVAdapter$1 implements AdapterView.OnItemClickListener {
    private StampCategoryFragment$DetailLVAdapter adapter;
    private StampCategoryFragment$GridViewAdapter gridAdapter;

    StampCategoryFragment$DetailLVAdapter$1(StampCategoryFragment$DetailLVAdapter detailLVAdapter,
            StampCategoryFragment$GridViewAdapter gridViewAdapter) {
        this.adapter = detailLVAdapter;
        this.gridAdapter = gridViewAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Stamp stamp = this.gridAdapter.getStamp(position);
        // Example: a stamp with vip 1, tapped by a user who is not VIP, goes to showStampDialog;
        // any other vip value, or a VIP user, goes to handleStampClick.
        if (stamp.vip != 1 || UploadImageUtil.isVipUser()) {
            StampUtils.handleStampClick(this.adapter.fragment.activity, stamp,
                    this.gridAdapter);
        } else {
            StampUtils.showStampDialog(stamp, this.gridAdapter, this.adapter.fragment.activity);
        }
    }
}
