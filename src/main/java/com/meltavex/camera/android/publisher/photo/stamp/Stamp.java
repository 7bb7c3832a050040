/*
 * Holds one stamp: its server data, image URLs and sizes, and the placement, text and random-image
 * settings that other code reads and writes through public fields. It travels between components
 * as a Parcelable, so writeToParcel and the Parcel constructor must keep the same field order.
 * Equality rests on id, name and lastModifiedTime. The time is set at construction and on clone,
 * so a clone is a distinct stamp while a parcelled copy stays equal to its source. toJson gives a
 * small summary with a numeric id, a type and a display label.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * 烙印实体
 */
public class Stamp implements Parcelable, Cloneable {

    private static int TYPE_LOCAL = 1;
    private static int TYPE_REMOTE = 2;

    private static int STATUS_READY = 1;

    private static int DOWNLOADING = 2;

    private static int STATUS_FAILED = 3;
    private static int MODE_NONE;
    private static int MODE_SINGLE = 1;
    private static int MODE_MULTI = 2;

    public long groupId;
    public String id; // 后台id
    public long serverTime;
    public int type;
    public String name;
    public double latitude;
    public double longitude;
    public String tinyUrl;
    public String mainUrl;
    public String largeUrl;
    public String thumbUrl;
    public String localPath;
    public int imageWidth;
    public int imageHeight;
    public int previewWidth;
    public int previewHeight;
    public double ratio;
    public long expireTime;
    public int vip;
    /**
     * Starts at 1, the same value as STATUS_READY.
     */
    public int status = 1;
    private int flag;
    public long startTime;
    public long endTime;
    public long modifiedAt;
    public int limitedTime;
    public String description;
    public String showTitle;
    public String tag;

    public float offsetX = 0f;
    public float offsetY = 0f;
    public float rotation = 0f;
    public float alpha = 0f;
    /**
     * Nine values for an android.graphics.Matrix, which RandomStampUtil passes to Matrix.setValues
     * when drawing.
     */
    public float[] matrixValues;
    /**
     * Same layout as matrixValues; renderStamps uses it in place of matrixValues for the text when
     * the stamp is flipped.
     */
    public float[] textMatrixValues;
    public boolean flipped; // 是否反转
    public String text; // 文字
    public boolean selected;
    /**
     * Set on construction and by cloneWithNewTime, carried through parcels, and compared in
     * equals.
     */
    private long lastModifiedTime;
    public int index = -1;
    public int photo_count = -1;
    public int displayStyle = 2;
    public int mirrored;
    public int edited;
    public int locked;
    public int randomType; // 1 表示随机烙印
    public int hasText = 0; // 是否有文字
    /**
     * Read from app resources at every construction, including the Parcel constructor, which then
     * overwrites it with the parcelled value.
     */
    public String defaultTitle = RenrenApplication.getContext().getResources().getString(2131428006);
    public int textPaddingX = 0;
    public int textPaddingY = 0;
    /**
     * Multiplies the stamp bitmap size when drawn; at exactly 1.0 renderStamps also fits the text
     * size to the stamp.
     */
    public float scale = 1.0f; // 缩放因子
    public int textSize = 12; // 文字大小
    /**
     * 0 keeps the default typeface; a positive value indexes DiyStampFont.values() to find a font
     * file.
     */
    public int fontIndex;
    /**
     * ARGB int; the default is opaque black.
     */
    public int textColor = 0xFF000000;
    /**
     * URLs joined by "::"; one of them is picked at random and its position stored in randomIndex.
     */
    public String randomUrls;
    public int randomIndex = 0;
    public int prizeFlag;
    public int sourceType;
    public String extraTag;
    public String extraLabel;

    /**
     * Setting the time here makes two separately built stamps with the same id and name unequal,
     * unless both are made in the same millisecond.
     */
    public Stamp() {
        lastModifiedTime = System.currentTimeMillis();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any field added to one side
     * must be added at the same position on the other. groupId, selected and displayStyle are not
     * carried, so they keep their defaults.
     */
    public Stamp(Parcel in) {
        id = in.readString();
        serverTime = in.readLong();
        type = in.readInt();
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        tinyUrl = in.readString();
        mainUrl = in.readString();
        largeUrl = in.readString();
        thumbUrl = in.readString();
        localPath = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        previewWidth = in.readInt();
        previewHeight = in.readInt();
        ratio = in.readDouble();
        expireTime = in.readLong();
        vip = in.readInt();
        status = in.readInt();
        flag = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        modifiedAt = in.readLong();
        limitedTime = in.readInt();
        description = in.readString();
        showTitle = in.readString();
        tag = in.readString();

        offsetX = in.readFloat();
        offsetY = in.readFloat();
        rotation = in.readFloat();
        alpha = in.readFloat();
        flipped = in.readInt() == 1 ? true : false;
        text = in.readString();

        lastModifiedTime = in.readLong();
        mirrored = in.readInt();
        edited = in.readInt();
        locked = in.readInt();
        randomType = in.readInt();
        hasText = in.readInt();
        defaultTitle = in.readString();
        textPaddingX = in.readInt();
        textPaddingY = in.readInt();
        scale = in.readFloat();
        textSize = in.readInt();
        fontIndex = in.readInt();
        textColor = in.readInt();
        index = in.readInt();
        photo_count = in.readInt();
        randomUrls = in.readString();
        randomIndex = in.readInt();
        prizeFlag = in.readInt();
        // One count serves both arrays, so textMatrixValues is read with the length of
        // matrixValues; a count of 0 leaves both arrays null.
        int matrixValuesCount = in.readInt();
        if (matrixValuesCount > 0) {
            matrixValues = new float[matrixValuesCount];
            in.readFloatArray(matrixValues);
            textMatrixValues = new float[matrixValuesCount];
            in.readFloatArray(textMatrixValues);
        }
        sourceType = in.readInt();
        extraTag = in.readString();
        extraLabel = in.readString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneWithNewTime();
    }

    public final Stamp cloneWithNewTime() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares the matrix arrays with the
        // original, and changing an element shows in both.
        Stamp stamp = (Stamp) super.clone();
        // The new time makes the clone unequal to the original in equals, while hashCode stays the
        // same.
        stamp.lastModifiedTime = System.currentTimeMillis();
        return stamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Stamp other = (Stamp) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (lastModifiedTime != other.lastModifiedTime)
            return false;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stamp ::: ");
        sb.append("id = ").append(id);
        sb.append(" name = ").append(name);
        sb.append(" showTitle = ").append(showTitle);
        sb.append(" status = ").append(status + "");
        sb.append(" vip = ").append(vip + "");
        sb.append(" isLimitedTime = ").append(limitedTime + "");
        sb.append(" withPrize = ").append(prizeFlag + "");
        sb.append(" localPath = ").append(localPath);
        sb.append(" tinyUrl = ").append(tinyUrl);
        sb.append(" largeUrl = ").append(largeUrl);
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeLong(serverTime);
        out.writeInt(type);
        out.writeString(name);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(tinyUrl);
        out.writeString(mainUrl);
        out.writeString(largeUrl);
        out.writeString(thumbUrl);
        out.writeString(localPath);
        out.writeInt(imageWidth);
        out.writeInt(imageHeight);
        out.writeInt(previewWidth);
        out.writeInt(previewHeight);
        out.writeDouble(ratio);
        out.writeLong(expireTime);
        out.writeInt(vip);
        out.writeInt(status);
        out.writeInt(flag);
        out.writeLong(startTime);
        out.writeLong(endTime);
        out.writeLong(modifiedAt);
        out.writeInt(limitedTime);
        out.writeString(description);
        out.writeString(showTitle);
        out.writeString(tag);

        out.writeFloat(offsetX);
        out.writeFloat(offsetY);
        out.writeFloat(rotation);
        out.writeFloat(alpha);
        out.writeInt(flipped ? 1 : 0);
        out.writeString(text);

        out.writeLong(lastModifiedTime);
        out.writeInt(mirrored);
        out.writeInt(edited);
        out.writeInt(locked);
        out.writeInt(randomType);
        out.writeInt(hasText);
        out.writeString(defaultTitle);
        out.writeInt(textPaddingX);
        out.writeInt(textPaddingY);
        out.writeFloat(scale);
        out.writeInt(textSize);
        out.writeInt(fontIndex);
        out.writeInt(textColor);
        out.writeInt(index);
        out.writeInt(photo_count);
        out.writeString(randomUrls);
        out.writeInt(randomIndex);
        out.writeInt(prizeFlag);
        // A null matrixValues is written as a count of 0 with neither array following, which
        // matches the reader's check.
        if (matrixValues == null) {
            out.writeInt(0);
        } else {
            out.writeInt(matrixValues.length);
            out.writeFloatArray(matrixValues);
            out.writeFloatArray(textMatrixValues);
        }
        out.writeInt(sourceType);
        out.writeString(extraTag);
        out.writeString(extraLabel);
    }

    public static final Parcelable.Creator<Stamp> CREATOR = new Parcelable.Creator<Stamp>() {
        @Override
        public Stamp createFromParcel(Parcel in) {
            return new Stamp(in);
        }

        @Override
        public Stamp[] newArray(int size) {
            return new Stamp[size];
        }
    };

    public final JsonObject toJson() {
        final JsonObject obj = new JsonObject();
        // id must be a decimal integer; a null or non-numeric id makes Integer.valueOf throw
        // NumberFormatException.
        obj.put("normal_id", Integer.valueOf(id).intValue());
        String label = showTitle;
        final int type;
        // name must be non-null. Names starting with "phototag" get type 1 and, when there is no
        // showTitle, a label cut from the name: for "phototag_abc.png" (16 chars), substring(9,
        // 12) gives "abc", dropping the prefix, one more character and the last four.
        if (name.startsWith("phototag")) {
            type = 1;
            if (TextUtils.isEmpty(label)) {
                label = name.substring(9, name.length() - 4);
            }
        } else {
            // Any other name gets type 2 and uses the whole name when showTitle is empty.
            type = 2;
            if (TextUtils.isEmpty(label)) {
                label = name;
            }
        }
        obj.put("type", type);
        obj.put("name", label);
        return obj;
    }
}
