package com.meltavex.camera.android.loginB.contact;

import com.meltavex.camera.android.lbs.BaseLocationImpl;

/**
 * 注册流程中在后台运行的定位和通讯录上传，供之后的步骤取结果。
 */
public enum BackgroundThreads {
    INSTANCE;

    public BaseLocationImpl locator;
    public LocationLoader locationLoader;
    public ContactLoader contactLoader;
}
