/*
 * Maps message codes to event handlers: a type's ordinal is used as Message.what when posting and
 * as the array index when dispatching, so both sides stay consistent if the order changes.
 */
package com.meltavex.camera.android.network.talk.eventhandler;

import com.meltavex.camera.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.camera.android.network.talk.eventhandler.actions.ConnectionEvent;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DirectEvent;

public enum EventType {
  DIRECT(new DirectEvent()),
  ACTION(new ActionEvent()),
  DB(new DBEvent()),
  CONNECTION(new ConnectionEvent()),
  ;

  /**
   * One shared handler instance per type, used for every message of that type.
   */
  final AbstractEvent event;

  private EventType(AbstractEvent e) {
    this.event = e;
  }
}
