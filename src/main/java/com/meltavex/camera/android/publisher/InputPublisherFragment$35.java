/*
 * Keeps the fragment passed in at construction and, when run, calls its hideKeyboard on whichever
 * thread executes the task.
 */
package com.meltavex.camera.android.publisher;

/**
 * Posted task that only hides the keyboard.
 */
class InputPublisherFragment$35 implements Runnable {
    private InputPublisherFragment fragment;

    InputPublisherFragment$35(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.hideKeyboard();
    }
}
