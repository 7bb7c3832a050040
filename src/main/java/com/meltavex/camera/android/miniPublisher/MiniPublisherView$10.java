/*
 * Click handler for the emotion toggle that flips emotionMenuShown. Opening swaps the icon, hides
 * the keyboard, refreshes the current ad emotion and binds the component to the panel, then
 * schedules MiniPublisherView$10$1 to show the panel. Closing cancels that task if it is still
 * queued, hides the panel and brings the keyboard back.
 */
package com.meltavex.camera.android.miniPublisher;

import android.view.View;

import com.meltavex.camera.android.ui.emotion.common.EmotionAdvManager;

class MiniPublisherView$10 implements View.OnClickListener {
	final MiniPublisherView publisherView;
	/**
	 * Holds the last scheduled show task so that a quick second click can remove it before it runs
	 * and reopens the panel.
	 */
	private Runnable showPanelTask;

	MiniPublisherView$10(MiniPublisherView view) {
		publisherView = view;
	}

	@Override
	public void onClick(View v) {
		// The media panel is closed on both branches, and this also clears the mode's pendingSend.
		publisherView.hideMediaPanel();
		if (!publisherView.emotionMenuShown) {

			publisherView.emotionToggle
					.setImageResource(2130840097);
			if (publisherView.topView != null) {
				publisherView.topView.setDispatchSwitch(true);
			}
			publisherView.hideKeyboard();

			EmotionAdvManager.showEmotionAdIcon = false;
			EmotionAdvManager
					.updateEmotionAD(EmotionAdvManager.getCurrentAdEmotion(),
							true);
			new StringBuilder("Time AD Start DK").append(System
					.currentTimeMillis());
			publisherView.emotionComponent
					.setContentVisible(publisherView.emotionEnabled);
			publisherView.emotionComponent
					.bindView(publisherView.emotionPanel);
			showPanelTask = new MiniPublisherView$10$1(this);
			publisherView.mHandler.postDelayed(showPanelTask, 200);
			publisherView.emotionComponent
					.setContentVisible(publisherView.emotionEnabled);
			publisherView.emotionComponent.startHandlerPolling();
			publisherView.emotionMenuShown = true;
			publisherView.sendButton.setVisibility(View.VISIBLE);
		} else {
			publisherView.emotionToggle
					.setImageResource(2130838978);
			if (showPanelTask != null) {
				publisherView.mHandler.removeCallbacks(showPanelTask);
			}
			publisherView.emotionPanel.setVisibility(View.GONE);
			publisherView.showKeyboard();
			publisherView.emotionMenuShown = false;
			publisherView.emotionComponent
					.setContentVisible(publisherView.emotionEnabled);
			publisherView.emotionComponent.startHandlerPolling();
		}
	}
}
