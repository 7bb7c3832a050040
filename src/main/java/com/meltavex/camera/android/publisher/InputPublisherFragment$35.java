package com.meltavex.camera.android.publisher;

/**
 * Posted task that only hides the keyboard.
 */
class InputPublisherFragment$35 implements Runnable {
    private InputPublisherFragment fragment;

    InputPublisherFragment$35(InputPublisherFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public void run() {
        this.fragment.hideKeyboard();
    }
}
