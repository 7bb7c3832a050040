/*
 * Background job that queues one custom emotion image as a single-photo GroupRequestModel for the
 * fragment's album. It copies the file at diyEmotionPath into the image cache directory. Only if
 * the copy succeeds does it add one request for the copy, clear the fragment's local path and
 * queue the model. An empty path, a missing file or a failed copy queue nothing. An Exception or
 * OutOfMemoryError clears the input cache, stops the theme and finishes the activity.
 */
package com.meltavex.camera.android.publisher;

import android.text.TextUtils;

import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.FileUtils;

import java.io.File;

class InputPublisherFragment$42 implements Runnable{
    
    InputPublisherFragment$42(InputPublisherFragment fragment, String diyEmotionPath, String description) {
        this.fragment = fragment;
        this.diyEmotionPath = diyEmotionPath;
        this.description = description;
    }

    @Override
    public void run() {
        try {
            String albumName = fragment.albumInfo.albumName;
            // The count and quality are both fixed at 1, and the two strings the photo jobs build
            // from their list are empty here.
            GroupRequestModel model = new GroupRequestModel(1, 1, albumName, "", "", fragment.privacy);
            // Resend follows albumVisible.
            model.setResendEnabled(fragment.albumVisible);
            if (!TextUtils.isEmpty(diyEmotionPath)) {
                Methods.logInfo("dev_user", (new StringBuilder("strDiyEmotionPath:")).append(diyEmotionPath).toString());
                File file = new File(diyEmotionPath);
                if (!file.exists()) {
                    Methods.logInfo("dev_user", "!file.exists()");
                    Methods.writeLog((new StringBuilder("InputPublisherFragment::------ file is not exist, strDiyEmotionPath is ")).append(diyEmotionPath).toString());
                } else {
                    // The copy keeps the source file name: for "/x/a.png" the save path is the
                    // cache directory string followed directly by "a.png". No separator is added
                    // between them.
                    String savePath = (new StringBuilder(String.valueOf(MultiImageManager.getImageCacheDir()))).append(file.getName()).toString();
                    Methods.logInfo("dev_user", (new StringBuilder("savePath:")).append(savePath).toString());
                    if (FileUtils.copyFile(diyEmotionPath, savePath)) {
                        // The two calls differ only in one integer argument: 0 when qrCodePath is
                        // non-empty, 0x3c3bc otherwise.
                        if (!TextUtils.isEmpty(fragment.qrCodePath))
                            model.addRequestWithOptions(Long.valueOf(System.currentTimeMillis()), "", savePath, 0, fragment.uploadFrom, fragment.albumIdString,
                                    description, fragment.uploadExtra, "0", 0, 0, "", "", "");
                        else
                        	model.addRequestWithOptions(Long.valueOf(System.currentTimeMillis()), "", savePath, 0, fragment.uploadFrom, fragment.albumIdString,
                                    description, fragment.uploadExtra, "0", 0, 0x3c3bc, "", "", "");
                        // The local path is cleared only after a successful copy, just before the
                        // model is queued.
                        InputPublisherFragment.setLocalPath(fragment, null);
                        QueueManager.getInstance().addModel(model, false);
                        Methods.writeLog("InputPublisherFragment::------ addOneRequest");
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Methods.writeLog((new StringBuilder("InputPublisherFragment::------ uploadPhoto catch OutOfMemoryError: ")).append(e.getMessage()).toString());
            fragment.clearInputCache();
            if (fragment.theme != null)
                fragment.theme.onStop();
            fragment.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            Methods.writeLog((new StringBuilder("InputPublisherFragment::------ uploadPhoto catch Exception ")).append(e.getMessage()).toString());
            fragment.clearInputCache();
            if (fragment.theme != null)
                fragment.theme.onStop();
            fragment.activity.finish();
        }
    }

    private InputPublisherFragment fragment;
    private String diyEmotionPath;
    private String description;
}
