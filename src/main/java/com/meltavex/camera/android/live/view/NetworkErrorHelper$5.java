/*
 * Leave-button handler for the full-screen network error guide, whose action depends on the
 * activity that showed it. A recorder logs the click, stops its live room silently, marks itself
 * stopping, closes the guide and opens the pre-room screen. A desktop logs the same event, closes
 * the guide and opens the pre-room screen. Any other activity gets no action, and the guide stays
 * up.
 */
package com.meltavex.camera.android.live.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.live.preview.LivePreRoomActivity;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.statisticsLog.OpLog;

class NetworkErrorHelper$5 implements View.OnClickListener
{
    private NetworkErrorHelper helper;
    private Activity activity;
    
    NetworkErrorHelper$5(NetworkErrorHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        if (activity instanceof LiveRecorderActivity) {
            OpLog.create("Bl").setElement("Eb").commit();
            ((LiveRecorderActivity) activity).stopLiveRoomSilently();
            ((LiveRecorderActivity) activity).isStopping = true;
            helper.dismissErrorGuide();
            Intent intent = new Intent(activity, LivePreRoomActivity.class);
            activity.startActivity(intent);

            // Finishing after startActivity takes the recorder off the back stack, so going back
            // from the pre-room screen does not return to it; the desktop branch keeps its
            // activity.
            activity.finish();
        } else if (activity instanceof NewDesktopActivity) {
            OpLog.create("Bl").setElement("Eb").commit();
            helper.dismissErrorGuide();
            Intent intent = new Intent(activity, LivePreRoomActivity.class);
            activity.startActivity(intent);

        }
    }
}
