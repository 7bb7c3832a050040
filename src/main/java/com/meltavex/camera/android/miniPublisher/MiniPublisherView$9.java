/*
 * Sends a picked cool emotion at once through the publisher's cool-emotion listener by putting it
 * into the mode's content; with no listener set, a selection does nothing.
 */
package com.meltavex.camera.android.miniPublisher;

import com.meltavex.camera.android.ui.emotion.common.EmotionComponent$CoolEmotionSelectListener;
import com.meltavex.camera.android.ui.emotion.common.EmotionComponent;

class MiniPublisherView$9 implements EmotionComponent$CoolEmotionSelectListener {
	private MiniPublisherView publisherView;
	
	MiniPublisherView$9(MiniPublisherView view) {
		publisherView = view;
	}
    @Override
    public final void onClose() {
    }

    @Override
    public final void onEmotionSelected(String content) {
        if (publisherView.sendCoolEmotionListener != null) {
            // The typed text is kept here so it is saved as the draft after resetInput clears the
            // field.
            String oldContent = publisherView.miniPublisherMode.getContent();
            publisherView.miniPublisherMode.setContent(content);
            publisherView.sendCoolEmotionListener.onSendCoolEmotion(
            		publisherView.miniPublisherMode);
            publisherView.resetInput(true);
            publisherView.saveDraft(oldContent);
        }
    }
}
