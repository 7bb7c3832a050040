/*
 * A plain data holder whose public fields carry the ids, names, text and times of a comment to
 * delete, plus a commentFrom value that is set once at construction; callers fill the remaining
 * public fields directly.
 */
package com.meltavex.camera.android.comment;

/**
 * Values describing a comment to delete.
 */
public class BaseCommentFragment$DeleteCommentParameters {
    /**
     * Each id is a long, so an id that is never assigned reads as 0.
     */
    public long    userId;
    public long    photoId;
    public long    statusId;
    public long    voiceStatusId;
    public long    shareId;
    public long    commentId;
    public long    parentCommentId;
    public long    placeId;
    public long    shortVideoId;
    public String  ownerName;
    public String  content;
    private String text;
    private float  scale;
    private String title;
    private String extra;
    public long    createTime;
    public long    updateTime;
    public long    id;
    public long    ownerId;
    public long    sourceId;
    public int     type;
    private String source;
    /**
     * Stored exactly as passed, so a null argument leaves it null.
     */
    public BaseCommentFragment$DeleteCommentParameters$CommentFrom commentFrom;

    /**
     * Sets only commentFrom. Every other field stays 0 or null until the caller fills it.
     */
    public BaseCommentFragment$DeleteCommentParameters(BaseCommentFragment$DeleteCommentParameters$CommentFrom commentFrom) {
        this.commentFrom = commentFrom;
    }
}
