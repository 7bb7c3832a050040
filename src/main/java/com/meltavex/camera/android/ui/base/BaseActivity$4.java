/*
 * Runnable that showRequestError posts to the UI thread; it shows the server's error message as a
 * short toast, using the activity as the toast context.
 */
package com.meltavex.camera.android.ui.base;

import android.widget.Toast;

class BaseActivity$4 implements Runnable {
    private BaseActivity activity;
    private String message;
    
    BaseActivity$4(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
