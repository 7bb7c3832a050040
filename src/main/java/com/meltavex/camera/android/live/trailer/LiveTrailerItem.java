/*
 * Data holder for a live preview entry, filled by one of two static factories from a JSON object.
 * parseLive fills the streamer, title, cover and schedule fields the list adapter binds, while
 * parsePgc fills only the image, id and a formatted start day. Both return null for a null object.
 */
package com.meltavex.camera.android.live.trailer;

import com.meltavex.camera.utils.json.JsonObject;

public class LiveTrailerItem {
    private int id;
    private long startTime;
    private long endTime;
    public String playerName;
    public long playerId;
    public String title;
    public String showUrl;
    public String imageUrl;

    private String subtitle;
    private int roomState;
    public String startTimeText;
    
    /**
     * The list adapter shows 0 as today and any other value as the next day.
     */
    public int dayTime;

    public int playerSex;

    /**
     * Start time as minutes into the day; the adapter splits it with minutes / 60 and minutes %
     * 60.
     */
    public int minutes;

    public int pgcId;

    /**
     * The adapter treats 2 and 3 as reminder already set, and a successful watch request sets it
     * to 2.
     */
    public int relationship;
    public static LiveTrailerItem parseLive(JsonObject jsonObject) {
        if(jsonObject == null){
            return null;
        }else{
            LiveTrailerItem trialerItem = new LiveTrailerItem();
            // Numeric fields are read with getNum and narrowed to int where the field is an int.
            trialerItem.id = (int) jsonObject.getNum("id");
            trialerItem.showUrl = jsonObject.getString("showUrl");
            trialerItem.title = jsonObject.getString("title");
            trialerItem.playerId = jsonObject.getNum("playerId");
            jsonObject.getNum("roomId");
            jsonObject.getNum("startTime");
            trialerItem.playerName =jsonObject.getString("playerName");
            trialerItem.playerSex =(int)jsonObject.getNum("playerSex");
            trialerItem.relationship =(int)jsonObject.getNum("relationship");
            jsonObject.getNum("isAfterStartTime");
            trialerItem.dayTime =(int)jsonObject.getNum("dayTime");
            trialerItem.minutes =(int)jsonObject.getNum("minutes");
            return trialerItem;
        }
    }

    public static LiveTrailerItem parsePgc(JsonObject jsonObject) {
        if(jsonObject == null){
            return null;
        }else{
            LiveTrailerItem trialerItem = new LiveTrailerItem();
            trialerItem.imageUrl = jsonObject.getString("imgUrl");
            jsonObject.getString("jumpUrl");
            trialerItem.pgcId = (int)jsonObject.getNum("id");
            // formatDay yields 今天 when pgcStartTime falls on the current month and day, otherwise
            // the formatted month and day.
            trialerItem.startTimeText=LiveTrailerUtils.formatDay(jsonObject.getNum("pgcStartTime"));
            return trialerItem;
        }
    }
}
