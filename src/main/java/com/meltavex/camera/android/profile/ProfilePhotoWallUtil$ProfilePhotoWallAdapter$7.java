/*
 * Runs after a new photo fills the slot at clickedIndex: it turns the first placeholder after that
 * slot into the add cell and then redraws. Example: [photo, new photo at 1, placeholder,
 * placeholder] becomes [photo, photo, add, placeholder]; if no placeholder follows, only the
 * redraw happens.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.R;

class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$7 implements Runnable {
    private ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter;

    ProfilePhotoWallUtil$ProfilePhotoWallAdapter$7(ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        for (int i = this.adapter.util.clickedIndex + 1; i < this.adapter.util.photoList.size(); i++) {
            if (((ProfilePhotoWallData) this.adapter.util.photoList.get(i)).flag == R.drawable.photo_wall_placeholder_image) {
                ((ProfilePhotoWallData) this.adapter.util.photoList.get(i)).flag = R.drawable.photo_wall_add_picture_icon;
                break;
            }
        }
        this.adapter.util.photoAdapter.notifyDataSetChanged();
    }
}
