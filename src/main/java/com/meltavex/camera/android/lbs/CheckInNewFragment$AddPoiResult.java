/*
 * Holds the fields parsed from a successful add-POI reply. fromJson builds it, and the success
 * runnable copies its public fields into the result Intent. Its private counters, distance and map
 * URL are read only by toString.
 */
package com.meltavex.camera.android.lbs;

import com.meltavex.camera.utils.json.JsonObject;

class CheckInNewFragment$AddPoiResult {
    private long activityCount;
    private long distance;
    private String mapUrl;
    private long nearbyActivityCount;
    public String poiAddress;
    public long latGps;
    public long lonGps;
    public int d;
    public String poiName;
    public String pid;
    private long visitCount;

    public static CheckInNewFragment$AddPoiResult fromJson(JsonObject data) {
        CheckInNewFragment$AddPoiResult result = null;
        // A null object gives null. Otherwise an instance is returned even when keys are missing,
        // holding whatever getNum and getString return for them.
        if (data != null) {
            result = new CheckInNewFragment$AddPoiResult();
            result.distance = data.getNum("distance");
            // Coordinates and need2deflect are read from the top level of the reply. Name, pid,
            // address and the counters are read from the nested base_info object.
            JsonObject baseInfo = data.getJsonObject("base_info");
            result.latGps = data.getNum("lat_gps");
            result.lonGps = data.getNum("lon_gps");
            result.d = (int) data.getNum("need2deflect");
            // Without base_info, the string fields stay null and the counters stay zero.
            if (baseInfo != null) {
                result.poiName = baseInfo.getString("poi_name");
                result.visitCount = baseInfo.getNum("visit_count");
                result.pid = baseInfo.getString("pid");
                result.mapUrl = baseInfo.getString("map_url");
                result.nearbyActivityCount = baseInfo.getNum("nearby_activity_count");
                result.activityCount = baseInfo.getNum("activity_count");
                result.poiAddress = baseInfo.getString("poi_address");
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "poiName = " + this.poiName + " distance = " + this.distance + " visitCount = " + this.visitCount + " pid = " + this.pid + " mapUrl = " + this.mapUrl + " nearby = " + this.nearbyActivityCount + " activityCount = " + this.activityCount + " poiAddress = " + this.poiAddress;
    }
}
