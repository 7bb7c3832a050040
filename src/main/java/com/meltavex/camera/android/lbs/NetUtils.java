package com.meltavex.camera.android.lbs;

import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cell readings for LocationService: the connected CDMA cell in the keys of the GSM one
 * (radio_type "cdma"), and a neighbour cell's area code.
 */
class NetUtils {

    /** Null when the phone is not on a CDMA cell. */
    static JSONObject getCdmaCellInfo(TelephonyManager telephonyManager) {
        if (!(telephonyManager.getCellLocation() instanceof CdmaCellLocation)) {
            return null;
        }
        CdmaCellLocation cdma = (CdmaCellLocation) telephonyManager.getCellLocation();
        JSONObject json = new JSONObject();
        try {
            json.put("radio_type", "cdma");
            json.put("cell_id", String.valueOf(cdma.getBaseStationId()));
            json.put("location_area_code", String.valueOf(cdma.getNetworkId()));
            json.put("system_id", String.valueOf(cdma.getSystemId()));
            json.put("latitude", String.valueOf(cdma.getBaseStationLatitude()));
            json.put("longitude", String.valueOf(cdma.getBaseStationLongitude()));
            json.put("time", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    static int getLocationAreaCode(NeighboringCellInfo cell) {
        return cell.getLac();
    }
}
