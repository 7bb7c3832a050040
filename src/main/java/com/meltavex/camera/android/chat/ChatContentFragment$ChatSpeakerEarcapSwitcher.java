/*
 * Switches voice playback between output modes using the proximity sensor and changes the
 * fragment's popup and notice views to match. registerListener attaches a sensor listener that
 * calls showBlackScreen or restorePlayback. showBlackScreen sets stream type 0 and, while audio is
 * playing, covers the screen with a black popup. restorePlayback sets stream type 3, dismisses the
 * popup and shows a notice for one second. Both register and unregister are synchronized on this
 * object, so they cannot interleave.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.PopupWindow;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.sensor.SensorRegisterInfo;
import com.meltavex.camera.android.voice.VoiceManager;

class ChatContentFragment$ChatSpeakerEarcapSwitcher {
    final ChatContentFragment fragment;
    private Context mContext;
    /**
     * Non-null only while a listener is registered; unregisterListener relies on this to decide
     * whether there is anything to release.
     */
    private SensorRegisterInfo registerInfo;
    private SensorManager sensorManager;

    public ChatContentFragment$ChatSpeakerEarcapSwitcher(ChatContentFragment chatContentFragment, Context context) {
        this.fragment = chatContentFragment;
        this.mContext = context;
    }

    public final synchronized SensorRegisterInfo registerListener() {
        SensorRegisterInfo sensorRegisterInfo;
        // Releases any earlier listener first, so repeated calls never leave two listeners
        // attached.
        unregisterListener();
        this.sensorManager = (SensorManager) this.mContext.getSystemService("sensor");
        // 8 is Sensor.TYPE_PROXIMITY; the result is null on devices without that sensor, and this
        // method then returns null.
        Sensor defaultSensor = this.sensorManager.getDefaultSensor(8);
        ChatContentFragment$ChatSpeakerEarcapSwitcher$1 proximitySensorListener = new ChatContentFragment$ChatSpeakerEarcapSwitcher$1(this);
        if (defaultSensor == null) {
            sensorRegisterInfo = null;
        } else {
            // 3 is SensorManager.SENSOR_DELAY_NORMAL. If registration fails, registerInfo is still
            // null from unregisterListener above, so null is returned.
            if (this.sensorManager.registerListener(proximitySensorListener, defaultSensor, 3)) {
                this.registerInfo = new SensorRegisterInfo(8, 3, defaultSensor, proximitySensorListener, null, null);
            }
            sensorRegisterInfo = this.registerInfo;
        }
        return sensorRegisterInfo;
    }

    public final synchronized void unregisterListener() {
        if (this.registerInfo != null) {
            // sensorManager is non-null here, because registerInfo is only set after sensorManager
            // has been assigned.
            this.sensorManager.unregisterListener(this.registerInfo.getListener(), this.registerInfo.getSensor());
            this.registerInfo.clear();
            this.registerInfo = null;
        }
    }

    public final void showBlackScreen() {
        VoiceManager.getInstance();
        VoiceManager.setStreamType(0);
        VoiceManager.getInstance();
        VoiceManager.applyStreamType();
        VoiceManager.getInstance();
        if (VoiceManager.isPlaying()) {
            // The black popup is built once and reused on later calls.
            if (this.fragment.popupWindow == null) {
                this.fragment.statusView = new View(this.mContext);
                // -16777216 is 0xFF000000, opaque black; the popup uses -1 (MATCH_PARENT) for both
                // sizes and is not focusable.
                this.fragment.statusView.setBackgroundColor(-16777216);
                this.fragment.popupWindow = new PopupWindow(this.fragment.statusView, -1, -1, false);
            }
            // 17 is Gravity.CENTER with no offset, so the popup is centered over the root layout.
            this.fragment.popupWindow.showAtLocation(this.fragment.rootLayout, 17, 0, 0);
        }
    }

    public final void restorePlayback() {
        VoiceManager.getInstance();
        VoiceManager.setStreamType(3);
        // Dismisses the popup only if it exists and is showing, so this is a no-op when
        // showBlackScreen never showed it.
        if (this.fragment.popupWindow != null && this.fragment.popupWindow.isShowing()) {
            this.fragment.popupWindow.dismiss();
        }
        VoiceManager.getInstance();
        if (VoiceManager.isPlaying()) {
            ChatContentFragment$NoticeLayoutMode.INSTANCE.inflateContent(this.fragment.rootLayout).formatText(2131427837, new Object[0]);
            AudioChatChangeByPadLayout audioChatChangeByPadLayout = this.fragment.rootLayout;
            ChatContentFragment$NoticeLayoutMode.reset();
            // The notice is removed by the ChatSpeakerEarcapSwitcher$2 runnable 1000 ms later, on
            // the application handler.
            RenrenApplication.getApplicationHandler().postDelayed(new ChatContentFragment$ChatSpeakerEarcapSwitcher$2(this), 1000L);
        }
    }
}
