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
    public final void onCitySelected(String str, String str2, long j) {
        this.fragment.regionProvince = str;
        this.fragment.regionCity = str2;
        this.fragment.regionId = j;
        this.fragment.locationText.setText(str2);
        this.fragment.locationHint.setText("");
        this.fragment.locationDialog.dismiss();
    }
}
