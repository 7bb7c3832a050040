package com.meltavex.camera.android.publisher.photo;

/**
 * Always posted last, from the finally block. It starts the render asked for meanwhile, if any;
 * else processing clears, the progress bar hides (8 is View.GONE) and the slider re-enables, even
 * after a failure.
 */
class PhotoToolsParamsComponent$ProcessThread$4 implements Runnable {
    private PhotoToolsParamsComponent$ProcessThread thread;

    PhotoToolsParamsComponent$ProcessThread$4(PhotoToolsParamsComponent$ProcessThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        PhotoToolsParamsComponent$ProcessThread next = this.thread.component.processThread;
        if (next != this.thread && next.getState() == Thread.State.NEW) {
            next.start(); // a source or level set while this one rendered
            return;
        }
        this.thread.component.processing = false;
        if (this.thread.component.progressBar != null) {
            this.thread.component.progressBar.setVisibility(8);
        }
        if (this.thread.component.seekBar != null) {
            this.thread.component.seekBar.setEnabled(true);
        }
    }
}
