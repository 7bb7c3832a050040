/*
 * Runs after the keyboard opens. It shows the send button and bottom bar, closes the emotion and
 * media panels, restores any saved draft into the input, and focuses the input.
 */
package com.meltavex.camera.android.miniPublisher;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.friends.at.AtFreqFriendsTools;
import com.meltavex.camera.android.utils.Methods;

class MiniPublisherView$4$1 implements Runnable {
	private MiniPublisherView$4 listener;
	
	MiniPublisherView$4$1(MiniPublisherView$4 listener) {
		this.listener = listener;
	}
    @Override
    public void run() {
        listener.publisherView.sendButton.setVisibility(View.VISIBLE);
        listener.publisherView.resetEmotionIcon();
        listener.publisherView.hideMediaPanel();
        listener.publisherView.bottomBar.setVisibility(View.VISIBLE);
        // Draft
            String draft = listener.publisherView.loadDraft();
            // The plain draft is set first, then replaced by a spannable built with
            // Methods.densityToPx(135) so that mentions render as spans, and the cursor moves to
            // the end. With no draft, the input keeps its current text.
            if (!TextUtils.isEmpty(draft)) {
            	listener.publisherView.editText.setText(draft);
                SpannableString spannable = AtFreqFriendsTools
                        .buildSpannable(listener.publisherView.mActivity, draft,
                                Methods.densityToPx(135));
                listener.publisherView.editText.setText(spannable);
                listener.publisherView.editText.setSelection(spannable.length());
            }

        listener.publisherView.editText.requestFocus();
    }
}
