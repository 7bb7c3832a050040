/*
 * Cancel handler for the external-app chooser dialog: cancelling the dialog closes the player
 * activity.
 */
package com.meltavex.camera.android.chat;

import android.content.DialogInterface;

/** onCancelListener */
class ChatVideoPlaybackActivity$8 implements DialogInterface.OnCancelListener {
    private ChatVideoPlaybackActivity activity;
    
    ChatVideoPlaybackActivity$8(ChatVideoPlaybackActivity acvt) {
        this.activity = acvt;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
