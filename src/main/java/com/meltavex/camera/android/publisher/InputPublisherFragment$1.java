/*
 * Click handler that drops a selected big emotion: it clears hasEmotion and emotionName and hides
 * the emotion layout, then re-evaluates the publish button.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$1 implements View.OnClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$1(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.hasEmotion) {
            this.fragment.hasEmotion = false;
            this.fragment.emotionName = null;
            this.fragment.views.emotionLayout.setVisibility(View.GONE);
        }
        // This runs even when no emotion was set, so every click refreshes the button state.
        this.fragment.updatePublishButton();
    }
}
