/*
 * Handles the OK button of the error dialog by dismissing it and then popping a fragment or
 * finishing the stored activity.
 */
package com.meltavex.camera.net;

import android.content.DialogInterface;

import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * 点击确定按钮的默认操作,关闭窗口,关闭当前界面
 *
 */
final class NetworkHandleFramework$1 implements DialogInterface.OnClickListener{
    /** 关闭的时候要用到的Activity */
    private BaseActivity activity = null;

    /**
     * 构造方法
     *
     * @param activity
     */
    NetworkHandleFramework$1(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // showErrorDialog only builds this handler with a non-null activity.
        activity.popFragmentOrFinish();
    }
}
