/*
 * Holds one topic as a plain mutable record: its id, names, description, creator, creation time,
 * and its image and share links.
 */
package com.meltavex.camera.android.topic;

/**
 * 话题的信息实体类
 */

public class TopicInfo {
    /** 话题的ID */
    public long topicId;
    /** 话题的allisName */
    public String aliasName;
    public String avatarUrl;
    /** 话题的描述 */
    public String mDescription;

    /** 话题的创建者 */
    public String creatorName;
    /** 话题的createTime */
    public long createTime;

    /** 话题的coverUrl，封面 */
    public String coverUrl;

    public String shareUrl;

    /** 话题的小标题 */
    public String mName;
}
