/*
 * Image-view click handler that hides the keyboard first, while the focused view still exists,
 * then pops this fragment or finishes the host activity.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;

class EditProfileSearchFragment$7 implements View.OnClickListener {
    private EditProfileSearchFragment fragment;

    EditProfileSearchFragment$7(EditProfileSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        this.fragment.hideKeyboard();
        this.fragment.getHostActivity().popFragmentOrFinish();
    }
}
