/*
 * Turns a JSON array of gift records into GiftSenderInfo rows for GiftInfoAdapter. For each
 * object, parseList reads the sender, gift, count and star values and formats the send time into a
 * "yyyy-MM-dd HH:mm" string. Optional keys leave their fields at zero when absent.
 */
package com.meltavex.camera.android.reward;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GiftSenderInfo {
    /**
     * 1 marks a ticket gift, which GiftInfoAdapter shows as a ticket count instead of an image.
     */
    public int giftType;  //区分点券
    public int ticketStar;

    public String giftPicUrl;
    private String giftName;
    private String giftRemark;
    public long starIconFlag;
    public int redHostFlag;


    public long fromUserId;
    public String fromUserName;
    public String fromUserAvatarUrl;
    public String giftCount;
    private String giftId;
    public String sendTime;
    public int starValue;

    /**
     * Returns null for a null array and an empty list for an empty one.
     */
    public static List<GiftSenderInfo> parseList(JsonArray array) {
        if (array == null) {
            return null;
        }

        List<GiftSenderInfo> senderInfos = new ArrayList<GiftSenderInfo>();
        // Copies the array into a typed array so each element is read as a JsonObject.
        JsonObject[] objects = new JsonObject[array.size()];
        array.copyInto(objects);
        for (int i = 0; i < objects.length; i++) {
            GiftSenderInfo info = new GiftSenderInfo();
            info.fromUserName = objects[i].getString("formUserName");
            // The avatar comes from the "large_url" entry of the nested image object.
            info.fromUserAvatarUrl = objects[i].getJsonObject("fromUserImgUrl").getString("large_url");

            info.giftCount = objects[i].getString("giftCount");
            info.giftId = objects[i].getString("giftId");
            // Defaults to 0 milliseconds when missing, which formats as the epoch in the device's
            // time zone.
            long time = objects[i].getNum("sendGiftTime",0L);

            Date data = new Date(time);
            // A new formatter per row; the time string uses the device's default time zone.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            info.sendTime = sdf.format(data);

            info.fromUserId = objects[i].getNum("fromUserId");
            info.giftPicUrl = objects[i].getString("giftPicUrl");
            info.giftName = objects[i].getString("giftName");
            // giftRemark is filled from the total-price key.
            info.giftRemark = objects[i].getString("giftTotalPrice");

            // Checked first so an absent key keeps the default 0, a non-ticket gift.
            if (objects[i].containsKey("giftType")) {
                info.giftType = (int) objects[i].getNum("giftType");
            }

            if (objects[i].containsKey("ticketStar")) {
                info.ticketStar = (int) objects[i].getNum("ticketStar");
            }

            // Both star flags come from the same nested object and stay 0 when it is absent.
            if (objects[i].containsKey("userRedAndVipInfoResponse")) {
                info.starIconFlag = objects[i].getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag");
                info.redHostFlag = (int) objects[i].getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag");
            }
            info.starValue=(int)objects[i].getNum("star");
            senderInfos.add(info);

        }

        return senderInfos;
    }

    private static String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return  sdf.format(date);
    }
}
