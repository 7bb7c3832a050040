/*
 * Timer task for the banner slideshow: each run waits until ready is true, then posts message 1
 * with the next gallery position to the fragment's gallery handler, which advances the gallery.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

class BigEmotionStoreFragment$ImageTimerTask extends TimerTask {
    
    private BigEmotionStoreFragment fragment;
    
    public volatile boolean ready = true;
    
    BigEmotionStoreFragment$ImageTimerTask(BigEmotionStoreFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        synchronized (this)  {
            while (!ready) {
                try {
                    Thread.sleep(100L);
                    // wait needs this task's monitor, held by the synchronized block, and $8
                    // notifies under the same lock. An interrupt is cleared and the loop checks
                    // ready again.
                    wait();
                } catch (InterruptedException e) {
                    Thread.interrupted();
                }
            }
        }
        try {
            int nextIndex = fragment.gallery.getSelectedItemPosition() + 1;
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("pos", nextIndex);
            msg.setData(b);
            msg.what = 1;
            fragment.galleryHandler.sendMessage(msg);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
