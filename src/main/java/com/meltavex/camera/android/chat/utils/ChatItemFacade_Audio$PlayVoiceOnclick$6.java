/*
 * Playback-error callback for the AudioMediaBinder. It defers every change by posting a runnable
 * to the application handler, which resets the model and adapter and then shows the error toast.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.AudioMediaBinder$OnPlayErrorListener;

class ChatItemFacade_Audio$PlayVoiceOnclick$6 implements AudioMediaBinder$OnPlayErrorListener {
                final ChatItemFacade_Audio$PlayVoiceOnclick owner;

                ChatItemFacade_Audio$PlayVoiceOnclick$6(ChatItemFacade_Audio$PlayVoiceOnclick playvoiceonclick) {
                    owner = playvoiceonclick;
                }

                @Override
                public final void onPlayError() {
                    RenrenApplication.getApplicationHandler().post(new ChatItemFacade_Audio$PlayVoiceOnclick$6$1(this));
                }
            }
