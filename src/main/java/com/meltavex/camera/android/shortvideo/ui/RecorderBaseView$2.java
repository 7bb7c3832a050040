/*
 * Refresh loop that startPreviewThread runs on its own thread. About every 33 ms it updates
 * progress and, while a redraw is requested or focus is running, raises EVENT_REFRESH through
 * invoke. It stops when interrupted or when isDestroyed is set.
 */
package com.meltavex.camera.android.shortvideo.ui;

class RecorderBaseView$2 implements Runnable {
    private RecorderBaseView owner;

    RecorderBaseView$2(RecorderBaseView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        while(!Thread.currentThread().isInterrupted() && !this.owner.isDestroyed) {
            this.owner.updateProgress(false);
            if(this.owner.needsUpdate || this.owner.autoFocusing) {
                this.owner.invoke(-16777212, (Object)null, (Object)null);
            }

            try {
                Thread.sleep(33L);
            } catch (Exception ex) {
            	ex.printStackTrace();
                // Keep the interrupt so the loop condition sees it
                Thread.currentThread().interrupt();
            }
        }

    }
}
