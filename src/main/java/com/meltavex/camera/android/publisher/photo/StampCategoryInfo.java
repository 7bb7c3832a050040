/*
 * Parcelable value that holds a stamp category's id and name, along with class-level category
 * constants and a localized label read from app resources at class load.
 */
package com.meltavex.camera.android.publisher.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

public class StampCategoryInfo implements Parcelable {

    private static String defaultCategoryName;

    private static int defaultCategoryId;

    private static int placeholderCategoryId = -99;

    private static int myCategoryId = -1;

    private static int motionCategoryId = -2;

    /**
     * This is resolved once during class initialization, so the application context must already
     * exist the first time this class is touched.
     */
    public static final String MY_STAMP_TEXT = RenrenApplication.getContext().getString(
            R.string.publisher_stamp_category_my_stamp_text);

    static {
        // 读取动态贴纸分类文本，结果未使用
        RenrenApplication.getContext().getString(
                R.string.publisher_stamp_category_my_motion_stamp_text);
    }

    public String categoryName;

    public long categoryId;

    public StampCategoryInfo(long categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    /**
     * The read order must mirror writeToParcel (id as a long, then the name); if either side
     * changes alone, unparceling misreads the fields.
     */
    protected StampCategoryInfo(Parcel in) {
        categoryId = in.readLong();
        categoryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(categoryId);
        dest.writeString(categoryName);
    }

    public static final Creator<StampCategoryInfo> CREATOR = new Creator<StampCategoryInfo>() {
        @Override
        public StampCategoryInfo createFromParcel(Parcel in) {
            return new StampCategoryInfo(in);
        }

        @Override
        public StampCategoryInfo[] newArray(int size) {
            return new StampCategoryInfo[size];
        }
    };
}
