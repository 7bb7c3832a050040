/*
 * Listens once for layout on the upload-photo container. After the first layout pass it stores the
 * container's measured width as the image view's static screen width, then binds the message again
 * so the images are sized against that width.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.meltavex.camera.android.network.talk.db.module.MessageHistory;

class ChatItemFacade_LBSGroupUploadPhoto$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    private ChatItemFacade_LBSGroupUploadPhoto photo;
    private LinearLayout layout;
    private ChatItemFacade_LBSGroupUploadPhoto_Image image;
    private MessageHistory history;

    ChatItemFacade_LBSGroupUploadPhoto$1(ChatItemFacade_LBSGroupUploadPhoto chatItemFacade_LBSGroupUploadPhoto, LinearLayout linearLayout, ChatItemFacade_LBSGroupUploadPhoto_Image uploadPhotoImage, MessageHistory messageHistory) {
        this.photo = chatItemFacade_LBSGroupUploadPhoto;
        this.layout = linearLayout;
        this.image = uploadPhotoImage;
        this.history = messageHistory;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so later layout passes do not call it again.
        // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener.
        this.layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ChatItemFacade_LBSGroupUploadPhoto_Image.setScreenWidth(this.layout.getMeasuredWidth());
        this.image.setMessage(this.history);
    }
}
