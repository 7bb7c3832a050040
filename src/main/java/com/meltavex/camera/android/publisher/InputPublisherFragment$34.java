/*
 * Runnable that hides the soft keyboard when run.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$34 implements Runnable {
    private InputPublisherFragment fragment;

    InputPublisherFragment$34(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.hideKeyboard();
    }
}
