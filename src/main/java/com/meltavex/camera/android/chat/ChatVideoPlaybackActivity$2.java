/*
 * Handler for the title bar's more button: it opens a concept dialog listing the items of the
 * photo view dialog string array.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

/** title层更多按钮 */
class ChatVideoPlaybackActivity$2 implements View.OnClickListener {
    final ChatVideoPlaybackActivity activity;
    
    ChatVideoPlaybackActivity$2(final ChatVideoPlaybackActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        // Item clicks go to a separate listener that is given this handler, so it can reach the
        // activity.
        new RenrenConceptDialog.Builder(this.activity).setItems(this.activity.getResources().getStringArray(R.array.photo_view_dialog_items), new ChatVideoPlaybackActivity$2$1(this)).create().show();
    }
}
