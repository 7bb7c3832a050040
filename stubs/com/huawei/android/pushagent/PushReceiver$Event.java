// Stand-in for the Huawei push SDK's PushReceiver.Event (named as the code imports it): what happened to a push.
package com.huawei.android.pushagent;

public enum PushReceiver$Event {
    NOTIFICATION_OPENED
}
