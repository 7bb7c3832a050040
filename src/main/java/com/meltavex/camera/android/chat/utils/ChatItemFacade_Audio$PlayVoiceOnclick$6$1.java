/*
 * Playback-error handling posted to the application handler. It resets the model and adapter in
 * the same way as pause and completion, so the bubble returns to idle and can be tapped again. It
 * then shows a short toast saying the audio could not be played.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

class ChatItemFacade_Audio$PlayVoiceOnclick$6$1 implements Runnable {
                private ChatItemFacade_Audio$PlayVoiceOnclick$6 listener;

                ChatItemFacade_Audio$PlayVoiceOnclick$6$1(ChatItemFacade_Audio$PlayVoiceOnclick$6 errorListener) {
                    this.listener = errorListener;
                }

                @Override
                public void run() {
                    this.listener.owner.model.setVoiceState(3);
                    this.listener.owner.adapter.untrackTime(this.listener.owner.model);
                    this.listener.owner.adapter.lastAudioMessage = null;
                    this.listener.owner.adapter.viewsUpdateRunnable.remove(this.listener.owner.model);
                    // The false flag is passed the same way as in the click handler's
                    // zero-length-file toast.
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(
                            R.string.chat_text_list_item_audio_play_bad), false);
                }
            }
