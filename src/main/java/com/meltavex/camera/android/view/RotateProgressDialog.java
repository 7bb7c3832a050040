package com.meltavex.camera.android.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog with the turning spinner, used while a request runs.
 */
public class RotateProgressDialog extends ProgressDialog {

    public RotateProgressDialog(Context context) {
        super(context);
    }
}
