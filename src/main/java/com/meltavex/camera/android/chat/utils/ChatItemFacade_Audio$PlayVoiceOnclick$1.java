/*
 * Background database request that persists a message history record. The voice click handler
 * builds it after setting the record's data1 to "voice_played", and passes it to
 * DBEvent.sendDbRequest. The UI-thread completion callback does nothing.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatItemFacade_Audio$PlayVoiceOnclick$1 extends SampleDBUIRequest {
                private ChatItemFacade_Audio$PlayVoiceOnclick owner;
                private MessageHistory msgHistory;

                ChatItemFacade_Audio$PlayVoiceOnclick$1(ChatItemFacade_Audio$PlayVoiceOnclick voiceonclick,
                        MessageHistory messageHistory) {
                    super();
                    this.msgHistory = messageHistory;
                }

                @Override
                public void dbOperation() {
                    // Writes the whole record, including the played mark set just before the
                    // request was sent, so the unread dot stays hidden when the item is bound
                    // again.
                    msgHistory.save();
                }

        @Override
        public void onDbOperationFinishInUI() {
        }
    }
