package com.meltavex.camera.android.comment;

/**
 * Kind of content a deleted comment belongs to. It is set once, through the
 * DeleteCommentParameters constructor.
 */
public enum BaseCommentFragment$DeleteCommentParameters$CommentFrom {
	// 日志
    BLOG,
    // 照片
    PHOTOS,
    // 去过
    PLACE,
    // 小视频
    SHORTVIDEO,
    // 状态
    STATUS,
    // 评论
    COMMENT,
    // 分享
    SHARE,
    // 语音
    VOICESTATUS;
}
