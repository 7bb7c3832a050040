/*
 * Playback-complete callback for the AudioMediaBinder. It posts the reset runnable to the
 * application handler, so the finished bubble goes back to idle on that handler's thread.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.AudioMediaBinder$OnPlayCompleteListener;

class ChatItemFacade_Audio$PlayVoiceOnclick$7 implements AudioMediaBinder$OnPlayCompleteListener {
                final ChatItemFacade_Audio$PlayVoiceOnclick owner;

                ChatItemFacade_Audio$PlayVoiceOnclick$7(ChatItemFacade_Audio$PlayVoiceOnclick playvoiceonclick) {
                    owner = playvoiceonclick;
                }

		@Override
		public final void onPlayComplete() {
			 RenrenApplication.getApplicationHandler().post(new ChatItemFacade_Audio$PlayVoiceOnclick$7$1(this));
		}
	}
