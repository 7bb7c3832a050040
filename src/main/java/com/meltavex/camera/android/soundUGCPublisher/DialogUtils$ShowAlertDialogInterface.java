/*
 * Provider of dialog contents: title, message, button labels with Runnable actions, a cancel
 * listener and a custom view. createDialog leaves out a title, message, positive button or
 * negative button whose text is null.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.DialogInterface;
import android.view.View;

public interface DialogUtils$ShowAlertDialogInterface {
    public String getPositiveText();

    public Runnable getPositiveAction();

    public String getNeutralText();

    public Runnable getNeutralAction();

    public String getNegativeText();

    public Runnable getNegativeAction();

    public DialogInterface.OnCancelListener getCancelListener();

    public String getTitle();

    public String getMessage();

    public View getCustomView();
}
