/*
 * Receives the POI-list response and copies its place data and coordinates into the fragment. The
 * POI name and "info" object are saved per user in positionPrefs, and the whole JSON is kept as
 * poiListJson for the check-in screen. On a response with no error, it stores the GPS coordinates,
 * deflect flag and locate type, applies the location info, caches the coordinates unless
 * deflectFlag is set, and moves the location status to 4. Otherwise the fragment's error handler
 * gets the response.
 */
package com.meltavex.camera.android.publisher;

import android.text.TextUtils;

import com.meltavex.camera.android.lbs.LocationCache;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class InputPublisherFragment$28 implements INetResponse {
    private InputPublisherFragment fragment;

    InputPublisherFragment$28(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        new StringBuilder("getPoiList response = ").append(response != null ? response.toJsonString() : null);
        // A null or non-object response is ignored completely, and no status update follows.
        if (response != null && (response instanceof JsonObject)) {
            JsonObject jsonContent = (JsonObject) response;
            JsonArray poiList = jsonContent.getJsonArray("poi_list");
            JsonObject poiInfo = jsonContent.getJsonObject("info");
            // The POI list is checked only when needLoadStatus is false. Later steps run either
            // way.
            if (!this.fragment.needLoadStatus) {
                this.fragment.checkPoiList(poiList);
            }
            // The "info" object is saved under the key user_id + "mLbsData" only when both
            // poi_list and info are present and poi_name is non-empty. commit() writes
            // synchronously.
            if (!(poiList == null || poiInfo == null)) {
                this.fragment.poiName = poiInfo.getString("poi_name");
                if (!TextUtils.isEmpty(this.fragment.poiName)) {
                    this.fragment.tempString = poiInfo.toJsonString();
                    this.fragment.positionPrefs.edit().putString(Variables.user_id + "mLbsData", this.fragment.tempString).commit();
                }
            }
            this.fragment.poiListJson = jsonContent.toJsonString();
            JsonObject res = (JsonObject) response;
            if (Methods.noError(request, res, false)) {
                // 255000000 is the default for a missing field. It is compared below to tell a
                // real coordinate from an absent one.
                this.fragment.gpsLatitude = res.getNum("lat_gps", 255000000L);
                this.fragment.gpsLongitude = res.getNum("lon_gps", 255000000L);
                this.fragment.needDeflect = (int) res.getNum("need2deflect");
                InputPublisherFragment.applyLocationInfo(this.fragment, res.getJsonObject("info"));
                Variables.bitmapCount = (int) res.getNum("locate_type");
                this.fragment.locationHelper.notifyLocation(20);
                // If either coordinate is still the default, nothing is cached and the status
                // stays unchanged.
                if (!(this.fragment.gpsLatitude == 255000000L || this.fragment.gpsLongitude == 255000000L)) {
                    Methods.logInfo(null, "=====lat==" + this.fragment.gpsLatitude + " lon " + this.fragment.gpsLongitude + " store " + (!this.fragment.deflectFlag));
                    // A LocationCache is written only when deflectFlag is false. It holds the
                    // current time, both coordinates and need2deflect.
                    if (!this.fragment.deflectFlag) {
                        LocationCache locationInfo = new LocationCache();
                        locationInfo.time = System.currentTimeMillis();
                        locationInfo.lat = this.fragment.gpsLatitude;
                        locationInfo.lon = this.fragment.gpsLongitude;
                        locationInfo.need2deflect = this.fragment.needDeflect;
                        LocationCache.saveToPrefs(locationInfo, this.fragment.activity, false);
                    }
                    this.fragment.updateLocationStatus(4);
                }
            } else {
                InputPublisherFragment.handleErrorResponse(this.fragment, res);
            }
        }
    }
}
