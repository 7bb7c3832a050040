/*
 * Parses a common-publisher entry from a JsonObject into public fields, and parseList turns the
 * commonPublisherList array into a list of them. fromJson copies id, names, avatar URL and
 * university, then sets the two badge flags from the nested userRedAndVipInfoResponse object when
 * it is present.
 */
package com.meltavex.camera.android.profile.model;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class CommonPubsMode {

    public long userId;
    public String headUrl;
    public String realName;
    public boolean isStarIcon;
    public String nickName;
    public String univName;
    public boolean isRedHost = false;
    
    /**
     * Null input gives null; any other input gives a new object.
     */
    public static CommonPubsMode fromJson(JsonObject obj) {
        CommonPubsMode mode = null;
        if (obj == null) return mode;
        mode = new CommonPubsMode();
        // The id is kept as a long, so values beyond int range keep their full value.
        mode.userId = obj.getNum("userId");
        mode.nickName= obj.getString("nickName");
        mode.headUrl = obj.getString("headUrl");
        mode.realName = obj.getString("name");
        mode.univName = obj.getString("univName");
        
        // Without the nested object, or with a null one, both flags stay false.
        if(obj.containsKey("userRedAndVipInfoResponse")){
            JsonObject object = obj.getJsonObject("userRedAndVipInfoResponse");
            if(object!=null){
                // A missing star_icon_flag counts as 0, so only an explicit 1 sets the star flag;
                // isRedHost needs red_host_flag to equal exactly 6.
                mode.isStarIcon = object.getNum("star_icon_flag",0L) == 1;
                mode.isRedHost = (object.getNum("red_host_flag")==6)?true:false;
            }
        }
        return mode;
    }

    /**
     * Entries of commonPublisherList; ones that fromJson gives as null are dropped.
     */
    public static ArrayList<CommonPubsMode> parseList(JsonObject obj) {
        // obj itself must be non-null; a missing array gives an empty list, not null.
        ArrayList<CommonPubsMode> list = new ArrayList<>();
        JsonArray array = obj.getJsonArray("commonPublisherList");
        if (array == null) return list;
        JsonObject[] objects = new JsonObject[array.size()];
        array.copyInto(objects);
        for (JsonObject item : objects) {
            CommonPubsMode mode = fromJson(item);
            if (mode != null) list.add(mode);
        }
        return list;
    }

}
