/*
 * Notifies which gift was chosen and its index in the full gift list.
 */
package com.meltavex.camera.android.reward;

/**
 * 礼物选择
 */
public interface GiftPageAdapter$GiftSelect {
    void onGiftSelected(MyGiftItem item, int position);
}
