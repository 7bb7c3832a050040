/*
 * Stores a birthday chosen in the date picker into birthYear, birthMonth and birthDay. It shows
 * the date as year, month and day joined by their Chinese unit characters and clears the hint.
 */
package com.meltavex.camera.android.profile.info;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ProfileInfoFragment$28 implements DatePickerDialog.OnDateSetListener {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$28(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        Calendar instance = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The picker's month and
        // Calendar's month are both zero-based, so each branch adds 1, turning index 0 into month
        // 1.
        int i5 = instance.get(1);
        int i6 = instance.get(2);
        int i7 = instance.get(5);
        // A date in the future is replaced by today
        if (i > i5 || ((i == i5 && i2 > i6) || (i == i5 && i2 == i6 && i3 > i7))) {
            this.fragment.birthYear = i5;
            this.fragment.birthMonth = i6 + 1;
            this.fragment.birthDay = i7;
        } else {
            this.fragment.birthYear = i;
            this.fragment.birthMonth = i2 + 1;
            this.fragment.birthDay = i3;
        }
        this.fragment.birthdayText.setText(this.fragment.birthYear + "年" + this.fragment.birthMonth + "月" + this.fragment.birthDay + "日");
        this.fragment.birthdayHint.setText("");
    }
}
