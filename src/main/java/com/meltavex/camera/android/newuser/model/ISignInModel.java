/*
 * Starts the sign-in info request, returns it, and reports through OnGetSignInInfoListener; the
 * returned request is null when nothing is sent.
 */
package com.meltavex.camera.android.newuser.model;

import com.meltavex.camera.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.camera.net.INetRequest;

/**
 * 获取签到基本信息的Model接口
 */
public interface ISignInModel {
    public INetRequest getSignInInfo(final boolean isInDB,
            OnGetSignInInfoListener listener);
}
