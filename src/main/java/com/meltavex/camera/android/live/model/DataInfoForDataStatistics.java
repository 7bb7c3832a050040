/*
 * Collects the fields of one live-room statistics event and serialises them to a JSON string under
 * snake_case keys such as room_id and begin_time. It then sends that string through
 * RoomUserService.reportAlertAndStat. Callers set the public fields first and then call
 * sendStatistics. The anonymous listener receives the JSON reply.
 */
package com.meltavex.camera.android.live.model;

import com.meltavex.camera.android.live.service.RoomUserService;
import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * 数据统计格式
 *
 */
public class DataInfoForDataStatistics {
    public int type;// 打点场景
    private static String TAG = "DataInfoForDataStatistics";
    public long roomId;
    public long beginTime;
    public long duration;
    public int action;// 行为标注

    public String videoUrl = "";
    public String extraInfo = "";

    private static int STATE_NONE = 0;
    private static int STATE_START = 1;
    private static int STATE_PAUSE = 2;
    private static int STATE_STOP = 3;
    private static int STATE_END = 4;

    /**
     * Every sendStatistics call on this instance uses this one listener. Its onSuccess reads the
     * numeric result field of the reply.
     */
    private INetResponseWrapperForLive responseListener = new INetResponseWrapperForLive() {
        @Override
        public final void onSuccess(JsonObject jsonObj) {
            long num = jsonObj.getNum("result");
            new StringBuilder().append(num);
        }
    };

    /**
     * 构建统计数据的JSON参数
     */
    private String buildJsonParams() {
        // Produces the same seven keys, in the same order, as the body of sendStatistics.
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("type", type);
        jsonObject.put("room_id", roomId);
        jsonObject.put("begin_time", beginTime);
        jsonObject.put("duration", duration);
        jsonObject.put("action", action);
        jsonObject.put("video_url", videoUrl);
        jsonObject.put("extra_info", extraInfo);
        return jsonObject.toJsonString();
    }

    /**
     * 发送数据打点
     */
    public final void sendStatistics() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("type", type);
        jsonObject.put("room_id", roomId);
        jsonObject.put("begin_time", beginTime);
        jsonObject.put("duration", duration);
        jsonObject.put("action", action);
        jsonObject.put("video_url", videoUrl);
        jsonObject.put("extra_info", extraInfo);
        final String buildJsonParams = jsonObject.toJsonString();
        // This is passed as the flag argument, so every report from this class goes out with
        // false.
        boolean isOpenLiveDataSta = false;
        RoomUserService.reportAlertAndStat(buildJsonParams, isOpenLiveDataSta, responseListener);
    }
}
