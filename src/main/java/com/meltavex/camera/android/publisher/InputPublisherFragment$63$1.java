/*
 * Runnable that $63 posts to the UI thread. Each run creates and executes a fresh
 * AfterLoginAsyTask for the fragment.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$63$1 implements Runnable {
    private InputPublisherFragment$63 parent;

    InputPublisherFragment$63$1(InputPublisherFragment$63 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        new InputPublisherFragment$AfterLoginAsyTask(this.parent.fragment).execute(new Void[0]);
    }
}
