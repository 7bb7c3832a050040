/*
 * Plain public-field holder that describes one stamp group and the category id it belongs to.
 */
package com.meltavex.camera.android.publisher.photo;

public class StampGroupInfo {
    public long createTime;

    public String iconUrl;

    public String imageUrl;

    public String groupName;

    public long categoryId;

    public String desc;

    public boolean isNew;
}
