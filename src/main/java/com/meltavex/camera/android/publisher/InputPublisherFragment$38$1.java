/*
 * Runnable that re-enables the text field through its parent's fragment.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$38$1 implements Runnable {
    private InputPublisherFragment$38 parent;

    InputPublisherFragment$38$1(InputPublisherFragment$38 this$1) {
        this.parent = this$1;
    }

    @Override
    public void run() {
        this.parent.fragment.views.editText.setEnabled(true);
    }
}
