/*
 * Labels hour picker values; DateTimePickerDialog installs one in onCreate, initViews and
 * resetPickers.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.widget.NumberPicker;

/**
 * Hour label formatter; the text comes from LiveSubscribeUtils.padTwoDigits.
 */
class DateTimePickerDialog$2 implements NumberPicker.Formatter {
    private DateTimePickerDialog dialog;

    DateTimePickerDialog$2(DateTimePickerDialog dialog) {
    }

    @Override
    public String format(int value) {
        // Depends only on value, 0..23 on the hour picker.
        return LiveSubscribeUtils.padTwoDigits(value);
    }
}
