/*
 * Child entry holding a display name and the id read from city_num.
 */
package com.meltavex.camera.android.profile.info;

class CitiesDataHelper$SecondClass {
    private CitiesDataHelper helper;

    public int id;

    public String name;

    CitiesDataHelper$SecondClass(CitiesDataHelper owner) {
    }
}
