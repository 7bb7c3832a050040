/*
 * Main-thread handler for the outcome of a video step. It always dismisses the progress dialog
 * first, if one exists. On what 0 it opens the video cutting screen with the path, source, output
 * path and callback extras. Any other code shows a network error toast.
 */
package com.meltavex.camera.android.gallery;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.shortvideo.CutVideoActivity;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;

class VideoSendHandler extends Handler {
    private GalleryActivity activity;

    VideoSendHandler(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(activity, CutVideoActivity.class);
                // Only the first selected video's path is passed on.
                intent.putExtra("video_path", activity.selectedVideos.get(0).getPath());
                // A null source is sent as the pop-menu value.
                if (activity.fromSource == null) {
                    intent.putExtra("from", "from_pop_menu");
                } else {
                    intent.putExtra("from", activity.fromSource);
                }
                // Without a given saved path, a generated file name with ".mp4" appended is placed
                // in the files "video" subdirectory.
                if (activity.savedPath == null) {
                    String path = Methods.getFilesSubdir("video");
                    String filePath = "";
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path, GalleryActivity.generateFileName());
                        filePath = file.getAbsolutePath() + ".mp4";
                    }
                    // An empty path means no subdirectory was returned; a toast is shown and the
                    // break skips starting the activity.
                    if (TextUtils.isEmpty(filePath)) {
                        Methods.showToast("没有SD卡,请安装SD卡再试", false);
                        break;
                    } else {
                        intent.putExtra("saved_path", filePath);
                    }
                } else {
                    intent.putExtra("saved_path", activity.savedPath);
                }
                if (activity.callbackKey != null) {
                    intent.putExtra("key", activity.callbackKey);
                }
                if (activity.callbackName != null) {
                    intent.putExtra("callback", activity.callbackName);
                }
                intent.putExtra("select_video_from", activity.selectVideoFrom);
                activity.startActivity(intent);
                // The publisher-show transition is applied right after startActivity, the point at
                // which Android applies overridePendingTransition.
                AnimationManager.overridePendingTransition2(activity, false,
                        AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
                break;
            default:
                Methods.showToast(R.string.network_exception, true);
                break;
        }
    }
}
