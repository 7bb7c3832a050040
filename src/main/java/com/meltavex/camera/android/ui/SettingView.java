/*
 * Settings screen built from the setting_view preference XML. onCreate loads the preferences,
 * seeds checkboxes from the private setting SharedPreferences, and attaches the SettingView$N
 * listeners, which write back through the package-visible fields. Two server-backed toggles,
 * special attention and chat with strangers, are queried at startup and updated through network
 * callbacks. Those callbacks post back to the UI or application handler and restore the checkbox
 * when a request fails. The lifecycle methods reapply the stored screen brightness and register a
 * screen on/off receiver between onStart and onStop.
 */
package com.meltavex.camera.android.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.loginfree.register.ChangePasswordFragment;
import com.meltavex.camera.android.loginfree.register.LoginStatusHelper;
import com.meltavex.camera.android.network.talk.ResponsableNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.GetBlockStranger;
import com.meltavex.camera.android.network.talk.actions.action.responsable.SetBlockStranger;
import com.meltavex.camera.android.newsfeed.AdBarManager;
import com.meltavex.camera.android.service.ScreenOnOrOffReceiver;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

import java.util.List;

@Deprecated
public class SettingView extends PreferenceActivity {
    private static final String TAG = "SettingView";

    /**
     * Preference keys, which must match keys in the setting_view XML. Several also serve as
     * SharedPreferences keys, which the listener classes write as string literals, so a rename
     * must change both places.
     */
    private static String KEY_NIGHT_MODE = "bt_is_night_mode";
    /**
     * Opened in onCreate from the private setting file. Every listener reads and writes through
     * it, so it must be set before any preference callback can run.
     */
    SharedPreferences settings;
    private static String KEY_CLEAR = "bt_clear";
    private static String KEY_ON_EXIT_CLEAN_CACHE = "bt_on_exit_clean_cache";
    private static String KEY_RING_CHOOSER = "bt_ring_chooser";
    private static String KEY_SHOW_NEWSFEED_PHOTO = "bt_show_newsfeed_photo";
    private static String KEY_REFRESH_FEED_AUTOMATICALLY = "bt_refresh_feed_automatically";
    private static String KEY_ABOUT = "bt_about";
    private static String KEY_UPGRADE = "bt_upgrade";
    private static String KEY_HELP = "bt_help";
    private static String KEY_FEEDBACK = "bt_feedback";
    private static String KEY_BACKLIGHT="bt_backlight";
    private static String KEY_NOTIFY = "bt_notify";
    private static String KEY_SWITCH_CHAT = "bt_switch_chat";
    private static String KEY_NOTIFY_RECEIVE = "bt_notify_receive";
    private static String KEY_NOTIFY_VIBRATE = "bt_notify_vibrate";
    private static String KEY_NOTIFY_LED = "bt_notify_led";
    private static String KEY_NOTIFY_SOUND = "bt_notify_sound";
    private static String KEY_NOTIFY_SYNC = "bt_notify_sync";
    private static String KEY_NOTIFY_SLEEP_MODE = "bt_notify_sleep_mode";
    private static String KEY_NOTIFY_SOUND_URI = "bt_notify_sound_uri";
    private static String KEY_LOGOUT = "bt_logout";
    private static String KEY_QUEUE = "bt_queue";
    private static String KEY_DEBUG = "bt_debug";
    private static String KEY_NOTIFY_SPECIAL_ATTENTION = "bt_notify_special_attention";
    private static String KEY_CHANGE_PASSWORD = "bt_change_password";
    private static String KEY_IS_CONTACT_UPLOAD = "isContactUpload"; 
    private static String KEY_CANCEL_ATTENTION = "bt_canselattion";
    private static String KEY_CHAT_WITH_STRANGER = "bt_chat_with_stranger";

    /**
     * Kept so onActivityResult can update its summary with the picked ringtone's title.
     */
    private Preference ringtonePreference;

    /**
     * Registered in onStart and unregistered in onStop for screen on and off broadcasts.
     */
    private ScreenOnOrOffReceiver screenReceiver = new ScreenOnOrOffReceiver();

    private static CheckBoxPreference unusedCheckBox;
    private AlertDialog.Builder unusedDialogBuilder;
    /**
     * Created by initProgressDialog, and created again by showProgressDialog if still null.
     */
    private ProgressDialog progressDialog;


    /**
     * 提示对话框
     */
     Dialog aboutDialog ;

    /**
     * Created in onCreate. onResume and SettingView$14 use it to read and change the window
     * brightness.
     */
    BrightnessSetting brightnessSetting;
     /**
      * Looked up in onCreate; the clear task disables it once clearing finishes.
      */
     Preference clearPreference;
     /**
      * Set by SettingView$1 and dismissed by the clear task when it finishes, if it is still set.
      */
     ProgressDialog cleanCacheDialog;

/**
 * Special-attention checkbox. Network callbacks update it through runnables run on the UI thread.
 */
CheckBoxPreference specialAttentionPreference;
/**
 * Starts true and is overwritten by SettingView$27 only on an error-free response.
 */
boolean specialAttentionEnabled = true;
/**
 * requestSucceeded and errorCode are written by SettingView$28 in the network callback and read by
 * SettingView$28$1 on the UI thread.
 */
boolean requestSucceeded = true;
    int errorCode;
     /**
      * Chat-with-stranger checkbox. The block-stranger runnables always update it together with
      * the bt_chat_with_stranger entry.
      */
     CheckBoxPreference chatWithStrangerPreference;

     private String title;
     private String unusedString;

    /**
     * Returns newTitle as given.
     */
    static String resolveTitle(SettingView view, String newTitle) {
        return newTitle;
    }

    /**
     * Static entry point used by SettingView$25 to open ChangePasswordFragment with mode false.
     */
    static void onChangePasswordClick(SettingView view, Preference preference) {
        ChangePasswordFragment.startWithMode(view, false);
    }

    /**
     * Maps the checkbox value to push flag 1 or 0 and sends it. SettingView$28 handles the reply,
     * saving the value on success and reverting the checkbox on failure.
     */
    static void updateSpecialSettingState(SettingView view, boolean enabled) {
        new StringBuilder("SettingView.setSpecialSettingState flag = ").append(enabled);
        int flag = enabled ? 1 : 0;
        new StringBuilder("SettingView.setSpecialSettingState updateFlag = ").append(flag);
        ServiceProvider.setPushFlag(new SettingView$28(view, enabled), flag);
    }

    /**
     * previousState is the opposite of the requested value, because a checkbox toggle always flips
     * the current state. The server value is inverted as well: allowing strangers sends 0 and
     * blocking sends 1, so checking the box sends buildBlockRequest(0). SettingView$30 handles the
     * response, and SettingView$31 sends the request and rolls back on status 3 or 5.
     */
    static void updateChatWithStranger(SettingView view, boolean allowed) {
        boolean previousState = !allowed;
        SettingView$30 blockStranger = new SettingView$30(view, allowed, previousState);
        int value = allowed ? 0 : 1;
        new SettingView$31(view, SetBlockStranger.buildBlockRequest(value), blockStranger, previousState).send();
    }

    /**
     * Creates the dialog on first use, then shows it only if it is not already on screen, so
     * repeated calls never stack dialogs.
     */
    private void showProgressDialog() {

        if (progressDialog == null) {

            initProgressDialog();
        }
        if (!progressDialog.isShowing()) {

            progressDialog.show();
        }

    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dismissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.dismiss();
        }

    }

     /**
      * Sends the get-block-stranger Iq. SettingView$29 receives the answer and posts it to the
      * application handler.
      */
     private void requestBlockStranger() {
        SettingView$29 getBlockStranger = new SettingView$29(this);
        new ResponsableNodeMessage<>(GetBlockStranger.buildGetBlockStrangerIq(), getBlockStranger).send();
    }


     /**
      * Queries the special-attention state through ServiceProvider.pollPushMessages;
      * SettingView$27 parses the result.
      */
     private void requestSpecialSettingState() {
        ServiceProvider.pollPushMessages(new SettingView$27(this));
    }

    /**
     * Users who logged in with a verification code see the modify-passport title instead of the
     * XML default. Clicks go through SettingView$25.
     */
    private void initChangePasswordPreference() {
        Preference changePasswordPreference = findPreference(KEY_CHANGE_PASSWORD);
        if (changePasswordPreference != null) {
        	if(LoginStatusHelper.hasLoginWithVerifyCode()){
        		changePasswordPreference.setTitle(getString(R.string.android_ver_modify_passport));
        	}
            changePasswordPreference.setOnPreferenceClickListener(new SettingView$25(this));
        }
	}
     /**
      * Opens ChangePasswordFragment with mode false, as onChangePasswordClick does.
      */
     private void openChangePassword(){
	    ChangePasswordFragment.startWithMode(SettingView.this, false);
    }

    /**
     * Instance form of updateSpecialSettingState, with the same mapping of true to 1 and false to
     * 0 and the same SettingView$28 callback.
     */
    private void setSpecialSettingState(boolean enabled) {

        new StringBuilder("SettingView.setSpecialSettingState flag = ").append(enabled);
        int flag = enabled ? 1 : 0;
        new StringBuilder("SettingView.setSpecialSettingState updateFlag = ").append(flag);
        ServiceProvider.setPushFlag(new SettingView$28(this, enabled), flag);
    }

    /**
     * Instance form of updateChatWithStranger, with the same inverted value: 0 allows strangers
     * and 1 blocks them.
     */
    private void setChatWithStranger(boolean allowed) {

        boolean previousState = !allowed;

        SettingView$30 blockStranger = new SettingView$30(this, allowed, previousState);

        int value = allowed ? 0 : 1;

        new SettingView$31(this, SetBlockStranger.buildBlockRequest(value), blockStranger, previousState).send();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries data, while the ringtone preference exists, is treated as the
        // picker result started by SettingView$3.
        if(data!=null&&ringtonePreference!=null){
            // The summary is first reset to the default label, then replaced only when a picked
            // ringtone yields a title.
            ringtonePreference.setSummary(RenrenApplication.getContext().getResources().getString(R.string.setting_ring_choose_default));
            Uri uri = (Uri) data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            data.getStringExtra(RingtoneManager.EXTRA_RINGTONE_TITLE);
            // A null picked uri is shown with the choose-nothing label, and the previously saved
            // uri is left unchanged.
            if(uri!=null){
                // Same private setting file as the settings field, so SettingView$3 preselects
                // this uri on the next click.
                SharedPreferences preferences=getSharedPreferences("setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(KEY_NOTIFY_SOUND_URI, uri.toString());
                editor.commit();
                Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                if (ringtone != null) {
                    ringtonePreference.setSummary(ringtone.getTitle(this));
                }
            }else{
                ringtonePreference.setSummary(RenrenApplication.getContext().getResources().getString(R.string.setting_ring_choose_nothing));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The Holo theme is applied on API 14 and above, before super.onCreate, because a theme
        // must be set before the activity's views are created.
        if (Methods.isSdkAtLeast(14)) {
            this.setTheme(android.R.style.Theme_Holo);
        }

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_view);

        settings = getSharedPreferences("setting", Context.MODE_PRIVATE);

        brightnessSetting = new BrightnessSetting(SettingView.this);

        // Applies the stored brightness to this window right away; onResume repeats this when the
        // screen comes back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightnessSetting.getCurrentBrightness();
        getWindow().setAttributes(lp);

        // Builds progressDialog up front, so showProgressDialog normally finds it ready.
        initProgressDialog();


        /*
         * 清除缓存
         */
        clearPreference = findPreference(KEY_CLEAR);
        if (clearPreference != null) {
            clearPreference.setOnPreferenceClickListener(new SettingView$1(this));
        }

        /*
         *  清空缓存
         */
        CheckBoxPreference clearPref = (CheckBoxPreference) findPreference(KEY_ON_EXIT_CLEAN_CACHE);
        if (clearPref != null) {
            // Seeded from the saved value, with default false. SettingView$2 then keeps the
            // checkbox and storage in step.
            clearPref.setChecked(settings.getBoolean(KEY_ON_EXIT_CLEAN_CACHE, false));
            clearPref.setOnPreferenceChangeListener(new SettingView$2(this, clearPref));
        }
        ////////////////////铃声选择
        ringtonePreference = findPreference(KEY_RING_CHOOSER);
        if(ringtonePreference!=null){
            // If a uri is saved, its ringtone title is shown. Otherwise the summary shows the
            // device's default notification sound title, if one exists.
            String sUri = settings.getString(KEY_NOTIFY_SOUND_URI, null);
            if(!TextUtils.isEmpty(sUri)){
                Uri uri = Uri.parse(sUri);
                Ringtone ringtone = RingtoneManager.getRingtone(this,uri);
                if (ringtone != null) {
                    ringtonePreference.setSummary(ringtone.getTitle(this));
                }
            }else{
                Uri defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);

                // The summary changes only when the default uri, its ringtone and a non-empty
                // title all exist; otherwise the XML summary stays.
                if(defaultRingtoneUri!=null && RingtoneManager.getRingtone(this,defaultRingtoneUri)!=null &&
                        !TextUtils.isEmpty(RingtoneManager.getRingtone(this,defaultRingtoneUri).getTitle(this)))
                {
                    ringtonePreference.setSummary(RingtoneManager.getRingtone(this,defaultRingtoneUri).getTitle(this));
                }
            }
            ringtonePreference.setOnPreferenceClickListener(new SettingView$3(this));
        }
        /*
         *　news feed是否显示图片
         */
        CheckBoxPreference showPref = (CheckBoxPreference) findPreference(KEY_SHOW_NEWSFEED_PHOTO);
        if (showPref != null) {
            showPref.setOnPreferenceChangeListener(new SettingView$4(this));
        }
        /*
         *　feed是否自动刷新
         */
        CheckBoxPreference autorefreshPref = (CheckBoxPreference)findPreference(KEY_REFRESH_FEED_AUTOMATICALLY);
        if (autorefreshPref != null) {
            autorefreshPref.setOnPreferenceChangeListener(new SettingView$5(this));
        }
        /*
         *　关于
         */
        Preference aboutPref = findPreference(KEY_ABOUT);
        if (aboutPref != null) {
            // Appends the version name to the XML summary, so summary About with version X reads
            // About X.
            aboutPref.setSummary(aboutPref.getSummary() + " " + AppConfig.getVersionName());
            aboutPref.setOnPreferenceClickListener(new SettingView$6(this));
        }

      // One progress dialog shared by the update flow: SettingView$10 shows it, SettingView$8$1
      // dismisses it, and SettingView$7 runs if the user cancels it.
      ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(RenrenApplication.getContext().getResources().getString(R.string.about_is_checking_version));

        pDialog.setOnCancelListener(new SettingView$7(this));

        SettingView$8 updateVersionResponse = new SettingView$8(this, pDialog);

        /*
         *　取消关注的人
         */
        	Preference cancelAttentionPreference = findPreference(KEY_CANCEL_ATTENTION);
            if( cancelAttentionPreference!=null){
            	cancelAttentionPreference.setOnPreferenceClickListener(new SettingView$9(this));
            }
        /*
         * 检查更新
         */
        Preference upgradePref = findPreference(KEY_UPGRADE);
        if (upgradePref != null) {
        	upgradePref.setOnPreferenceClickListener(new SettingView$10(this, pDialog, updateVersionResponse));
        }

        /**
         * debug for qa
         */
        Preference debugPreference = findPreference(KEY_DEBUG);

        // Outside debug mode, the debug entry is removed from the Category_misc group so it is not
        // shown.
        if (DebugManager.isDebugMode()) {
            if(debugPreference!=null){
                debugPreference.setOnPreferenceClickListener(new SettingView$11(this));
            }
        }
        else {
            PreferenceGroup othersPreferenceGroup = (PreferenceGroup) findPreference("Category_misc");

            othersPreferenceGroup.removePreference(debugPreference);
        }
        /* 帮助 */
        Preference helpPreference = findPreference(KEY_HELP);
        if (helpPreference != null) {
            helpPreference.setOnPreferenceClickListener(new SettingView$12(this));
        }

        /*
         * 反馈
         */
        Preference feedbackPref = findPreference(KEY_FEEDBACK);
        if (feedbackPref != null) {
            feedbackPref.setOnPreferenceClickListener(new SettingView$13(this));
        }

        /*
         * 屏幕亮度
         */
        Preference backlightPref=findPreference(KEY_BACKLIGHT);
        if(backlightPref!=null){
            backlightPref.setOnPreferenceClickListener(new SettingView$14(this));
        }

        CheckBoxPreference notifyPref = (CheckBoxPreference) findPreference(KEY_NOTIFY);
        if (notifyPref != null) {
            // The notification checkboxes below default to true when nothing is saved, and each
            // listener writes its own key back on change.
            notifyPref.setChecked(settings.getBoolean(KEY_NOTIFY, true));
            notifyPref.setOnPreferenceChangeListener(new SettingView$15(this));
        }

        CheckBoxPreference notifyRecvPref = (CheckBoxPreference) findPreference(KEY_NOTIFY_RECEIVE);
        if (notifyRecvPref != null) {
            notifyRecvPref.setChecked(settings.getBoolean(KEY_NOTIFY_RECEIVE, true));
            notifyRecvPref.setOnPreferenceChangeListener(new SettingView$16(this));
        }

        CheckBoxPreference notifyVibPref = (CheckBoxPreference) findPreference(KEY_NOTIFY_VIBRATE);
        if (notifyVibPref != null) {
            notifyVibPref.setChecked(settings.getBoolean(KEY_NOTIFY_VIBRATE, true));
            notifyVibPref.setOnPreferenceChangeListener(new SettingView$17(this));
        }

        CheckBoxPreference notifyLedPref = (CheckBoxPreference) findPreference(KEY_NOTIFY_LED);
        if (notifyLedPref != null) {
            notifyLedPref.setChecked(settings.getBoolean(KEY_NOTIFY_LED, true));
            notifyLedPref.setOnPreferenceChangeListener(new SettingView$18(this));
        }

        CheckBoxPreference notifySoundPref = (CheckBoxPreference) findPreference(KEY_NOTIFY_SOUND);
        if (notifySoundPref != null) {
            notifySoundPref.setChecked(settings.getBoolean(KEY_NOTIFY_SOUND, true));
            notifySoundPref.setOnPreferenceChangeListener(new SettingView$19(this));
        }

        CheckBoxPreference notifySyncPref = (CheckBoxPreference) findPreference(KEY_NOTIFY_SYNC);
        if (notifySyncPref != null) {
            notifySyncPref.setChecked(settings.getBoolean(KEY_NOTIFY_SYNC, true));
            notifySyncPref.setOnPreferenceChangeListener(new SettingView$20(this));
        }

        CheckBoxPreference cPref = (CheckBoxPreference) findPreference(KEY_IS_CONTACT_UPLOAD);
        if (cPref != null) {
            cPref.setChecked(settings.getBoolean(KEY_IS_CONTACT_UPLOAD, true));
            
            cPref.setOnPreferenceChangeListener(new SettingView$21(this));
            
        }
        
        CheckBoxPreference sleepPref = (CheckBoxPreference) findPreference(KEY_NOTIFY_SLEEP_MODE);
        if (sleepPref != null) {
            sleepPref.setChecked(settings.getBoolean(KEY_NOTIFY_SLEEP_MODE, true));
            sleepPref.setOnPreferenceChangeListener(new SettingView$22(this));
        }

        // Shows the saved value first; requestSpecialSettingState below may later replace it with
        // the server's answer.
        specialAttentionPreference = (CheckBoxPreference) findPreference(KEY_NOTIFY_SPECIAL_ATTENTION);
        if (specialAttentionPreference != null) {
            specialAttentionPreference.setChecked(settings.getBoolean(
                    KEY_NOTIFY_SPECIAL_ATTENTION, true));
            specialAttentionPreference
                    .setOnPreferenceChangeListener(new SettingView$23(this));
        }
        // 密码更改
        initChangePasswordPreference();
        // Both server queries are sent here. Their callbacks update the special-attention and
        // chat-with-stranger checkboxes when the replies arrive.
        requestSpecialSettingState();

        requestBlockStranger();

        chatWithStrangerPreference = (CheckBoxPreference) findPreference(KEY_CHAT_WITH_STRANGER);

        if (chatWithStrangerPreference != null) {
            // Defaults to unchecked when nothing is saved. SettingView$29$1 overwrites it with the
            // server's state.
            chatWithStrangerPreference.setChecked(settings
                    .getBoolean(KEY_CHAT_WITH_STRANGER, false));

            chatWithStrangerPreference
                    .setOnPreferenceChangeListener(new SettingView$24(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Re-reads the brightness on every resume, so a change made elsewhere is applied when the
        // screen returns.
        lp.screenBrightness = brightnessSetting.getCurrentBrightness();
        getWindow().setAttributes(lp);
        // Sends the manual_reconnect_server broadcast each time this screen resumes.
        Intent intent = new Intent("manual_reconnect_server");
        this.sendBroadcast(intent);
    }


    @Override
    protected void onStart() {

        IntentFilter  screenFilter =  new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered before super.onStart and paired with the unregister in onStop.
        registerReceiver(screenReceiver, screenFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch lets onStop carry on in that case.
        try{
            unregisterReceiver(screenReceiver);
        }
        catch (Exception e) {
        }


        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at the top entry of the five most recent tasks. If its base activity belongs to
        // another package, the ad bar is marked closed; a flag that is already set is left as it
        // is.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(5);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0
                && !"com.meltavex.camera.android".equals(runningTaskInfos.get(0).baseActivity.getPackageName())
                && !AdBarManager.sIsAdClosed) {
            AdBarManager.sIsAdClosed = true;
        }

        super.onStop();
    }

    private void initProgressDialog() {

        // Cancelling this dialog runs SettingView$26, and touching outside the dialog does not
        // cancel it.
        progressDialog = new ProgressDialog(SettingView.this);

        progressDialog.setMessage(getResources().getString(R.string.common_refresh));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new SettingView$26(this));

    }
}
