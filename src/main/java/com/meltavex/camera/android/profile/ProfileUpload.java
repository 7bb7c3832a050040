/*
 * Lets a profile screen pick a cover photo through the app's gallery and report the chosen file
 * path back. A caller sets an OnGetCoverListener, calls prepareCoverUpload to select the cover
 * mode, then startCoverUpload opens GalleryActivity for a result. The host activity must forward
 * its results to onActivityResult, which turns the returned photo list into a file path for the
 * listener. The galleryIdle flag, guarded by lock, stops a second gallery from opening before a
 * result has come back.
 */
package com.meltavex.camera.android.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class ProfileUpload implements PreferenceManager.OnActivityResultListener {
    /**
     * Request code passed to startActivityForResult; onActivityResult matches it as the literal
     * 404.
     */
    private static int REQUEST_CODE_GALLERY = 404;
    private static int UPLOAD_FROM_COVER = 304;
    private BaseActivity activity;
    private int uploadFrom;
    private Uri cutPhotoUri;
    private ProfileUpload$OnGetCoverListener coverListener;
    private Object lock = new Object(); // 锁对象
    /**
     * Set false when the gallery is launched and set back to true by any forwarded result,
     * including a cancelled one.
     */
    private boolean galleryIdle = true; // 启动相册锁
 
    public ProfileUpload(BaseActivity activity) {
        this.activity = activity;
    }

    public final void setCoverListener(ProfileUpload$OnGetCoverListener coverListener) {
        this.coverListener = coverListener;
    }

    /**
     * Does nothing unless prepareCoverUpload has run first, because uploadFrom starts at 0.
     */
    public final void startCoverUpload() {
        if (uploadFrom == UPLOAD_FROM_COVER) {
            launchGallery(UPLOAD_FROM_COVER);
        }
    }

    /**
     * Always stores the cover code, whatever value is passed in.
     */
    public final void prepareCoverUpload(int uploadFrom) {
        this.uploadFrom = UPLOAD_FROM_COVER;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset before checking the request code so that a cancel or an unrelated result still
        // allows the next launch.
        galleryIdle = true;
        switch (requestCode) {
            case 404:
                switch (resultCode) {
                    // -1 is Activity.RESULT_OK; any other result code leaves the listener
                    // uncalled.
                    case -1:
                        if (data != null) {
                            ArrayList<PhotoInfoModel> photoes = data
                                    .getParcelableArrayListExtra("photo_info_list");
                            if (photoes != null) {
                                if (photoes.size() == 1) {
                                    System.out.println("2222");

                                }

                                if (photoes != null) {
                                    cutPhotoUri = Uri.parse("file://"
                                            + photoes.get(photoes.size() - 1).filePath);
                                    new StringBuilder(" getPhotoCutUrl").append(cutPhotoUri.getPath());
                                    if (coverListener != null) {
                                        coverListener.onCoverPicked(cutPhotoUri.getPath());
                                    }
                                }

                            }
                        }
                        break;
                 
                }
                break;
        }
        // Always returns false, for every request code.
        return false;
    }

    private void launchGallery(int fromCode) {
        // Without mounted external storage the user gets a toast and no gallery opens.
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            Methods.showToastWithResStr(R.string.photo_no_sd_card);
            return;
        }
        synchronized (lock) {
            if (galleryIdle) {
                galleryIdle = false;
                Intent intent = new Intent(activity, GalleryActivity.class);
                // Sends the stored uploadFrom value, not fromCode, and asks the gallery for a
                // single photo.
                intent.putExtra("upload_from", uploadFrom);
                intent.putExtra("is_single_photo", true);
                activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
                AnimationManager.playActivityAnimation(activity, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
            }
        }
    }

   
}
