/*
 * Resets the tip area: it stops the tip text's animation, moves it back to the small top offset,
 * shows the tip icon when the text is visible, blanks the text and sets isInputLocked to true.
 */
package com.meltavex.camera.android.chat;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$44 implements Runnable {
	private ChatContentFragment fragment;

	ChatContentFragment$44(ChatContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		fragment.tipText.clearAnimation();
		// setX exists only from Honeycomb on, so on older devices the text keeps its current
		// position.
		if (Methods.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB))
			fragment.tipText.setX(ChatContentFragment.topOffsetSmall);
		if (fragment.tipText.getVisibility() == View.VISIBLE) {
			fragment.tipIcon.setVisibility(View.VISIBLE);
		}
		fragment.tipText.setText("           ");
		fragment.isInputLocked = true;
	}
}
