package com.meltavex.camera.android.photo.tag;

import java.io.Serializable;

/**
 * 图片上的评论标签：评论内容、作者和标签位置（图片千分比）
 */
public class CommentTag implements Serializable {
    public long commentId;
    public long userId;
    public long ownerId;
    public String content;
    public int leftToPhoto;
    public int topToPhoto;
}
