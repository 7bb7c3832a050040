/*
 * Long-press handler that, when the emotion panel is open, closes it, deselects the emoji button
 * and switches back to the keyboard.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

class InputPublisherFragment$14 implements View.OnLongClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$14(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        // With the emotion panel closed, a long press changes nothing here.
        if (this.fragment.emotionPanelShown) {
            this.fragment.views.bottomPanel.setVisibility(View.INVISIBLE);
            this.fragment.views.scrollView.setScrollable(true);
            this.fragment.hideGuideAnim(false);
            this.fragment.views.emojiButton.setSelected(false);
            this.fragment.views.guideView.setVisibility(View.GONE);
            this.fragment.emotionPanelShown = false;
            this.fragment.showKeyboard();
        }

        // Returning false leaves the long click unconsumed, so the view's default long-press
        // handling still runs.
        return false;
    }
}
