/*
 * Stores a hometown picked in the cities dialog. It saves the city id as cityCode along with the
 * province and city names, shows them as "province city", empties the hint and closes the hometown
 * dialog.
 */
package com.meltavex.camera.android.profile.info;

class ProfileInfoFragment$26 implements CitiesDialog$OnCitySelectedListener {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$26(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public final void onCitySelected(String selectedProvince, String selectedCity, long cityId) {
        this.fragment.cityCode = cityId;
        this.fragment.homeProvince = selectedProvince;
        this.fragment.homeCity = selectedCity;
        this.fragment.hometownText.setText(this.fragment.homeProvince + " " + this.fragment.homeCity);
        this.fragment.hometownHint.setText("");
        this.fragment.hometownDialog.dismiss();
    }
}
