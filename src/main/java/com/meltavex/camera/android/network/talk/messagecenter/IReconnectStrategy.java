/*
 * Contract for queuing delayed reconnect attempts and cancelling any that are still pending.
 */
package com.meltavex.camera.android.network.talk.messagecenter;

public interface IReconnectStrategy {

    void scheduleReconnect();

    void cancelReconnects();
}
