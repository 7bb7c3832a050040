/*
 * Re-enables the fragment's input field through the owning response listener, which hands this
 * task to runOnUiThread at the start of onResponse.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$37$1 implements Runnable {
    private InputPublisherFragment$37 responseListener;

    InputPublisherFragment$37$1(InputPublisherFragment$37 this$1) {
        this.responseListener = this$1;
    }

    @Override
    public void run() {
        this.responseListener.fragment.views.editText.setEnabled(true);
    }
}
