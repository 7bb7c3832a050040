/*
 * Voice clip data read from JSON keys, with each numeric field defaulting to 0 when its key is
 * absent; XiangSharePhotoModel turns it into an AudioModel.
 */
package com.meltavex.camera.android.newsfeed.xiang;

public class XiangVoiceInfo extends JSONModel {

    @JsonKey("voice_url")
    public String mVoiceUrl;

    @JsonDefaultValue(value = 0L)
    @JsonKey("voice_len")
    public int mVoiceLen;

    @JsonDefaultValue(value = 0L)
    @JsonKey("voice_id")
    public long mVoiceId;

    @JsonDefaultValue(value = 0L)
    @JsonKey("voice_size")
    public int mVoiceSize;

    @JsonDefaultValue(value = 0L)
    @JsonKey("voice_rate")
    public int mVoiceRate;

    @JsonDefaultValue(value = 0L)
    @JsonKey("voice_play_count")
    public int mVoicePlayCount;
    
    public XiangVoiceInfo() {

    }

    /**
     * Argument order differs from field order: play count comes before size and rate, so callers
     * must pass them in that sequence.
     */
    public XiangVoiceInfo(final long id, final String url, final int lenth, final int play_Count, final int voice_Size, final int rate) {
        mVoiceId = id;
        mVoiceUrl = url;
        mVoiceLen = lenth;
        mVoicePlayCount = play_Count;
        mVoiceSize = voice_Size;
        mVoiceRate = rate;
    }
}
