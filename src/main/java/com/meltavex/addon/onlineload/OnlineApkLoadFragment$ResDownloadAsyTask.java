/*
 * AsyncTask that downloads one addon APK to its download path off the UI thread and reports the
 * result on it. doInBackground hands a response handler and a request host to a resumable download
 * call; the handler stores the verified file in downloadedFile, and the host reports cancellation.
 * Progress flows from the handler through postProgress to onProgressUpdate. onPostExecute either
 * finishes the host activity with RESULT_OK or shows a failure state.
 */
package com.meltavex.addon.onlineload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;

class OnlineApkLoadFragment$ResDownloadAsyTask extends AsyncTask<OnlineApkLoadFragment$AddonAPKInfo, Integer, File> {
    private Context mContext;
    private long reservedOffset;

    boolean verifyMd5 = false;
    File downloadedFile;
    final OnlineApkLoadFragment fragment;

    public OnlineApkLoadFragment$ResDownloadAsyTask(OnlineApkLoadFragment onlineApkLoadFragment, Context context, boolean verifyMd5) {
        this.fragment = onlineApkLoadFragment;
        this.mContext = context;
        // MD5 checking follows what the caller asks for
        this.verifyMd5 = verifyMd5;
    }

    // Lets the download handler publish progress from outside this class
    void postProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    protected File doInBackground(OnlineApkLoadFragment$AddonAPKInfo... resList) {
        // Only the first element is downloaded; callers pass a one-element array, and an empty one
        // would throw.
        OnlineApkLoadFragment$AddonAPKInfo data = resList[0];
        FileHttpResponseHandler fileDownloadListener = new OnlineApkLoadFragment$ResDownloadAsyTask$1(this, data);

        IRequestHost host = new OnlineApkLoadFragment$ResDownloadAsyTask$2(this);
        FileDownloader.downloadWithResume(data.downloadUrl, OnlineUtil.getDownloadPath(fragment.addonInfo.name), fileDownloadListener, host, false);
        // A file completed just as the task was cancelled is deleted, so a cancelled task returns
        // null.
        if (isCancelled() && downloadedFile != null) {
            downloadedFile.delete();
            downloadedFile = null;
        }
        return downloadedFile;
    }

    @Override
    protected void onPostExecute(File downloadedFile) {
        if (downloadedFile != null) {
            // With a file in hand, a broadcast with the flag set to true is sent before the
            // activity closes with RESULT_OK.
            if (this.downloadedFile != null) {
                Intent intent = new Intent("action_open_or_close_simsimi");
                intent.putExtra("open_or_close_simi_service_flag", true);
                RenrenApplication.getContext().sendBroadcast(intent);
            }
            fragment.getHostActivity().setResult(Activity.RESULT_OK);
            fragment.getHostActivity().finish();
        } else {
            // On null the screen stays open with an emptied bar and the failure text.
            fragment.progressBar.setProgress(0);
            fragment.statusText.setText(R.string.res_download_fail);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        fragment.progressBar.setProgress(values[0]);
        fragment.statusText.setText(mContext.getString(R.string.res_download_status, values[0], "%"));
    }
}
