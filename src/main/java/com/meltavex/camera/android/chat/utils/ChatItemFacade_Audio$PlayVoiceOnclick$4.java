/*
 * Playback-start callback given to the AudioMediaBinder. It does no UI work itself; it posts a
 * runnable to the application handler, which then updates the model and adapter on that handler's
 * thread.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.AudioMediaBinder$OnPlayStartListener;

/**
 * owner is package-visible and final because the posted runnable reaches the model and adapter
 * through it.
 */
class ChatItemFacade_Audio$PlayVoiceOnclick$4 implements AudioMediaBinder$OnPlayStartListener {
                final ChatItemFacade_Audio$PlayVoiceOnclick owner;

                ChatItemFacade_Audio$PlayVoiceOnclick$4(ChatItemFacade_Audio$PlayVoiceOnclick playvoiceonclick) {
                    owner = playvoiceonclick;
                }

                @Override
                public final void onPlayStart() {
                    RenrenApplication.getApplicationHandler().post(new ChatItemFacade_Audio$PlayVoiceOnclick$4$1(this));
                }
            }
