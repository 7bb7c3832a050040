/*
 * Positive-button listener for the large-download dialog: confirming asks the owning click
 * handler's adapter to queue the audio download for that handler's model.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

class ChatItemFacade_Audio$PlayVoiceOnclick$3 implements
                    View.OnClickListener {
                private ChatItemFacade_Audio$PlayVoiceOnclick owner;

                ChatItemFacade_Audio$PlayVoiceOnclick$3(ChatItemFacade_Audio$PlayVoiceOnclick voiceonclick) {
                    this.owner = voiceonclick;
                }

                @Override
                public void onClick(View view) {
                    owner.adapter.enqueueAudioDownload(owner.model);
                }
            }
