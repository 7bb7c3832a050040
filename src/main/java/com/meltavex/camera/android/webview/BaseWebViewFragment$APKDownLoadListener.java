/*
 * Checks external storage whenever the fragment's web view starts a download; if storage is not
 * mounted, a long toast centered on screen tells the user.
 */
package com.meltavex.camera.android.webview;

import android.os.Environment;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.widget.Toast;

class BaseWebViewFragment$APKDownLoadListener implements DownloadListener {
	private BaseWebViewFragment fragment;
    BaseWebViewFragment$APKDownLoadListener(BaseWebViewFragment fragment){
    	this.fragment = fragment;
    }
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // Any state other than MEDIA_MOUNTED triggers the toast, including read-only storage.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast toast = Toast.makeText(fragment.mActivity, "需要SD卡", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
