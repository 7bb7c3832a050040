/*
 * Weibo auth callback whose three methods are final and empty, so completion, cancellation and
 * errors are ignored and subclasses cannot change that.
 */
package com.meltavex.camera.android.wxapi;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class AuthListener implements WeiboAuthListener {

    @Override
    public final void onComplete(Bundle values) {

    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onWeiboException(WeiboException e) {

    }
}
