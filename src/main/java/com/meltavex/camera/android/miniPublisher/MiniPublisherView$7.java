/*
 * Text watcher on the input, attached at most once per view by attachInputListeners. It keeps the
 * mention logic in step with deletions and insertions, and copies the text into the view's content
 * and the mode. It also notifies the mode's listeners and updates the send button and the
 * over-limit counter.
 */
package com.meltavex.camera.android.miniPublisher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meltavex.camera.android.publisher.PublisherEditText;

class MiniPublisherView$7 implements TextWatcher {
	private MiniPublisherView publisherView;
	
	MiniPublisherView$7(MiniPublisherView view) {
		publisherView = view;
	}
    @Override
    public void afterTextChanged(Editable s) {
        // All work is skipped while atLogic is null, which holds after detach until bindAtLogic
        // creates a new one.
        if (publisherView.atLogic != null) {
            if (publisherView.miniPublisherMode.getEmoticonEnabled()) {
                publisherView.atLogic.resetIfEmpty(s);
            }
            publisherView.content = s.toString();
            MiniPublisherMode mode = publisherView.miniPublisherMode;
            mode.setContent(publisherView.content);
            if (mode.textChangeListener != null) {
                // The uid argument is 0 when the mode has no friends info.
                mode.textChangeListener.onTextChanged(publisherView.content,
                        mode.getAtFriendsInfo() == null ? 0L : mode.getAtFriendsInfo().uid);
            }
            if (mode.contentChangeCallback != null) {
                mode.contentChangeCallback.onContentChange(publisherView.content);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        if (publisherView.atLogic != null && publisherView.miniPublisherMode.getEmoticonEnabled()) {
        	publisherView.atLogic.onTextDeleted(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
            int before, int count) {
        if (publisherView.atLogic != null) {
            if (publisherView.atLogic.canAtFriends() && publisherView.miniPublisherMode.getEmoticonEnabled()) {
            	publisherView.atLogic.onTextInserted(s, start, before, count);
            }
            publisherView.updateSendButton(s);
			// The limit covers the typed text plus the mode's getTextLength. For example, 130
			// typed plus 15 extra exceeds 140, so the input drops to 2 lines and the counter shows
			// -5 in red. At or under the limit, the input allows 3 lines and the counter is
			// hidden.
			if (PublisherEditText.countTextLength(s) + publisherView.miniPublisherMode.getTextLength() > 140) {
                publisherView.editText.setMaxLines(2);
                publisherView.wordCountText.setVisibility(View.VISIBLE);
                publisherView.wordCountText.setText(String.valueOf(140
                        - PublisherEditText.countTextLength(s)
                        - publisherView.miniPublisherMode.getTextLength()));
                publisherView.wordCountText.setTextColor(0xffff0000);
            } else {
                publisherView.editText.setMaxLines(3);
                publisherView.wordCountText.setVisibility(View.GONE);
            }
        }
    }
}
