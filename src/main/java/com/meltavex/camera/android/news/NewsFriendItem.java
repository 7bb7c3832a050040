package com.meltavex.camera.android.news;

import com.meltavex.camera.android.relation.RelationStatus;

/**
 * Identity is the pair newsId and userId. Both must be set before equals, hashCode or getNewsId
 * are used, because they are unboxed or dereferenced there.
 */
public class NewsFriendItem {

    private static String headerTitleOne = "新的朋友";

    private static String headerTitleTwo = "可能认识的人";

    private static int STATE_FRIEND = 1;
    private static int STATE_NONE = 0;

    private static int STATE_OTHER = 3;

    private static int STATE_SUGGESTED = 2;
    private int state;
    private String TAG;
    private String content;
    private boolean checked = false;
    private String desc;
    private Long newsId;
    private String userName;
    private Long userId;
    private String headUrl;
    /**
     * Defaults to "0", the same default NewsItem uses for vipInfo.
     */
    private String vipInfo = "0";
    private String title;
    private long time;
    private int type;
    private Long relatedUserId;
    private String remark;
    private boolean selected = false;

    private int mode = 0;
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;

    public int position = 0;

    private String getRemark() {
        return this.remark;
    }

    public final String getHeadUrl() {
        return this.headUrl;
    }

    public final String getVipInfo() {
        return vipInfo;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final Long getUserId() {
        return this.userId;
    }

    public final Long getRelatedUserId() {
        return this.relatedUserId;
    }

    /**
     * Unboxes newsId, so this throws NullPointerException if setNewsId was never called.
     */
    public final long getNewsId() {
        return this.newsId;
    }

    public final int getState() {
        return this.state;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setNewsId(long newsId) {
        this.newsId = Long.valueOf(newsId);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;
        if (this == obj)
            isEquals = true;
        else if (obj instanceof NewsFriendItem) {
            NewsFriendItem other = (NewsFriendItem) obj;
            // Only the other item's fields are dereferenced, so its newsId and userId must be
            // non-null.
            if (other.newsId.equals(this.newsId)
                    && other.userId.equals(this.userId))
                isEquals = true;
        }
        return isEquals;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getMode() {
        return this.mode;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final String getUserName() {
        return this.userName;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        // Example: userId 10 and newsId 3 give (527 + 10) * 31 + 3 = 16650. It uses the same two
        // fields as equals, keeping both consistent.
        int i = (int) (527L + this.userId);
        return (int) (i * prime + this.newsId);
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setVipInfo(String vipInfo) {
        this.vipInfo = vipInfo;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setRelatedUserId(Long relatedUserId) {
        this.relatedUserId = relatedUserId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "userId: " + this.userId + ", newsId: " + this.newsId + ", userName: " + this.userName;
    }
}
