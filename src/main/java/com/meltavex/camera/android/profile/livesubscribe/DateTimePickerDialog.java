/*
 * Bottom dialog for choosing the day, hour and minute of a live broadcast, which checks the choice
 * with the server before reporting it. show() builds the dialog and stores the confirm listener.
 * onCreate sets the layout, seeds the pickers from the current clock and binds both buttons. The
 * day picker keeps dayOffset current. Confirm builds a LiveSubscribeTime from the pickers and
 * sends it to ServiceProvider.checkLiveSubscribeTime, whose reply arrives in
 * DateTimePickerDialog$4. The listener is called only after an accepted reply, while cancel just
 * dismisses.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetResponseWrapper;

import java.util.Calendar;

public class DateTimePickerDialog extends Dialog implements View.OnClickListener,NumberPicker.OnValueChangeListener {
    private static final String TAG = "LiveSubscribeShareDialog";
    /**
     * Replaced on every confirm press and read later by the reply runnable, so it holds the time
     * of the most recent request.
     */
    LiveSubscribeTime selectedTime;
    /**
     * Stays null unless show() receives a listener, and while it is null the confirm button sends
     * no request.
     */
    DateTimePickerDialog$OnConfirmListener confirmListener;
    private Calendar calendar;
    /**
     * Clock snapshot taken when the pickers are seeded. The range helpers compare against this
     * value, not the live clock.
     */
    private int currentHour;
    private int currentMinute;
    /**
     * Index into LiveSubscribeTime.dayLabels. The range helpers treat 0 as the current day and any
     * other value as a later day.
     */
    private int dayOffset = 0;
    private View contentView;
    private LayoutInflater inflater;
    private Button confirmButton;
    private Button cancelButton;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private Bundle extras;
    /**
     * Package-private so DateTimePickerDialog$4 can post to this activity's UI thread.
     */
    Activity mActivity;

    /**
     * Private, so instances come only from show() or newInstance().
     */
    private DateTimePickerDialog(Activity activity, int theme, Bundle extras) {
        super(activity, theme);
        mActivity = activity;
        this.extras = extras;
        RenrenApplication.getContext().getSystemService("layout_inflater");
    }

    /**
     * Repeats the view lookups and picker seeding from onCreate, and it has to run after
     * setContentView so the ids resolve to views.
     */
    private void initViews() {
        findViewById(R.id.share_dialog);
        this.dayPicker = (NumberPicker)findViewById(R.id.day_picker);
        this.hourPicker = (NumberPicker)findViewById(R.id.hour_picker);
        this.minutePicker = (NumberPicker)findViewById(R.id.minute_picker);
        this.confirmButton = (Button)findViewById(R.id.subscribe_btn);
        this.cancelButton = (Button)findViewById(R.id.cancel);

        this.calendar = Calendar.getInstance();
        this.currentHour = this.calendar.get(Calendar.HOUR_OF_DAY);
        this.currentMinute = this.calendar.get(Calendar.MINUTE);

        // The day picker shows labels instead of numbers, so its values run from 0 to the label
        // count minus one; for example, three labels give 0..2.
        this.dayPicker.setDisplayedValues(LiveSubscribeTime.dayLabels);
        this.dayPicker.setMinValue(0);
        this.dayPicker.setMaxValue(LiveSubscribeTime.dayLabels.length - 1);
        this.dayPicker.setValue(0);
        this.dayPicker.setDescendantFocusability(393216);
        this.dayPicker.setOnValueChangedListener(this);
        this.dayOffset = 0;

        this.hourPicker.setMaxValue(23);
        this.hourPicker.setMinValue(0);
        this.hourPicker.setValue(this.currentHour);
        this.hourPicker.setDescendantFocusability(393216);
        this.hourPicker.setOnValueChangedListener(this);
        this.hourPicker.setFormatter(new DateTimePickerDialog$2(this));

        this.minutePicker.setMaxValue(59);
        this.minutePicker.setMinValue(0);
        this.minutePicker.setValue(this.currentMinute);
        this.minutePicker.setDescendantFocusability(393216);
        this.minutePicker.setOnValueChangedListener(this);
        this.minutePicker.setFormatter(new DateTimePickerDialog$3(this));

        return;
    }

    private void bindListeners() {
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        return;
    }

    /**
     * Outside touches don't close the dialog. The dismiss listener is set even when it is null,
     * which replaces any earlier one.
     */
    public static void show(Activity activity, boolean paramBoolean, DialogInterface.OnDismissListener dismissListener, DateTimePickerDialog$OnConfirmListener confirmListener, Bundle extras) {
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, R.style.Theme_dialog_bottom_in_and_out, null);
        dialog.setCanceledOnTouchOutside(false);

        if ((confirmListener != null) && (confirmListener != null))
            dialog.confirmListener = confirmListener;
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    private static DateTimePickerDialog newInstance(Activity activity, int theme, Bundle bundle) {
        return new DateTimePickerDialog(activity, R.style.Theme_dialog_bottom_in_and_out, bundle);
    }

    /**
     * Ignores null, so a listener that is already set is never cleared.
     */
    private void setOnConfirmListener(DateTimePickerDialog$OnConfirmListener listener) {
        if (listener != null)
            this.confirmListener = listener;
    }

    /**
     * Re-reads the clock and puts all three pickers back on the current day, hour and minute, with
     * ranges of 0..23 and 0..59 and dayOffset reset to 0.
     */
    private void resetPickers() {
        this.calendar = Calendar.getInstance();
        this.currentHour = this.calendar.get(Calendar.HOUR_OF_DAY);
        this.currentMinute = this.calendar.get(Calendar.MINUTE);

        this.dayPicker.setDisplayedValues(LiveSubscribeTime.dayLabels);
        this.dayPicker.setMinValue(0);
        this.dayPicker.setMaxValue(LiveSubscribeTime.dayLabels.length - 1);
        this.dayPicker.setValue(0);
        this.dayPicker.setDescendantFocusability(393216);
        this.dayPicker.setOnValueChangedListener(this);
        this.dayOffset = 0;

        this.hourPicker.setMaxValue(23);
        this.hourPicker.setMinValue(0);
        this.hourPicker.setValue(this.currentHour);
        this.hourPicker.setDescendantFocusability(393216);
        this.hourPicker.setOnValueChangedListener(this);
        this.hourPicker.setFormatter(new DateTimePickerDialog$2(this));

        this.minutePicker.setMaxValue(59);
        this.minutePicker.setMinValue(0);
        this.minutePicker.setValue(this.currentMinute);
        this.minutePicker.setDescendantFocusability(393216);
        this.minutePicker.setOnValueChangedListener(this);
        this.minutePicker.setFormatter(new DateTimePickerDialog$3(this));

        return;
    }

    /**
     * Narrows the minute range for the given hour. On day 0 at the current hour, the range starts
     * at currentMinute so past minutes can't be chosen. On a later day at the current hour, it
     * ends at currentMinute, which keeps the choice no later than the same clock time. Any other
     * hour gets 0..59. For example, at 14:30, day 0 and hour 14 give 30..59, and day 1 and hour 14
     * give 0..30.
     */
    private void updateMinutePicker(int hour) {
        if (this.dayOffset == 0) {
            if (hour == this.currentHour) {
                if (this.currentMinute > 59) {
                    return;
                }

                this.minutePicker.setMinValue(this.currentMinute);
                this.minutePicker.setMaxValue(59);
            } else {
                this.minutePicker.setMinValue(0);
                this.minutePicker.setMaxValue(59);
            }
        } else {
            if (hour == this.currentHour) {
                if (this.currentMinute < 0) {
                    return;
                }

                this.minutePicker.setMinValue(0);
                this.minutePicker.setMaxValue(this.currentMinute);
            } else {
                this.minutePicker.setMinValue(0);
                this.minutePicker.setMaxValue(59);
            }
        }
    }

    /**
     * Sets both ranges from dayOffset. Day 0 allows hours currentHour..23 and other days allow
     * 0..currentHour, and then the minute rule from updateMinutePicker is applied using the hour
     * picker's value. For example, at 09:15 on day 1 the hours run 0..9, and at hour 9 the minutes
     * run 0..15.
     */
    private void updateRanges() {
        if (this.dayOffset == 0) {
            if (this.currentHour <= 23) {
                this.hourPicker.setMinValue(this.currentHour);
                this.hourPicker.setMaxValue(23);
            }

            if (this.hourPicker.getValue() == this.currentHour) {
                if (this.currentMinute > 59) {
                    return;
                }

                this.minutePicker.setMinValue(this.currentMinute);
                this.minutePicker.setMaxValue(59);
            } else {
                this.minutePicker.setMinValue(0);
                this.minutePicker.setMaxValue(59);
            }
        } else {
            if (this.currentHour >= 0) {
                this.hourPicker.setMinValue(0);
                this.hourPicker.setMaxValue(this.currentHour);
            }

            if (this.hourPicker.getValue() == this.currentHour) {
                if (this.currentMinute < 0) {
                    return;
                }

                this.minutePicker.setMinValue(0);
                this.minutePicker.setMaxValue(this.currentMinute);
            } else {
                this.minutePicker.setMinValue(0);
                this.minutePicker.setMaxValue(59);
            }
        }
    }

    /**
     * Same steps as the confirm branch of onClick, and the reply comes back through
     * responseListener.
     */
    private void confirm() {
        if (confirmListener != null) {
            selectedTime = new LiveSubscribeTime(hourPicker.getValue(),
                    minutePicker.getValue(), dayOffset);
            ServiceProvider.checkLiveSubscribeTime(false, responseListener, selectedTime.dayOffset,
                    selectedTime.totalMinutes);
        }
    }

    private void initData() {
        return;
    }

    /**
     * Confirm doesn't dismiss here, because closing waits for an accepted reply. Cancel closes at
     * once without any network call.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subscribe_btn:

                // With no listener, the press sends nothing and the dialog stays open.
                if (confirmListener != null) {
                    selectedTime = new LiveSubscribeTime(hourPicker.getValue(),
                            minutePicker.getValue(), dayOffset);
                    ServiceProvider.checkLiveSubscribeTime(false, responseListener, selectedTime.dayOffset,
                            selectedTime.totalMinutes);
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * Runs once, on first show. It uses the share_live_dialog layout, seeds the pickers to now
     * with full ranges, and binds the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_live_dialog);

        findViewById(R.id.share_dialog);
        this.dayPicker = (NumberPicker)findViewById(R.id.day_picker);
        this.hourPicker = (NumberPicker)findViewById(R.id.hour_picker);
        this.minutePicker = (NumberPicker)findViewById(R.id.minute_picker);
        this.confirmButton = (Button)findViewById(R.id.subscribe_btn);
        this.cancelButton = (Button)findViewById(R.id.cancel);

        this.calendar = Calendar.getInstance();
        this.currentHour = this.calendar.get(Calendar.HOUR_OF_DAY);
        this.currentMinute = this.calendar.get(Calendar.MINUTE);

        this.dayPicker.setDisplayedValues(LiveSubscribeTime.dayLabels);
        this.dayPicker.setMinValue(0);
        this.dayPicker.setMaxValue(LiveSubscribeTime.dayLabels.length - 1);
        this.dayPicker.setValue(0);
        this.dayPicker.setDescendantFocusability(393216);
        this.dayPicker.setOnValueChangedListener(this);
        this.dayOffset = 0;

        // Nothing in onCreate narrows these ranges, so any hour 0..23 and minute 0..59 can be
        // picked at first.
        this.hourPicker.setMaxValue(23);
        this.hourPicker.setMinValue(0);
        this.hourPicker.setValue(this.currentHour);
        this.hourPicker.setDescendantFocusability(393216);
        this.hourPicker.setOnValueChangedListener(this);
        this.hourPicker.setFormatter(new DateTimePickerDialog$2(this));

        this.minutePicker.setMaxValue(59);
        this.minutePicker.setMinValue(0);
        this.minutePicker.setValue(this.currentMinute);
        this.minutePicker.setDescendantFocusability(393216);
        this.minutePicker.setOnValueChangedListener(this);
        this.minutePicker.setFormatter(new DateTimePickerDialog$3(this));

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Only the day picker's id is handled, and its new value becomes dayOffset. Hour and minute
     * changes fall through the switch, because their values are read straight from the pickers on
     * confirm.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int i = picker.getId();
        switch (i) {
            case R.id.day_picker:
                this.dayOffset = newVal;
                break;
        }
        return;
    }

    /**
     * Created by the field initialisers before the constructor body runs, so every instance has
     * its own reply handler bound to itself.
     */
    private INetResponseWrapper responseListener = new DateTimePickerDialog$4(this);
}
