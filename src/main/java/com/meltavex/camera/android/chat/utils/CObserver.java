/*
 * Callbacks a CSubject delivers to its observers: general updates, message counts with direction,
 * subject changes and status codes.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.network.talk.db.MessageDirection;

public interface CObserver
{
    void onUpdate();
    
    void onMessage(int messageCount,MessageDirection direction);

    void onSubjectChanged(CSubject subject);
    
    void onStatusChanged(int status, int code);
}
