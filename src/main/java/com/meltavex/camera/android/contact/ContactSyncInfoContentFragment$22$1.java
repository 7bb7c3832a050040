/*
 * Posted by the timeout task: brings back the sync button and empties the sync bar on the
 * handler's thread.
 */
package com.meltavex.camera.android.contact;

class ContactSyncInfoContentFragment$22$1 implements Runnable {
    private ContactSyncInfoContentFragment$22 timerTask;

    ContactSyncInfoContentFragment$22$1(ContactSyncInfoContentFragment$22 task) {
        this.timerTask = task;
    }

    @Override
    public void run() {
        this.timerTask.fragment.syncButton.setVisibility(0);
        this.timerTask.fragment.syncProgressBar.setProgress(0);
    }
}
