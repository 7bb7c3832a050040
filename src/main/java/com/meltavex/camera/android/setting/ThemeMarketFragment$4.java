/*
 * Waits 1.5 seconds. If auto-scroll has not started yet, it marks the timer task ready and wakes
 * it. autoScrollStarted is set afterwards either way.
 */
package com.meltavex.camera.android.setting;

class ThemeMarketFragment$4 extends Thread {
    private ThemeMarketFragment fragment;

    ThemeMarketFragment$4(ThemeMarketFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void run() {
      try {
        Thread.sleep(1500);
      } catch (InterruptedException e1) {
        e1.printStackTrace();
      }
      // notifyAll needs the monitor that the timer task waits on, so this locks the task itself.
      synchronized (fragment.imageTimerTask) {
        if (!fragment.autoScrollStarted) {
        	fragment.imageTimerTask.ready = true;
        	fragment.imageTimerTask.notifyAll();
        }
      }
      fragment.autoScrollStarted = true;
    }
  }
