/*
 * Handles the server's reply to the time check started by DateTimePickerDialog. A result field of
 * 0 accepts the time, and the confirm-and-dismiss step is posted to the activity's UI thread. Any
 * other value shows a toast about the 24-hour limit and leaves the dialog open for another pick.
 * Failures are passed to the base wrapper unchanged.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class DateTimePickerDialog$4 extends INetResponseWrapper
{
    final DateTimePickerDialog dialog;

    DateTimePickerDialog$4(DateTimePickerDialog pickerDialog)
    {
        dialog = pickerDialog;
    }

    @Override
    public final void onFailure(INetRequest request, JsonValue error)
    {
        super.onFailure(request, error);
    }

    @Override
    public final void onSuccess(INetRequest request, JsonObject response)
    {
        // The numeric result is cast to int before the comparison, so for example 0 accepts and 1
        // or any other value rejects.
        int i = (int)response.getNum("result");
        if (i == 0)
            dialog.mActivity.runOnUiThread(new DateTimePickerDialog$4$1(this));
        else
            Methods.showToast("只能设置24小时内的直播预告哦~", true);
    }
}
