package com.meltavex.camera.android.news;

/**
 * Plain data holder. blessed is a public field: callers set it directly, and setBlessed writes the
 * same field. Only 0 and 1 are used.
 */
public class NewsBirthdayItem {

    /**
     * 好友的用户id
     */
    private long userId;
    /**
     * 好友的用户名
     */
    private String userName;
    /**
     * 好友的生日
     */
    private String birthday;
    private long time;
    /**
     * 好友的头像url
     */
    private String headUrl;

    /**
     *  0:还没祝福 1:已经祝福
     */
    public int blessed = 0;

    public final long getUserId() {
        return userId;
    }

    public final String getHeadUrl() {
        return headUrl;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setBlessed(int blessed) {
        this.blessed = blessed;
    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public final String getBirthday() {
        return birthday;
    }
}
