/*
 * Click handler for a cell in edit mode, which getView creates for each cell with that cell's data
 * and position. An add cell, meaning the add-icon flag with an empty URL, prepares the shared
 * state for a new upload into this position and binds the crop listener. A cell with a photo URL
 * opens a three-item dialog whose choices go to the nested listener. A placeholder cell with no
 * URL does nothing.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.camera.android.ui.base.BaseActivity;

class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$2 implements View.OnClickListener {
    final ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter;
    final ProfilePhotoWallData data;
    final int position;

    ProfilePhotoWallUtil$ProfilePhotoWallAdapter$2(ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter, ProfilePhotoWallData profilePhotoWallData, int i) {
        this.adapter = adapter;
        this.data = profilePhotoWallData;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (this.data.flag == R.drawable.photo_wall_add_picture_icon && TextUtils.isEmpty(this.data.picUrl)) {
            // A zero id and actionType 0 make the later upload add a new photo, and clickedIndex
            // tells onPhotoUploaded which slot to fill.
            this.adapter.util.selectedPhotoId = 0;
            this.adapter.util.actionType = 0;
            this.adapter.util.isReplacing = false;
            this.adapter.util.clickedIndex = this.position;
            ((BaseActivity) this.adapter.util.mContext).bindCropListener(this.adapter.cropListener);
            OpLog.create("Dj").setAction("Aa").commit();
        } else if (!TextUtils.isEmpty(this.data.picUrl)) {
            String[] items = new String[]{"删除", "替换", "取消"};
            new RenrenConceptDialog.Builder(this.adapter.util.mContext)
                    .setItems(items, new ProfilePhotoWallUtil$ProfilePhotoWallAdapter$2$1(this)).create().show();
        }
    }
}
