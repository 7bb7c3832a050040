/*
 * Builds the plug-in center settings screen with three toggles: a plugin switch, a simsimi switch
 * and a sync switch. The plugin switch offers the add-on download when it is turned on while the
 * add-on is missing. The simsimi switch is saved to SettingManager immediately. The sync switch
 * goes through a server call: requestSync shows the static loading dialog and calls
 * ServiceProvider.setDiyEmoticonFlag with syncResponse. A result of 1 flips and persists
 * syncEnabled; any other outcome has resetSwitchAndShowError restore the switch and show a toast.
 * pluginEnabled starts false and changes only through row clicks and onActivityResult.
 */
package com.meltavex.camera.android.setting;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meltavex.addon.onlineload.OnlineApkLoadFragment;
import com.meltavex.addon.onlineload.OnlineUtil;
import com.meltavex.addon.onlineload.OnlineUtil$AddonAPKPckName;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.SlipButton;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class PluginCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static so that the static dismissLoadingDialog, used by both response handlers, can reach
     * it; each requestSync replaces it.
     */
    static AlertDialog loadingDialog = null;
    Toast toast;
    /**
     * The last sync state confirmed by the server or loaded from SettingManager; the switch can
     * differ from it while a request is pending.
     */
    boolean syncEnabled;
    private String TAG = "PluginCenterFragment";
    private SlipButton simsimiSwitch;
    private boolean pluginEnabled;
    SlipButton syncSwitch;
    SlipButton pluginSwitch;
    Context mContext;
    private NotificationManager notificationManager;
    Handler mHandler;
    private ViewGroup rootView;
    private LinearLayout syncRow;
    private LinearLayout simsimiRow;
    private LinearLayout pluginRow;
    boolean simsimiEnabled;
    private static INetResponse responseListener = new SyncResultResponse();
    /**
     * Dismisses the loading dialog first in every case. Only a JsonObject that passes
     * Methods.noError and has a "result" of 1 flips the state. A null, non-object or erroneous
     * reply, or a missing or different result, goes to resetSwitchAndShowError.
     */
    private INetResponse syncResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue) {
            PluginCenterFragment.dismissLoadingDialog();
            if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                JsonObject responseObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, responseObject, false)) {
                    if (responseObject.containsKey("result")) {
                        if (responseObject.getNum("result") == 1) {
                            // Posting to mHandler makes the field and switch change on the thread
                            // that created the handler in onCreateView.
                            PluginCenterFragment.this.mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Flips rather than taking a value from the reply, because
                                    // requestSync asked for the opposite of syncEnabled.
                                    PluginCenterFragment.this.syncEnabled = !PluginCenterFragment.this.syncEnabled;
                                    PluginCenterFragment.this.syncSwitch.setStatus(PluginCenterFragment.this.syncEnabled);
                                    SettingManager.getInstance().setSyncEnabled(PluginCenterFragment.this.syncEnabled);
                                }
                            }, 0L);
                            return;
                        } else {
                            PluginCenterFragment.this.resetSwitchAndShowError();
                            return;
                        }
                    }
                    PluginCenterFragment.this.resetSwitchAndShowError();
                    return;
                }
                PluginCenterFragment.this.resetSwitchAndShowError();
                return;
            }
            PluginCenterFragment.this.resetSwitchAndShowError();
        }
    };

    @Override
    public final String getTitleText() {
        return getHostActivity().getResources().getString(R.string.New_Renren_Talk_Setting_Title_PluginCenter);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(R.layout.setting_pluagin_center_fragment, container, false);
        this.mContext = getHostActivity();
        // syncResponse and resetSwitchAndShowError post to this handler, so it must exist before
        // any sync reply arrives.
        this.mHandler = new Handler();
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        this.notificationManager = (NotificationManager) RenrenApplication.getContext().getSystemService("notification");
        initViews();
        initListeners();
        return this.rootView;
    }

    private void initViews() {
        this.pluginSwitch = (SlipButton) this.rootView.findViewById(R.id.setting_plugin_center_onoff_small_talk_switch);
        // Shows pluginEnabled, which is false here unless onActivityResult or a row click has
        // already set it.
        this.pluginSwitch.setStatus(this.pluginEnabled);
        this.pluginRow = (LinearLayout) this.rootView.findViewById(R.id.setting_plugin_center_small_talk_linearlayout);
        this.simsimiSwitch = (SlipButton) this.rootView.findViewById(R.id.setting_plugin_center_simsimi_talk_switch);
        this.simsimiEnabled = SettingManager.getInstance().isSimsimiEnabled();
        this.simsimiSwitch.setStatus(this.simsimiEnabled);
        this.simsimiRow = (LinearLayout) this.rootView.findViewById(R.id.setting_plugin_center_simsimi_talk_linearlayout);
        this.syncRow = (LinearLayout) this.rootView.findViewById(R.id.setting_plugin_cube_sync_linearlayout);
        this.syncEnabled = SettingManager.getInstance().isSyncEnabled();
        this.syncSwitch = (SlipButton) this.rootView.findViewById(R.id.setting_plugin_center_cube_sync_switch);
        this.syncSwitch.setStatus(this.syncEnabled);
    }

    private void initListeners() {
        this.simsimiRow.setOnClickListener(this);
        this.simsimiSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public final void onStatusChanged(View v, boolean checkState) {
                PluginCenterFragment.this.simsimiEnabled = checkState;
                SettingManager.getInstance().setSimsimiEnabled(PluginCenterFragment.this.simsimiEnabled);
                if (PluginCenterFragment.this.simsimiEnabled) {
                    StatisticsLog.SETTINGS.createBuilder().setValue("4").commit();
                }
            }
        });
        this.pluginRow.setOnClickListener(this);
        this.pluginSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public final void onStatusChanged(View v, boolean checkState) {
                // Turning the switch on while the add-on is missing sets it back to off and opens
                // the download screen. Turning it off does nothing more.
                if (checkState && OnlineUtil.isNotDownloaded(OnlineUtil$AddonAPKPckName.pulignsimi.pluginPackageName)) {
                    PluginCenterFragment.this.pluginSwitch.setStatus(false);
                    Bundle args = new Bundle();
                    args.putString("apk_name", OnlineUtil$AddonAPKPckName.pulignsimi.pluginPackageName);
                    OnlineApkLoadFragment.show(PluginCenterFragment.this.getHostActivity(), args);
                }
            }
        });
        this.syncRow.setOnClickListener(this);
        this.syncSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public final void onStatusChanged(View v, boolean checkState) {
                // A request is sent only when the new switch state differs from syncEnabled, so a
                // change that brings the switch back to the confirmed state sends nothing.
                if (PluginCenterFragment.this.syncEnabled != checkState) {
                    PluginCenterFragment.this.requestSync();
                }
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.setting_plugin_center_small_talk_linearlayout /* 2131628889 */:
                // Flips pluginEnabled and updates pluginSwitch to match. A download is offered only
                // when the flip turns it on and the plugin is missing.
                this.pluginEnabled = !this.pluginEnabled;
                this.pluginSwitch.setStatus(this.pluginEnabled);
                // Unlike the switch listener, this keeps pluginEnabled true and the switch on
                // while the download screen is shown.
                if (this.pluginEnabled && OnlineUtil.isNotDownloaded(OnlineUtil$AddonAPKPckName.pulignsimi.pluginPackageName)) {
                    Bundle args = new Bundle();
                    args.putString("apk_name", OnlineUtil$AddonAPKPckName.pulignsimi.pluginPackageName);
                    OnlineApkLoadFragment.show(getHostActivity(), args);
                    return;
                }
                return;
            default:
                return;
            // Each case returns, so putting default before the remaining cases does not change
            // which branch runs.
            case R.id.setting_plugin_center_simsimi_talk_linearlayout /* 2131628887 */:
                this.simsimiEnabled = !this.simsimiEnabled;
                this.simsimiSwitch.setStatus(this.simsimiEnabled);
                SettingManager.getInstance().setSimsimiEnabled(this.simsimiEnabled);
                if (this.simsimiEnabled) {
                    StatisticsLog.SETTINGS.createBuilder().setValue("4").commit();
                    return;
                }
                return;
            // A row click always sends a request, asking for the opposite of syncEnabled whatever
            // the switch shows.
            case R.id.setting_plugin_cube_sync_linearlayout /* 2131628892 */:
                requestSync();
                return;
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 17 is handled alone. -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; any
        // other result code leaves the plugin state unchanged.
        if (requestCode == 17) {
            if (resultCode == -1) {
                this.pluginEnabled = true;
                this.pluginSwitch.setStatus(true);
            } else if (resultCode == 0) {
                this.pluginEnabled = false;
                this.pluginSwitch.setStatus(false);
            }
        }
    }

    static void dismissLoadingDialog() {
        // Safe to call before any dialog exists or after it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A separate handler that can only turn sync on: a result of 1 stores true, and every other
     * outcome shows a toast. It touches no switch and, being static, holds no fragment reference.
     */
    static final class SyncResultResponse implements INetResponse {
        private String errorMessage = "网络连接失败，请稍后再试";

        @Override
        public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
            PluginCenterFragment.dismissLoadingDialog();
            if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                JsonObject responseObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, responseObject)) {
                    if (responseObject.containsKey("result")) {
                        if (responseObject.getNum("result") == 1) {
                            SettingManager.getInstance().setSyncEnabled(true);
                        } else {
                            // 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(RenrenApplication.getContext(), this.errorMessage, 0).show();
                        }
                    } else {
                        Toast.makeText(RenrenApplication.getContext(), this.errorMessage, 0).show();
                    }
                } else {
                    Toast.makeText(RenrenApplication.getContext(), this.errorMessage, 0).show();
                }
            } else {
                Toast.makeText(RenrenApplication.getContext(), this.errorMessage, 0).show();
            }
        }
    }

    /**
     * Builds the same loading dialog that requestSync creates inline. "layout_inflater" is
     * Context.LAYOUT_INFLATER_SERVICE.
     */
    private static void showLoadingDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View loadingView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.standart_loading_dialog, (ViewGroup) null);
        builder.setView(loadingView);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    final void requestSync() {
        Context context = getHostActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.standart_loading_dialog, (ViewGroup) null));
        loadingDialog = builder.create();
        loadingDialog.show();
        // Sends the requested new state as 1 or 0. For example, syncEnabled false sends 1 to turn
        // sync on.
        ServiceProvider.setDiyEmoticonFlag(this.syncResponse, this.syncEnabled ? 0 : 1);
    }

    void resetSwitchAndShowError() {
        // After 100 ms the switch is set back to the confirmed syncEnabled, undoing the user's
        // flip.
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PluginCenterFragment.this.syncSwitch.setStatus(PluginCenterFragment.this.syncEnabled);
            }
        }, 100L);
        // Cancelling the previous toast keeps repeated failures from queueing several messages;
        // the new one appears after 400 ms.
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PluginCenterFragment.this.toast = Toast.makeText(PluginCenterFragment.this.mContext, "网络连接失败，请稍后再试", 0);
                PluginCenterFragment.this.toast.show();
            }
        }, 400L);
    }
}
