/*
 * Drives the simsimi row and switch through broadcasts. toggleSimsimi logs the choice, disables
 * both controls and broadcasts the requested on or off state under actionSimsimiToggle, with the
 * flag stored under simiServiceFlagKey. The receiver, once registered for usableAction, enables
 * both controls again when that broadcast arrives. Until such a broadcast is received, the
 * controls stay disabled, so the receiver needs to be registered before toggling.
 */
package com.meltavex.camera.android.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.view.SlipButton;

public class PluginCenterSimsimiConfiguration {
    private static String actionSimsimiToggle = "action_open_or_close_simsimi";
    private static String usableAction = "action_simi_control_button_usable";
    private Context mContext;
    private SlipButton simsimiSwitch;
    private LinearLayout simsimiRow;
    private static String simiServiceFlagKey = "open_or_close_simi_service_flag";
    private static final String TAG = "PluginCenterSimsimiConfiguration";
    private TextView simsimiTitleText;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the intent's contents; any usableAction broadcast enables the controls.
            PluginCenterSimsimiConfiguration.this.setControlsEnabled(true);
        }
    };

    /**
     * Takes the simsimi row and switch from the plug-in center's view, as PluginCenterFragment finds them.
     */
    public PluginCenterSimsimiConfiguration(Context context, View rootView) {
        this.mContext = context;
        this.simsimiRow = (LinearLayout) rootView.findViewById(R.id.setting_plugin_center_simsimi_talk_linearlayout);
        this.simsimiSwitch = (SlipButton) rootView.findViewById(R.id.setting_plugin_center_simsimi_talk_switch);
    }

    private void toggleSimsimi(boolean simsimiEnabled) {
        if (simsimiEnabled) {
            // Logs value "1" for on and "2" for off, both with source 0.
            StatisticsLog.INSERT_SIMI.createBuilder().setSource(0).setValue("1").commit();
        } else {
            StatisticsLog.INSERT_SIMI.createBuilder().setSource(0).setValue("2").commit();
        }
        // The controls stay disabled until the receiver's broadcast arrives.
        setControlsEnabled(false);
        Intent intent = new Intent(actionSimsimiToggle);
        intent.putExtra(simiServiceFlagKey, simsimiEnabled);
        // Sent through the application context rather than mContext.
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Takes a Boolean; a null argument throws NullPointerException on unboxing.
     */
    public final void setControlsEnabled(Boolean enabled) {
        this.simsimiRow.setClickable(enabled.booleanValue());
        this.simsimiSwitch.setEnabled(enabled.booleanValue());
    }

    private void registerControlReceiver() {
        // Registered on mContext, so it receives only while that context stays alive.
        this.mContext.registerReceiver(this.receiver, new IntentFilter(usableAction));
    }
}
