/*
 * Base for locally created feed posts that are kept as JSON and turned into newsfeed events. The
 * inherited toJson writes the annotated fields. fromJson reads xiang_type, picks the matching
 * subclass, fills its annotated public fields through fillFields, then lets the subclass apply the
 * request it came from. toNewsfeedEvent builds a NewsfeedItem through the overridable
 * fillNewsfeedItem and wraps it via the abstract createEvent. Subclasses need a public no-argument
 * constructor and public annotated fields for this round trip.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import android.util.Pair;

import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedType;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.utils.Variables;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class XiangModel extends JSONModel implements NewsfeedType {
    /**
     * Codes stored in mType; fromJson maps codes 1 to 9 to subclasses.
     */
    public static final int XIANG_PUBISH_STATUS = 1;
    public static final int XIANG_PUBISH_PHOTO = 2;
    public static final int XIANG_PUBISH_MORE_PHOTO = 3;
    public static final int XIANG_SHARE_LINK = 4;
    public static final int XIANG_SHARE_VIDEO = 5;
    public static final int XIANG_SHARE_PHOTO = 6;
    public static final int XIANG_SHARE_ALBUM = 7;
    public static final int XIANG_SHARE_BLOG = 8;
    public static final int XIANG_PUBISH_BLOG = 9;
    public static final int XIANG_CREATE_GROUP_ACTIVITY = 10;
    public static final int XIANG_GROUP_MUTILE_PHOTO = 11;

    /**
     * Written under xiang_type and used by fromJson to choose the subclass; 0 is omitted on
     * output.
     */
    @JsonKey("xiang_type")
    @JsonDefaultValue(value = 0L)
    public long mType;
    @JsonKey("from_id")
    @JsonDefaultValue(value = 0L)
    public long mFromId;
    @JsonKey("from_name")
    public String mFromName;
    @JsonKey("publish_time")
    @JsonDefaultValue(value = 0L)
    public long mTime;
    /**
     * Nested JSONModel: toJson writes it as an object, and fillFields rebuilds it through its
     * no-argument constructor.
     */
    @JsonKey("location_info")
    public XiangLocationInfo mLocationInfo;

    public XiangModel() {

    }

    protected XiangModel(int type, long time, String fromName, long fromId, XiangLocationInfo info) {
        mTime = time;
        mFromId = fromId;
        mFromName = fromName;
        mLocationInfo = info;
        mType = type;
    }

    /**
     * 根据url地址数组，获取图片尺寸数组
     *
     * @param urls
     * @return
     */
    protected static Pair<int[], int[]> toSizePairs(String[] urls) {
        // The result arrays are parallel to urls, so entry i of each holds the width or height of
        // urls[i]. Example: two urls give two widths and two heights, and an empty array gives two
        // empty arrays. Each size must hold non-null Integers, or unboxing throws.
        final int photoCount = urls.length;

        /*
         * ImageUtil.getSizeFromUrl(String) 可以根据图片地址获取图片尺寸,
         * size.first 代表图片的宽度, size.second 代表图片的高度
         */
        int[] widthArray = new int[photoCount];
        int[] heightArray = new int[photoCount];

        for (int index = 0; index < photoCount; ++index) {
            Pair size = ImageUtil.getSizeFromUrl(urls[index]);
            widthArray[index] = (Integer) size.first;
            heightArray[index] = (Integer) size.second;
        }

        return Pair.create(widthArray, heightArray);
    }

    public static XiangModel fromJson(JSONObject json, BaseRequestModel request) {
        Object object = null;
        try {
            // Without xiang_type no subclass can be chosen, so the record is rejected.
            if (!json.has("xiang_type")) {
                return null;
            }
            Constructor<?> cons = null;
            // The stored long is narrowed to int before it is matched against the codes.
            int type = (int) json.getLong("xiang_type");
            switch (type) {
                case XiangModel.XIANG_PUBISH_STATUS:
                    cons = XiangPublishStatusModel.class.getConstructor();
                    break;
                case XiangModel.XIANG_PUBISH_PHOTO:
                    cons = XiangPublishPhotoModel.class.getConstructor();
                    break;
                case XiangModel.XIANG_PUBISH_MORE_PHOTO:
                    cons = XiangPublishPhotoMoreModel.class.getConstructor();
                    break;
                case XiangModel.XIANG_SHARE_LINK:
                    cons = XiangShareLinkModel.class.getConstructor();
                    break;
                case XiangModel.XIANG_SHARE_VIDEO:
                    cons = XiangShareVideoModel.class.getConstructor();
                    break;
                case XiangModel.XIANG_SHARE_PHOTO:
                    cons = XiangSharePhotoModel.class.getConstructor();
                    break;
                case XiangModel.XIANG_SHARE_ALBUM:
                    cons = XiangShareAlbumModel.class.getConstructor();
                    break;
                case XiangModel.XIANG_SHARE_BLOG:
                    cons = XiangShareBolgModel.class.getConstructor();
                    break;
                case XiangModel.XIANG_PUBISH_BLOG:
                    cons = XiangPublishBlogModel.class.getConstructor();
                    break;
                // Codes 10 and 11 and any unknown value produce no model.
                default:
                    return null;
            }
            if (cons != null) {
                // getConstructor throws if the subclass lacks a public no-argument constructor,
                // and like any exception here that ends in a null return.
                object = cons.newInstance();
                // fillFields swallows its own failures, so a partly filled model can still be
                // returned from here.
                fillFields(object, json);
            }
            if (object == null) {
                return null;
            }
            XiangModel model = (XiangModel) object;
            // Runs after the fields are filled, so it can overwrite parsed values. The base
            // version replaces the parsed publish_time with the request's create time.
            model.applyRequest(request);
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void fillFields(Object object, JSONObject json) {
        try {
            Class<?> clazz = object.getClass();
            for (Field field : clazz.getFields()) {
                JsonKey keyAnno = field.getAnnotation(JsonKey.class);
                if (keyAnno != null) {
                    String key = keyAnno.value();
                    // Example: toJson omits an mFromId of 0, so the key is absent here and the
                    // field stays 0 after parsing.
                    if (!json.has(key)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type.equals(long.class)) {
                        field.set(object, json.getLong(key));
                    } else if (type.equals(int.class)) {
                        field.set(object, json.getInt(key));
                    } else if (type.equals(String.class)) {
                        field.set(object, json.getString(key));
                    } else if (type.equals(long[].class)) {
                        JSONArray array = json.getJSONArray(key);
                        if (array != null) {
                            int len = array.length();
                            long[] values = new long[len];
                            for (int i = 0; i < len; ++i) {
                                values[i] = array.getLong(i);
                            }
                            field.set(object, values);
                        }
                    } else if (type.equals(int[].class)) {
                        JSONArray array = json.getJSONArray(key);
                        if (array != null) {
                            int len = array.length();
                            int[] values = new int[len];
                            for (int i = 0; i < len; ++i) {
                                values[i] = array.getInt(i);
                            }
                            field.set(object, values);
                        }
                    } else if (type.equals(String[].class)) {
                        JSONArray array = json.getJSONArray(key);
                        if (array != null) {
                            int len = array.length();
                            String[] values = new String[len];
                            for (int i = 0; i < len; ++i) {
                                values[i] = array.getString(i);
                            }
                            field.set(object, values);
                        }
                    } else {
                        // Any other field type is treated as a nested model. It must have a public
                        // no-argument constructor, and its key must hold an object, which is
                        // filled recursively.
                        Object sub = null;
                        Constructor<?> cons = type.getConstructor();
                        if (cons != null) {
                            sub = cons.newInstance();
                            fillFields(sub, json.getJSONObject(key));
                        }

                        if (sub != null) {
                            field.set(object, sub);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // One bad value stops the loop. Since getFields order is unspecified, which fields
            // were already set cannot be predicted.
            e.printStackTrace();
        }
    }

    public final NewsfeedEvent toNewsfeedEvent() {
        NewsfeedItem item = new NewsfeedItem();
        // The subclass fills the item first, then builds the event from it, and the event is
        // marked as loaded.
        fillNewsfeedItem(item);

        NewsfeedEvent event = createEvent(item);
        event.isLoaded = true;
        return event;
    }

    protected abstract NewsfeedEvent createEvent(NewsfeedItem item);

    /**
     * The request's create time becomes mTime, so the request must be non-null here.
     */
    public void applyRequest(BaseRequestModel req) {
        mTime = req.getCreateTime();
    }

    /**
     * Copies the current user's id, name and head URL from Variables into setFetchTime, setSummary
     * and setHeadUrl. It then puts the model's values into fixed slots: mTime to setTime, mFromId
     * to setOriginTime, mFromName to setAudioUrl. When a location exists, the POI id goes to
     * setMediaSize, pid to setLinkUrl, name to setPlainText, longitude to extraLong1 and latitude
     * to extraLong2. Code that reads the item must use the same slots.
     */
    protected void fillNewsfeedItem(NewsfeedItem item) {
        item.setFetchTime(Variables.user_id);
        item.setSummary(Variables.user_name);
        item.setHeadUrl(Variables.head_url);
        item.setTime(mTime);
        item.setOriginTime(mFromId);
        item.setAudioUrl(mFromName);
        if (this.mLocationInfo != null) {
            item.setMediaSize(this.mLocationInfo.mIdByPoi);
            item.setLinkUrl(this.mLocationInfo.mPidByPoi);
            item.setPlainText(this.mLocationInfo.mNameByPoi);
            item.setExtraLong1(this.mLocationInfo.mLongitude);
            item.setExtraLong2(this.mLocationInfo.mLatitude);
        }
    }
}
