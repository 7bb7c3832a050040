/*
 * Restart-button handler for the full-screen network error guide. It closes the guide and logs the
 * click, then branches on the activity type. A recorder restarts streaming through a Runnable
 * passed to runOnUiThread. A desktop starts the recorder activity, carrying the Bundle given at
 * construction with a "from" entry added. Other activity types get only the dismissal and the log.
 */
package com.meltavex.camera.android.live.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.statisticsLog.OpLog;

class NetworkErrorHelper$6
implements View.OnClickListener
{
    private NetworkErrorHelper helper;
    /**
     * Package-visible; NetworkErrorHelper$6$1 reads it to reach the recorder.
     */
    final Activity activity;
    private Bundle extras;

    NetworkErrorHelper$6(NetworkErrorHelper helper, Activity activity, Bundle bundle)
    {
        this.helper = helper;
        this.activity = activity;
        this.extras = bundle;
    }

    @Override
    public void onClick(View view)
    {
        helper.dismissErrorGuide();
        OpLog.create("Bl").setElement("Ec").commit();
        if (activity instanceof LiveRecorderActivity) {
            this.activity.runOnUiThread(new NetworkErrorHelper$6$1(this));
        }else if (activity instanceof NewDesktopActivity) {
            Intent intent = new Intent(activity, LiveRecorderActivity.class);
            // Writes into the Bundle from construction, so a second click overwrites the same key;
            // the Bundle that showNetworkErrorGuide passes in has no other entries.
            this.extras.putString("from", "unplannedOutages");
            intent.putExtras(this.extras);
            activity.startActivity(intent);
        }
    }
}
