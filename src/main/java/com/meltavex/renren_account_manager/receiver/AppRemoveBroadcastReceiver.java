package com.meltavex.renren_account_manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltavex.renren_account_manager.util.AuthUtil;

/**
 * 移除广播
 *
 */
public class AppRemoveBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "[RenrenAccountManager]AppRemoveBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri uri = intent.getData();
        // Package broadcasts carry a data URI of the form package:<name>, so the scheme-specific
        // part is the bare package name.
        String packageName = uri.getSchemeSpecificPart();
        new StringBuilder().append("receive the broadcast of removing app(").append(packageName).append(")");
        // Deletes every token stored for the removed package. Throws IllegalArgumentException if
        // the name is empty.
        AuthUtil.removeTokensByPackage(context, packageName);
    }
}
