/*
 * Owns the single background HandlerThread named talk_events and the EventHandler bound to its
 * looper, which is where every event in this package is posted. The thread starts when the enum
 * constant is first initialized, and obtainMessage starts a new one if the old one has died.
 */
package com.meltavex.camera.android.network.talk.eventhandler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.meltavex.camera.android.network.talk.utils.Config;
import com.meltavex.camera.android.network.talk.utils.T;

public enum EventHandlerThread {

  INSTANCE;

  private static final String NAME = "talk_events";

  private HandlerThread handlerThread;

  /**
   * init replaces this whenever the thread is recreated, so callers read it fresh through INSTANCE
   * rather than keep a copy.
   */
  public Handler mHandler;

  private EventHandlerThread() {
    init();
    T.v("start EVENT THREAD");
  }

  public static Message obtainMessage(EventType type) {
    // 线程不存在或已结束时，重新创建
    if (INSTANCE.handlerThread == null || !INSTANCE.handlerThread.isAlive()) {
      INSTANCE.init();
    }
    final Message m = INSTANCE.mHandler.obtainMessage(type.ordinal());
    // obtainMessage already targets mHandler; the debug check only warns if it does not, and the
    // target is then forced anyway.
    if (Config.isDebugEnabled() && m.getTarget() != INSTANCE.mHandler) {
      T.warn("GET MESSAGE.target != INSTANCE.mHandler!!!!!!!!!!");
    }
    m.setTarget(INSTANCE.mHandler);
    return m;
  }

  private void init() {
    handlerThread = new HandlerThread(NAME);
    handlerThread.start();
    mHandler = new EventHandler(handlerThread.getLooper());
  }
}
