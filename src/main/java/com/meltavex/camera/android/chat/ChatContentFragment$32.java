package com.meltavex.camera.android.chat;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

/**
 * Folds the slid-in tip back to its small form (icon only), 5 s after it was shown.
 */
class ChatContentFragment$32 implements Runnable {
    private final ChatContentFragment fragment;

    ChatContentFragment$32(ChatContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        if (fragment.tipText == null) {
            return;
        }
        fragment.tipText.clearAnimation();
        if (Methods.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB))
            fragment.tipText.setX(ChatContentFragment.topOffsetSmall);
        if (fragment.tipText.getVisibility() == View.VISIBLE) {
            fragment.tipIcon.setVisibility(View.VISIBLE);
        }
        fragment.tipText.setText("           ");
    }
}
