/*
 * Background database request that saves a voice message's history row, used to persist its played
 * flag. The UI callback does nothing.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatItemFacade_Voice$PlayVoiceOnclick$1
	extends SampleDBUIRequest
{

    @Override
    public void dbOperation()
    {
        history.save();
    }

    /**
     * Nothing to refresh here, because the caller has already updated the in-memory model.
     */
    @Override
    public void onDbOperationFinishInUI()
    {
    }
    
    private ChatItemFacade_Voice$PlayVoiceOnclick onclick;
    private MessageHistory history;
    
    ChatItemFacade_Voice$PlayVoiceOnclick$1(ChatItemFacade_Voice$PlayVoiceOnclick onclick, MessageHistory history)
    {
        this.history = history;
    }
}
