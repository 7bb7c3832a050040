/*
 * Receives the file download events for one ResDownloadAsyTask and records the outcome in the
 * task's downloadedFile field, which doInBackground returns once the download call finishes.
 * Progress is forwarded to the task for publishing on the UI thread. A downloaded file is kept
 * only if it passes the optional MD5 check. Failures and rejected files are deleted and leave the
 * field null, and cancellation removes the file at the addon's download path.
 */
package com.meltavex.addon.onlineload;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.utils.Md5;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;
import java.io.IOException;

class OnlineApkLoadFragment$ResDownloadAsyTask$1 extends FileHttpResponseHandler {
    private OnlineApkLoadFragment$ResDownloadAsyTask task;
    private OnlineApkLoadFragment$AddonAPKInfo info;

    OnlineApkLoadFragment$ResDownloadAsyTask$1(OnlineApkLoadFragment$ResDownloadAsyTask resDownloadAsyTask, OnlineApkLoadFragment$AddonAPKInfo data) {
        task = resDownloadAsyTask;
        info = data;
    }

    @Override
    public final void onProgress(int bytesWritten, int totalSize) {
        // Both values go to publishProgress; onProgressUpdate uses only the first, bytesWritten.
        task.postProgress(bytesWritten, totalSize);
    }

    @Override
    public final boolean onContentLength(int rawCode, long expectedLength) {
        return super.onContentLength(rawCode, expectedLength);
    }

    private void onFailureWithFile(Throwable error, File content) {
        super.onFailure(error, content);
        if (content != null) {
            content.delete();
        }
        task.downloadedFile = null;
        if (content != null && content.exists()) {
            content.delete();
        }
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        // The partial file is located by rebuilding the path from the addon name, the same path
        // doInBackground downloads to.
        File downloadedFile = new File(OnlineUtil.getDownloadPath(task.fragment.addonInfo.name));
        if (downloadedFile.exists()) {
            downloadedFile.delete();
        }
    }

    @Override
    public final void onSuccess(Object response) {
        File content = (File) response;
        if (content != null) {
            boolean verified = true;
            // With verifyMd5 off, any non-null file counts as verified; when on, a null expected
            // MD5 or a read error fails too, and the comparison ignores letter case.
            if (task.verifyMd5) {
                try {
                    String contentMd5 = Md5.getFileMD5String(content);
                    verified = info.md5 != null && info.md5.equalsIgnoreCase(contentMd5);
                } catch (IOException e) {
                    e.printStackTrace();
                    verified = false;
                }
            }
            if (verified) {
                task.downloadedFile = content;
                // After each verified download the app's current version code is saved under
                // currentVersion.
                SharedPrefHelper.putInt("currentVersion", Methods.getVersionCode(task.fragment.getHostActivity()));
            } else {
                content.delete();
                task.downloadedFile = null;
            }
        }

    }

    @Override
    public final void onFailure(Throwable error, Object response) {
        File content = (File) response;
        super.onFailure(error, content);
        if (content != null) {
            content.delete();
        }
        task.downloadedFile = null;
        if (content != null && content.exists()) {
            content.delete();
        }
    }
}
