/*
 * Shows and edits the new-message notification settings. Each switch is backed by a field and by
 * SettingManager storage. onStart loads the stored values into the fields and switches, then asks
 * the server for the stranger-message setting and the block-stranger flag. Sliding a switch
 * (onStatusChanged) or tapping its row (onClick) updates the field, saves it locally or sends it
 * to the server, and re-renders through updateViews. The server-backed settings (online status,
 * stranger messages and block strangers) change the switch first, then rely on the callback
 * classes in this package to confirm, save or revert it.
 */
package com.meltavex.camera.android.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.network.talk.ResponsableNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.GetBlockStranger;
import com.meltavex.camera.android.network.talk.actions.action.responsable.SetBlockStranger;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.net.INetResponse;

public class NewsSettingFragment extends BaseFragment implements View.OnClickListener, SlipButton.OnChangedListener {

    /**
     * Local notification flags, mirrored in SettingManager and shown on their switches by
     * updateViews.
     */
    private boolean newsNotifyEnabled = true;

    private boolean soundEnabled = true;

    private boolean ledEnabled = true;

    /**
     * Host activity, set in onCreate; the callbacks use it for runOnUiThread and string lookups.
     */
    BaseActivity activity;

    private SlipButton newsNotifySwitch;
    private SlipButton pushSoundSwitch;
    private SlipButton strangerMessageSwitch;
    private SlipButton ledSwitch;
    private LinearLayout newsNotifyLayout;
    /**
     * Package-visible so the online-status callbacks can flip it back on failure.
     */
    SlipButton onlineStatusSwitch;
    private SlipButton masterSwitch;

    private LinearLayout detailLayout;
    private LinearLayout timeRangeLayout;
    private TextView startTimeText;
    private TextView timeRangeText;
    private SlipButton nightModeSwitch;
    private SlipButton quietSwitch;
    private LinearLayout pushSoundLayout;
    private SlipButton vibrateSwitch;
    private boolean nightModeEnabled;
    private boolean quietEnabled;
    /**
     * A single callback shared by every online-status request; it is created in onCreate.
     */
    private INetResponse responseCallback;
    /**
     * strangerEnabled and strangerSetSucceeded are written by the stranger-message callbacks, and
     * blockStranger holds the inverse of what blockStrangerSwitch shows.
     */
    boolean strangerEnabled = true,strangerSetSucceeded,blockStranger;


    /**
     * Package-visible so the block-stranger callbacks can update or revert it.
     */
    SlipButton blockStrangerSwitch;
    /**
     * Static and set only by launch; when it is present, it receives remove_left_fragment after a
     * night-mode change.
     */
    private static Handler mHandler;

    @Override
    public final String getTitleText() {
        return getHostActivity().getResources().getString(R.string.news_settings);
    }

    @Override
    public final void clear() {
    }

    /**
     * Called when a switch is slid. It dispatches on the switch's view id and always ends with
     * updateViews, so field-backed switches match their fields.
     */
    @Override
    public final void onStatusChanged(View v, boolean open) {
        switch (v.getId()) {
        case R.id.news_setting_online_status:
            // Sends 1 for open and 0 for closed; the reply goes to responseCallback, which saves
            // the value or reverts the switch.
            ServiceProvider.setPush(false, open ? 1 : 0, 5, responseCallback);
            break;
        case R.id.news_setting_notify_switch:
            newsNotifyEnabled = open;
            SettingManager.getInstance().saveNewsNotify(newsNotifyEnabled);
            break;
        case R.id.news_setting_master_switch:
            setMasterEnabled(open);
            break;
        case R.id.news_setting_vibrate_switch:
            SettingManager.getInstance().saveVibrate(open);
            break;
        case R.id.news_setting_push_sound:
            soundEnabled = open;
            SettingManager.getInstance().saveSound(soundEnabled);
            break;
        case R.id.news_setting_push_sound_led:
            ledEnabled = open;
            SettingManager.getInstance().saveLed(ledEnabled);
            break;
        case R.id.news_setting_push_stranger_message:
            // The field is changed and shown before the request goes out; the reply callback
            // restores the opposite if the server refuses.
            strangerEnabled = open;
            updateViews();
            sendStrangerSetting(strangerEnabled);
            break;
        case R.id.news_setting_night_mode:
            // Toggles the stored flag instead of reading open; updateViews then sets the switch to
            // match the flag.
            nightModeEnabled = !nightModeEnabled;
            SettingManager.getInstance().saveNightMode(nightModeEnabled);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(R.id.remove_left_fragment);
            }
            break;
        case R.id.news_setting_quiet_switch:
            quietEnabled = open;
            updateViews();
            SettingManager.getInstance().saveQuiet(quietEnabled);
            break;
        case R.id.news_setting_block_stranger_switch:
            // The switch shows strangers being allowed, so sliding it open makes blockStranger
            // false and sends 0.
            blockStranger = !open;
            sendBlockStranger(blockStranger);
            break;
        default:
            break;
        }
        updateViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.news_setting_online_status_layout:
            // The switch is flipped before sending, and the request carries the new state: a
            // closed switch (open is false) sends 1.
            boolean open = onlineStatusSwitch.isOpen();
            onlineStatusSwitch.setStatus(!open);
            ServiceProvider.setPush(false, open ? 0 : 1, 5, responseCallback);
            break;
        case R.id.news_setting_notify_layout:
            newsNotifyEnabled = !newsNotifyEnabled;
            SettingManager.getInstance().saveNewsNotify(newsNotifyEnabled);
            break;
        case R.id.news_setting_master_layout:
            // Flips the switch first, then reads its new state back to apply it.
            masterSwitch.setStatus(!masterSwitch.isOpen());
            setMasterEnabled(masterSwitch.isOpen());
            break;
        case R.id.news_setting_vibrate_layout:
            boolean vibrateOpen = vibrateSwitch.isOpen();
            vibrateSwitch.setStatus(!vibrateOpen);
            SettingManager.getInstance().saveVibrate(!vibrateOpen);
            break;
        case R.id.news_setting_push_sound_layout:
            soundEnabled = !soundEnabled;
            SettingManager.getInstance().saveSound(soundEnabled);
            break;
        case R.id.news_setting_ring_layout:
            ledEnabled = !ledEnabled;
            SettingManager.getInstance().saveLed(ledEnabled);
            break;
        case R.id.news_setting_push_stranger_message_layout:
            // Unlike the slide path, the views are refreshed only after the request is sent, by
            // the updateViews call below.
            strangerEnabled = !strangerEnabled;
            sendStrangerSetting(strangerEnabled);
            break;
        case R.id.news_setting_night_mode_layout:
            nightModeEnabled = !nightModeEnabled;
            SettingManager.getInstance().saveNightMode(nightModeEnabled);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(R.id.remove_left_fragment);
            }
            break;
        case R.id.news_setting_quiet_layout:
            quietEnabled = !quietEnabled;
            SettingManager.getInstance().saveQuiet(quietEnabled);
            break;
        case R.id.news_setting_block_stranger_layout:
            // Same inversion as the slide path: the old switch state becomes blockStranger, so
            // tapping an open switch closed requests blocking and sends 1.
            boolean isBlockOpen = blockStrangerSwitch.isOpen();
            blockStrangerSwitch.setStatus(!isBlockOpen);
            blockStranger = isBlockOpen;
            sendBlockStranger(blockStranger);
            break;
        case R.id.news_setting_time_range_layout:
            activity.startFragmentWithParams(NewsTimePickerFragment.class, null, null);
            break;
        default:
            break;
        }
        updateViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here before any views exist; the reply callbacks read it later.
        this.activity = getHostActivity();
        // Created once per fragment, so every online-status request shares this callback.
        responseCallback = new NewsSettingFragment$1(this);
    }

    @Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        ViewGroup outer = (ViewGroup) inflater.inflate(R.layout.news_setting_layout, container, false);

        bindViews(outer);
        return outer;
    }

    /**
     * Looks up every switch and row, seeds the online-status switch from the stored shield-watch
     * flag, and registers this fragment as the click and change listener. Each id has to exist in
     * news_setting_layout, because the results are used without null checks.
     */
    private void bindViews(ViewGroup mainLayout) {
        onlineStatusSwitch = ((SlipButton) mainLayout.findViewById(R.id.news_setting_online_status));
        onlineStatusSwitch.setStatus(SettingManager.getInstance().isShieldWatch());
        masterSwitch = (SlipButton) mainLayout.findViewById(R.id.news_setting_master_switch);
        vibrateSwitch = (SlipButton) mainLayout.findViewById(R.id.news_setting_vibrate_switch);
        newsNotifySwitch = (SlipButton) mainLayout.findViewById(R.id.news_setting_notify_switch);
        pushSoundSwitch = (SlipButton) mainLayout.findViewById(R.id.news_setting_push_sound);
        ledSwitch = (SlipButton) mainLayout.findViewById(R.id.news_setting_push_sound_led);
        strangerMessageSwitch = (SlipButton) mainLayout.findViewById(R.id.news_setting_push_stranger_message);
        timeRangeLayout = (LinearLayout) mainLayout.findViewById(R.id.news_setting_time_range_layout);
        startTimeText = (TextView) mainLayout.findViewById(R.id.news_setting_start_time);
        timeRangeText = (TextView) mainLayout.findViewById(R.id.news_setting_detail_time_range);
        detailLayout = (LinearLayout) mainLayout.findViewById(R.id.news_setting_details_layout);
        blockStrangerSwitch = (SlipButton) mainLayout.findViewById(R.id.news_setting_block_stranger_switch);
        quietSwitch = (SlipButton) mainLayout.findViewById(R.id.news_setting_quiet_switch);
        nightModeSwitch = (SlipButton) mainLayout.findViewById(R.id.news_setting_night_mode);

        // The online-status and master rows are only given listeners; they are not kept in fields.
        mainLayout.findViewById(R.id.news_setting_online_status_layout).setOnClickListener(this);
        mainLayout.findViewById(R.id.news_setting_master_layout).setOnClickListener(this);

        newsNotifyLayout = (LinearLayout) mainLayout.findViewById(R.id.news_setting_notify_layout);
        newsNotifyLayout.setOnClickListener(this);
        pushSoundLayout = (LinearLayout) mainLayout.findViewById(R.id.news_setting_push_sound_layout);
        pushSoundLayout.setOnClickListener(this);

        mainLayout.findViewById(R.id.news_setting_ring_layout).setOnClickListener(this);
        mainLayout.findViewById(R.id.news_setting_push_stranger_message_layout).setOnClickListener(this);
        mainLayout.findViewById(R.id.news_setting_vibrate_layout).setOnClickListener(this);
        mainLayout.findViewById(R.id.news_setting_block_stranger_layout).setOnClickListener(this);
        mainLayout.findViewById(R.id.news_setting_quiet_layout).setOnClickListener(this);
        mainLayout.findViewById(R.id.news_setting_night_mode_layout).setOnClickListener(this);


        onlineStatusSwitch.setOnChangedListener(this);
        masterSwitch.setOnChangedListener(this);
        vibrateSwitch.setOnChangedListener(this);
        newsNotifySwitch.setOnChangedListener(this);
        pushSoundSwitch.setOnChangedListener(this);
        ledSwitch.setOnChangedListener(this);
        strangerMessageSwitch.setOnChangedListener(this);
        // The time range row takes clicks only; its value is edited in NewsTimePickerFragment.
        timeRangeLayout.setOnClickListener(this);
        blockStrangerSwitch.setOnChangedListener(this);
        quietSwitch.setOnChangedListener(this);
        nightModeSwitch.setOnChangedListener(this);
    }

    /**
     * Pads an hour or minute to two digits for the time range text: 0 gives 00, 7 gives 07 and 15
     * gives 15.
     */
    private static String formatTime(int data) {
        String s = "";
        if (data == 0) {
            s = "00";
        } else if ((data <= 9)) {
            s = "0" + data;
        } else {
            s = "" + data;
        }
        return s;
    }

    /**
     * Renders the field-backed switches; the master, vibrate, online-status and block-stranger
     * switches are set elsewhere. It is package-visible so the callbacks can call it, and because
     * it touches views it has to run on the UI thread.
     */
    final void updateViews() {
        // With news notifications on, the sound row gets the rounded bottom background and the
        // time range rows are shown. With them off, the rows are hidden and the sound row uses the
        // plain item background.
        if (newsNotifyEnabled) {
            pushSoundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_radius_bg_selector));
            timeRangeLayout.setVisibility(View.VISIBLE);
            timeRangeText.setVisibility(View.VISIBLE);
        } else {
            pushSoundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.settings_item_background_selector));
            timeRangeLayout.setVisibility(View.GONE);
            timeRangeText.setVisibility(View.GONE);
        }
        newsNotifySwitch.setStatus(newsNotifyEnabled);
        pushSoundSwitch.setStatus(soundEnabled);
        ledSwitch.setStatus(ledEnabled);
        strangerMessageSwitch.setStatus(strangerEnabled);
        quietSwitch.setStatus(quietEnabled);
        nightModeSwitch.setStatus(nightModeEnabled);

    }

    /**
     * Remembers the handler for night-mode messages, then opens this fragment. It uses
     * TerminalIAcitvity when the context is a DexLoadActivity or the type equals
     * BaseCommentFragment.fromTypeDetail; otherwise the context is cast to BaseActivity.
     */
    private static void launch(Activity context,int inviteType, Handler handler) {
        mHandler = handler;
        if (context instanceof DexLoadActivity || inviteType == BaseCommentFragment.fromTypeDetail) {
            TerminalIAcitvity.launch(context, NewsSettingFragment.class, null);
        } else {
            ((BaseActivity) context).startFragmentWithParams(NewsSettingFragment.class, null, null);
        }

    }

    /**
     * Reads every stored setting into the fields and widgets, then starts the two server queries,
     * following the same steps as onStart.
     */
    private void loadSettings() {
        newsNotifyEnabled = SettingManager.getInstance().isNewsNotifyEnabled();
        soundEnabled = SettingManager.getInstance().isSoundEnabled();
        ledEnabled = SettingManager.getInstance().isLedEnabled();
        strangerEnabled = SettingManager.getInstance().isStrangerEnabled();
        blockStranger = SettingManager.getInstance().isBlockStranger();
        // The quiet flag is read from isAllowRemindPhotoUpload.
        quietEnabled = SettingManager.getInstance().isAllowRemindPhotoUpload();
        nightModeEnabled = SettingManager.getInstance().isNightModeEnabled();
        // Builds start and end times as HH:mm; for example, 22, 0, 7 and 30 give 22:00 - 07:30.
        String time = formatTime(SettingManager.getInstance().getQuietStartHour()) + ":"
                + formatTime(SettingManager.getInstance().getQuietStartMinute()) + " - "
                + formatTime(SettingManager.getInstance().getQuietEndHour()) + ":"
                + formatTime(SettingManager.getInstance().getQuietEndMinute());
        startTimeText.setText(time);
        timeRangeText.setText(time + getHostActivity().getResources().getString(R.string.remind_to_take_photos_time_range_end));
        // Inverted display: a stored blockStranger of true shows the switch off.
        blockStrangerSwitch.setStatus(!blockStranger);

        boolean masterEnabled = SettingManager.getInstance().isMasterEnabled();
        masterSwitch.setStatus(masterEnabled);
        vibrateSwitch.setStatus(SettingManager.getInstance().isVibrateEnabled());
        // The master flag alone decides whether the detail layout is visible.
        if (masterEnabled) {
            showDetails();
        } else {
            hideDetails();
        }
        // Local values are rendered first; the server replies then overwrite strangerEnabled and
        // blockStranger through their callbacks.
        updateViews();
        fetchNewsSettings();
        requestBlockList();
    }

    /**
     * Re-reads every setting from SettingManager each time the fragment starts, then renders the
     * values and queries the server again.
     */
    @Override
    public final void onStart() {
        super.onStart();
        newsNotifyEnabled = SettingManager.getInstance().isNewsNotifyEnabled();
        soundEnabled = SettingManager.getInstance().isSoundEnabled();
        ledEnabled = SettingManager.getInstance().isLedEnabled();
        strangerEnabled = SettingManager.getInstance().isStrangerEnabled();
        blockStranger = SettingManager.getInstance().isBlockStranger();
        quietEnabled = SettingManager.getInstance().isAllowRemindPhotoUpload();
        nightModeEnabled = SettingManager.getInstance().isNightModeEnabled();
        String time = formatTime(SettingManager.getInstance().getQuietStartHour()) + ":"
                + formatTime(SettingManager.getInstance().getQuietStartMinute()) + " - "
                + formatTime(SettingManager.getInstance().getQuietEndHour()) + ":"
                + formatTime(SettingManager.getInstance().getQuietEndMinute());
        startTimeText.setText(time);
        timeRangeText.setText(time + getHostActivity().getResources().getString(R.string.remind_to_take_photos_time_range_end));
        blockStrangerSwitch.setStatus(!blockStranger);

        boolean masterEnabled = SettingManager.getInstance().isMasterEnabled();
        masterSwitch.setStatus(masterEnabled);
        vibrateSwitch.setStatus(SettingManager.getInstance().isVibrateEnabled());
        if (masterEnabled) {
            showDetails();
        } else {
            hideDetails();
        }
        updateViews();
        fetchNewsSettings();
        requestBlockList();
    }

    /**
     * Sends the get-block-stranger Iq; the answer arrives in
     * NewsSettingFragment$4.setBlockStranger.
     */
    private void requestBlockList() {
        NewsSettingFragment$4 blockStrangerCallback = new NewsSettingFragment$4(this);
        new ResponsableNodeMessage<>(GetBlockStranger.buildGetBlockStrangerIq(), blockStrangerCallback).send();
    }

    /**
     * 新消息提醒页面加载时获取当前设置并显示对应的控件状态,从服务端获取
     */
    private void fetchNewsSettings() {
        // The reply goes to NewsSettingFragment$2, which sets strangerEnabled, re-renders the
        // views and saves the value.
        ServiceProvider.pollPushMessages(new NewsSettingFragment$2(this));
    }

    private void hideDetails() {
        detailLayout.setVisibility(View.GONE);
    }

    private void showDetails() {
        detailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends 1 for enabled and 0 for disabled. The callback keeps the requested value so that a
     * failure can restore its opposite.
     */
    private void sendStrangerSetting(final boolean isStrangerEnabled) {
        int enable = isStrangerEnabled ? 1 : 0;
        ServiceProvider.setPushFlag(new NewsSettingFragment$3(this, isStrangerEnabled), enable);
    }

    /**
     * Last error code from a stranger-message update. It is 0 after an error-free reply, and
     * NewsSettingFragment$3$1 reads it to choose the toast.
     */
    int errorCode;

    /**
     * Sends 1 to block and 0 to allow. The set callback saves the flag or reverts the switch, and
     * NewsSettingFragment$6 also reverts the switch on statuses 3 and 5.
     */
    private void sendBlockStranger(final boolean isBlockStranger) {
        NewsSettingFragment$5 newsSettingCallback = new NewsSettingFragment$5(this, isBlockStranger);
        int enable = isBlockStranger ? 1 : 0;
        new NewsSettingFragment$6(this, SetBlockStranger.buildBlockRequest(enable), newsSettingCallback).send();
    }

    /**
     * Saves the master flag. Turning it off also forces vibrate off in both the switch and
     * storage, and logs statistics value 2. The detail layout follows the flag.
     */
    private void setMasterEnabled(boolean enabled) {
        SettingManager.getInstance().saveMasterEnabled(enabled);
        if (!enabled) {
            vibrateSwitch.setStatus(enabled);
            SettingManager.getInstance().saveVibrate(enabled);
        }
        if (!enabled) {
            StatisticsLog.SETTINGS.createBuilder().putValue("2").commit();
        }
        if (enabled) {
            showDetails();
        } else {
            hideDetails();
        }
    }
}
