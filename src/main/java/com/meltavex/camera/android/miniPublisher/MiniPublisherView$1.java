/*
 * Toggles the input panel on click. When draftSaved marks the panel as shown, it closes the panel,
 * or only the keyboard in mode 105. Otherwise it notifies the comment-click listener, if set, and
 * then opens the keyboard in mode 105 or the full input in any other mode.
 */
package com.meltavex.camera.android.miniPublisher;

import android.view.View;

class MiniPublisherView$1 implements View.OnClickListener {
	private MiniPublisherView publisherView;
	
	MiniPublisherView$1(MiniPublisherView view) {
		publisherView = view;
	}
	
	@Override
    public void onClick(View v) {
        // showInputPanel sets draftSaved to true and hidePanel sets it to false, so here the flag
        // reads as panel visibility.
        if (publisherView.miniPublisherMode.draftSaved) {
            if (publisherView.miniPublisherMode.getMode() != 105) {
                publisherView.hidePanel();
            } else {
                publisherView.hideKeyboard();
            }
        } else {
            if (publisherView.onClickCommentListener != null) {
                publisherView.onClickCommentListener.onCommentClicked();
            }

            if (publisherView.miniPublisherMode.getMode() == 105) {
                publisherView.showKeyboard();
            } else {
                publisherView.showInput();
            }
        }
    }
}
