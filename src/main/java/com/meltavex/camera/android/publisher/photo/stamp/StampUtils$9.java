/*
 * Background check, started by checkLocalStamp, of whether a stamp already has a usable local
 * file. doInBackground looks up the stored local path: when none is stored or the file exists it
 * rewrites the stamp's record and returns that path; when the path names a missing file it deletes
 * the record and returns null. onPostExecute treats a non-empty path as ready to apply, and
 * otherwise shows the purchase dialog or starts a download.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.StampDAO;

import java.io.File;

final class StampUtils$9 extends AsyncTask<Void, Void, String> {
    private Stamp stamp;
    private OnClickStampListener listener;
    private boolean refresh;
    private Activity activity;

    StampUtils$9(Stamp stamp, OnClickStampListener listener, boolean refresh, Activity activity) {
        this.stamp = stamp;
        this.listener = listener;
        this.refresh = refresh;
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void[] os) {
        StampDAO dao = new StampDAO();
        String str = dao.getStampLocalPathById(RenrenApplication.getContext(), this.stamp.id);
        // Example: a stored path whose file is on disk comes back unchanged; no stored path still
        // updates the record but returns an empty result, so the stamp goes down the dialog or
        // download branch.
        if (TextUtils.isEmpty(str) || new File(str).exists()) {
            dao.updateStamp(RenrenApplication.getContext(), this.stamp);
        } else {
            dao.deleteStampById(RenrenApplication.getContext(), this.stamp.id);
            str = null;
        }
        return str;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            this.stamp.status = 3;
            this.stamp.localPath = result;
            this.listener.onStampLongClick(this.stamp);
            return;
        }
        // refresh is checkLocalStamp's same argument: true shows the purchase dialog first, false
        // downloads at once.
        if (this.refresh) {
            StampUtils.showStampPurchaseDialog(this.stamp, this.listener, this.activity);
        } else {
            StampUtils.downloadStamp(this.stamp, this.listener);
        }
    }
}
