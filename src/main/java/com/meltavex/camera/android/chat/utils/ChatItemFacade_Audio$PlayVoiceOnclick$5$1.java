/*
 * Pause handling posted to the application handler. It undoes what the start runnable set up:
 * voice state 3, time tracking stopped, the adapter's current audio message cleared, and the model
 * removed from the adapter's view updates.
 */
package com.meltavex.camera.android.chat.utils;

class ChatItemFacade_Audio$PlayVoiceOnclick$5$1 implements Runnable {
                private ChatItemFacade_Audio$PlayVoiceOnclick$5 listener;

                ChatItemFacade_Audio$PlayVoiceOnclick$5$1(ChatItemFacade_Audio$PlayVoiceOnclick$5 pauseListener) {
                    this.listener = pauseListener;
                }

                @Override
                public void run() {
                    this.listener.owner.model.setVoiceState(3);
                    this.listener.owner.adapter.untrackTime(this.listener.owner.model);
                    // With lastAudioMessage cleared, the next tap on this bubble starts playback
                    // again instead of stopping it.
                    this.listener.owner.adapter.lastAudioMessage = null;
                    this.listener.owner.adapter.viewsUpdateRunnable.remove(this.listener.owner.model);
                }
            }
