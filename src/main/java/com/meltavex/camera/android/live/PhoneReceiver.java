package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Hands the phone state changes (android.intent.action.PHONE_STATE) to workListener: ringing,
 * a call taken (off hook), and back to idle.
 */
public class PhoneReceiver extends BroadcastReceiver {

    public DoTelePhonyWorkListener workListener;

    public interface DoTelePhonyWorkListener {
        void onTelephonyRinging();

        void onTelephonyOffhook();

        void onTelephonyResume();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (workListener == null || intent == null) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            workListener.onTelephonyRinging();
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            workListener.onTelephonyOffhook();
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            workListener.onTelephonyResume();
        }
    }
}
