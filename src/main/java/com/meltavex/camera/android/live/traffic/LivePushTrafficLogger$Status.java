/*
 * Socket state: run() connects while DISCONNECT and sends while CONNECT.
 */
package com.meltavex.camera.android.live.traffic;

enum LivePushTrafficLogger$Status {
    CONNECT, DISCONNECT;
}
