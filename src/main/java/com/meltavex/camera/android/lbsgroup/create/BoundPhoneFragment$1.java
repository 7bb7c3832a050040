/*
 * Watches the phone field's text and swaps its compound drawables. The phone icon always sits on
 * the left. A tick icon is added on the right only while the text is exactly eleven characters
 * long. Only onTextChanged does any work.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.meltavex.camera.android.R;

class BoundPhoneFragment$1 implements TextWatcher {
    private BoundPhoneFragment fragment;

    BoundPhoneFragment$1(BoundPhoneFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Only the length is checked here; the "1" plus ten digits pattern is checked later by
        // validateInput on submit.
        if (s.length() == 11) {
            Drawable phoneDrawableLeft = fragment.getHostActivity().getResources().getDrawable(R.drawable.lbsgroup_ic_phone_normal);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each drawable
            // first gets bounds of its minimum size.
            phoneDrawableLeft.setBounds(0, 0, phoneDrawableLeft.getMinimumWidth(), phoneDrawableLeft.getMinimumHeight());
            Drawable phoneDrawableRight = fragment.getHostActivity().getResources().getDrawable(R.drawable.lbs_ic_tick_bluev);
            phoneDrawableRight.setBounds(0, 0, phoneDrawableRight.getMinimumWidth(), phoneDrawableRight.getMinimumHeight());
            fragment.phoneInput.setCompoundDrawables(phoneDrawableLeft, null, phoneDrawableRight, null);
        } else {
            Drawable phoneDrawableLeft = fragment.getHostActivity().getResources().getDrawable(R.drawable.lbsgroup_ic_phone_normal);
            phoneDrawableLeft.setBounds(0, 0, phoneDrawableLeft.getMinimumWidth(), phoneDrawableLeft.getMinimumHeight());
            fragment.phoneInput.setCompoundDrawables(phoneDrawableLeft, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
