/*
 * Callbacks for the sign-and-gift request; the error callback carries no data, and
 * ISignGetGiftModelImpl shows any message before calling it.
 */
package com.meltavex.camera.android.newuser.listener;

import com.meltavex.camera.android.newuser.bean.SignGetGfitInfo;

/**
 * 签到并获取礼物的监听器
 */
public interface OnSignGetGiftListener {
    public void onGiftReceived(final SignGetGfitInfo info);

    public void onSignGetGiftError();
}
