/*
 * Carries one gift name from the sign-in gift response to OnSignGetGiftListener.
 */
package com.meltavex.camera.android.newuser.bean;

/**
 * 单个礼物的基本信息
 */
public class SignGetGfitInfo {
    public String giftName;// 礼物名称

    public SignGetGfitInfo() {
    }

}
