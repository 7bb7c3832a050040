/*
 * Stores a loaded simple car list on the profile model as given. A load error changes nothing, so
 * the earlier list stays.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.live.car.listener.OnGetCarListSimpleListener;

import java.util.List;

class UserGroupsFragment2015$18 implements OnGetCarListSimpleListener {
    private UserGroupsFragment2015 fragment;

    UserGroupsFragment2015$18(UserGroupsFragment2015 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCarListSimpleLoaded(List<String> carList) {
        fragment.profileModel.carList = carList;
    }

    @Override
    public final void onError() {

    }
}
