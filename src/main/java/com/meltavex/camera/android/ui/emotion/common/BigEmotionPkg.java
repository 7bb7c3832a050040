/*
 * Big emotion package model that adds author, description, thumbnail and flag fields to
 * DIYEmotionPackage. It is built either from a JSON response by parseList or from a Parcel. The
 * download response handler reports progress through progressListener, and equality depends on id
 * alone.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BigEmotionPkg extends DIYEmotionPackage implements Parcelable {

    public static final Parcelable.Creator<BigEmotionPkg> CREATOR = new BigEmotionPkg$1();

    public String  author;
    public String  description;
    public boolean showInBanner;
    public String  tinyThumb;
    public boolean vipOnly;

    public BigEmotionPkg() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them; an int of 1 means true and any
     * other value false. mStatus and mProgress are not parcelled, so they keep the superclass
     * defaults of 2 and 0.
     */
    public BigEmotionPkg(Parcel source) {

        this.author = source.readString();
        this.bigThumb = source.readString();
        this.description = source.readString();
        this.downloadUrl = source.readString();
        this.id = source.readInt();
        this.name = source.readString();
        this.showInBanner = source.readInt() == 1 ? true : false;
        this.tinyThumb = source.readString();
        this.vipOnly = source.readInt() == 1 ? true : false;
    }

    /**
     * Not parcelled, so a recreated package has no listener; the download response handler calls
     * it on progress, success and failure only when it is non-null.
     */
    public BigEmotionPkg$OnProgressChangeListener progressListener;

    /**
     * Returns null when json is null, lacks "list", or that entry is null; an empty array yields
     * an empty list. Each element is cast to JsonObject, and a key missing from an element leaves
     * that field at its default.
     */
    public static List<BigEmotionPkg> parseList(JsonObject json) {

        if (json == null || !json.containsKey("list")) {
            return null;
        }
        JsonArray list = json.getJsonArray("list");
        if (list == null) {
            return null;
        }
        List<BigEmotionPkg> emotionList = new ArrayList<BigEmotionPkg>();
        for (int i = 0; i < list.size(); i++) {
            JsonObject jsonPkg = (JsonObject) list.get(i);
            BigEmotionPkg pkg = new BigEmotionPkg();
            if (jsonPkg.containsKey("author")) {
                pkg.author = jsonPkg.getString("author");
            }
            if (jsonPkg.containsKey("bigThumb")) {
                pkg.bigThumb = jsonPkg.getString("bigThumb");
            }
            // The JSON key is "describe", not "description".
            if (jsonPkg.containsKey("describe")) {
                pkg.description = jsonPkg.getString("describe");
            }
            if (jsonPkg.containsKey("downloadUrl")) {
                pkg.downloadUrl = jsonPkg.getString("downloadUrl");
            }
            if (jsonPkg.containsKey("id")) {
                // The numeric value is narrowed to int by the cast.
                pkg.id = (int) jsonPkg.getNum("id");
            }
            if (jsonPkg.containsKey("name")) {
                pkg.name = jsonPkg.getString("name");
            }
            if (jsonPkg.containsKey("showInBanner")) {
                pkg.showInBanner = jsonPkg.getBool("showInBanner");
            }
            if (jsonPkg.containsKey("tinyThumb")) {
                pkg.tinyThumb = jsonPkg.getString("tinyThumb");
            }
            if (jsonPkg.containsKey("vipOnly")) {
                pkg.vipOnly = jsonPkg.getBool("vipOnly");
            }
            emotionList.add(pkg);
        }
        return emotionList;
    }

    @Override
    public boolean equals(Object o) {

        // Two packages are equal whenever their ids match, whatever their names or other fields.
        return (o instanceof BigEmotionPkg && ((BigEmotionPkg) o).id == this.id);
    }

    @Override
    public int hashCode() {

        // Multiply-add over id and name, so name must be non-null: id 5 with a name hash of 100
        // gives 37*(37*17+5)+100 = 23558.
        int result = (int) 17;
        result = 37 * result + this.id;
        result = 37 * result + this.name.hashCode();
        return result;
    }

    @Override
    public String toString() {

        // Shows only the download state, e.g. "mStatus: 2, mProgress: 0" for a new package.
        return "mStatus: " + mStatus + ", mProgress: " + mProgress;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order must match the Parcel constructor; showInBanner and vipOnly are written as 1
        // or 0.
        dest.writeString(author);
        dest.writeString(bigThumb);
        dest.writeString(description);
        dest.writeString(downloadUrl);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(this.showInBanner ? 1 : 0);
        dest.writeString(tinyThumb);
        dest.writeInt(this.vipOnly ? 1 : 0);
    }
}
