/*
 * A Runnable that shows a long toast describing an error object and, when that object is an
 * Exception, also logs it.
 */
package com.meltavex.camera.android.shortvideo;

import android.util.Log;
import android.widget.Toast;

class PreviewActivityErrorToast implements Runnable {

    private PreviewActivity activity;
    private Object error;

    PreviewActivityErrorToast(PreviewActivity activity, Object error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        // An Exception shows its message and is logged with its stack trace. Any other object,
        // including null, is shown through toString or a "?" placeholder, and is not logged.
        if(error!=null && Exception.class.isAssignableFrom(error.getClass())) {
            Toast.makeText(activity, "异常: "+((Exception)error).getMessage(), Toast.LENGTH_LONG).show();
            Log.e("PreviewActivity", "Mod Fatal Error", ((Exception)error));
        }
        else {
            Toast.makeText(activity, "未定义的异常："+(error == null?"?":error.toString()), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
