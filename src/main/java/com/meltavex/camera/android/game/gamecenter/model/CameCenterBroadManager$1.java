/*
 * Receives the game manager's download broadcasts and forwards each one to the manager's listener.
 * It reads the event type and the package name from the intent extras and calls the matching
 * callback.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

class CameCenterBroadManager$1 extends BroadcastReceiver
{
    private CameCenterBroadManager manager;

    CameCenterBroadManager$1(CameCenterBroadManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is read when each broadcast arrives, so a null listener at that moment
        // makes the event drop silently.
        if (intent == null || intent.getExtras() == null || manager.listener == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        String notificationType = bundle.getString("gameNotificationType");
        String packageName = bundle.getString("gamePackageName");

        // Either value missing or empty drops the broadcast, so no callback ever receives an empty
        // package name.
        if(TextUtils.isEmpty(notificationType) || TextUtils.isEmpty(packageName)) {
            return;
        }
        
        // Only these four exact type strings are handled, and any other value is ignored. The
        // success string is compared exactly as written here, so the sender must use that same
        // spelling.
        if ("appDownloadStart".equals(notificationType)) {
            manager.listener.onDownloadStart(packageName);
        } else if ("appDownloadSucess".equals(notificationType)) {
            manager.listener.downLoadSuccess(packageName);
        } else if ("appDownloadFailed".equals(notificationType)) {
            manager.listener.onDownloadFailed(packageName);
        } else if ("appDownloadCanceled".equals(notificationType)) {
            manager.listener.onDownloadCanceled(packageName);
        }
    }
}
