/*
 * Receives the result of the status upload started by shareViaStatusesApi. Each outcome dismisses
 * the fragment's dialog and shows a toast, and success also reports the share through
 * ThirdShareUtil.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.utils.Methods;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.exception.WeiboHttpException;
import com.sina.weibo.sdk.net.RequestListener;

class WEIBOShare$1 implements RequestListener {
    private WEIBOShare share;
    private ShareModel model;

    WEIBOShare$1(WEIBOShare share, ShareModel model) {
        this.share = share;
        this.model = model;
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        share.fragment.dismissDialog();
        // An HTTP error also clears the stored token, and unlike the other outcomes it never
        // finishes the activity.
        if (e instanceof WeiboHttpException) {
            AccessTokenKeeper.clear(share.activity);
            e.printStackTrace();
            Methods.showToast("微博异常", false);
        }else {
            Methods.showToast("网络无法连接，请检查您的网络",true);
            // A positive share type closes the activity after a network error, and again after
            // success.
            if(model.getShareType() > 0){
                share.activity.finish();
            }
        }
    }

    @Override
    public final void onComplete(String s) {
        share.fragment.dismissDialog();
        ThirdShareUtil.sendLiveVideoShareSuccess(model);
        Methods.showToast(share.activity.getResources().getString(R.string.webo_share_success),true);
        if(model.getShareType() > 0){
            share.activity.finish();
        }
    }
}
