/*
 * One like sticker: type identifies and orders it, pkgId ties it to a package, downloadUrl and
 * localPath locate its image, and loadStatus tracks the download. Equality and hashing cover type,
 * pkgId and downloadUrl, so likes match across instances whatever their load state.
 */
package com.meltavex.camera.android.like.type;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Like implements Parcelable, Comparable {
    public LoadStatus loadStatus = LoadStatus.UNLOADED;
    public int type;
    public int pkgId;
    public String downloadUrl;
    public String localPath;
    public String content;
    public List<Like$PaintedEgg> paintedEggs = new ArrayList<Like$PaintedEgg>();


    @Override
    public int compareTo(Object o) {
        // Casting throws ClassCastException for any argument that is not a Like.
        Like egg2 = (Like) o;
        return compareType(egg2);
    }

    private int compareType(Like another) {
        return type < another.type ? -1 : type == another.type ? 0 : 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Like)) return false;

        Like like = (Like) o;

        if (type != like.type) return false;
        if (pkgId != like.pkgId) return false;
        if (downloadUrl != null ? !downloadUrl.equals(like.downloadUrl) : like.downloadUrl != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + type;
        result = 31 * result + pkgId;
        result = 31 * result + (downloadUrl != null ? downloadUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "hash:" + hashCode() + "|type:" + type + "|pkgId:" + pkgId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only type, pkgId and downloadUrl pass through a Parcel, in this order; the Parcel
     * constructor reads them back in the same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(pkgId);
        dest.writeString(downloadUrl);
    }

    public Like() {

    }

    /**
     * Fields not read here keep their initializers: loadStatus is UNLOADED, paintedEggs is an
     * empty list, and localPath and content are null.
     */
    protected Like(Parcel in) {
        this.type = in.readInt();
        this.pkgId = in.readInt();
        this.downloadUrl = in.readString();
    }

    public static final Parcelable.Creator<Like> CREATOR = new Like$1();

}
