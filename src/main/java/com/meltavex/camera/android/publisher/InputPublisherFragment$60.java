/*
 * Resets the share controls: it deselects the Weibo, Wx and other share buttons and sets the
 * privacy label to the public string. Only the label changes; the fragment's privacy field is not
 * touched.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.R;

class InputPublisherFragment$60 implements Runnable {
    private InputPublisherFragment fragment;

    InputPublisherFragment$60(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.views.shareToWeiboButton.setSelected(false);
        this.fragment.views.shareToWxButton.setSelected(false);
        this.fragment.views.shareToOtherButton.setSelected(false);
        this.fragment.views.privacyText.setText(this.fragment.activity.getResources().getString(R.string.input_publisher_public));
    }
}
