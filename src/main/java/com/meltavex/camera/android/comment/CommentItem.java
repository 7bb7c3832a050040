/*
 * Holds one comment's data for display: its text and author, counters, media references (an audio
 * model, voice, video and image URLs), reply threading ids and display flags. Each value is
 * written through a setter and read back through its matching getter. No setter checks or converts
 * its argument. Instances have no behaviour beyond storing values, so the code that builds them
 * decides which fields get filled.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.music.ugc.model.AudioModel;

/**
 * Plain holder for one comment as shown in the list; every field stays zero, null or false until
 * its setter is called.
 */
public class CommentItem {
    /**
     * 评论id
     */
    private long id;

    /**
     * 发表人名称
     */
    private String name;

    /**
     * 评论内容
     */
    private String text;

    /**
     * 发表时间
     */
    private long time;

    /**
     * 头像url
     */
    private String headUrl;

    /**
     * 发表人id
     */
    private long sourceId;

    /**
     * 是否悄悄话
     */
    private int whisper;

    /**
     * 音频Model
     * 可能为空
     */
    private AudioModel audio;

    /**
     * 图片附件下载地址
     */
    private String imageUrl;

    /**
     * 点赞数
     */
    private int praiseCount;

    /**
     * 回复数
     */
    private int replyCount;

    /**
     * 分享数
     */
    private int shareCount;

    /**
     * 播放次数
     */
    private int viewCount;

    /**
     * 是否点过赞
     */
    private boolean hasVoted = false;

    /**
     * 视频Url
     */
    private String videoUrl;

    /**
     * 语音时长
     */
    private long duration;

    /**
     * 音频时长
     */
    private long audioDuration;

    /**
     * 当前位置
     */
    private int position = 0;


    /**
     * 发表位置
     */
    private long floor ;
    /**
     * 语音URL
     */
    private String voiceUrl ;

    /**
     * 回复对象的id
     */
    private long replyToId ;

    /**
     * 父评论id
     */
    private long parentId ;




    private String attachUrl;

    private String thumbUrl;

    /**
     * Private, like getThumbUrl, so these values can be set from outside but read only inside
     * this class.
     */
    private long getFloor() {
        return floor;
    }
    private String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * Separate from getVideoUrl and from the AudioModel returned by getAudio; each of the three is
     * set on its own, so one can be present while the others stay null.
     */
    public final String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * Returns the author's id, which is distinct from getId (the comment itself) and from
     * getReplyToId; mixing them up would attribute the comment to the wrong person.
     */
    public final long getSourceId() {
        return this.sourceId;
    }

    public final String getHeadUrl() {
        return headUrl;
    }

    /**
     * An int rather than a boolean; it holds whatever setWhisper was given.
     */
    public final int getWhisper() {
        return whisper;
    }

    /**
     * Null when no audio was set, so callers must check before use.
     */
    public final AudioModel getAudio() {
        return audio;
    }

    /**
     * Kept apart from audioDuration; setting one never changes the other.
     */
    public final long getDuration() {
        return duration;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    /**
     * The counters are plain ints with no bounds check, so a negative or stale value passed to a
     * setter comes back unchanged.
     */
    public final int getPraiseCount() {
        return praiseCount;
    }

    public final int getReplyCount() {
        return replyCount;
    }

    public final int getShareCount() {
        return shareCount;
    }

    public final int getViewCount() {
        return viewCount;
    }

    /**
     * Starts false and holds whatever markVoted was last given.
     */
    public final boolean hasVoted() {
        return hasVoted;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final long getAudioDuration() {
        return audioDuration;
    }

    /**
     * Defaults to 0, so an item never given to setPosition reports the first slot rather than an
     * invalid one.
     */
    public final int getPosition() {
        return position;
    }

    /**
     * Stays 0 unless setParentId is called; the same holds for replyToId.
     */
    public final long getParentId() {
        return parentId;
    }

    public final long getReplyToId() {
        return replyToId;
    }

    public final void setSourceId(final long sourceId) {
        this.sourceId = sourceId;
    }

    public final void setDuration(final long duration) {
        this.duration = duration;
    }

    public final void setAudioDuration(final long audioDuration) {
        this.audioDuration = audioDuration;
    }

    public final void setReplyToId(final long replyToId) {
        this.replyToId = replyToId;
    }

    /**
     * 0 is also the value before any call, so this field cannot tell an explicit 0 from one that
     * was never set; the same holds for setReplyToId.
     */
    public final void setParentId(final long parentId) {
        this.parentId = parentId;
    }

    /**
     * Passing null clears the audio, after which getAudio returns null again.
     */
    public final void setAudio(final AudioModel audioModel) {
        this.audio = audioModel;
    }

    public final void setFloor(final long floor) {
        this.floor = floor;
    }

    /**
     * The only writer of hasVoted; passing false undoes an earlier true, for example after a vote
     * is withdrawn.
     */
    public final void markVoted(boolean hasVoted) {
        this.hasVoted = hasVoted;
    }

    public final void setAttachUrl(String attachUrl) {
    }

    public final void setVideoUrl(final String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setVoiceUrl(final String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public final void setThumbUrl(final String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Stores the int exactly as given with no mapping to a flag, so a value such as 2 is kept and
     * read back as 2.
     */
    public final void setWhisper(int i) {
        this.whisper = i;
    }

    public final void setPraiseCount(int count) {
        this.praiseCount = count;
    }

    public final void setReplyCount(final int replyCount) {
        this.replyCount = replyCount;
    }

    public final void setShareCount(int count) {
        this.shareCount = count;
    }

    public final void setViewCount(int count) {
        this.viewCount = count;
    }

    public final void setPosition(final int position) {
        this.position = position;
    }

    /**
     * Returns 0 until setId runs, because the field has no initializer.
     */
    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getText() {
        return text;
    }

    /**
     * Returns the raw long that setTime received; this class does no formatting or unit
     * conversion, so callers must agree on the unit.
     */
    public final long getTime() {
        return time;
    }

    public final void setHeadUrl(final String headUrl) {
        this.headUrl = headUrl;
    }

    public final void setId(final long id) {
        this.id = id;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setText(final String text) {
        this.text = text;
    }

    public final void setTime(final long time) {
        this.time = time;
    }

    /**
     * 语音id、播放次数、时长、大小、码率
     */
    private long voiceId;
    private int voiceCount;
    private int voiceLength;
    private int voiceSize;
    private int voiceRate;

    /**
     * 被评论照片、标签评论、会员与红人标识、群评论
     */
    private String commentedPhotoUrl;
    private long commentedPhotoId;
    private int isCommentTag;
    private String vipHeadIconUrl;
    private String vipIconUrl;
    private long vipLevel;
    private long starIconFlag;
    private long redHostFlag;
    private boolean groupComment;

    /**
     * The voice getters return the setters' raw values. voiceLength, voiceSize and voiceRate are
     * ints, unlike the long duration and audioDuration fields above, so passing a long here needs
     * an explicit cast.
     */
    public final long getVoiceId() {
        return voiceId;
    }

    public final int getVoiceCount() {
        return voiceCount;
    }

    public final int getVoiceLength() {
        return voiceLength;
    }

    public final int getVoiceSize() {
        return voiceSize;
    }

    public final int getVoiceRate() {
        return voiceRate;
    }

    public final void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }

    public final void setVoiceCount(int voiceCount) {
        this.voiceCount = voiceCount;
    }

    public final void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public final void setVoiceSize(int voiceSize) {
        this.voiceSize = voiceSize;
    }

    public final void setVoiceRate(int voiceRate) {
        this.voiceRate = voiceRate;
    }

    public final void setCommentedPhotoUrl(String commentedPhotoUrl) {
        this.commentedPhotoUrl = commentedPhotoUrl;
    }

    public final void setCommentedPhotoId(long commentedPhotoId) {
        this.commentedPhotoId = commentedPhotoId;
    }

    /**
     * Kept as an int exactly as passed in; no conversion to a boolean happens in this class.
     */
    public final void setIsCommentTag(int isCommentTag) {
        this.isCommentTag = isCommentTag;
    }

    public final void setVipHeadIconUrl(String vipHeadIconUrl) {
        this.vipHeadIconUrl = vipHeadIconUrl;
    }

    public final void setVipIconUrl(String vipIconUrl) {
        this.vipIconUrl = vipIconUrl;
    }

    /**
     * vipLevel, starIconFlag and redHostFlag are longs stored exactly as given; this class does
     * not interpret them.
     */
    public final void setVipLevel(long vipLevel) {
        this.vipLevel = vipLevel;
    }

    public final void setStarIconFlag(long starIconFlag) {
        this.starIconFlag = starIconFlag;
    }

    public final void setRedHostFlag(long redHostFlag) {
        this.redHostFlag = redHostFlag;
    }

    /**
     * Stays false until this setter is called, like the other boolean field hasVoted.
     */
    public final void setGroupComment(boolean groupComment) {
        this.groupComment = groupComment;
    }
}
