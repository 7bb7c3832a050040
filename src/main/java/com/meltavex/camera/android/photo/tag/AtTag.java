package com.meltavex.camera.android.photo.tag;

import java.io.Serializable;

/**
 * 图片上的@标签：被@的人和标签点位置（图片千分比）
 */
public class AtTag implements Serializable {
    public long targetId;
    public String targetName;
    public int centerLeftToPhoto;
    public int centerTopToPhoto;
    public int tagDirections;
}
