/*
 * Uses the proximity sensor to route audio between earpiece mode (MODE_IN_CALL) and normal mode.
 * register replaces any earlier registration, stores the handler, checks canSwitchMode and then
 * attaches a proximity listener. Each reading calls switchToEarpiece or switchToSpeaker, which
 * notify the optional mode listener before and after changing the mode. When switching is not
 * allowed, MSG_RESET is posted to the handler. unregister restores normal mode if earpiece mode is
 * active and detaches the listener.
 */
package com.meltavex.camera.android.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;

public class SpeakerEarcapSwitcher {

    private static final String LOG_TAG = "SpeakerEarcapSwitcher";
    private static int MSG_RESET = 11;
    private Context mContext;
    private SensorManager sensorManager;
    private SensorRegisterInfo sensorRegisterInfo;
    private Handler handler = null;
    AudioModeChangeListener modeChangeListener;
    boolean earpieceMode;
    AudioManager mAudioManager;

    public SpeakerEarcapSwitcher(Context context) {
        this.mContext = context;
    }

    private float proximityThreshold;

    /**
     * Allowed in normal mode, or in call mode only when this class set it; a real phone call
     * (MODE_IN_CALL with earpieceMode false) returns false.
     */
    final boolean canSwitchMode() {
        AudioManager audioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getMode() == AudioManager.MODE_NORMAL
                || (audioManager.getMode() == AudioManager.MODE_IN_CALL && earpieceMode);
    }

    /**
     * mAudioManager is set only after a successful register, so before that nothing is switched.
     */
    private void switchToEarpiece() {
        if (!canSwitchMode()) {
            sendResetMessage(MSG_RESET);
            return;
        }
        if (mAudioManager != null) {
            if (modeChangeListener != null) {
                modeChangeListener.onModeChanging(true);
            }
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            if (modeChangeListener != null) {
                modeChangeListener.onModeChanged(true);
            }
            mAudioManager.setSpeakerphoneOn(false);
            earpieceMode = true;
        }
    }

    private void switchToSpeaker() {
        if (!canSwitchMode()) {
            sendResetMessage(MSG_RESET);
        } else {
            if (mAudioManager != null) {
                if (modeChangeListener != null) {
                    modeChangeListener.onModeChanging(false);
                }
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                if (modeChangeListener != null) {
                    modeChangeListener.onModeChanged(false);
                }
                mAudioManager.setSpeakerphoneOn(false);
                earpieceMode = false;
            }
        }
    }

    /**
     * Does nothing until register has supplied a handler.
     */
    final void sendResetMessage(int message) {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_RESET);
        }
    }

    /**
     * onModeChanging fires before setMode and onModeChanged after it; the argument is true when
     * switching to the earpiece.
     */
    public interface AudioModeChangeListener {

        public void onModeChanging(boolean earpieceModeEnabled);

        public void onModeChanged(boolean earpieceModeEnabled);

    }

    public final void setModeChangeListener(
            AudioModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
    }

    /**
     * Earpiece mode is undone before the listener is detached, so audio is not left in call mode
     * after unregistering.
     */
    public final synchronized void unregister() {
        if (sensorRegisterInfo != null) {
            if (this.earpieceMode) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                mAudioManager.setSpeakerphoneOn(false);
                this.earpieceMode = false;
            }
            sensorManager.unregisterListener(sensorRegisterInfo.getListener(),
                    sensorRegisterInfo.getSensor());
            sensorRegisterInfo.clear();
            sensorRegisterInfo = null;
        }
    }


    /**
     * @param h
     * @return SensorRegisterInfo
     */
    public final synchronized SensorRegisterInfo register(final Handler h) {
        // Clearing any previous registration first keeps repeated register calls from stacking
        // listeners.
        unregister();
        // The handler is stored before the check so that a refused switch can still post
        // MSG_RESET.
        handler = h;
        if (!canSwitchMode()) {
            sendResetMessage(MSG_RESET);
            return null;
        }
        sensorManager = (SensorManager) mContext
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor mSensorProximity = sensorManager
                .getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (mSensorProximity != null) {
            mSensorProximity.getMaximumRange();
        }
        SensorEventListener sensorListener = new SensorEventListener() {

            @Override
            public void onAccuracyChanged(Sensor arg0, int arg1) {

            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Readings are ignored while Bluetooth A2DP or a wired headset is active.
                if (!(mAudioManager.isBluetoothA2dpOn() || mAudioManager.isWiredHeadsetOn())) {
                    float distance = event.values[0];
                    // Negative distances are discarded without switching.
                    if (distance < 0) {
                        return;
                    }
                    // The threshold is the smaller of the sensor's range and 1.0. With range 5, a
                    // reading of 0 gives the earpiece and 5 gives the speaker; with range 0.5, a
                    // reading of 0.5 gives the speaker.
                    float maxRange = event.sensor.getMaximumRange() < 1.0f
                            ? event.sensor.getMaximumRange() : 1.0f;
                    boolean closeToPhone = distance < maxRange;
                    if (closeToPhone) {
                        switchToEarpiece();
                    } else {
                        switchToSpeaker();
                    }
                }
            }
        };

        // Without a proximity sensor the new listener is discarded and null is returned.
        if (mSensorProximity == null) {
            return null;
        }
        // A rate of 3 equals SensorManager.SENSOR_DELAY_NORMAL.
        boolean result = sensorManager.registerListener(sensorListener,
                mSensorProximity, 3);
        // The audio manager is fetched only after registration succeeds.
        if (result) {
            sensorRegisterInfo = new SensorRegisterInfo(Sensor.TYPE_PROXIMITY, 3,
                    mSensorProximity, sensorListener, null,
                    handler);
            mAudioManager = (AudioManager) mContext
                    .getSystemService(Context.AUDIO_SERVICE);

        }
        // null when registration failed, since unregister cleared the field at the start.
        return sensorRegisterInfo;
    }
}
