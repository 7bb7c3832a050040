/*
 * Labels minute picker values; DateTimePickerDialog installs one in onCreate, initViews and
 * resetPickers.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.widget.NumberPicker;

/**
 * Minute label formatter; the text comes from LiveSubscribeUtils.padTwoDigits.
 */
class DateTimePickerDialog$3 implements NumberPicker.Formatter {
    private DateTimePickerDialog dialog;

    DateTimePickerDialog$3(DateTimePickerDialog dialog) {
    }

    @Override
    public String format(int value) {
        // Depends only on value, 0..59 on the minute picker.
        return LiveSubscribeUtils.padTwoDigits(value);
    }
}
