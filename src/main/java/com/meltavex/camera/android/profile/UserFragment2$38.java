/*
 * Click listener that opens ProfileInfoFragment in TerminalIAcitvity and passes uid, name and
 * emotionModel in a Bundle, with 1 as the last argument to startFragment.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.profile.info.ProfileInfoFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class UserFragment2$38 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$38(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", this.fragment.profileModel.uid);
        bundle.putString("name", this.fragment.profileModel.user_name);
        // putSerializable needs EmotionModel to be Serializable; the model is taken as it is at
        // click time.
        bundle.putSerializable("emotionModel", this.fragment.emotionModel);
        TerminalIAcitvity.startFragment(this.fragment.getHostActivity(), ProfileInfoFragment.class, bundle, 1);
    }
}
