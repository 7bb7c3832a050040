/*
 * Builds and shows the error alert when run; it is posted with runOnUiThread, so the dialog is
 * created on the main thread whatever thread asked for it.
 */
package com.meltavex.camera.net;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * 显示出错信息的
 *
 */
final class  NetworkHandleFramework$3 implements Runnable
{
    /** 当前的Activity */
    private BaseActivity activity = null;

    /** 错误信息 */
    private String message = null;

    /** 确定的时候的回调方法 */
    private DialogInterface.OnClickListener positiveListener = null;

    /** 取消的时候的回调方法 */
    private DialogInterface.OnCancelListener cancelListener = null;

    /**
     * 构造方法，构建一个点击确定操作和取消操作的方法
     * 
     * @param activity
     *            activity
     * @param message
     *            信息
     * @param positiveListener
     *            确定回调函数
     * @param cancelListener
     *            取消回调函数
     */
    NetworkHandleFramework$3(BaseActivity activity, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnCancelListener cancelListener)
    {
        this.activity = activity;
        this.message = message;
        this.positiveListener = positiveListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public final void run()
    {
        // The builder takes the activity as its context, while the button label is read from the
        // application resources by its numeric id; the message and both listeners are the ones
        // given to the constructor.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getApplicationContext().getResources().
                        getString(2131428543), positiveListener)
                .setOnCancelListener(cancelListener)
                .create().show();
    }
}
