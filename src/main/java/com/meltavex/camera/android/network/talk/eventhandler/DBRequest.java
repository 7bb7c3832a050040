/*
 * Unit of database work that DBEvent runs on the event thread: dbOperation receives the argument
 * stored at construction, and its result goes to onDbOperationFinish.
 */
package com.meltavex.camera.android.network.talk.eventhandler;

public abstract class DBRequest<MODEL, ARG> {

  final ARG kArg;

  public DBRequest(ARG arg) {
    this.kArg = arg;
  }

  public ARG getArg() {
    return kArg;
  }

  /**
   * Overriding this to return true makes DBEvent wrap dbOperation in a transaction.
   */
  public boolean needTransaction(){
    return false;
  }

  public abstract MODEL dbOperation(ARG arg) ;

  public abstract void onDbOperationFinish(ARG arg, MODEL model);
}
