/*
 * Holds a located position: address, accuracy, latitude and longitude. Its private parse returns a
 * new instance after reading the latitude, longitude, address and accuracy keys from a JsonObject.
 */
package com.meltavex.camera.android.friends.nearby.data;

import com.meltavex.camera.utils.json.JsonObject;

public class LocateResultResponseData {
    private String address;
    private double accuracy;
    private double latitude;
    private double longitude;

    private static LocateResultResponseData parse(JsonObject jsonObject) {
        LocateResultResponseData locateResultData = new LocateResultResponseData();
        jsonObject.getNumDouble("latitude");
        jsonObject.getNumDouble("longitude");
        jsonObject.getString("address");
        jsonObject.getNumDouble("accuracy");
        return locateResultData;
    }
}
