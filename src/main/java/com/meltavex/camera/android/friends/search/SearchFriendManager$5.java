/*
 * Receives the location fix started for a group-only search. A usable fix is stored on the manager
 * with the current time, so searches within the next five minutes can reuse it. The group request
 * for the saved key and page then runs.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.utils.Methods;

class SearchFriendManager$5 implements BDMapLocationImpl.LocateStatusListener {

    private SearchFriendManager manager;

    private String searchKey;

    private int page;

    SearchFriendManager$5(SearchFriendManager manager, String searchKey, int page) {
        this.manager = manager;
        this.searchKey = searchKey;
        this.page = page;
    }

    @Override
    public final void onLocateStart() {
    }

    @Override
    public final void onLocateFinish() {
    }

    @Override
    public final void onLocateSuccess(double latitude, double longitude) {
        // Both coordinates are scaled by 1E6 so they can be compared with the marker, which is
        // expressed in that unit.
        long lat = (long) (latitude * 1E06);
        long lon = (long) (1E06 * longitude);
        if (lat != SearchFriendManager.locationMin || lon != SearchFriendManager.locationMin) {
            manager.latitude = latitude;
            manager.longitude = longitude;
            manager.lastLocateTime = System.currentTimeMillis();
        }
        manager.requestSearchLbsGroups(searchKey, page, false);
    }

    @Override
    public final void onLocateFailed(String error) {
        // Failure is reported, with the locator's error text shown as a toast, only while the
        // manager is still in group mode and has a listener; otherwise nothing is reported and no
        // request is sent.
        if (manager.searchMode == SearchFriendManager$SearchMode.MODE_LBS_GROUP && manager.loadListener != null) {
            manager.loadListener.onSearchFailed();
            Methods.showToast(error, false);
        }
    }

}
