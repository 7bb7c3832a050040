/*
 * Click handler for the player view's delete area that opens a confirmation dialog with
 * ConfirmDeleteListener and CancelDeleteListener on its buttons; both get this listener so they
 * can reach the view through owner.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;

/**
 * 点击确认删除监听器
 */
class DeleteClickListener implements View.OnClickListener {
    final PublisherPlayerView owner;

    DeleteClickListener(PublisherPlayerView owner) {
        this.owner = owner;
    }
	@Override
	public void onClick(View v) {
        // The dialog only opens while playArea's tag is not PLAY, so delete taps during playback
        // are ignored; a null tag, before the first play, counts as not playing.
        if (!PublisherPlayerView.PLAY.equals(owner.playArea.getTag(PublisherPlayerView.TAG_KEY))) {
            // 弹出对话框
            new Builder(owner.getContext()).setTitle("确定删除录音？")
                                           .setPositiveButton("确定", new ConfirmDeleteListener(this))
                                           .setNegativeButton("取消", new CancelDeleteListener(this))
                                           .create()
                                           .show();
        }
	}
}
