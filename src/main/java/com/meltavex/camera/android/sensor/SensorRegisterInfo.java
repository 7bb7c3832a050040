/*
 * Bundles the proximity sensor and listener registered with a SensorManager, so both can be passed
 * back together when unregistering.
 */
package com.meltavex.camera.android.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Handler;

public class SensorRegisterInfo {

    private int sensorType;

    private Handler handler;
    private Handler secondHandler;
    private Sensor sensor;
    private SensorEventListener listener;
    private int samplingRate;

    public SensorRegisterInfo(final int sensorType, final int samplingRate,
                              final Sensor sensor, final SensorEventListener listener, final Handler h, Handler secondHandler) {
        super();
        this.sensor = sensor;
        this.listener = listener;
    }

    public final Sensor getSensor() {
        return sensor;
    }

    public final SensorEventListener getListener() {
        return listener;
    }


    /**
     * Drops both references, after which the getters return null; SpeakerEarcapSwitcher calls this
     * right after unregistering the listener.
     */
    public final void clear() {
        this.sensor = null;
        this.listener = null;
    }


}
