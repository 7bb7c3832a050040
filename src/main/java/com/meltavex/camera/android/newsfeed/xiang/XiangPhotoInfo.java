/*
 * Photo payload for a post: image URLs, optional pids, album name and id, description, and
 * per-photo widths and heights, plus the first photo's size as big_width and big_height.
 */
package com.meltavex.camera.android.newsfeed.xiang;

public class XiangPhotoInfo extends JSONModel {
    @JsonKey("urls")
    public String[] mUrls;
    @JsonKey("description")
    public String mDescription;
    @JsonKey("album_name")
    public String mAlbumName;
    @JsonKey("album_id")
    @JsonDefaultValue(value = 0L)
    public long mAlbumId;
    @JsonKey("pids")
    public long[] mPids;
    @JsonKey("photo_count")
    @JsonDefaultValue(value = 0L)
    public int mPhotoCount;
    @JsonKey("big_widths")
    public int[] mWidths;
    @JsonKey("big_heights")
    public int[] mHeights;

    @JsonKey("big_width")
    @JsonDefaultValue(value = 0L)
    public int mBigWidth;
    @JsonKey("big_height")
    @JsonDefaultValue(value = 0L)
    public int mBigHeight;

    public XiangPhotoInfo() {

    }

    public XiangPhotoInfo(String[] urls) {
        // Only urls is set, so toJson writes urls alone because every other field is null or 0.
        this(urls, null, null, 0L, null, null,null);
    }

    public XiangPhotoInfo(String[] urls, String album, long albumId, String describe, int[] widths, int[] heights) {
        this(urls, null, album, albumId, describe, widths, heights);
    }

    public XiangPhotoInfo(String[] urls, long[] pids, String album, long albumId, String describe, int[] widths, int[] heights) {
        mUrls = urls;
        mAlbumName = album;
        mAlbumId = albumId;
        mDescription = describe;
        mPids = pids;
        mWidths = widths;
        mHeights = heights;
        // The big size comes from index 0 when both arrays are non-empty. Example: widths {800,
        // 640} and heights {600, 480} give 800 by 600; otherwise both are 0 and toJson omits them.
        if (mWidths != null && mHeights != null && mWidths.length > 0 && mHeights.length > 0) {
            mBigWidth = mWidths[0];
            mBigHeight = mHeights[0];
        } else {
            mBigWidth = 0;
            mBigHeight = 0;
        }
    }

}
