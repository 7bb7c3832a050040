/*
 * Turns scroll message 1 from the timer task into a right key press that moves the gallery one
 * banner. Other codes, and the message's "pos" data, are ignored.
 */
package com.meltavex.camera.android.setting;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class ThemeMarketFragment$7 extends Handler {
    private ThemeMarketFragment fragment;
    
    ThemeMarketFragment$7(ThemeMarketFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
      case 1:
        fragment.gallery.setSoundEffectsEnabled(false);
        fragment.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        fragment.gallery.setSoundEffectsEnabled(true);
        break;

      default:
        break;
      }
    }
  }
