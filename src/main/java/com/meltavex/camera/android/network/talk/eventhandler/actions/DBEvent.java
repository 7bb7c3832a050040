/*
 * Runs DBRequest objects one at a time on the event thread. sendDbRequest queues a request; handle
 * then performs its operation, inside a transaction when needTransaction is true, and calls its
 * finish callback on the same thread.
 */
package com.meltavex.camera.android.network.talk.eventhandler.actions;

import android.os.Message;

import com.meltavex.camera.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.camera.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.camera.android.network.talk.eventhandler.DBRequest;
import com.meltavex.camera.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;

public class DBEvent extends AbstractEvent {

  public static void sendDbRequest(DBRequest request) {
    final Message m = EventHandlerThread.obtainMessage(EventType.DB);
    m.obj = request;
    m.sendToTarget();
  }

  @Override
  public final void handle(Message msg) {
    final DBRequest request = (DBRequest) msg.obj;
    final Object arg = request.getArg();
    Object model;

    if (request.needTransaction()) {
      ActiveAndroid.beginTransaction();
      try {
        model = request.dbOperation(arg);
        ActiveAndroid.setTransactionSuccessful();
      } finally {
        ActiveAndroid.endTransaction();
      }
    } else {
      model = request.dbOperation(arg);
    }
    // Reached only when dbOperation returns normally; a thrown error skips this callback.
    // DBInUiRequest moves the callback from here to the main thread.
    request.onDbOperationFinish(arg, model);
  }
}
