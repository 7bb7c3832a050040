package com.meltavex.camera.android.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;

/**
 * Shown after a share that a third-party app started: going back tells that app the share
 * succeeded and closes this screen; staying only closes the dialog.
 */
public class ThirdAppDialogForShare extends AlertDialog {

    public ThirdAppDialogForShare(final Activity activity, final Bundle extras) {
        super(activity);
        String appName = extras == null ? null : extras.getString("share_app_name");
        setMessage("分享成功");
        setButton(BUTTON_POSITIVE, "返回" + (appName == null ? "" : appName), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ThirdAppShare.sendShareSuccess(activity, extras);
                activity.finish();
            }
        });
        setButton(BUTTON_NEGATIVE, "留在本应用", (OnClickListener) null);
    }
}
