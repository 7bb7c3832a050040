/*
 * Click handler that closes the exit dialog, clears any chosen emotion and then starts photo
 * picking.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$52 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$52(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.exitDialog != null && this.fragment.exitDialog.isShowing()) {
            this.fragment.exitDialog.dismiss();
        }
        // An emotion and picked photos are kept apart here. The emotion flag, name and layout are
        // cleared, and the publish button state is refreshed, before pickPhotos runs.
        if (this.fragment.hasEmotion) {
            this.fragment.hasEmotion = false;
            this.fragment.emotionName = null;
            this.fragment.views.emotionLayout.setVisibility(View.GONE);
            this.fragment.updatePublishButton();
        }
        this.fragment.pickPhotos();
    }
}
