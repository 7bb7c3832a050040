/*
 * Holds one item's source id and type, text, visibility, offset and size, plus image URLs, type
 * code, status and selection. Items can be copied field by field, sent through a Parcel, and
 * compared by value. equals, hashCode and the Parcel format all cover the same eight fields, so an
 * item restored from a Parcel equals the item it was written from.
 */
package com.meltavex.camera.android.blog;

import android.os.Parcel;
import android.os.Parcelable;

public class BlogItem implements Parcelable {
    public static final Creator<BlogItem> CREATOR = new BlogItem$1();
    private static int TYPE_PHOTO = 1;
    private static int TYPE_SHARE = 3;
    private static int TYPE_VIDEO = 2;
    public String mContent;
    public int mHeight;
    public String mImageUrl;
    public int mOffsetX;
    public int mOffsetY;
    public long mSourceId;
    public int mSourceType;
    public int mStatus;
    public String mThumbUrl;
    public int mTypeCode;

    public boolean mVisible = true;

    public int mWidth;

    public boolean mSelected;

    public BlogItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. mImageUrl, mThumbUrl, mTypeCode, mStatus
     * and mSelected are not in the Parcel, so they come back as null, 0 or false.
     */
    public BlogItem(Parcel in) {
        this.mSourceId = in.readLong();
        this.mSourceType = in.readInt();
        this.mContent = in.readString();
        this.mVisible = in.readInt() == 1;
        this.mOffsetX = in.readInt();
        this.mOffsetY = in.readInt();
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
    }

    /**
     * Copies all thirteen fields, including the five the Parcel leaves out. String fields share
     * references with the source.
     */
    public BlogItem(BlogItem anotherSi) {
        this.mSourceId = anotherSi.mSourceId;
        this.mSourceType = anotherSi.mSourceType;
        this.mContent = anotherSi.mContent;
        this.mImageUrl = anotherSi.mImageUrl;
        this.mThumbUrl = anotherSi.mThumbUrl;
        this.mTypeCode = anotherSi.mTypeCode;
        this.mStatus = anotherSi.mStatus;
        this.mSelected = anotherSi.mSelected;
        this.mVisible = anotherSi.mVisible;
        this.mOffsetX = anotherSi.mOffsetX;
        this.mOffsetY = anotherSi.mOffsetY;
        this.mWidth = anotherSi.mWidth;
        this.mHeight = anotherSi.mHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this != o) {
            if (o instanceof BlogItem) {
                BlogItem item = (BlogItem) o;
                // mImageUrl, mThumbUrl, mTypeCode, mStatus and mSelected are ignored here, so
                // items that differ only in those are equal. mContent is compared null-safely
                // after the other fields.
                if (this.mSourceId == item.mSourceId && this.mSourceType == item.mSourceType && this.mVisible == item.mVisible && this.mOffsetX == item.mOffsetX && this.mOffsetY == item.mOffsetY && this.mWidth == item.mWidth && this.mHeight == item.mHeight) {
                    if (this.mContent == null) {
                        if (item.mContent != null) {
                            z = false;
                        }
                    } else {
                        z = this.mContent.equals(item.mContent);
                    }
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public int hashCode() {
        int hashCode;
        int i = 1;
        // 527 is 17 * 31. The long id is folded by XOR of its high and low halves. For example,
        // 2^32 + 5 gives 1 ^ (2^32 + 5) = 2^32 + 4, whose int cast is 4.
        int hashCode2 = (((527 + ((int) ((this.mSourceId >>> 32) ^ this.mSourceId))) * 31) + this.mSourceType) * 31;
        if (this.mContent == null) {
            hashCode = 0;
        } else {
            hashCode = this.mContent.hashCode();
        }
        hashCode2 = (hashCode2 + hashCode) * 31;
        // mVisible adds 1 or 0, so the hash covers the same fields equals compares and equal items
        // hash alike.
        if (!this.mVisible) {
            i = 0;
        }
        return (((((((hashCode2 + i) * 31) + this.mOffsetX) * 31) + this.mOffsetY) * 31) + this.mWidth) * 31 + this.mHeight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel format and must stay in step with the reads in the Parcel
        // constructor.
        dest.writeLong(this.mSourceId);
        dest.writeInt(this.mSourceType);
        dest.writeString(this.mContent);
        dest.writeInt(this.mVisible ? 1 : 0);
        dest.writeInt(this.mOffsetX);
        dest.writeInt(this.mOffsetY);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
    }
}
