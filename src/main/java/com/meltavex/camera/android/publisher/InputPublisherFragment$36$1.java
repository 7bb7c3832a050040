/*
 * Runnable posted to the UI thread that re-enables the group status text field.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$36$1 implements Runnable {
    private InputPublisherFragment$36 requestResponse;

    InputPublisherFragment$36$1(InputPublisherFragment$36 this$1) {
        this.requestResponse = this$1;
    }

    @Override
    public void run() {
        this.requestResponse.fragment.views.editText.setEnabled(true);
    }
}
