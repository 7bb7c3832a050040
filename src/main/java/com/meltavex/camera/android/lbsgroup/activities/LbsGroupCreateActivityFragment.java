/*
 * Runs the screen for creating a location-based group activity. The user types a subject, summary
 * and location, and picks a date, time and reminder lead through dialogs. The group Room arrives
 * through the fragment arguments that launch puts, and one shared Calendar holds the chosen
 * moment: the pickers write into it and updateDateText/updateTimeText redraw it. On submit the
 * input is validated, a GroupActivityRequestModel is queued and the fragment closes at once. When
 * the queued response reports success, a reminder alarm is set through RenCalendar, a chat message
 * goes to the room and a refresh broadcast is sent.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.camera.android.miniPublisher.SelectionEditText;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.network.talk.xmpp.node.Address;
import com.meltavex.camera.android.network.talk.xmpp.node.Id;
import com.meltavex.camera.android.network.talk.xmpp.node.LbsActivity;
import com.meltavex.camera.android.network.talk.xmpp.node.Location;
import com.meltavex.camera.android.network.talk.xmpp.node.Subject;
import com.meltavex.camera.android.network.talk.xmpp.node.Time;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.GroupActivityRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.ViewMapping;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

@ViewMapping(R.layout.lbs_create_activity)
public class LbsGroupCreateActivityFragment extends BaseNearbyUserFragment {
    /**
     * launch stores the Room under this key and loadRoomArgument reads it back, so both must use
     * the same key.
     */
    private static final String ROOM_KEY = "room_key";

    @ViewMapping(R.id.lbs_create_date)
    private EditText mDateEditText;

    @ViewMapping(R.id.lbs_create_time)
    private EditText mTimeEditText;

    @ViewMapping(R.id.lbs_create_remind)
    private EditText mRemindTimeEditText;

    @ViewMapping(R.id.lbs_create_subject)
    EditText mSubjectEditText;

    @ViewMapping(R.id.lbs_create_summary)
    SelectionEditText mSummaryEditText;

    @ViewMapping(R.id.lbs_create_location)
    EditText mLocationEditText;

    /**
     * Display format for the date field: year, month and day with unit characters and no leading
     * zeros. The server gets a separate "yyyy-MM-dd HH:mm" format in submitActivity.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");
    /**
     * Stays null when the arguments are missing, and submitActivity then does nothing.
     */
    Room room;

    /**
     * The one source of the event moment: it is created in initDefaultTime, changed by the date
     * and time pickers, and read on submit and when computing the alarm time.
     */
    Calendar calendar;

    /**
     * Reminder lead in minutes before the event. It changes only through setRemindIndex, and
     * initView sets index 4, which gives 60.
     */
    int remindMinutes = 0;
    /**
     * Position i here pairs with item i of lbs_activity_remind_time_options, giving 0, 5, 15, 30
     * minutes, 1 hour, 2 hours, 1 day and 2 days.
     */
    private static final int[] REMIND_MINUTES_OPTIONS = {0, 5, 15, 30, 60, 2 * 60, 24 * 60 , 2 * 24 * 60 };

    /**
     * The activity is cast to BaseActivity, so any other Activity type throws ClassCastException.
     * putSerializable requires Room to be Serializable.
     */
    public static void launch(Activity activity, Room room) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ROOM_KEY, room);
        ((BaseActivity) activity).startFragmentWithParams(LbsGroupCreateActivityFragment.class, bundle, null);
    }

    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        // Returns null when there is no host activity. Otherwise the left slot holds the text
        // button that submits the form.
        View ret = null;
        if (getHostActivity() != null) {
            ret = TitleBarUtils.createSelectorTitleText(context, "创建");
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitActivity();
                }
            });
        }
        return ret;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // The room is read before the view is built. initView runs only after
        // super.createContentView returns, because it reads and writes the edit-text fields.
        loadRoomArgument();
        View contentView = super.createContentView(inflater, parent, bundle);
        initView();
        return contentView;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup parent) {
        // Tapping the center title closes this fragment without submitting and hides the soft
        // keyboard.
        View titleView = super.createCenterView(context, parent);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHostActivity().popFragmentOrFinish();
                hideKeyboard();
            }
        });
        return titleView;
    }

    @Override
    public final View createRightView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createEllipsizeTitleText(context);
        title.setText("创建活动");
        return title;
    }

    private void loadRoomArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            room = (Room) bundle.getSerializable(ROOM_KEY);
        }
    }

    private void initView() {
        mSummaryEditText.setDisallowInterceptTouchEvent(true);
        initDefaultTime();
        updateDateText();
        updateTimeText();
        // Index 4 selects a 60-minute reminder and shows the fifth text item of the options array.
        setRemindIndex(4);

        bindEditTextAction(mDateEditText, dateClickAction);
        bindEditTextAction(mTimeEditText, timeClickAction);
        bindEditTextAction(mRemindTimeEditText, remindClickAction);
    }

    private void initDefaultTime() {
        // Start from now, drop the minutes, then add an hour. For example, 14:37 becomes 15:00,
        // and 23:20 rolls over to 00:00 of the next day. Seconds and milliseconds are left as they
        // are.
        calendar = new GregorianCalendar();
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
    }

    final void updateDateText() {
        mDateEditText.setText(dateFormat.format(calendar.getTime()));
    }

    final void updateTimeText() {
        // %tR prints the hour and minute in 24-hour form, for example "15:00".
        mTimeEditText.setText(String.format("%tR", calendar));
    }

    /**
     * The action runs on a click and also whenever the field gains focus, so a picker opens
     * however the field is entered.
     */
    private void bindEditTextAction(EditText editText, final Runnable runnable) {
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    runnable.run();
                }
            }
        });

    }

    private void submitActivity() {
        hideKeyboard();
        // Without a room or a group id the method returns silently, with no toast and no
        // validation.
        if (room != null && !TextUtils.isEmpty(room.groupId)) {
            final LbsActivity activity = new LbsActivity();
            activity.id = new Id();
            activity.time = new Time();
            activity.subject = new Subject();
            activity.location = new Location();
            activity.location.address = new Address();

            // The time value uses its own format here, independent of the display format of the
            // date field.
            activity.time.setValue(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(calendar.getTime()));
            activity.subject
                    .setValue(mSubjectEditText.getText().toString().trim());
            activity.location.address.setValue(mLocationEditText.getText()
                    .toString().trim());


            // All checks happen after the LbsActivity is built. A failed check shows a toast and
            // leaves the screen open.
            if (validateInput()) {
                StatisticsLog.ACTIVITY.createBuilder().setAction("5").commit();
                showOverlay();
                // Long.parseLong throws NumberFormatException if groupId is not numeric. Subject
                // and location are passed trimmed, the summary is passed as typed, and the
                // reminder lead goes along in minutes.
                GroupActivityRequestModel groupActivityModel = new GroupActivityRequestModel(System.currentTimeMillis(),
                        Long.parseLong(room.groupId),
                        calendar.getTime(),
                        activity.subject.getValue(),
                        mSummaryEditText.getText().toString(),
                        activity.location.address.getValue(),
                        "",
                        remindMinutes);
                groupActivityModel.addRequest();
                groupActivityModel.setCreateTime(System.currentTimeMillis());
                groupActivityModel.setRequestType(32);

                // Runs later, when the queue delivers the response. The fragment has already been
                // popped by then.
                groupActivityModel.setResponseListener(new QueueCommend.OnResponseListener() {

                    @Override
                    public void onResponse(BaseRequest baseRequest, JsonValue jsonValue, BaseRequestModel<?> model) {
                        Log.d("MiniPublishFragment", "request  " + baseRequest.toString());
                        hideOverlay();
                        // Success path: the server's activity_id is written into the activity and
                        // then used for the alarm and the chat message.
                        if (jsonValue instanceof JsonObject
                                && Methods.noError(baseRequest, (JsonObject) jsonValue)) {
                            long activityId = ((JsonObject) jsonValue).getNum("activity_id");
                            activity.id.setValue(Long.toString(activityId));
                            CalendarData data = new CalendarData();
                            data.activityId = activityId;
                            data.groupId = Long.valueOf(room.groupId);
                            Log.d("zxc", "before insert " + room.groupId + "  getid " + room.getId());
                            // 提前 remindMinutes 分钟提醒
                            data.alarmTime = calendar.getTimeInMillis() - remindMinutes * 60 * 1000;
                            data.title = mSubjectEditText.getText().toString();
                            data.content = mLocationEditText.getText().toString();
                            data.groupName = room.roomName;
                            // schedule sets no alarm and returns false when the alarm time has
                            // already passed, for example a one-day reminder on an event only two
                            // hours away.
                            RenCalendar.getInstance();
                            RenCalendar.schedule(data);
                            if (activity.location != null) {
                                ChatMessageModel.sendLbsCreateActivity(room, activity);
                            }
                            Intent intent = new Intent("com.meltavex.activity.refresh");
                            getHostActivity().sendBroadcast(intent);
                        }else if(jsonValue instanceof JsonObject
                                && ((JsonObject) jsonValue).getNum("error_code") == 27506){
                            QueueManager.getInstance().discardRequest(model.getGroupId());
                        }
                    }
                });
                QueueManager.getInstance().addModel(groupActivityModel, false);
                // Closes the screen right after queuing, without waiting for the response.
                getHostActivity().popFragmentOrFinish();
            }
        }
    }

    /**
     * The checks run in a fixed order and only the first failure is reported. Whitespace-only
     * fields are cleared and focused. Length limits apply to the untrimmed text, and the last
     * check rejects any time earlier than now.
     */
    private boolean validateInput() {
        int errorStringRedId = 0;
        boolean validate = true;

        if (TextUtils.isEmpty(mSubjectEditText.getText().toString().trim())) {
            mSubjectEditText.getText().clear();
            mSubjectEditText.requestFocus();
            errorStringRedId = R.string.lbs_create_activity_subject_nil;
            validate = false;
        } else if (mSubjectEditText.length() > SUBJECT_MAX_LENGTH) {
            mSubjectEditText.requestFocus();
            errorStringRedId = R.string.lbs_create_activity_subject_length_exched;
            validate = false;
        } else if (mSummaryEditText.getText().toString().trim().length() == 0) {
            mSummaryEditText.getText().clear();
            mSummaryEditText.requestFocus();
            errorStringRedId = R.string.lbs_create_activity_summary_nil;
            validate = false;
        } else if (mSummaryEditText.length() > SUMMARY_MAX_LENGTH) {
            mSummaryEditText.requestFocus();
            errorStringRedId = R.string.lbs_create_activity_summarylength_exched;
            validate = false;
        } else if (TextUtils.isEmpty(mLocationEditText.getText().toString().trim())) {
            mLocationEditText.getText().clear();
            mLocationEditText.requestFocus();
            errorStringRedId = R.string.lbs_create_activity_loc_nil;
            validate = false;
        } else if (mLocationEditText.length() > LOCATION_MAX_LENGTH) {
            mLocationEditText.requestFocus();
            errorStringRedId = R.string.lbs_create_activity_loc_length_exched;
            validate = false;
        } else if (calendar.getTime().getTime() < System.currentTimeMillis()) {
            errorStringRedId = R.string.lbs_create_activity_calendar_error;
            validate = false;
        }
        if (!validate) {
            // Every branch that sets validate to false also sets a string id, so the id is never 0
            // here.
            Methods.showToast(getHostActivity().getString(errorStringRedId), false);
        }
        return validate;
    }

    final void hideKeyboard() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getHostActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The subject field's window token identifies the window whose keyboard is closed.
        imm.hideSoftInputFromWindow(mSubjectEditText.getWindowToken(), 0);
    }

    /**
     * Maximum lengths, counted on the raw field text including spaces.
     */
    private static final int SUBJECT_MAX_LENGTH = 10;
    private static final int SUMMARY_MAX_LENGTH = 50;
    private static final int LOCATION_MAX_LENGTH = 15;

    private Runnable dateClickAction = new Runnable() {
        @Override
        public void run() {
            // The dialog opens on the current calendar date. A picked date replaces only the year,
            // month and day, so the chosen time stays.
            new DatePickerDialog(getHostActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                        int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, the same as Calendar.MONTH, so no offset is
                    // needed.
                    calendar.set(year, monthOfYear, dayOfMonth);
                    updateDateText();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    };

    private Runnable timeClickAction = new Runnable() {

        @Override
        public void run() {
            // The dialog opens in 24-hour mode on the current hour and minute. A picked time
            // changes only those two fields and leaves the date as it is.
            new TimePickerDialog(getHostActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay,
                        int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    updateTimeText();
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }
    };

    private Runnable remindClickAction = new Runnable() {

        @Override
        public void run() {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
            builder.setTitle("提醒设置");
            // The tapped position is passed straight to setRemindIndex, which maps it to both the
            // label and the minutes.
            builder.setItems(R.array.lbs_activity_remind_time_options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setRemindIndex(which);
                }
            });
            builder.create().show();
        }
    };

    private static final int REMIND_ITEMS_RES_ID = R.array.lbs_activity_remind_time_options;

    /**
     * Returns early when the fragment is detached. The label and the minutes are bounds-checked
     * separately, so an index valid for only one array updates only that one and keeps the other
     * as it was.
     */
    final void setRemindIndex(int index) {
        if (isDetached()) {
            return ;
        }
        CharSequence[] options = getHostActivity().getResources().getTextArray(
                REMIND_ITEMS_RES_ID);
        if (index >= 0 && index < options.length) {
            mRemindTimeEditText.setText(options[index]);
        }
        if (index >= 0 && index < REMIND_MINUTES_OPTIONS.length) {
            remindMinutes = REMIND_MINUTES_OPTIONS[index];

        }
    }
}
