/*
 * Negative-button handler for the delete confirmation dialog; its click handler runs no code, so
 * the recording stays.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

/**
 * 取消删除监听器
 */
class CancelDeleteListener implements View.OnClickListener {
    private DeleteClickListener owner;

    CancelDeleteListener(DeleteClickListener owner) {
    }

	@Override
	public void onClick(View view) {
	}
}
