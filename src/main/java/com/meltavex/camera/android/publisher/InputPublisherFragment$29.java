/*
 * Location listener for the publisher. On success, it converts the fix to integer degrees ×
 * 1,000,000 and either reuses the POI cached in positionPrefs or requests a fresh POI list. On
 * failure, it sets the location status to 2. The start and finish callbacks do nothing.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

class InputPublisherFragment$29 implements BDMapLocationImpl.LocateStatusListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$29(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocateStart() {
    }

    @Override
    public final void onLocateFinish() {
    }

    @Override
    public final void onLocateSuccess(double lat, double lon) {
        // The long cast truncates toward zero. For example, 39.9123456 becomes 39912345, and
        // -116.5 becomes -116500000.
        this.fragment.gpsLatitude = (long) (1000000.0d * lat);
        this.fragment.gpsLongitude = (long) (1000000.0d * lon);
        new StringBuilder("发布新鲜事定位结果 = ").append(this.fragment.gpsLatitude).append(" mLonGps = ").append(this.fragment.gpsLongitude).append(" mNeed2deflect = ").append(this.fragment.needDeflect);
        // The cached POI is reused only when all of these hold: both coordinates differ from the
        // 255000000 default, the prefs "flag" is true, and checkRange accepts the saved
        // gps_lat/gps_lon against the new fix. Otherwise a POI list request is sent.
        if (this.fragment.gpsLatitude != 255000000L && this.fragment.gpsLongitude != 255000000L
                && this.fragment.positionPrefs.getBoolean("flag", false)
                && InputPublisherFragment.checkRange(this.fragment, this.fragment.positionPrefs.getLong("gps_lat", 255000000L), this.fragment.positionPrefs.getLong("gps_lon", 255000000L), this.fragment.gpsLatitude, this.fragment.gpsLongitude)) {
            try {
                // Parses the cached "data" string. An empty or malformed value throws, and the
                // catch below repeats the same decision with whatever poiJson already held.
                this.fragment.poiJson = (JsonObject) JsonParser.parse(this.fragment.positionPrefs.getString("data", ""));
            } catch (Exception e) {
                if (this.fragment.poiJson == null || this.fragment.poiJson.getString("place_name") == null) {
                    this.fragment.requestPoiList(this.fragment.locationHelper.getLocation());
                    return;
                }
                this.fragment.poiName = this.fragment.poiJson.getString("place_name");
                this.fragment.tempString = this.fragment.positionPrefs.getString(Variables.user_id + "mLbsData", "");
                this.fragment.updateLocationStatus(4);
                return;
            } catch (Throwable th) {
                if (this.fragment.poiJson == null || this.fragment.poiJson.getString("place_name") == null) {
                    this.fragment.requestPoiList(this.fragment.locationHelper.getLocation());
                } else {
                    this.fragment.poiName = this.fragment.poiJson.getString("place_name");
                    this.fragment.tempString = this.fragment.positionPrefs.getString(Variables.user_id + "mLbsData", "");
                    this.fragment.updateLocationStatus(4);
                }
                throw th;
            }
            // A parsed object with a place_name is shown as the chosen place, with status 4.
            // Without one, the fragment requests the POI list for the current location.
            if (this.fragment.poiJson != null && this.fragment.poiJson.getString("place_name") != null) {
                this.fragment.poiName = this.fragment.poiJson.getString("place_name");
                this.fragment.tempString = this.fragment.positionPrefs.getString(Variables.user_id + "mLbsData", "");
                this.fragment.updateLocationStatus(4);
            } else {
                this.fragment.requestPoiList(this.fragment.locationHelper.getLocation());
            }
        } else {
            this.fragment.requestPoiList(this.fragment.locationHelper.getLocation());
        }
    }

    @Override
    public final void onLocateFailed(String errorMessage) {
        // Status 2 resets the location UI through the status runnable.
        this.fragment.updateLocationStatus(2);
    }
}
