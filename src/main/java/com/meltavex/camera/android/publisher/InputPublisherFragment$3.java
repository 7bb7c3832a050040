/*
 * Click handler for the emoji button that toggles between the emotion panel and the keyboard.
 * Closing cancels a pending open, hides the panel and returns focus and keyboard to the text
 * field. Opening hides the keyboard, prepares the emotion component, starts its polling and shows
 * the panel 80 ms later.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.emotion.common.EmotionAdvManager;

class InputPublisherFragment$3 implements View.OnClickListener {
    final InputPublisherFragment fragment;
    /**
     * The last scheduled open is kept so that a close can cancel it.
     */
    private Runnable pendingShow;

    InputPublisherFragment$3(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.logPhotoPub("1");
        if (this.fragment.isPhotoType()) {
            PublisherOpLog.logCa("Fa");
        } else if (this.fragment.isVideoType()) {
            PublisherOpLog.logCa("Ja");
        } else if (this.fragment.isGeneralStatus()) {
            PublisherOpLog.logCa("Ka");
        }
        // The root scales or animates around the horizontal centre of the emoji button, measured
        // from its top edge.
        this.fragment.views.rootLayout.setPivotX(this.fragment.views.emojiButton.getLeft() + this.fragment.views.emojiButton.getWidth() / 2);
        this.fragment.views.rootLayout.setPivotY(0.0f);
        if (this.fragment.emotionPanelShown) {
            this.fragment.emotionPanelShown = false;
            // If the panel is closed within 80 ms of opening, the queued open is dropped here, so
            // the panel does not reappear.
            this.fragment.views.rootLayout.removeCallbacks(this.pendingShow);
            this.fragment.hideGuideAnim(true);
            this.fragment.views.emojiButton.setSelected(false);
            this.fragment.views.suggestionView.setVisibility(View.GONE);
            this.fragment.views.counterView.setVisibility(View.GONE);
            this.fragment.views.emotionPanel.setVisibility(View.GONE);
            this.fragment.views.editText.requestFocus();
            this.fragment.showKeyboard();
            return;
        }
        this.fragment.views.emojiButton.setSelected(true);
        this.fragment.hideKeyboard();
        this.fragment.emotionPanelShown = true;
        // Group status publishing skips the ad reset and the emotion component setup, but polling
        // is still called.
        if (!InputPublisherActivity.GROUP_STATUS_PUBLISHER_TAG.equals(this.fragment.publishTag)) {
            EmotionAdvManager.showEmotionAdIcon = false;
            EmotionAdvManager.updateEmotionAD(EmotionAdvManager.getCurrentAdEmotion(), false);
            this.fragment.emotionComponent.bindView(this.fragment.views.emotionContainer);
        }
        // Content visibility is set on every open, whatever publishTag is.
        if (this.fragment.shouldShowEmotion()) {
            this.fragment.emotionComponent.setContentVisible(true);
        } else {
            this.fragment.emotionComponent.setContentVisible(false);
        }
        // The panel appears after 80 ms, while the container layout request and polling run at
        // once.
        this.pendingShow = new InputPublisherFragment$3$1(this);
        this.fragment.views.rootLayout.postDelayed(this.pendingShow, 80);
        this.fragment.views.emotionContainer.requestLayout();
        this.fragment.emotionComponent.startHandlerPolling();
    }
}
