/*
 * Lets the user choose a daily start and end time for the news range and stores it through
 * SettingManager. The four static time fields are loaded from SettingManager when the view is
 * created, changed by the TimePickerDialog callbacks, and written back by saveTimeSettings on any
 * key press and on onStop. refreshTimeTexts redraws the three labels from those fields after every
 * change. isInTimeRange is static and reads SettingManager directly, so a new pick counts there
 * only after it has been saved.
 */
package com.meltavex.camera.android.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.ITitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NewsTimePickerFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ITitleBar {
    private Activity mActivity;
    /**
     * Shared by every instance of the fragment; they hold the working values between a pick and
     * the next saveTimeSettings call.
     */
    static int startHour = 0;
    static int startMinute = 0;
    static int endHour = 0;
    static int endMinute = 0;
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView rangeText;
    /**
     * Holds only the most recently shown picker, since each show call replaces it; onStop uses it
     * to dismiss that dialog.
     */
    private Dialog timePickerDialog = null;

    @Override
    public final String getTitleText() {
        return getHostActivity().getResources().getString(R.string.setting_news_range_time);
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Both pickers use mActivity as the dialog context, and onStop checks it, so onCreate must
        // run before either.
        this.mActivity = getHostActivity();
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.setting_news_time_fragment, container, false);
        // The stored values must be loaded before refreshTimeTexts, so the labels show the saved
        // range.
        startHour = SettingManager.getInstance().getNewsStartHour();
        startMinute = SettingManager.getInstance().getNewsStartMinute();
        endHour = SettingManager.getInstance().getNewsEndHour();
        endMinute = SettingManager.getInstance().getNewsEndMinute();
        this.startTimeText = (TextView) root.findViewById(R.id.start_time_txt);
        this.endTimeText = (TextView) root.findViewById(R.id.end_time_txt);
        this.startTimeLayout = (RelativeLayout) root.findViewById(R.id.start_time_layout);
        this.endTimeLayout = (RelativeLayout) root.findViewById(R.id.end_time_layout);
        this.rangeText = (TextView) root.findViewById(R.id.dnd_range_text);
        // refreshTimeTexts writes to all three text views, so every lookup above must come first.
        refreshTimeTexts();
        // The text views and their layouts open the same pickers, by touch and by click
        // respectively.
        this.startTimeText.setOnTouchListener(this);
        this.endTimeText.setOnTouchListener(this);
        this.startTimeLayout.setOnClickListener(this);
        this.endTimeLayout.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.start_time_layout /* 2131628880 */:
                showStartTimePicker();
                return;
            case R.id.end_time_layout /* 2131628883 */:
                showEndTimePicker();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves on every key, not only back, then leaves the handling result to the base class.
        saveTimeSettings();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Saves first, then dismisses the open picker only when the activity is finishing or being
        // recreated, so no dialog stays tied to an activity that is going away.
        saveTimeSettings();
        if (this.timePickerDialog != null && (this.mActivity.isFinishing() || this.mActivity.isChangingConfigurations())) {
            this.timePickerDialog.dismiss();
            this.timePickerDialog = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN, so the picker opens on press. Returning true for
        // every event consumes it, so the text view's own click handling never sees it.
        if (event.getAction() == 0) {
            if (v.getId() == R.id.start_time_txt) {
                showStartTimePicker();
            } else if (v.getId() == R.id.end_time_txt) {
                showEndTimePicker();
            }
        }
        return true;
    }

    private void showStartTimePicker() {
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so the dialog opens at
        // the current time, not at the stored start. false selects the 12-hour display.
        Calendar c = Calendar.getInstance();
        this.timePickerDialog = new TimePickerDialog(this.mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Only the static fields and labels change here; nothing is persisted until
                // saveTimeSettings runs.
                NewsTimePickerFragment.startHour = hourOfDay;
                NewsTimePickerFragment.startMinute = minute;
                NewsTimePickerFragment.this.refreshTimeTexts();
            }
        }, c.get(11), c.get(12), false);
        this.timePickerDialog.show();
    }

    private void showEndTimePicker() {
        Calendar c = Calendar.getInstance();
        this.timePickerDialog = new TimePickerDialog(this.mActivity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                NewsTimePickerFragment.endHour = hourOfDay;
                NewsTimePickerFragment.endMinute = minute;
                NewsTimePickerFragment.this.refreshTimeTexts();
            }
        }, c.get(11), c.get(12), false);
        this.timePickerDialog.show();
    }

    /**
     * Static because it reads only the static fields; it writes all four values on every call.
     */
    private static void saveTimeSettings() {
        SettingManager.getInstance().setNewsStartHour(startHour);
        SettingManager.getInstance().setNewsStartMinute(startMinute);
        SettingManager.getInstance().setNewsEndHour(endHour);
        SettingManager.getInstance().setNewsEndMinute(endMinute);
    }

    final void refreshTimeTexts() {
        // For example, hour 7 and minute 5 give "07:05".
        this.startTimeText.setText(String.valueOf(formatTime(startHour)) + ":" + formatTime(startMinute));
        this.endTimeText.setText(String.valueOf(formatTime(endHour)) + ":" + formatTime(endMinute));
        // The tip string is appended directly after the end time, with no separator.
        this.rangeText.setText(String.valueOf(formatTime(startHour)) + ":" + formatTime(startMinute) + " - " + formatTime(endHour) + ":" + formatTime(endMinute) + getHostActivity().getResources().getString(R.string.setting_news_range_time_tip));
    }

    /**
     * Pads single digits to two characters. For example, 0 gives "00", 9 gives "09", and 23 gives
     * "23".
     */
    private static String formatTime(int hourOrMinute) {
        if (hourOrMinute == 0) {
            return "00";
        }
        return hourOrMinute <= 9 ? "0" + hourOrMinute : new StringBuilder().append(hourOrMinute).toString();
    }

    public static boolean isInTimeRange(long patternTime) {
        // Formats the timestamp in the default time zone. For example, a time of 13:05 yields
        // curHour 13 and curMinute 5.
        String formatTime = new SimpleDateFormat("HH:mm").format(Long.valueOf(patternTime));
        String[] timeArray = formatTime.split(":");
        int curHour = Integer.valueOf(timeArray[0]).intValue();
        int curMinute = Integer.valueOf(timeArray[1]).intValue();
        int startHour2 = SettingManager.getInstance().getNewsStartHour();
        int startMinute2 = SettingManager.getInstance().getNewsStartMinute();
        int endHour2 = SettingManager.getInstance().getNewsEndHour();
        int endMinute2 = SettingManager.getInstance().getNewsEndMinute();
        // All three times become minutes since midnight. For example, 22:00 becomes 1320.
        int startTimeMinute = (startHour2 * 60) + startMinute2;
        int endTimeMinute = (endHour2 * 60) + endMinute2;
        // For example, start 22:00 (1320) and end 06:00 (360) take the wrapping branch. Then 23:30
        // (1410) is in range and 12:00 (720) is not. When start equals end, the second branch
        // holds for every minute, so the whole day counts, including the all-zero default.
        int curTimeMinute = curMinute + (curHour * 60);
        // a range whose start lies after its end wraps over midnight
        return startTimeMinute <= endTimeMinute && curTimeMinute >= startTimeMinute && curTimeMinute <= endTimeMinute
                || startTimeMinute >= endTimeMinute && (curTimeMinute >= startTimeMinute || curTimeMinute <= endTimeMinute);
    }

    /**
     * Does the same loading, lookups, label refresh and listener wiring as onCreateView, on a root
     * view that the caller supplies.
     */
    private void initViews(ViewGroup root) {
        startHour = SettingManager.getInstance().getNewsStartHour();
        startMinute = SettingManager.getInstance().getNewsStartMinute();
        endHour = SettingManager.getInstance().getNewsEndHour();
        endMinute = SettingManager.getInstance().getNewsEndMinute();
        this.startTimeText = (TextView) root.findViewById(R.id.start_time_txt);
        this.endTimeText = (TextView) root.findViewById(R.id.end_time_txt);
        this.startTimeLayout = (RelativeLayout) root.findViewById(R.id.start_time_layout);
        this.endTimeLayout = (RelativeLayout) root.findViewById(R.id.end_time_layout);
        this.rangeText = (TextView) root.findViewById(R.id.dnd_range_text);
        refreshTimeTexts();
        this.startTimeText.setOnTouchListener(this);
        this.endTimeText.setOnTouchListener(this);
        this.startTimeLayout.setOnClickListener(this);
        this.endTimeLayout.setOnClickListener(this);
    }
}
