/*
 * Location attached to a post: a POI id and pid, latitude and longitude as longs, and a place
 * name. Zero numbers and null strings are omitted when it is serialized.
 */
package com.meltavex.camera.android.newsfeed.xiang;

public class XiangLocationInfo extends JSONModel {
    @JsonKey("id_by_poi")
    @JsonDefaultValue(value = 0L)
    public long mIdByPoi;

    @JsonKey("pid_by_poi")
    public String mPidByPoi;

    @JsonKey("latitude")
    @JsonDefaultValue(value = 0L)
    public long mLatitude;

    @JsonKey("longitude")
    @JsonDefaultValue(value = 0L)
    public long mLongitude;

    @JsonKey("name_by_poi")
    public String mNameByPoi;

    /**
     * Public no-argument constructor that XiangModel.fillFields calls reflectively to build
     * location_info.
     */
    public XiangLocationInfo() {

    }

    public XiangLocationInfo(long poiID, String pid, long latitude, long longitude, String name) {
        mIdByPoi = 0;
        mPidByPoi = pid;
        mLatitude = latitude;
        mLongitude = longitude;
        mNameByPoi = name;
    }
}
