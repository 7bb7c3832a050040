/*
 * Handles a city picked in the location dialog by storing it in the fragment's region fields,
 * showing it and closing the dialog.
 */
package com.meltavex.camera.android.profile.info;

class ProfileInfoFragment$27 implements CitiesDialog$OnCitySelectedListener {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$27(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    /**
     * Unlike hometown, only the city is displayed. The province is stored but not shown.
     */
    @Override
    public final void onCitySelected(String selectedProvince, String selectedCity, long cityId) {
        this.fragment.regionProvince = selectedProvince;
        this.fragment.regionCity = selectedCity;
        this.fragment.regionId = cityId;
        this.fragment.locationText.setText(selectedCity);
        this.fragment.locationHint.setText("");
        // The dialog closes last, after the fields and the text are already updated.
        this.fragment.locationDialog.dismiss();
    }
}
