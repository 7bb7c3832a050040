/*
 * Negative-button listener for the large-download dialog: declining clears the model's recording
 * flag, which the voice click handler set to true, so the model is not left marked.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

class ChatItemFacade_Audio$PlayVoiceOnclick$2 implements
                    View.OnClickListener {
                private ChatItemFacade_Audio$PlayVoiceOnclick owner;

                ChatItemFacade_Audio$PlayVoiceOnclick$2(ChatItemFacade_Audio$PlayVoiceOnclick voiceonclick) {
                    this.owner = voiceonclick;
                }

                @Override
                public void onClick(View view) {
                    owner.model.recording = false;
                }
            }
