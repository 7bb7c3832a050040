/*
 * Single-method callback that the fragment holds in a static field.
 */
package com.meltavex.camera.android.lbsgroup.create;

/**
 * 完善资料和绑定手机的回调
 */
public interface LbsGroupCreateQualifyFragment$OnBindPhoneListener {
    void onBindPhoneDone();
}
