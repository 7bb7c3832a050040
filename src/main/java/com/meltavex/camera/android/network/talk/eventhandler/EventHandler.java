/*
 * Routes each message on the event thread to the handler of the EventType whose ordinal equals
 * msg.what; codes beyond the enum are dropped.
 */
package com.meltavex.camera.android.network.talk.eventhandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.camera.android.network.talk.utils.T;

public class EventHandler extends Handler {

  public EventHandler(Looper looper) {
    super(looper);
  }

  /**
   * Calls handleMessage directly and bypasses Handler's own dispatch, so a Runnable callback on a
   * message is not run.
   */
  public void dispatchMessage(Message msg) {
    handleMessage(msg);
  }

  public void handleMessage(Message msg) {
    if (msg.what <= (EventType.values().length - 1)) {
      try {
        EventType.values()[msg.what].event.handle(msg);
      } catch (Throwable t) {
        t.printStackTrace();
        T.e(t);
      }
    }
  }
}
