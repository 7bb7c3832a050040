/*
 * Holds one emoticon ad as public fields: its plan and creative ids, icon, emoticon details, and
 * the start and end of its run.
 */
package com.meltavex.camera.android.data;

public class EmotionAdData {
    // 广告所属的广告计划ID
    public long adgroup_id;
    // 广告所属的创意ID
    public long creative_id;
    public String icon_url;
    // 表情ID
    public long emoticon_id;
    // 表情名称
    public String emoticon_name;
    // 表情详细信息URL
    public String emoticon_url;
    // 广告开始时间
    public long start_time;
    // 广告结束时间
    public long end_time;
}
