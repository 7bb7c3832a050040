/*
 * Mutable holder for one emotion package's metadata and picture list, filled field by field by
 * GifParser.parse. Empty strings and id -1 remain when the JSON omits a key, and pictures stays
 * null unless a pictureList key was present.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

import java.util.ArrayList;

public class GifDetailData {
    public String author = "";
    public String bigThumb = "";
    public String describe = "";
    public String downloadUrl = "";
    public int id = -1;
    public String name = "";
    public String osType;
    public boolean showInBanner = false;
    public int sort;
    public String tinyThumb = "";
    public int type;
    public long updateTime;

    public String version;
    public boolean vipOnly = false;
    public boolean online = false;
    public ArrayList<GifPictureData> pictures;
}
