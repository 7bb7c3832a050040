package com.meltavex.camera.android.music.ugc.model;

import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$State;
import com.meltavex.camera.android.soundUGCPublisher.Sound_Pic_Data;

/**
 * A voice attached to a feed, a photo or a comment. The id is the key the player reports as its
 * playing url, so a view can tell whether its own voice is the one playing.
 */
public class AudioModel {
    private long sourceId;
    private String voiceUrl;
    private long voiceId;
    private int voiceLen;
    private int voiceSize;
    private int voiceRate;
    private int playCount;
    private long commentId;
    private boolean useSourceId;
    private Sound_Pic_Data picData;

    public AudioModel(long sourceId, String voiceUrl, long voiceId, int voiceLen, int voiceSize, int voiceRate, int playCount, long commentId, boolean useSourceId) {
        this.sourceId = sourceId;
        this.voiceUrl = voiceUrl;
        this.voiceId = voiceId;
        this.voiceLen = voiceLen;
        this.voiceSize = voiceSize;
        this.voiceRate = voiceRate;
        this.playCount = playCount;
        this.commentId = commentId;
        this.useSourceId = useSourceId;
    }

    /** Feed and photo voices are keyed by source and voice id, comment voices by the comment id. */
    public final String getId() {
        return useSourceId ? "comment_" + commentId : sourceId + "_" + voiceId;
    }

    public final String getVoiceUrl() {
        return voiceUrl;
    }

    public final void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
        picData = null;
    }

    public final int getDuration() {
        return voiceLen;
    }

    public final long getVoiceId() {
        return voiceId;
    }

    public final int getVoiceSize() {
        return voiceSize;
    }

    public final int getVoiceRate() {
        return voiceRate;
    }

    public final int getVoicePlayCount() {
        return playCount;
    }

    public final void setVoicePlayCount(int playCount) {
        this.playCount = playCount;
    }

    public final void addVoicePlayCount(int count) {
        this.playCount += count;
    }

    public final boolean isUseSourceId() {
        return useSourceId;
    }

    /** The player's data for this voice: the url to play, its length in seconds and its rate. */
    public final Sound_Pic_Data getPicData() {
        if (picData == null) {
            picData = new Sound_Pic_Data();
            picData.setSoundInfo(voiceUrl, voiceUrl, voiceLen);
            picData.setVoiceRate(voiceRate);
        }
        return picData;
    }

    public static String getPlayingUrl() {
        return SoundPlayer.getInstance().getCurrentUrl();
    }

    public static String getPlayingId() {
        return getPlayingUrl();
    }

    public static SoundPlayer$State getPlayerState() {
        return SoundPlayer.getInstance().getState();
    }
}
