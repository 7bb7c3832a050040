/*
 * Plain holder for a time of day plus a day offset (0 today, 1 tomorrow), with dayLabels holding
 * the matching text.
 */
package com.meltavex.camera.android.profile.livesubscribe;

/**
 * 直播预告
 */
public class LiveSubscribeTime {
    /**
     * 小时
     */
    public int hour;
    /**
     * 分钟
     */
    public int minute;
    /**
     * 转分钟数
     */
    public int totalMinutes;
    /**
     * 相对于当天的时间轴,dayOffset=0,表示今天,dayOffset=1,表示明天
     */
    public int dayOffset=0;//0表示当天，1表示明天
    
    /**
     * 天数描述
     */
    public static String[] dayLabels = new String[]{"今天","明天"};
    
    //默认初始值
    private static int cachedHour = 0;
    private static int cachedMinute = 1;
    
    public LiveSubscribeTime(){
        
    }
    
    /**
     * Only this constructor fills totalMinutes: hour 9, minute 30 gives 9*60+30 = 570; the no-arg
     * constructor leaves it and dayOffset at 0.
     */
    public LiveSubscribeTime(int _hour,int _minute,int _dayOffset){
        this.hour = _hour;
        this.minute = _minute;
        this.dayOffset = _dayOffset;
        this.totalMinutes = hour * 60 + minute;
    }
}
