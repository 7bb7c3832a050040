/*
 * Gift dialog built when the new-user gift broadcast arrives. It inflates its layout from the host
 * activity, sets the message text and a confirm button, and keeps the room id for the confirm
 * handler.
 */
package com.meltavex.camera.android.desktop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class NewDesktopActivity$16$1 extends Dialog {
    private NewDesktopActivity$16 receiver;
    private Activity hostActivity;
    /**
     * Read by the confirm button's listener when it sends the gift request; it is -1 if the
     * broadcast had no room id.
     */
    final long roomId;

    NewDesktopActivity$16$1(NewDesktopActivity$16 giftReceiver, Context context, int i, Activity activity, long j) {
        super(context, 2131296353);
        this.hostActivity = activity;
        this.roomId = j;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = LayoutInflater.from(this.hostActivity).inflate(2130968665, null);
        setContentView(inflate);
        ((TextView) inflate.findViewById(2131624446)).setText(2131427988);
        Button button = (Button) inflate.findViewById(2131624447);
        button.setText("好的");
        button.setOnClickListener(new NewDesktopActivity$16$1$1(this));
    }
}
