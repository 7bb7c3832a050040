/*
 * Describes one nearby user as received from the server and passed between Android components.
 * parse builds an instance from a JsonObject. It always reads id, head URL and name, and copies
 * every other value only when its key is present, so a missing key leaves the field default in
 * place. writeToParcel flattens a subset of fields in a fixed sequence, and the CREATOR in
 * NearbyUserData$1 reads them back in the same sequence, so the two must change together.
 */
package com.meltavex.camera.android.friends.nearby.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonNum;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class NearbyUserData implements Parcelable {
    private static int unsetValue = -1;
    public static final Parcelable.Creator<NearbyUserData> CREATOR = new NearbyUserData$1();
    public int age;
    private long albumId;
    public int birthDay;
    public int birthMonth;
    public int commonCount = 0;
    public ArrayList<Integer> commonIds;
    public String distance;
    public int followed;
    public String headUrl;
    public String home = "";
    public long id;
    public boolean isFriend;
    private int latestPhotoCount;
    private int photoCount;
    public List<NearbyUserData$PhotoInfo> photoList;
    private long photoId;
    public int redHostFlag = 0;
    /**
     * Starting relation for every instance; parse never changes it.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    public String school;
    public String studentClass = "";
    public ArrayList<JsonObject> tags;
    public long time = 0L;
    public String type;
    public double weight;
    public long starIconFlag = 0;
    public String name;
    /**
     * Stays -1 when parse finds no gender key.
     */
    public int gender = -1;

    /**
     * Numbers read by getNum are cast to int wherever the field is an int, so out-of-range values
     * wrap; for example 4294967297 becomes 1.
     */
    public static NearbyUserData parse(JsonObject jsonObject) {
        NearbyUserData nearbyData = new NearbyUserData();
        nearbyData.id = jsonObject.getNum("id");
        nearbyData.headUrl = jsonObject.getString("headUrl");
        nearbyData.name = jsonObject.getString("name");
        if (jsonObject.containsKey("photo_count")) {
            nearbyData.photoCount = (int) jsonObject.getNum("photo_count");
        }
        if (jsonObject.containsKey("all_latest_photo_count")) {
            jsonObject.getNum("all_latest_photo_count");
        }
        if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
            // Inside the nested object, each flag defaults to 0 when its key is missing.
            nearbyData.starIconFlag = jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L);
            nearbyData.redHostFlag = (int) jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L);
            new StringBuilder("附近的人 data.star = ").append(nearbyData.starIconFlag);
        }
        JsonArray photoListArray = null;
        if (jsonObject.containsKey("photo_list")) {
            photoListArray = jsonObject.getJsonArray("photo_list");
        }
        // The photo list is built only when photo_count is positive and photo_list is present, and
        // it holds at most the first five entries. For example, photo_count 3 with an eight-entry
        // list still yields five photos. photo_count 0 leaves photoList null whatever the list
        // holds.
        if (nearbyData.photoCount > 0 && photoListArray != null) {
            nearbyData.photoList = new ArrayList<>();
            int i = 0;
            while (true) {
                if (i >= photoListArray.size() || i >= 5) {
                    break;
                }
                // Each entry is cast to JsonObject, so a non-object element throws
                // ClassCastException.
                JsonObject photoJson = (JsonObject) photoListArray.get(i);
                NearbyUserData$PhotoInfo photo = new NearbyUserData$PhotoInfo();
                photo.albumId = photoJson.getNum("album_id");
                photo.photoId = photoJson.getNum("id");
                photo.url = photoJson.getString("main_url");
                nearbyData.photoList.add(photo);
                i++;
            }
        }
        if (jsonObject.containsKey("gender")) {
            nearbyData.gender = (int) jsonObject.getNum("gender");
        }
        if (jsonObject.containsKey("age")) {
            nearbyData.age = (int) jsonObject.getNum("age");
        }
        if (jsonObject.containsKey("school")) {
            nearbyData.school = jsonObject.getString("school");
        }
        if (jsonObject.containsKey("common_count")) {
            nearbyData.commonCount = (int) jsonObject.getNum("common_count");
        }
        if (jsonObject.containsKey("weight")) {
            nearbyData.weight = jsonObject.getNumDouble("weight");
        }
        if (jsonObject.containsKey("type")) {
            nearbyData.type = jsonObject.getString("type");
        }
        if (jsonObject.containsKey("distance")) {
            nearbyData.distance = jsonObject.getString("distance");
        }
        if (jsonObject.containsKey("time")) {
            nearbyData.time = jsonObject.getNum("time");
        }
        if (jsonObject.containsKey("student_class")) {
            nearbyData.studentClass = jsonObject.getString("student_class");
        }
        if (jsonObject.containsKey("home")) {
            nearbyData.home = jsonObject.getString("home");
        }
        if (jsonObject.containsKey("birth_month")) {
            nearbyData.birthMonth = (int) jsonObject.getNum("birth_month");
        }
        if (jsonObject.containsKey("birth_day")) {
            nearbyData.birthDay = (int) jsonObject.getNum("birth_day");
        }
        if (jsonObject.containsKey("hasFollowed")) {
            nearbyData.followed = (int) jsonObject.getNum("hasFollowed");
        }
        if (jsonObject.containsKey("is_friend")) {
            nearbyData.isFriend = jsonObject.getBool("is_friend");
        }
        // Only numeric entries are kept, truncated to int, and other entries are skipped without
        // error. An absent key leaves commonIds null, while a present empty array gives an empty
        // list.
        if (jsonObject.containsKey("common_id_list")) {
            nearbyData.commonIds = new ArrayList<>();
            JsonArray commonIdListArray = jsonObject.getJsonArray("common_id_list");
            for (int i2 = 0; i2 < commonIdListArray.size(); i2++) {
                JsonValue jv = commonIdListArray.get(i2);
                if (jv instanceof JsonNum) {
                    nearbyData.commonIds.add(Integer.valueOf((int) ((JsonNum) jv).getValue()));
                }
            }
        }
        // Only object entries are kept as tags, and an absent key leaves tags null.
        if (jsonObject.containsKey("tag_list")) {
            nearbyData.tags = new ArrayList<>();
            JsonArray tagListArray = jsonObject.getJsonArray("tag_list");
            for (int i3 = 0; i3 < tagListArray.size(); i3++) {
                JsonValue jv2 = tagListArray.get(i3);
                if (jv2 instanceof JsonObject) {
                    nearbyData.tags.add((JsonObject) jv2);
                }
            }
        }
        return nearbyData;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.headUrl);
        dest.writeString(this.name);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeString(this.school);
        dest.writeInt(this.commonCount);
        dest.writeDouble(this.weight);
        dest.writeString(this.type);
        dest.writeString(this.distance);
        dest.writeLong(this.starIconFlag);
        dest.writeLong(this.time);
        dest.writeString(this.studentClass);
        dest.writeString(this.home);
        dest.writeInt(this.birthMonth);
        dest.writeInt(this.birthDay);
        dest.writeList(this.commonIds);
        dest.writeList(this.tags);
        dest.writeInt(this.redHostFlag);
    }
}
