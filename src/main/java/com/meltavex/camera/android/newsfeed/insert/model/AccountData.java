package com.meltavex.camera.android.newsfeed.insert.model;

/**
 * 用户信息model
 */
public class AccountData {
    //用户id
    public long userId;
    //账户名
    public String userName;
    //用户名
    public String displayName;//显示名字
    //用户头像
    public String headUrl;
    // 最后活跃时间
    public long lastActiveTime;
    //账号类型
    public int serviceType;
}
