/*
 * Receives system package install and removal broadcasts and passes the bare package name to the
 * manager's listener.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CameCenterBroadManager$2 extends BroadcastReceiver
{
    private CameCenterBroadManager manager;

    CameCenterBroadManager$2(CameCenterBroadManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are dropped before the action is checked, so an add or remove
        // intent that carries no extras never reaches the listener.
        if (intent == null || intent.getExtras() == null || intent.getAction() == null
                || "".equals(intent.getAction())) {
            return;
        }

        String packageName = intent.getDataString();
        if (packageName == null || "".equals(packageName) || manager.listener == null) {
            return;
        }
        // The data string has the form package:name, so removing the prefix leaves the name; for
        // example, package:com.example.game becomes com.example.game.
        packageName = packageName.replace("package:", "");
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            manager.listener.onPackageAdded(packageName);
        } else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            manager.listener.onPackageRemoved(packageName);
        }
    }
}
