/*
 * Handles taps on a list whose listener is built by the chat flow's more-button listener, reading
 * the playback screen's fields through it. Position 0 forwards the shown message for the current
 * user and closes the screen, and position 1 shows the video path in a toast.
 */
package com.meltavex.camera.android.chat;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class ChatVideoPlaybackActivity$2$1 implements AdapterView.OnItemClickListener {
    private ChatVideoPlaybackActivity$2 parentListener;
    
    ChatVideoPlaybackActivity$2$1(ChatVideoPlaybackActivity$2 p) {
        this.parentListener = p;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: {
                // A screen opened from a bare path has no message, so position 0 then does nothing
                // and the screen stays open.
                if (this.parentListener.activity.messageHistory != null) {
                    ChatListAdapter.forwardMessage(this.parentListener.activity, Variables.user_id, this.parentListener.activity.messageHistory);
                    this.parentListener.activity.finish();
                }
                break;
            }
            case 1: {
                // The path is appended directly after a resource label, with no separator added
                // here.
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.chat_video_playback_sdcard_path) + this.parentListener.activity.videoUri, true);
                break;
            }
        }
    }
}
