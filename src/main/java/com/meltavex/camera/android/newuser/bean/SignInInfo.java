/*
 * Serializable sign-in state that ISignInModelImpl fills from the server's registration info and
 * passes to OnGetSignInInfoListener.
 */
package com.meltavex.camera.android.newuser.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 签到的基本信息
 */
public class SignInInfo implements Serializable{
    public boolean signedToday;// 今日是否签到
    public int signCount;
    public String date; // 日期，格式为yyyy年MM月dd日
    public int registerDays;
    public boolean invalid; // 签到是否无效：今日已签到、注册天数不在0到7之间或签到天数不在1到7之间

    public long registerTime; // 注册时间
    public int signDays; // 签到天数

    public SignInInfo() {
        // The date is stamped once at construction from the device clock in the default time zone,
        // not from the server response.
        SimpleDateFormat mTimeSdf = new SimpleDateFormat("yyyy年MM月dd日");
        date = mTimeSdf.format(new Date());
    }

}
