/*
 * Completion handling posted to the application handler. It puts the model back to voice state 3,
 * stops time tracking, and clears the adapter's current message and pending view update for it.
 */
package com.meltavex.camera.android.chat.utils;

class ChatItemFacade_Audio$PlayVoiceOnclick$7$1 implements Runnable {
				 private ChatItemFacade_Audio$PlayVoiceOnclick$7 listener;

				    ChatItemFacade_Audio$PlayVoiceOnclick$7$1(ChatItemFacade_Audio$PlayVoiceOnclick$7 completeListener) {
					this.listener = completeListener;
				    }

				    @Override
				    public void run() {
				       this.listener.owner.model.setVoiceState(3);
                       this.listener.owner.adapter.untrackTime(this.listener.owner.model);
                       this.listener.owner.adapter.lastAudioMessage = null;
                       this.listener.owner.adapter.viewsUpdateRunnable.remove(this.listener.owner.model);
				    }
				}
