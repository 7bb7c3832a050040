/*
 * Start-of-playback work, posted to the application handler by the start listener. It updates the
 * owning click handler's model and adapter so the bubble shows as playing and its elapsed time can
 * be tracked.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.network.talk.db.MessageStatus;

class ChatItemFacade_Audio$PlayVoiceOnclick$4$1 implements Runnable {
                private ChatItemFacade_Audio$PlayVoiceOnclick$4 listener;

                ChatItemFacade_Audio$PlayVoiceOnclick$4$1(ChatItemFacade_Audio$PlayVoiceOnclick$4 startListener) {
                    this.listener = startListener;
                }

                @Override
                public void run() {
                    // The two calls record the send status and voice state 2; the pause, error and
                    // complete runnables later reset the voice state to 3.
                    this.listener.owner.model.setSendStatus(3, 0);
                    this.listener.owner.model.setVoiceState(2);
                    // The click handler compares against lastAudioMessage, so a second tap on this
                    // bubble stops playback instead of starting it again.
                    this.listener.owner.adapter.lastAudioMessage = this.listener.owner.model;
                    this.listener.owner.adapter.viewsUpdateRunnable.add(this.listener.owner.model);
                    // A non-zero mStartTime makes bindContent show the elapsed seconds from
                    // getSecond() instead of the stored duration.
                    this.listener.owner.model.mStartTime = System.currentTimeMillis();
                    this.listener.owner.adapter.trackTime(this.listener.owner.model);
                    this.listener.owner.model.setStatus(MessageStatus.SEND_SUCCESS);
                }
            }
