/*
 * Click handler for the count view. It resets the input without clearing the typed text, then asks
 * the goto-comment listener, if one is set, to open the comments.
 */
package com.meltavex.camera.android.miniPublisher;

import android.view.View;

class MiniPublisherView$2 implements View.OnClickListener {
	private MiniPublisherView publisherView;
	
	MiniPublisherView$2(MiniPublisherView view) {
		publisherView = view;
	}
    @Override
    public void onClick(View v) {
        publisherView.resetInput(false);
        if (publisherView.gotoCommentListener != null) {
            publisherView.gotoCommentListener.onGotoComment();
        }
    }
}
