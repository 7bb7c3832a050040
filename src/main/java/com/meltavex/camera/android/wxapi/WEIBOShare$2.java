/*
 * Resumes a pending share after authorization: success sets authorized and reruns
 * shareViaStatusesApi with the same model, which now uploads, while failure only shows a toast.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.utils.Methods;

class WEIBOShare$2 implements ShareInterface$AuthCallback {
    private WEIBOShare share;
    private ShareModel model;

    WEIBOShare$2(WEIBOShare share, ShareModel model) {
        this.share = share;
        this.model = model;
    }

    @Override
    public final void onAuthSucceeded() {
        share.authorized = true;
        share.shareViaStatusesApi(model);
    }

    @Override
    public final void onAuthFailed() {
        Methods.showToast("微博授权异常", false);
    }
}
