/*
 * A serializable data holder for one album: ids, owner, names, description, location, image URLs,
 * counts, size, type, privacy, visibility and times. It has no logic, so every value is whatever
 * the code filling it assigns.
 */
package com.meltavex.camera.android.profile;

import java.io.Serializable;

public class ProfileAlbum implements Serializable {
    public long createTime;
    public String description;
    public String headUrl;
    public long id;
    public long lastUpdateTime;
    public String location;
    public String mainUrl;
    public String name;
    public String originUrl;
    public int photoCount;
    public int privacy;
    public int size;
    public int type;
    public long userId;
    public int visible;
}
