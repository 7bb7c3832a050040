/*
 * Setting this listener makes the upload-photo bubble clickable, but a tap triggers no action.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

class ChatItemFacade_LBSGroupUploadPhoto$2 implements View.OnClickListener {
    private ChatItemFacade_LBSGroupUploadPhoto photo;

    ChatItemFacade_LBSGroupUploadPhoto$2(ChatItemFacade_LBSGroupUploadPhoto chatItemFacade_LBSGroupUploadPhoto) {
        this.photo = chatItemFacade_LBSGroupUploadPhoto;
    }

    @Override
    public void onClick(View v) {
        // Clicking the upload-photo message does nothing.
    }
}
