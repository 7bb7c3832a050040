/*
 * Receives the simple car list for the profile's user and moves it onto the UI thread through
 * ProfileSubFragment$13$1; an error leaves the model and header unchanged.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.live.car.listener.OnGetCarListSimpleListener;

import java.util.List;

class ProfileSubFragment$13 implements OnGetCarListSimpleListener {
    final ProfileSubFragment fragment;

    ProfileSubFragment$13(ProfileSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCarListSimpleLoaded(List<String> list) {
        this.fragment.runOnUiThread(new ProfileSubFragment$13$1(this, list));
    }

    @Override
    public final void onError() {
    }
}
