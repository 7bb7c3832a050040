/*
 * Runnable posted to the UI thread after the server accepts a picked time; it passes the selected
 * time to the confirm listener, then closes the dialog.
 */
package com.meltavex.camera.android.profile.livesubscribe;

class DateTimePickerDialog$4$1
        implements Runnable
{
    private DateTimePickerDialog$4 outer;

    DateTimePickerDialog$4$1(DateTimePickerDialog$4 handler)
    {
        outer = handler;
    }

    @Override
    public void run() {
        outer.dialog.confirmListener.onConfirm(outer.dialog.selectedTime);
        outer.dialog.dismiss();
    }
}
