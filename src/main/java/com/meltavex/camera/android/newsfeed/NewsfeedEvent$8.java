/*
 * Handles the server reply to a feed delete. Only a JsonObject that passes Methods.noError and
 * carries result 1 counts as success. On success it broadcasts DELETE_FEED_ACTION, shows the
 * deleted toast, logs the delete, and stops the shared SoundPlayer if the audio now playing
 * belongs to the removed item. A session error shows the network-error toast, and any other
 * failure is silent.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Intent;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

final class NewsfeedEvent$8 implements INetResponse {
    private NewsfeedItem newsfeedItem;

    NewsfeedEvent$8(NewsfeedItem newsfeedItem) {
        this.newsfeedItem = newsfeedItem;
    }

    @Override // com.meltavex.camera.net.INetResponse
    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                // The result number is cast to int, and only a value that becomes exactly 1 takes
                // the success path; any other value does nothing.
                if (((int) jsonObject.getNum("result")) == 1) {
                    Intent intent = new Intent("com.meltavex.camera.android.DELETE_FEED_ACTION");
                    intent.putExtra("DELETE_FEED_ID", this.newsfeedItem.getId());
                    intent.putExtra("PID", this.newsfeedItem.sortWeight);
                    VarComponent.getTopActivity().sendBroadcast(intent);
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.news_feed_deleted), false);
                    // The 1 and NewsfeedEvent.maxCommentLines go to the statistics log as they
                    // are, while the id and type are turned into strings.
                    StatisticsManager.logDelete(1, String.valueOf(NewsfeedEvent.maxCommentLines), String.valueOf(this.newsfeedItem.getId()), String.valueOf(this.newsfeedItem.getType()));
                    // Audio is matched by comparing a model's getId() with
                    // AudioModel.getPlayingUrl(). When nothing is playing, the whole audio check
                    // is skipped.
                    if (AudioModel.getPlayingUrl() != null) {
                        AudioModel feedAudio = this.newsfeedItem.getAudioModel();
                        // The single audio model is checked first. If it is null or differs, each
                        // non-null entry of getAudioModels() is scanned, and the first match stops
                        // the player and returns. Example: playing X, single model Y and array
                        // [null, X] stops on the second entry.
                        if (feedAudio == null || !feedAudio.getId().equals(AudioModel.getPlayingUrl())) {
                            AudioModel[] audioModels = this.newsfeedItem.getAudioModels();
                            if (audioModels != null) {
                                int length = audioModels.length;
                                int i = 0;
                                while (i < length) {
                                    AudioModel audioModel = audioModels[i];
                                    if (audioModel == null || !audioModel.getId().equals(AudioModel.getPlayingUrl())) {
                                        i++;
                                    } else {
                                        SoundPlayer.getInstance().stop();
                                        return;
                                    }
                                }
                                return;
                            }
                            return;
                        }
                        SoundPlayer.getInstance().stop();
                    }
                }
            } else if (Methods.isSessionError(jsonObject)) {
                Methods.showToastByNetworkError();
            }
        }
    }
}
