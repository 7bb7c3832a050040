/*
 * Callback receiving the chosen province name, city name and city id.
 */
package com.meltavex.camera.android.profile.info;

public interface CitiesDialog$OnCitySelectedListener {
    void onCitySelected(String selectedProvince, String selectedCity, long cityId);
}
