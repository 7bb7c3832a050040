/*
 * Locate callback handed to the location helper by startLocate. onLocateStart posts view state 2,
 * while the failure and stop callbacks do nothing. On success it copies the coordinates, the POI
 * payload and the two offset values into the dialog, then asks for the nearby place list, whose
 * reply arrives in the POI response handler.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.lbs.BaseLocationImpl;
import com.meltavex.camera.utils.json.JsonObject;

class CommonShareDialog$12 implements BaseLocationImpl.LocateStatusListener {
    private CommonShareDialog dialog;

    CommonShareDialog$12(CommonShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLocateFailed() {
    }

    @Override
    public final void onLocateStart() {
        dialog.postViewState(2);
    }

    @Override
    public final void onLocateStop() {
    }

    @Override
    public final void onLocateSuccess(long latitude,
            long longitude, JsonObject poiList,
            int needToDeflect, boolean offlineMode,
            boolean fallbackMode) {
        dialog.latGps = latitude;
        dialog.lonGps = longitude;
        dialog.poiInfo = poiList;
        dialog.deflect = needToDeflect;
        dialog.deflectFlag = fallbackMode;
        // This call must come last, because requestPoiInfo reads the latGps, lonGps, deflect,
        // poiInfo and deflectFlag values set just above.
        dialog.requestPoiInfo(offlineMode);
    }
}
