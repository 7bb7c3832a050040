/*
 * Top-level entry holding a name and its child entries, filled by CitiesDataHelper's two readers.
 */
package com.meltavex.camera.android.profile.info;

import java.util.List;

class CitiesDataHelper$FirstClass {
    public List<CitiesDataHelper$SecondClass> cities;

    private CitiesDataHelper helper;

    public String name;

    CitiesDataHelper$FirstClass(CitiesDataHelper owner) {
    }
}
