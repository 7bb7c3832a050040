/*
 * Hides the soft keyboard of the fragment's text input. fragment.views is read when the Runnable
 * runs, not when it is created, so views must be set by then.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.utils.Methods;

class InputPublisherFragment$49 implements Runnable {
    private InputPublisherFragment fragment;

    InputPublisherFragment$49(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Methods.hideKeyboard(this.fragment.views.editText);
    }
}
