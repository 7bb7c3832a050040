/*
 * Creates LiveRoomLeaveDialog instances for the context captured by the constructor. create()
 * passes that context and a fixed theme id straight to the dialog constructor, which inflates and
 * wires the views. Text, gravity and click listeners are then applied through the returned
 * dialog's own setters, and each call yields a new dialog.
 */
package com.meltavex.camera.android.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class LiveRoomLeaveDialog$Builder {

    private LiveRoomLeaveDialog$BinderOnClickListener confirmListener;
    private LiveRoomLeaveDialog$BinderOnClickListener cancelListener;
    private Context mContext;
    private String mNegativeBtnTextString;
    private String mPositiveBtnTextString;
    private String mMessageString;
    private View.OnClickListener mNegativeClickListener;
    private View.OnClickListener mPositiveClickListener;
    private DialogInterface.OnCancelListener mOnCancelListener;

    public LiveRoomLeaveDialog$Builder(Context context) {
        mContext = context;
    }

    private LiveRoomLeaveDialog buildDialog(int theme) {
		return new LiveRoomLeaveDialog(mContext, 2131296286);
    }

	
    @SuppressLint("Override")
	public final LiveRoomLeaveDialog create() {
		return new LiveRoomLeaveDialog(mContext, 2131296286);
    }


}
