/*
 * Restores a share choice after third-party login. It adds the Wx privacy ring, then selects the
 * share button that matches registerFrom.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$61 implements Runnable {
    private InputPublisherFragment fragment;

    InputPublisherFragment$61(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.appendWXAuthPrivacyRing(true);
        // Codes 109, 110 and 112 select the Weibo, Wx and other buttons. Any other registerFrom
        // selects none, though the ring has already been added.
        if (this.fragment.registerFrom == InputPublisherActivity.REQUEST_CODE_109) {
            this.fragment.views.shareToWeiboButton.setSelected(true);
        } else if (this.fragment.registerFrom == InputPublisherActivity.REQUEST_CODE_110) {
            this.fragment.views.shareToWxButton.setSelected(true);
        } else if (this.fragment.registerFrom == InputPublisherActivity.REQUEST_CODE_112) {
            this.fragment.views.shareToOtherButton.setSelected(true);
        }
    }
}
