/*
 * Starts the sign-in-and-gift request, returns it, and reports through OnSignGetGiftListener; the
 * returned request can be null.
 */
package com.meltavex.camera.android.newuser.model;

import com.meltavex.camera.android.newuser.listener.OnSignGetGiftListener;
import com.meltavex.camera.net.INetRequest;

/**
 * 签到并获取礼物的Model接口
 */
public interface ISignGetGiftModel {
    public INetRequest signAndGetGift(final boolean isInDB,
            OnSignGetGiftListener listener);
}
