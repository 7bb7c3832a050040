/*
 * Done-button handler that hides the keyboard and, once a school is picked, returns its name and
 * id with result code 733 and finishes the host activity.
 */
package com.meltavex.camera.android.profile.info;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class EditProfileSearchFragment$4 implements View.OnClickListener {
    private EditProfileSearchFragment fragment;

    EditProfileSearchFragment$4(EditProfileSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.hideKeyboard();
        // schoolName stays null or empty until a list row is picked, so a click before then only
        // hides the keyboard.
        if (!TextUtils.isEmpty(this.fragment.schoolName)) {
            Intent result = new Intent();
            result.putExtra("schoolName", this.fragment.schoolName);
            result.putExtra("schoolId", this.fragment.schoolId);
            this.fragment.getHostActivity().setResult(733, result);
            this.fragment.getHostActivity().finish();
        }
    }
}
