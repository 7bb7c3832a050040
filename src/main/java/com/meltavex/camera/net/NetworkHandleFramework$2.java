/*
 * Does the same as the OK handler when the error dialog is cancelled: it dismisses the dialog,
 * then pops a fragment or finishes the activity.
 */
package com.meltavex.camera.net;

import android.content.DialogInterface;

import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * 对话框取消时的默认操作,关闭窗口,关闭当前界面
 * 
 *
 */
final class NetworkHandleFramework$2 implements DialogInterface.OnCancelListener{
    /** 关闭的时候要用到的Activity */
    private BaseActivity activity = null;

    /**
     * 构造方法
     * 
     * @param activity
     */
    NetworkHandleFramework$2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        // The activity is non-null, because showErrorDialog checks it before building this
        // handler.
        activity.popFragmentOrFinish();
    }
}
