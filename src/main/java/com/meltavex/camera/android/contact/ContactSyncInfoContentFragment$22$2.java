/*
 * Posted last by the timeout task: re-enables the delete button and the high-quality photo
 * controls.
 */
package com.meltavex.camera.android.contact;

class ContactSyncInfoContentFragment$22$2 implements Runnable {
    private ContactSyncInfoContentFragment$22 timerTask;

    ContactSyncInfoContentFragment$22$2(ContactSyncInfoContentFragment$22 task) {
        this.timerTask = task;
    }

    @Override
    public void run() {
        this.timerTask.fragment.setSyncButtonsEnabled(true, true);
    }
}
