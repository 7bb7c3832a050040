/*
 * Handles a tap on an item in the video chooser dialog built by the video button's listener.
 * Position 0 records a new short video and position 1 picks an existing video from the gallery.
 * The fragment, activity and session id are reached through parent.event.fragment.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.shortvideo.RecorderActivity$Builder;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.video.VideoGenerateUtil;

class ChatContentFragment$InputEvent$8$1 implements AdapterView.OnItemClickListener {
    private ChatContentFragment$InputEvent$8 parent;

    ChatContentFragment$InputEvent$8$1(ChatContentFragment$InputEvent$8 chatContentFragment$InputEvent$8) {
        this.parent = chatContentFragment$InputEvent$8;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent;
        // Positions follow the order of the string array the dialog was built from, so reordering
        // that array changes which action each item runs.
        switch (position) {
            case 0:
                // "mounted" is the value of Environment.MEDIA_MOUNTED. Without mounted external
                // storage, the code skips to the toast below and opens no recorder.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    // The statistics call comes before the generating check, so a refused attempt
                    // is still logged.
                    StatisticsManager.logShortVideo(null, "1", null);
                    // While VideoGenerateUtil.generating is true, recording is refused with a
                    // toast until composition finishes.
                    if (!VideoGenerateUtil.generating) {
                        // The save path is VarComponent.VIDEO_PATH joined directly to a file name
                        // built from the session id as a string, so VIDEO_PATH must end with a
                        // separator.
                        new RecorderActivity$Builder(this.parent.event.fragment.getHostActivity()).setFrom("chat_video").setSavedPath(VarComponent.VIDEO_PATH + ChatListAdapter.buildVideoFileName(String.valueOf(this.parent.event.fragment.sessionId))).startRecorder();
                        return;
                    } else {
                        Methods.showToast("视频合成中,请稍后拍摄", false);
                        return;
                    }
                }
                Methods.showToast(this.parent.event.fragment.activity.getResources().getString(2131427756), true);
                return;
            case 1:
                StatisticsManager.logShortVideo(null, "7", null);
                intent = new Intent(this.parent.event.fragment.activity, GalleryActivity.class);
                intent.putExtra("select_video_from", 1);
                intent.putExtra("gallery_filter_mode", 3);
                // Request code 300 matches the one the video button uses when it opens the gallery
                // directly, so both routes return their result to the fragment the same way.
                this.parent.event.fragment.startActivityForResult(intent, 300);
                AnimationManager.overridePendingTransition2(this.parent.event.fragment.activity, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
                return;
            // Any other position is ignored.
            default:
                return;
        }
    }
}
