/*
 * Turns a gift JSON object into a SecretGift only when the gift is active, and carries it between
 * Android components through a Parcel. Both parsers apply the same filter: status must be 1, and
 * for limitType 2 the current time must fall within startTime to endTime. They differ in which
 * keys they read. The legacy parser reads fewer keys and so fills fewer fields. Because the
 * no-argument constructor is private, instances come only from these parsers or from CREATOR,
 * which rebuilds them through the Parcel constructor.
 */
package com.meltavex.camera.android.gift.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.utils.json.JsonObject;

public class SecretGift implements Parcelable {
    public int sortOrder;
    public int giftId;
    public String giftName;
    public String picUrl;
    private String iosActUrl;
    public String androidActUrl;
    public String iosBoxActUrl;
    public String androidBoxActUrl;
    public int isNewGift;
    public int limitType;
    public int vipGift;
    public String giftIcon;
    public int price;
    private long showSecond;
    private int star;
    public String tinyPicUrl;
    private int status;
    private long startTime;
    private long endTime;
    private long updateTime;
    private long createTime;
    private int hasBackground;


    private String playUrl;

    private int level;
    private int giftTotalCount;

    private SecretGift() {
    }

    /**
     * Returns null for a null object, a status other than 1, or a timed gift outside its window.
     * The legacy keys picUrl and actUrl fill tinyPicUrl and androidActUrl, and the box, iOS, play
     * and icon URLs stay null.
     */
    private static SecretGift parseFromLegacyJson(JsonObject jsonObject) {
        SecretGift result = null;
        if (jsonObject != null) {

            int type = (int) jsonObject.getNum("type");
            int status = (int) jsonObject.getNum("status");
            int limitType = (int) jsonObject.getNum("limitType");
            long startTime = jsonObject.getNum("startTime");
            long endTime = jsonObject.getNum("endTime");
            if (status == 1) {

                if (limitType == 2) {
                    long now = System.currentTimeMillis();
                    // Both bounds are inclusive and are compared with System.currentTimeMillis, so
                    // startTime and endTime must be epoch milliseconds for this check to hold; for
                    // example, now equal to endTime still passes, while endTime plus 1 drops the
                    // gift.
                    if (now < startTime || now > endTime) {
                        return result;
                    }
                }
                result = new SecretGift();
                //TODO level has not assigned
                result.giftId = (int) jsonObject.getNum("id");
                result.giftName = jsonObject.getString("name");
                result.tinyPicUrl = jsonObject.getString("picUrl");
                result.androidActUrl = jsonObject.getString("actUrl");
                result.price = (int) jsonObject.getNum("price");
                result.star = (int) jsonObject.getNum("star");
                result.status = status;
                result.limitType = limitType;
                result.startTime = startTime;
                result.endTime = endTime;
                result.updateTime = jsonObject.getNum("updateTime");
                result.vipGift = (int) jsonObject.getNum("vipGift");
            }
        }
        return result;
    }

    /**
     * Returns null under the same conditions as the legacy parser. Otherwise it fills every field
     * except sortOrder, level and giftTotalCount, which stay 0.
     */
    public static SecretGift parseFromJson(JsonObject jsonObject) {
        SecretGift result = null;
        if (jsonObject != null) {
            int status = (int) jsonObject.getNum("status");
            int limitType = (int) jsonObject.getNum("limitType");

            long startTime = jsonObject.getNum("startTime");
            long endTime = jsonObject.getNum("endTime");
            if (status == 1) {
                //如果是限时
                if (limitType == 2) {
                    long now = System.currentTimeMillis();
                    // Any limitType other than 2 skips this window check, so such a gift is kept
                    // whatever its times.
                    if (now < startTime || now > endTime) {
                        return result;
                    }
                }
                result = new SecretGift();
                //TODO level has not assigned
                result.giftId = (int) jsonObject.getNum("id");
                result.giftName = jsonObject.getString("name");
                // This format has separate giftTinyPicUrl and picUrl keys, while the legacy parser
                // has only picUrl, which it stores as tinyPicUrl.
                result.tinyPicUrl = jsonObject.getString("giftTinyPicUrl");
                result.androidActUrl = jsonObject.getString("androidActUrl");
                result.androidBoxActUrl = jsonObject.getString("androidBoxActUrl");
                result.iosActUrl = jsonObject.getString("iosActUrl");
                result.iosBoxActUrl = jsonObject.getString("iosBoxActUrl");
                result.price = (int) jsonObject.getNum("price");
                result.star = (int) jsonObject.getNum("star");
                result.status = status;
                result.limitType = limitType;
                result.startTime = startTime;
                result.endTime = endTime;
                result.updateTime = jsonObject.getNum("updateTime");
                result.createTime = jsonObject.getNum("createTime");
                result.playUrl = jsonObject.getString("playUrl");
                result.showSecond = jsonObject.getNum("showSecond");
                result.isNewGift = (int) jsonObject.getNum("isNewGift");
                result.picUrl = jsonObject.getString("picUrl");
                // hasBackground is read only when its key is present; otherwise it keeps 0.
                if (jsonObject.containsKey("hasBackground")) {
                    result.hasBackground = (int) jsonObject.getNum("hasBackground");
                }
                result.vipGift = (int) jsonObject.getNum("vipGift");
                result.giftIcon = jsonObject.getString("giftIcon");
            }

        }
        return result;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later value. sortOrder,
     * level and giftTotalCount are not carried, so they come back as 0.
     */
    protected SecretGift(Parcel in) {
        this.giftId = in.readInt();
        this.giftName = in.readString();
        this.tinyPicUrl = in.readString();
        this.androidActUrl = in.readString();
        this.androidBoxActUrl = in.readString();
        this.iosActUrl = in.readString();
        this.iosBoxActUrl = in.readString();
        this.price = in.readInt();
        this.star = in.readInt();
        this.status = in.readInt();
        this.limitType = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.updateTime = in.readLong();
        this.createTime = in.readLong();
        this.playUrl = in.readString();
        this.showSecond = in.readLong();
        this.isNewGift = in.readInt();
        this.picUrl = in.readString();
        this.hasBackground = in.readInt();
        this.vipGift = in.readInt();
        this.giftIcon = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor above.
        dest.writeInt(this.giftId);
        dest.writeString(this.giftName);
        dest.writeString(this.tinyPicUrl);
        dest.writeString(this.androidActUrl);
        dest.writeString(this.androidBoxActUrl);
        dest.writeString(this.iosActUrl);
        dest.writeString(this.iosBoxActUrl);
        dest.writeInt(this.price);
        dest.writeInt(this.star);
        dest.writeInt(this.status);
        dest.writeInt(this.limitType);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.createTime);
        dest.writeString(this.playUrl);
        dest.writeLong(this.showSecond);
        dest.writeInt(this.isNewGift);
        dest.writeString(this.picUrl);
        dest.writeInt(this.hasBackground);
        dest.writeInt(this.vipGift);
        dest.writeString(this.giftIcon);
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild single gifts and arrays,
     * for example from an Intent or Bundle.
     */
    public static final Parcelable.Creator<SecretGift> CREATOR = new Creator<SecretGift>() {
        @Override
        public SecretGift createFromParcel(Parcel source) {
            return new SecretGift(source);
        }

        @Override
        public SecretGift[] newArray(int size) {
            return new SecretGift[size];
        }
    };
 }
