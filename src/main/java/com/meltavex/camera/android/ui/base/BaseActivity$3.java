/*
 * Runnable that showRequestError posts to the UI thread; it shows a fixed toast saying the network
 * cannot be reached.
 */
package com.meltavex.camera.android.ui.base;

import com.meltavex.camera.android.utils.Methods;

class BaseActivity$3 implements Runnable {
    private BaseActivity activity;
    
    BaseActivity$3(BaseActivity activity) {
    }
    
    @Override
    public void run() {
        Methods.showToast("无法连接网络，请检查您的手机网络设置...", false);
    }
}
