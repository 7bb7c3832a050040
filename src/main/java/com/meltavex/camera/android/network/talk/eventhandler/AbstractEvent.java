/*
 * Base for the handlers that EventHandler calls per EventType; the constants name the arg1 status
 * codes, such as 2 for send and 5 for timeout, that the handlers test as literals.
 */
package com.meltavex.camera.android.network.talk.eventhandler;

import android.os.Message;

public abstract class AbstractEvent {

  private static int IN_PROGRESS = 1;
  private static int SEND = 2;
  private static int FAILED = 3;
  private static int SUCCESS = 4;

  private static int TIMEOUT = 5;
  private static int RECEIVED = 6;

  public abstract void handle(Message msg);
}
