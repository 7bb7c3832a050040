/*
 * The fragment schedules this every five seconds. Each run waits while ready is false, then posts
 * scroll message 1 to scrollHandler, which advances the gallery on the handler's thread.
 */
package com.meltavex.camera.android.setting;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

class ThemeMarketFragment$ImageTimerTask extends TimerTask {
    private ThemeMarketFragment fragment;
    public volatile boolean ready = true;
    
    ThemeMarketFragment$ImageTimerTask(ThemeMarketFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void run() {
      synchronized (this) {
        // The wait is woken by notifyAll from the delayed start thread, which sets ready under
        // this same monitor. An interrupt is cleared and the loop checks ready again.
        while (!ready) {
          try {
            Thread.sleep(100L);
            wait();
          } catch (InterruptedException e) {
            Thread.interrupted();
          }
        }
      }
      try {
        int prevItem = fragment.gallery.getSelectedItemPosition();
        int nextItem = prevItem + 1;
        Message message = new Message();
        Bundle bundel = new Bundle();
        bundel.putInt("pos", nextItem);
        message.setData(bundel);
        message.what = 1;
        fragment.scrollHandler.sendMessage(message);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
