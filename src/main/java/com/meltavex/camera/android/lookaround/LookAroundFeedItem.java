/*
 * Holds the data for one look-around feed entry as plain fields. The adapter and click listeners
 * read them directly: feedType selects the layout and click target, sectionKey groups rows for the
 * pinned header, and the owner, source and title fields go to the screens a tap opens.
 */
package com.meltavex.camera.android.lookaround;

import android.text.SpannableStringBuilder;

import com.meltavex.camera.android.music.ugc.model.AudioModel;

public class LookAroundFeedItem {
    public long sourceId;
    /**
     * Grouping key: neighbouring items whose keys differ end a section, and notice rows display
     * this value as their text.
     */
    public String sectionKey;
    public SpannableStringBuilder titleText;
    public String shareUrl;
    public long ownerUserId;
    public String ownerName;
    public String avatarUrl;
    public long timestamp;
    public String tag;
    @SuppressWarnings("unused")
    private int state;
    /**
     * The adapter tests for 1, 2, 6, 8 and 10.
     */
    public int feedType;
    public long commentId;
    public int videoType;
    public String mForwardComment;
    public String mDescription;// 描述
    public String mTitle;
    public int score;
    public String summary;
    public String imageUrl;
    public String linkUrl;
    public long viewCount;
    @SuppressWarnings("unused")
    private String mContent;
    public long createTime;
    public int rank;
    public long weight;
    @SuppressWarnings("unused")
    private AudioModel audio;
    public String category;//标记视频类型
    public String mVideoUrl;// 视频链接
    public boolean liked;
    public String subType;
    public String extraInfo;
    public long extraId;
    public String detailUrl;
    public int hasBadge;
    public String nickname;
    public int flag;
    public int mediaCount;
    public String avatar;


}
