/*
 * Callback that delivers a chosen SecretGift along with three animation views and an int type.
 */
package com.meltavex.camera.android.gift.listener;

import android.view.View;

import com.meltavex.camera.android.gift.model.SecretGift;

public interface OnSecretGiftSelectedListener {
    void onSecretGiftSelected(SecretGift secretGift, View animMC, View animSecret1, View animSecret2, int type);
}
