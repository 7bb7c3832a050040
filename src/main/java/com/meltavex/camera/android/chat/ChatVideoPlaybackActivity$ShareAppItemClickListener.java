/*
 * Click listener for the chooser dialog: it launches the picked app with a copy of the view
 * intent, then clears the shared list, releases the adapter and closes the player.
 */
package com.meltavex.camera.android.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public class ChatVideoPlaybackActivity$ShareAppItemClickListener implements AdapterView.OnItemClickListener {
    private ChatVideoPlaybackActivity activity;
    private Intent intent = null;
    private List<ResolveInfo> resolveList = null;
    private ChatVideoPlaybackActivity$ChooseAppAdapter adapter = null;
    
    public ChatVideoPlaybackActivity$ShareAppItemClickListener(final ChatVideoPlaybackActivity acrivity, final Intent intent, final List apps, final ChatVideoPlaybackActivity$ChooseAppAdapter adapter) {
        this.activity = acrivity;
        this.intent = intent;
        this.resolveList = apps;
        this.adapter = adapter;
    }
    
    private void release() {
        this.intent = null;
        this.resolveList.clear();
        this.adapter.release();
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Position 0 is the title row, whose list entry is null, so clicks on it are ignored.
        if (position != 0) {
            // Copying keeps the template intent free of the component set for one app.
            final Intent next = new Intent(this.intent);
            final ActivityInfo ai = this.resolveList.get(position).activityInfo;
            final ComponentName cn = new ComponentName(ai.applicationInfo.packageName, ai.name);
            next.setComponent(cn);
            // A failed launch is only printed; the list is still released and the activity still
            // finishes.
            try {
                this.activity.startActivity(next);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            this.release();
            this.activity.finish();
        }
    }
}
