/*
 * Delayed task that the emotion toggle posts 200 ms after it opens the menu, so it runs after the
 * toggle's keyboard-hide request. It switches the component's emotion selection, reveals the
 * emotion panel, and reapplies content visibility and polling.
 */
package com.meltavex.camera.android.miniPublisher;

import android.view.View;

import com.meltavex.camera.android.ui.emotion.common.EmotionComponent;

class MiniPublisherView$10$1 implements Runnable {
	private MiniPublisherView$10 listener;
	
	MiniPublisherView$10$1(MiniPublisherView$10 listener) {
		this.listener = listener;
	}
     @Override
	public void run() {
         EmotionComponent component = listener.publisherView.emotionComponent;
         component.selectRenrenEmotion();
         listener.publisherView.emotionPanel.setVisibility(View.VISIBLE);
         listener.publisherView.emotionComponent.setContentVisible(listener.publisherView.emotionEnabled);
         listener.publisherView.emotionComponent.startHandlerPolling();
    }
 }
