/*
 * Posted by notifyFailure; on the handler's thread it calls the trigger with code 16777232 and no
 * extra arguments.
 */
package com.meltavex.camera.android.shortvideo.utils;

import com.meltavex.camera.android.shortvideo.ModInterface;

final class VideoSynthesis$1 implements Runnable {
    private ModInterface.Trigger trigger;

    VideoSynthesis$1(ModInterface.Trigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public final void run() {
        this.trigger.invoke(16777232, null, null);
    }
}
