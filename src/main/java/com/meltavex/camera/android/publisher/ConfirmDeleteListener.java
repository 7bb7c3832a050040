/*
 * Positive-button handler of the delete dialog: it stops playback on the player view (reached as
 * owner.owner), then tells the view's PlayerListener, if one is set, that the recording was
 * deleted.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

/**
 * 确定删除监听器
 */
class ConfirmDeleteListener implements View.OnClickListener {
    private DeleteClickListener owner;
    ConfirmDeleteListener(DeleteClickListener owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View view) {
	    owner.owner.stopPlayback();
	    // 回调通知player listener
        if (owner.owner.playerListener != null) {
            owner.owner.playerListener.onRecordDeleted();
        }
	}
}
