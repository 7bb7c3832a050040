/*
 * Receives the location fix started for the MODE_NEARBY_ALL search, then runs the logged combined
 * batch. A usable fix is stored on the manager with the current time, and the group search is
 * included on success. On failure the batch runs without groups, and start and finish do nothing.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;

class SearchFriendManager$4 implements BDMapLocationImpl.LocateStatusListener {

    private SearchFriendManager manager;

    private String searchKey;

    private int page;

    SearchFriendManager$4(SearchFriendManager manager, String searchKey, int page) {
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
        // Scaled to millionths of a degree; the fix is kept unless both values equal the invalid
        // marker, e.g. 31.2, 121.5 gives 31200000, 121500000 and is stored.
        long lat = (long) (latitude * 1E06);
        long lon = (long) (1E06 * longitude);

        if (lat != SearchFriendManager.locationMin || lon != SearchFriendManager.locationMin) {
            manager.latitude = latitude;
            manager.longitude = longitude;
            manager.lastLocateTime = System.currentTimeMillis();
        }
        manager.searchAllTypesLogged(page, true);
    }

    @Override
    public final void onLocateFailed(String error) {
        manager.searchAllTypesLogged(page, false);
    }
}
