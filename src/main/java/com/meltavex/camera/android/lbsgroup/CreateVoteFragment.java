/*
 * Runs the screen where a user drafts and publishes a vote for a group, taking the group id from
 * the fragment arguments. A title field and an option list drive the publish button: each edit
 * calls updatePublishButton, which re-checks lengths through isPublishable. Three switches set
 * extra settings, and the multi-choice and end-time switches only stay on once their dialog has
 * stored a value in choiceCount or endTimeCalendar. Publishing checks for duplicate options and a
 * past deadline, then queues a GroupVoteRequestModel and closes at once. When a successful
 * response arrives, a GroupVote chat message is built from the queued model and sent to the group.
 */
package com.meltavex.camera.android.lbsgroup;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.lbsgroup.util.LinearLayoutForListView;
import com.meltavex.camera.android.miniPublisher.SelectionEditText;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.GroupVoteRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The annotated view fields are first used right after ViewMapUtil.inflateAndMap returns in
 * onCreateView, and every listener attached there relies on them being filled.
 */
@ViewMapping(R.layout.activity_create_vote)
public class CreateVoteFragment extends BaseFragment {
    private static final String TAG = "CreateVoteFragment";
    /**
     * refreshItems compares the row count, which includes the trailing add row, with this value
     * plus one; a list of 10 options plus the add row (11 rows) stops further adding.
     */
    private static int maxOptionCount        = 10;    // 允许创建的投票选项个数最大值
    /**
     * onCreateView seeds this many blank options. Deleting is only allowed while more than 3 rows
     * exist, so the delete button cannot take the list below two options.
     */
    private static int minOptionCount        = 2;     // 允许创建的投票选项个数最小值
    /**
     * Only used in the counter text "n/50"; the length checks in isPublishable and the title
     * watcher compare against the literal 50.
     */
    private static int maxTitleLength        = 50;    // 投票主题最多字符数
    /**
     * Only used in the counter text "n/20"; the option length checks compare against the literal
     * 20.
     */
    private static int maxOptionLength        = 20;    // 投票项最多字符数

    private static int choiceModeLimited        = 0;
    private static int choiceModeUnlimited        = 1;

    @ViewMapping(R.id.vote_list)
    LinearLayoutForListView voteListView;

    @ViewMapping(R.id.title_count)
    TextView titleCount;
    @ViewMapping(R.id.choice_count_layout)
    FrameLayout choiceCountLayout;
    @ViewMapping(R.id.choice_count_text)
    TextView choiceCountText;
    /**
     * Stays 0 until a choice is picked; dialog items 0 to 3 store 2 to 5, item 4 stores -1 for
     * unlimited. The request carries it only while multiChoiceEnabled, and 0 otherwise.
     */
    int choiceCount = 0;

    @ViewMapping(R.id.end_time_operation_layout)
    FrameLayout endTimeLayout;
    @ViewMapping(R.id.end_time_operation_TextView)
    TextView endTimeText;

    @ViewMapping(R.id.end_time_operation_switch)
    SlipButton endTimeSwitch;
    /**
     * Its state goes into the request as 1 or 0. Its listener turns it back off when the adapter
     * no longer allows adding options, and refreshItems switches it off when the list fills.
     */
    @ViewMapping(R.id.checkbox)
    SlipButton checkBox;
    @ViewMapping(R.id.multi_choice_switch)
    SlipButton multiChoiceSwitch;

    @ViewMapping(R.id.publish_vote_text)
    SelectionEditText voteTitle;

    @ViewMapping(R.id.publish_vote)
    Button publishVoteBtn;

    /**
     * Set in onCreate from getHostActivity and used as the context for the choice dialog and its
     * strings.
     */
    BaseActivity activity;
    /**
     * Read from the "group_id" argument in onCreateView; it stays 0 when the fragment has no
     * arguments.
     */
    long         groupId;
    VoteAdapter voteAdapter;
    /**
     * One red span shared by the title counter and every option counter to color the current
     * count.
     */
    public ForegroundColorSpan overLimitSpan = new ForegroundColorSpan(Color.RED);

    /**
     * True only when the title has 1 to 50 characters and every option row holds 1 to 20
     * characters; duplicates and the end time are checked later, in the publish click.
     */
    private boolean isPublishable() {
        if (TextUtils.isEmpty(voteTitle.getText()) || voteTitle.getText().length() > 50) {
            return false;
        }
        // i works as a flag: it starts at 1 and drops to 0 at the first invalid option, which ends
        // the loop.
        int i = 1;
        Iterator<VoteItem> it = this.voteAdapter.items.iterator();
        while (true) {
            if (it.hasNext()) {
                VoteItem next = it.next();
                // Rows of type 1 are the add row and always pass. For example, an option with
                // content "" or with 21 characters makes the condition true, so i becomes 0 and
                // the method returns false.
                if (!(next.type == 1 || (!TextUtils.isEmpty(next.content) && next.content.length() <= 20))) {
                    i = 0;
                    break;
                }
            } else {
                break;
            }
        }
        if (i != 0) {
            return true;
        }
        return false;
    }

    /**
     * Built on the first showChoiceDialog call and reused, so its item listener is attached only
     * once.
     */
    RenrenConceptDialog.Builder choiceDialogBuilder;
    /**
     * The minute last shown by the time picker; MyTimePickerDialog steps from it in fives, and
     * showEndTimePicker seeds it before the picker opens.
     */
    int lastMinute = 0;

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.create_vote);
    }

    @Override
    public final boolean shouldInterceptBack() {
        // Returning true consumes the back press, so back() alone decides whether to confirm or
        // close.
        back();
        return true;
    }

    private View titleBarView;

    @Override
    public final View createCenterView(Context context, ViewGroup viewGroup) {
        // The view is created once and cached, so later calls return the same instance with its
        // click listener already set.
        if (this.titleBarView == null) {
            this.titleBarView = TitleBarUtils.createThemedImageView(context);
            this.titleBarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateVoteFragment.this.back();
                }
            });
        }
        return this.titleBarView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // Toggles the soft keyboard each time a fragment animation starts.
        Methods.toggleSoftKeyboard();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getHostActivity();
        // endTimeCalendar must exist before any switch or layout can call showEndTimePicker, which
        // reads and changes it.
        this.endTimeCalendar = new GregorianCalendar();
    }

    @Override
    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root view is kept final so the publish listener can hide the keyboard from it after
        // the fragment closes.
        final View inflateAndMap = ViewMapUtil.inflateAndMap(this, layoutInflater, null);

        this.checkBox.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public final void onStatusChanged(View view, boolean isOpen) {
                // Opening is refused while the adapter disallows adding options (a full list); the
                // switch is forced back off and a toast explains why.
                if (isOpen && !CreateVoteFragment.this.voteAdapter.allowAddItems) {
                    CreateVoteFragment.this.checkBox.setStatus(false);
                    Methods.showToast(R.string.vote_choice_too_more, false);
                }
            }
        });
        if (this.arguments != null) {
            this.groupId = this.arguments.getLong("group_id");
        }
        this.multiChoiceSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public final void onStatusChanged(View view, boolean isOpen) {
                // Until a count has been chosen the switch is snapped back off. It only turns on
                // when showChoiceDialog's item listener sets multiChoiceEnabled and the status, so
                // dismissing the dialog leaves it off.
                if (!CreateVoteFragment.this.multiChoiceEnabled) {
                    CreateVoteFragment.this.multiChoiceSwitch.setStatus(false);
                }
                if (isOpen) {
                    CreateVoteFragment.this.showChoiceDialog();
                    return;
                }
                // Closing forgets the choice and hides the count row (8 is View.GONE); choiceCount
                // keeps its old value but is ignored while the flag is false.
                CreateVoteFragment.this.multiChoiceEnabled = false;
                CreateVoteFragment.this.choiceCountLayout.setVisibility(8);
            }
        });
        this.endTimeSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public final void onStatusChanged(View view, boolean isOpen) {
                // Same pattern as the multi-choice switch: the switch stays off until onTimeSet in
                // showEndTimePicker stores a time and turns it on.
                if (!CreateVoteFragment.this.endTimeEnabled) {
                    CreateVoteFragment.this.endTimeSwitch.setStatus(false);
                }
                if (isOpen) {
                    // Passing true resets the proposed end time to the start of the next hour
                    // before the pickers open.
                    CreateVoteFragment.this.showEndTimePicker(true);
                    return;
                }
                // Turning the switch off hides the chosen time; endTimeCalendar keeps its value
                // but the deadline sent becomes 0.
                CreateVoteFragment.this.endTimeEnabled = false;
                CreateVoteFragment.this.endTimeLayout.setVisibility(8);
            }
        });
        this.publishVoteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                VoteAdapter voteAdapter_local = CreateVoteFragment.this.voteAdapter;
                Set set = new HashSet();
                String content = "";
                boolean hasDupliacteContent = false;
                // Walks all rows, the add row included, and stops at the first content the set
                // already holds. content stays "" when nothing repeats, and an empty duplicate
                // also leaves it empty, so only a non-empty duplicate stops publishing here.
                Iterator ith = voteAdapter_local.items.iterator();
                do {
                    if(!ith.hasNext() ) {
                      break;  // Jump out of the do-while
                    }
                    VoteItem item = (VoteItem) ith.next();
                    hasDupliacteContent = !set.add(item.content);
                    if(hasDupliacteContent) {
                        content =  item.content;
                    }
                } while ( hasDupliacteContent == false );
                if(!TextUtils.isEmpty(content)) {
                    Methods.showToast(CreateVoteFragment.this.getResources().getString(R.string.vote_duplicate_option, content), false);
                }
                else if (!CreateVoteFragment.this.endTimeEnabled || CreateVoteFragment.this.endTimeCalendar.getTimeInMillis() >= System.currentTimeMillis()) {
                    // Deadline is sent in milliseconds, or 0 when the end-time switch is off; the
                    // option list is sent as the JSON string from buildItemListJson.
                    GroupVoteRequestModel groupVoteRequestModel = new GroupVoteRequestModel(System.currentTimeMillis(),
                            CreateVoteFragment.this.groupId,
                            Variables.user_id,
                            CreateVoteFragment.this.voteTitle.getText().toString(),
                            CreateVoteFragment.this.voteAdapter.buildItemListJson(),
                            CreateVoteFragment.this.checkBox.isOpen() ? 1 : 0,
                            CreateVoteFragment.this.multiChoiceEnabled ? CreateVoteFragment.this.choiceCount : 0,
                            CreateVoteFragment.this.endTimeSwitch.isOpen() ? CreateVoteFragment.this.endTimeCalendar.getTimeInMillis() : 0);

                    // The request is fully configured, listener included, before addModel hands it
                    // to the queue.
                    groupVoteRequestModel.addRequest();
                    groupVoteRequestModel.setCreateTime(System.currentTimeMillis());
                    groupVoteRequestModel.setRequestType(33);
                    // Runs later, when the queue delivers the response; the fragment has already
                    // closed by then.
                    groupVoteRequestModel.setResponseListener(new QueueCommend.OnResponseListener() {
                        @Override
                        public final void onResponse(BaseRequest request, JsonValue jsonValue, BaseRequestModel<?> requestModel) {
                            // Only a JsonObject that Methods.noError accepts, for a
                            // GroupVoteRequestModel, produces a chat message; any other response
                            // is ignored.
                            if (jsonValue instanceof JsonObject) {
                                JsonObject jsonObject = (JsonObject) jsonValue;
                                if (Methods.noError(request, jsonObject) && (requestModel instanceof GroupVoteRequestModel)) {
                                    Long jlong = jsonObject.getNum("vote_id");
                                    // All vote data is read from the queued model, not from the
                                    // fragment's views.
                                    final GroupVoteRequestModel groupVoteRequestModel = (GroupVoteRequestModel) requestModel;
                                    final GroupVote groupvote = new GroupVote();
                                    groupvote.creatorId = String.valueOf(Variables.user_id);
                                    groupvote.title = groupVoteRequestModel.mTitle;
                                    groupvote.groupId = String.valueOf(groupVoteRequestModel.groupId);
                                    groupvote.creatorName = Variables.user_name;
                                    groupvote.voteId = String.valueOf(jlong);
                                    groupvote.userMessage = CreateVoteFragment.this.getHostActivity().getString(R.string.groupvote_is_create);
                                    groupvote.voteState = "1";
                                    groupvote.expectedEndTime = String.valueOf(groupVoteRequestModel.deadline);
                                    ArrayList<String> arr = new ArrayList<String>();
                                    // The option texts are parsed back from the itemsJson that was
                                    // sent, so they come in the same order as the option rows.
                                    JsonObject itemsObject = JsonObject.parseObject(groupVoteRequestModel.itemsJson);
                                    JsonArray jsonArray = itemsObject.getJsonArray("itemlist");
                                    if(jsonArray != null &&  jsonArray.size() > 0) {
                                        JsonObject oneJSonObject = null;
                                        for(int i = 0; i < jsonArray.size(); ++i) {
                                            oneJSonObject =((JsonObject) jsonArray.get(i));
                                            arr.add(oneJSonObject.getString("text"));
                                        }
                                    }
                                    // The message carries the full option count but only the first
                                    // two option texts.
                                    groupvote.voteItemCount = String.valueOf(arr.size());
                                    groupvote.voteItem1 = arr.get(0);
                                    groupvote.voteItem2 = arr.get(1);
                                    ChatMessageModel.sendGroupVote(String.valueOf(CreateVoteFragment.this.groupId), groupvote);
                                }
                            }
                        }
                    });
                    // The fragment closes right after queueing, without waiting for the response,
                    // and the keyboard is hidden from the kept root view.
                    QueueManager.getInstance().addModel(groupVoteRequestModel, false);
                    CreateVoteFragment.this.getHostActivity().popFragmentOrFinish();
                    Methods.hideKeyboard(inflateAndMap);
                }
                else {
                    Methods.showToast(R.string.vote_wrong_end_time, false);
                }
            }
        });

        // The adapter must exist before the title watcher fires, because updatePublishButton reads
        // its items.
        this.voteAdapter = new VoteAdapter(this);
        this.voteListView.setAdapter(this.voteAdapter);

        // Seeds the list with two blank options followed by the add row; addOption depends on the
        // add row staying last.
        List arrayList = new ArrayList();
        int i = 0;
        while (i < minOptionCount) {
            VoteItem voteItem = new VoteItem();
            voteItem.type = 0;
            arrayList.add(voteItem);
            i++;
        }
        VoteItem voteItem2 = new VoteItem();
        voteItem2.type = 1;
        arrayList.add(voteItem2);
        VoteAdapter voteAdapter = this.voteAdapter;
        voteAdapter.items = arrayList;
        // notifyDataSetChanged alone does not refresh the LinearLayoutForListView;
        // bindAdapterViews is called after it here and in refreshItems.
        voteAdapter.notifyDataSetChanged();

        this.voteTitle.setDisallowInterceptTouchEvent(true);
        this.voteTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter only appears once the title passes 50 characters. For 53 characters
                // the text is "53/50", and the span runs from 0 to length minus 3, coloring "53";
                // at 100 characters "100/50" colors "100". 0 is View.VISIBLE, 4 is View.INVISIBLE
                // and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                if (charSequence.toString().length() > 50) {
                    CreateVoteFragment.this.titleCount.setVisibility(0);
                    CreateVoteFragment.this.titleCount.setText(charSequence.toString().length() + "/" + CreateVoteFragment.maxTitleLength);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(CreateVoteFragment.this.titleCount.getText().toString());
                    spannableStringBuilder.setSpan(CreateVoteFragment.this.overLimitSpan, 0, CreateVoteFragment.this.titleCount.getText().length() - 3, 33);
                    CreateVoteFragment.this.titleCount.setText(spannableStringBuilder);
                } else {
                    CreateVoteFragment.this.titleCount.setVisibility(4);
                }
                CreateVoteFragment.this.updatePublishButton();
            }
        });
        this.endTimeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                CreateVoteFragment.this.showEndTimePicker(false);
            }
        });
        this.choiceCountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                CreateVoteFragment.this.showChoiceDialog();
            }
        });
        // The title takes focus first so typing starts there.
        this.voteTitle.requestFocus();
        voteListView.bindAdapterViews();

        return inflateAndMap;
    }

    private void bindListeners() {
        this.voteTitle.setDisallowInterceptTouchEvent(true);
        this.voteTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().length() > 50) {
                    CreateVoteFragment.this.titleCount.setVisibility(0);
                    CreateVoteFragment.this.titleCount.setText(charSequence.toString().length() + "/" + CreateVoteFragment.maxTitleLength);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(CreateVoteFragment.this.titleCount.getText().toString());
                    spannableStringBuilder.setSpan(CreateVoteFragment.this.overLimitSpan, 0, CreateVoteFragment.this.titleCount.getText().length() - 3, 33);
                    CreateVoteFragment.this.titleCount.setText(spannableStringBuilder);
                } else {
                    CreateVoteFragment.this.titleCount.setVisibility(4);
                }
                CreateVoteFragment.this.updatePublishButton();
            }
        });
        this.endTimeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                CreateVoteFragment.this.showEndTimePicker(false);
            }
        });
        this.choiceCountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                CreateVoteFragment.this.showChoiceDialog();
            }
        });
    }

    /**
     * Offers the array of choice counts. Positions 0 to 3 map to counts 2 to 5, so tapping
     * position 1 stores 3, and position 4 stores -1 for unlimited. Any other position changes
     * nothing, and the switch stays off.
     */
    private void showChoiceDialog() {
        if (this.choiceDialogBuilder == null) {
            this.choiceDialogBuilder = new RenrenConceptDialog.Builder(this.activity);
            this.choiceDialogBuilder.setItems(getResources().getStringArray(R.array.groupvote_choiceitems), new OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            CreateVoteFragment.this.choiceCount = i + 2;
                            CreateVoteFragment.this.choiceCountText.setText(CreateVoteFragment.this.activity.getString(R.string.vote_choice_peoplecount, new Object[]{Integer.valueOf(i + 2)}));
                            CreateVoteFragment.this.choiceCountLayout.setVisibility(0);
                            CreateVoteFragment.this.multiChoiceEnabled = true;
                            CreateVoteFragment.this.multiChoiceSwitch.setStatus(true);
                            break;
                        case 4:
                            CreateVoteFragment.this.choiceCount = -1;
                            CreateVoteFragment.this.choiceCountText.setText(CreateVoteFragment.this.activity.getString(R.string.vote_choice_peoplecount_unlimited));
                            CreateVoteFragment.this.choiceCountLayout.setVisibility(0);
                            CreateVoteFragment.this.multiChoiceEnabled = true;
                            CreateVoteFragment.this.multiChoiceSwitch.setStatus(true);
                            break;
                    }
                }
            });
        }
        this.choiceDialogBuilder.create().show();
    }

    /**
     * Shared by both pickers and the publish check: showEndTimePicker fills it step by step and
     * publishing reads its milliseconds.
     */
    Calendar endTimeCalendar;
    /**
     * Formats the chosen end time for endTimeText, for example "2024-01-05 15:00" style text from
     * the calendar.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    boolean endTimeEnabled = false;
    boolean multiChoiceEnabled = false;
    /**
     * Makes onDateSet act once per showEndTimePicker call; it is cleared just before the date
     * dialog is shown.
     */
    boolean ignoreDateSet = false;
    /**
     * Set right before MyTimePickerDialog calls updateTime, so the onTimeChanged that this call
     * triggers is skipped instead of stepping again.
     */
    boolean ignoreTimeChange = false;

    /**
     * Overrides onStop with an empty body, so the superclass stop handling does not run for this
     * dialog.
     */
    class MyDatePickerDialog extends DatePickerDialog {

        public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        protected void onStop() {
            // do nothing, abandon the call to DatePick to set the date
        }
    }

    /**
     * Always opens in 24-hour mode with theme 0, whatever is24HourView is passed; onStop is
     * emptied as in the date dialog.
     */
    class MyTimePickerDialog extends TimePickerDialog {

        public MyTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
            super(context, 0, callBack, hourOfDay, minute, true);
        }

        @Override
        protected void onStop() {
            // do nothing, abandon the call for TimePick to set time
        }

        // Moves the minute in steps of five instead of one.
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            super.onTimeChanged(view, hourOfDay, minute);
            // An echo of updateTime, or an unchanged minute, only clears the flag. The flag is set
            // before updateTime so that the echo is skipped.
            if (ignoreTimeChange || lastMinute == minute) {
                ignoreTimeChange = false;
                return;
            } else {
                ignoreTimeChange = true;
            }

            // Any rise except the wrap to 59 steps forward by five: from 0, spinning to 1 gives 5.
            // Spinning down from 0 lands on 59 and goes back: (0 - 5 + 60) % 60 = 55. From 5,
            // spinning to 4 gives 0.
            if (minute > lastMinute && minute != 59) {
                lastMinute = (lastMinute + 5) % 60;
            } else {
                lastMinute = (lastMinute - 5 + 60) % 60;
            }
            updateTime(hourOfDay, lastMinute);
        }
    }

    /**
     * Caches an option row's child views; textWatcher is kept so a recycled row can drop the
     * watcher bound to its previous item.
     */
    public static class ViewHolder {
        EditText editText;
        FrameLayout deleteLayout;
        ImageView deleteButton;
        TextView countText;
        TextView numberText;
        TextWatcher textWatcher;
    }

    /**
     * Rows are type 0 option items followed by exactly one type 1 add row at the end. Deleting,
     * adding and editing all go through items and then refresh the publish button.
     */
    class VoteAdapter extends BaseAdapter {
        final CreateVoteFragment fragment;
        /**
         * Cleared by refreshItems once the list reaches 10 options and set again when it drops
         * below that; the add row and the checkBox listener read it.
         */
        boolean allowAddItems = true;
        /**
         * Set by addOption so the next getView of the row just before the add row takes focus,
         * then cleared there.
         */
        boolean focusNewItem = false;
        List<VoteItem> items = new ArrayList<VoteItem>();

        public VoteAdapter(CreateVoteFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Inserts at size - 1, just before the add row, so the add row stays last; for 3 rows the
         * new option goes to index 2. It needs the add row present.
         */
        private void addOption() {
            int i = this.items.size();
            VoteItem voteItem = new VoteItem();
            voteItem.type = 0;
            this.items.add(i - 1, voteItem);
            this.focusNewItem = true;
        }

        /**
         * With 11 rows (10 options plus the add row) adding is blocked and the checkBox turned
         * off; at 10 rows or fewer adding is allowed again. It then re-checks publishing and
         * rebuilds the list views.
         */
        private void refreshItems() {
            int length = this.items.size();
            if (this.allowAddItems && length > 10) {
                this.allowAddItems = false;
                this.fragment.checkBox.setStatus(false);
            } else if (length < CreateVoteFragment.maxOptionCount + 1) {
                this.allowAddItems = true;
            }
            this.fragment.updatePublishButton();
            this.notifyDataSetChanged();
            this.fragment.voteListView.bindAdapterViews();
        }

        /**
         * Produces {"itemlist":[{"text":...},...]} from option rows in list order, skipping the
         * add row; the response listener parses this same shape back.
         */
        private String buildItemListJson() {
            JsonObject jo = new JsonObject();
            JsonArray array = new JsonArray();
            JsonObject ja;
            for (VoteItem item : items) {
                if (item.type == 0) {
                    ja = new JsonObject();
                    ja.put("text", item.content);
                    array.add(ja);
                }
            }

            jo.put("itemlist", array);
            return jo.toJsonString();
        }

        public final boolean allOptionsValid() {
            for (VoteItem item : items) {
                if (item.type != 1) {
                    if (TextUtils.isEmpty(item.content) || item.content.length() > 20) {
                        return false;
                    }
                }
            }

            return true;
        }

        public final boolean hasAnyOptionText() {
            for (VoteItem item : items) {
                if (item.type != 1) {
                    if (!TextUtils.isEmpty(item.content)) {
                        return true;
                    }
                }
            }

            return false;
        }

        public final String findDuplicateContent() {
            String repeatedString = "";
            Set strSet = new HashSet();
            for (VoteItem ittem : items) {
                if (!strSet.add(ittem.content)) {
                    repeatedString = ittem.content;
                    break;
                }
            }
            return repeatedString;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two layouts exist, and getItemViewType returns the item's type, so types must stay 0
            // or 1 to be valid view type indexes.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return ((VoteItem) getItem(position)).type;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            final VoteItem item = this.items.get(i);
            LayoutInflater layoutInflater = this.fragment.getHostActivity().getLayoutInflater();
            if (item.type == 0) {
                final ViewHolder holder;
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.friendship_question_option_edit_text, null);
                    holder = new ViewHolder();
                    holder.numberText = (TextView) convertView.findViewById(R.id.number_text);
                    holder.editText = (EditText)  convertView.findViewById(R.id.edit_text);
                    holder.countText =(TextView)  convertView.findViewById(R.id.count_text);
                    holder.deleteButton =(ImageView)  convertView.findViewById(R.id.delete_edit);
                    holder.deleteLayout = (FrameLayout)  convertView.findViewById(R.id.delete_edit_layout);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Must run before setText below; otherwise setting this item's text would fire the
                // previous item's watcher and overwrite that item's content.
                if (holder.textWatcher != null) {
                    holder.editText.removeTextChangedListener(holder.textWatcher);
                }

                holder.numberText.setVisibility(0);
                // Numbers start at 1, so the row at position 0 shows "1".
                holder.numberText.setText(String.valueOf(i + 1));
                boolean enabled;
                // Over 20 characters shows the red counter and disables delete. Otherwise delete
                // is shown and enabled only when more than 3 rows exist, meaning at least three
                // options.
                if (!TextUtils.isEmpty(item.content) && item.content.length() > 20) {
                    holder.countText.setText(item.content.length() + "/20");
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.countText.getText().toString());
                    spannableStringBuilder.setSpan(this.fragment.overLimitSpan, 0, holder.countText.getText().length() - 3, 33);
                    holder.countText.setText(spannableStringBuilder);
                    holder.countText.setVisibility(0);
                    holder.deleteButton.setVisibility(4);
                    enabled = false;
                } else {
                    holder.countText.setVisibility(4);
                    holder.deleteButton.setVisibility(getCount() > 3 ? 0 : 4);
                    enabled = this.getCount() > 3;
                }
                holder.deleteLayout.setEnabled(enabled);
                // Filled before the new watcher is attached, so binding does not count as an edit.
                holder.editText.setText(item.content);
                // A newly added option sits at size - 2, just before the add row, which is how the
                // focus target is found.
                if (this.focusNewItem && i == this.items.size() - 2) {
                    holder.editText.requestFocus();
                    holder.deleteButton.setVisibility(4);
                    this.focusNewItem = false;
                }

                holder.textWatcher = new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Copies each keystroke into the item, so items always holds the current
                        // text that isPublishable and publishing read.
                        item.content = charSequence.toString();
                        int charCount = item.content.length();
                        if (charCount > 20) {
                            holder.countText.setText(charCount + "/" + CreateVoteFragment.maxOptionLength);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.countText.getText().toString());
                            spannableStringBuilder.setSpan(VoteAdapter.this.fragment.overLimitSpan, 0, holder.countText.getText().length() - 3, 33);
                            holder.countText.setText(spannableStringBuilder);
                            holder.countText.setVisibility(0);
                            holder.deleteButton.setVisibility(4);
                            // While typing, delete stays hidden and disabled in both branches; it
                            // comes back when focus leaves the field.
                            holder.deleteLayout.setEnabled(false);
                        } else {
                            holder.countText.setVisibility(4);
                            holder.deleteButton.setVisibility(4);
                            holder.deleteLayout.setEnabled(false);
                        }
                        VoteAdapter.this.fragment.updatePublishButton();
                    }
                };
                holder.editText.addTextChangedListener(holder.textWatcher);
                holder.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public final void onFocusChange(View view, boolean hasFocus) {
                        int charCount;
                        if (hasFocus) {
                            holder.deleteButton.setVisibility(4);
                            holder.deleteLayout.setEnabled(false);
                            if (!TextUtils.isEmpty(item.content) && item.content.length() > 20) {
                                charCount = item.content.length();
                                holder.countText.setText(charCount + "/" + CreateVoteFragment.maxOptionLength);
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.countText.getText().toString());
                                spannableStringBuilder.setSpan(VoteAdapter.this.fragment.overLimitSpan, 0, holder.countText.getText().length() - 3, 33);
                                holder.countText.setText(spannableStringBuilder);
                                holder.countText.setVisibility(0);
                                return;
                            }
                            return;
                        }

                        boolean enable;
                        if (TextUtils.isEmpty(item.content) || item.content.length() <= 20) {
                            holder.countText.setVisibility(4);
                            charCount = VoteAdapter.this.getCount();
                            holder.deleteButton.setVisibility(charCount > 3 ? 0 : 4);
                            enable = VoteAdapter.this.getCount() > 3;
                            holder.deleteLayout.setEnabled(enable);
                            item.content = holder.editText.getText().toString();
                            return;
                        }

                        holder.countText.setVisibility(0);
                        holder.deleteButton.setVisibility(4);
                        enable = false;
                        holder.deleteLayout.setEnabled(enable);
                        item.content = holder.editText.getText().toString();
                    }

                });

                holder.deleteLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The check keeps at least two options plus the add row. i is the position
                        // captured at bind time; refreshItems rebinds every row, so positions stay
                        // current after a removal.
                        if (items.size() > 3) {
                            items.remove(i);
                            refreshItems();
                        }
                    }
                });

            } else if (item.type == 1) {
                // The add row is inflated once and reused; a click adds an option only while
                // allowAddItems, otherwise it shows the too-many toast.
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.vote_add_option, null);
                }

                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (VoteAdapter.this.allowAddItems) {
                            VoteAdapter.this.addOption();
                            VoteAdapter.this.refreshItems();
                        } else {
                            Methods.showToast(VoteAdapter.this.fragment.getResources().getString(R.string.vote_count_too_more), false);
                        }
                    }
                });
            }
            return convertView;
        }

        final public void setData(List<VoteItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * type 0 is an option row and type 1 the add row; content starts as "" rather than null, so
     * length checks never see null.
     */
    public static class VoteItem {
        public String content="";
        public int type;
        private String remark;
    }

    // Shows the date picker and then the time picker to choose the vote's end time.
    private void showEndTimePicker(final boolean resetTime) {
        // With resetTime the proposal becomes the start of the next hour: at 14:37 the minute is
        // zeroed to 14:00 and one hour added, giving 15:00. Seconds are zeroed only later, in
        // onTimeSet.
        if (resetTime) {
            this.endTimeCalendar.setTimeInMillis(System.currentTimeMillis());
            this.endTimeCalendar.set(Calendar.MINUTE, 0);
            this.endTimeCalendar.add(Calendar.HOUR_OF_DAY, 1); //推1个小时
        }

        final DatePickerDialog datePickerDialog = new MyDatePickerDialog(getHostActivity(), new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                // The first call sets the flag, so any later call for the same show returns before
                // the time dialog can open twice.
                if (ignoreDateSet) {
                    return;
                } else {
                    ignoreDateSet = true;
                }
                // 结束点击“确定”,采取下一步
                endTimeCalendar.set(year, monthOfYear, dayOfMonth);
                // The time dialog opens on the calendar's current hour and minute. Only its
                // onTimeSet stores the full time, shows it and turns the end-time switch on, so
                // cancelling leaves the switch off.
                final TimePickerDialog timePickerDialog = new MyTimePickerDialog(
                        getHostActivity(), new OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        endTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        endTimeCalendar.set(Calendar.MINUTE, minute);
                        endTimeCalendar.set(Calendar.SECOND, 0);
                        endTimeCalendar.set(Calendar.MILLISECOND, 0);
                        endTimeLayout.setVisibility(View.VISIBLE);
                        endTimeText.setText(dateFormat.format(endTimeCalendar
                                .getTime()));
                        endTimeEnabled = true;
                        endTimeSwitch.setStatus(true);
                    }
                },
                        endTimeCalendar.get(Calendar.HOUR_OF_DAY),
                        endTimeCalendar.get(Calendar.MINUTE),
                        true);

                // Stepping starts from the minute the picker opens on, and any leftover echo flag
                // is cleared.
                lastMinute = endTimeCalendar.get(Calendar.MINUTE);
                ignoreTimeChange = false;
                timePickerDialog.show();
            }
        },
                endTimeCalendar.get(Calendar.YEAR),
                endTimeCalendar.get(Calendar.MONTH),
                endTimeCalendar.get(Calendar.DAY_OF_MONTH));
        // Cleared before each show so onDateSet runs once for this dialog.
        ignoreDateSet = false;
        datePickerDialog.show();
    }

    final void back() {
        // With any typed content the user must confirm before leaving; with none the fragment
        // closes at once, in both cases after hiding the keyboard.
        if (hasAnyContent()) {
            new RenrenConceptDialog.Builder(getHostActivity()).setMessage(R.string.vote_cancel_create).setPositiveButton(R.string.dialog_ok,
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Methods.hideKeyboard(CreateVoteFragment.this.view);
                            CreateVoteFragment.this.getHostActivity().popFragmentOrFinish();
                        }
                    }).setCanceledOnTouchOutside(true).setNegativeButton(R.string.dialog_cancel, null).create().show();
            return;
        }
        Methods.hideKeyboard(this.view);
        getHostActivity().popFragmentOrFinish();
    }

    private void updatePublishButton() {
        // Called by the title watcher, the option watchers and refreshItems, so the button follows
        // every edit.
        if (this.isPublishable()) {
            this.publishVoteBtn.setEnabled(true);
        } else {
            this.publishVoteBtn.setEnabled(false);
        }
    }

    // True when the title or any option has text.
    private boolean hasAnyContent() {
        boolean hasTitleSubject = true;
        boolean hasOptionText = false;
        if (TextUtils.isEmpty(this.voteTitle.getText())) {
            hasTitleSubject = false;
        }
        int type;
        // The add row is skipped; one non-empty option is enough to count as content.
        for (VoteItem voteItem : this.voteAdapter.items) {
            type = voteItem.type;
            if ((type != 1) && !TextUtils.isEmpty(voteItem.content)) {
                hasOptionText = true;
                break;
            }
        }
        if (!hasTitleSubject && !hasOptionText) {
            return false;
        }
        return true;
    }

}
