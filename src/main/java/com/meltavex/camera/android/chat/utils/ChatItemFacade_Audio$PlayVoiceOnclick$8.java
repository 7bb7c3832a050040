/*
 * Per-tick playback callback registered on the AudioMediaBinder. Its onPlay body is empty, so
 * progress during playback causes no work here.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.service.AudioMediaBinder$OnPlayingListener;

class ChatItemFacade_Audio$PlayVoiceOnclick$8 implements AudioMediaBinder$OnPlayingListener {
      
		private ChatItemFacade_Audio$PlayVoiceOnclick owner;
		
	    ChatItemFacade_Audio$PlayVoiceOnclick$8(ChatItemFacade_Audio$PlayVoiceOnclick playvoiceonclick) {
        }

           @Override
           public final void onPlay() {
           }
    }
