/*
 * Pause callback for the AudioMediaBinder. It only posts the matching runnable to the application
 * handler, so model and adapter changes happen on that handler's thread and not on the caller's.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.AudioMediaBinder$OnPlayPauseListener;

class ChatItemFacade_Audio$PlayVoiceOnclick$5 implements AudioMediaBinder$OnPlayPauseListener {
                final ChatItemFacade_Audio$PlayVoiceOnclick owner;

                ChatItemFacade_Audio$PlayVoiceOnclick$5(ChatItemFacade_Audio$PlayVoiceOnclick playvoiceonclick) {
                    owner = playvoiceonclick;
                }

                @Override
                public final void onPause() {
                    RenrenApplication.getApplicationHandler().post(new ChatItemFacade_Audio$PlayVoiceOnclick$5$1(this));
                }
            }
