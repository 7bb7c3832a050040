/*
 * Proximity-sensor listener for voice playback. It reads the distance in values[0] and ignores
 * negative readings. A reading below 1.0, such as 0.0, calls showBlackScreen; a reading of 1.0 or
 * more, such as 5.0, calls restorePlayback; a reading of -1.0 does nothing.
 */
package com.meltavex.camera.android.chat;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ChatContentFragment$ChatSpeakerEarcapSwitcher$1 implements SensorEventListener {
    private ChatContentFragment$ChatSpeakerEarcapSwitcher switcher;

    ChatContentFragment$ChatSpeakerEarcapSwitcher$1(ChatContentFragment$ChatSpeakerEarcapSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent event) {
        float f = event.values[0];
        if (!(f < 0.0f)) {
            // Something close to the proximity sensor: switch to the earpiece
            if (f < 1.0f) {
                this.switcher.showBlackScreen();
            } else {
                this.switcher.restorePlayback();
            }
        }
    }
}
