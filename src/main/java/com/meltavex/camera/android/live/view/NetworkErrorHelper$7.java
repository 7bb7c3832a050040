/*
 * Close-icon handler for the full-screen network error guide. From a recorder activity it closes
 * the guide and finishes the activity; from a desktop it only closes the guide. It then clears the
 * RecorderDataSaveHelper built for this guide.
 */
package com.meltavex.camera.android.live.view;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.live.service.RecorderDataSaveHelper;

class NetworkErrorHelper$7 implements View.OnClickListener
{
    private NetworkErrorHelper helper;
    private RecorderDataSaveHelper dataSaveHelper;
    private Activity activity;
    
    NetworkErrorHelper$7(NetworkErrorHelper helper, Activity activity, RecorderDataSaveHelper dataSaveHelper) {
        this.helper = helper;
        this.activity = activity;
        this.dataSaveHelper = dataSaveHelper;
    }
    
    @Override
    public void onClick(View view) {
        if(activity instanceof LiveRecorderActivity){
            helper.dismissErrorGuide();
            activity.finish();
        }else if(activity instanceof NewDesktopActivity){
            helper.dismissErrorGuide();
        }
        // Runs outside both branches, so for an activity of any other type the guide stays on
        // screen but the saved data is still cleared.
        dataSaveHelper.clearData();
    }
}
