/*
 * Handles the choice made in the options dialog that an edit-mode photo cell opens. Choice 0 asks
 * the server to delete the cell's photo. Choice 1 records which photo and which slot are being
 * replaced in the shared wall state, then binds the adapter's crop listener so that a later crop
 * result is uploaded as a replacement. Any other choice does nothing here.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;

class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$2$1 implements AdapterView.OnItemClickListener {
    private ProfilePhotoWallUtil$ProfilePhotoWallAdapter$2 clickListener;

    ProfilePhotoWallUtil$ProfilePhotoWallAdapter$2$1(ProfilePhotoWallUtil$ProfilePhotoWallAdapter$2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        if (which == 0) {
            OpLog.create("Dj").setAction("Ca").commit();
            ProfilePhotoWallUtil.requestDeletePhoto(this.clickListener.adapter.util, this.clickListener.data);
        } else if (which == 1) {
            OpLog.create("Dj").setAction("Cb").commit();
            this.clickListener.adapter.util.selectedPhotoId = this.clickListener.data.photoId;
            // actionType 1 is passed to the upload call in the crop listener.
            this.clickListener.adapter.util.actionType = 1;
            this.clickListener.adapter.util.isReplacing = true;
            this.clickListener.adapter.util.replaceIndex = this.clickListener.position;
            ((BaseActivity) this.clickListener.adapter.util.mContext).bindCropListener(this.clickListener.adapter.cropListener);
        }
    }
}
