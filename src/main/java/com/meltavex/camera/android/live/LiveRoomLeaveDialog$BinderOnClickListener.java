/*
 * Callback type with a single no-argument confirm hook, used for fields in the dialog and its
 * builder.
 */
package com.meltavex.camera.android.live;

public interface LiveRoomLeaveDialog$BinderOnClickListener {

    void onConfirm();

}
