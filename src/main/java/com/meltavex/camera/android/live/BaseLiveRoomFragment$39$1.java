/*
 * Builds the live-notice dialog. It inflates its layout through the fragment's activity, sets a
 * fixed message and button label, and wires the button to BaseLiveRoomFragment$39$1$1, which
 * closes the dialog and saves the settings.
 */
package com.meltavex.camera.android.live;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class BaseLiveRoomFragment$39$1 extends Dialog {
    private BaseLiveRoomFragment$39 outer;

    BaseLiveRoomFragment$39$1(BaseLiveRoomFragment$39 baseLiveRoomFragment$39, Context context, int theme) {
        super(context, 2131296353);
        this.outer = baseLiveRoomFragment$39;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is inflated with a null parent, so its root gets layout parameters only when
        // setContentView attaches it.
        View inflate = LayoutInflater.from(this.outer.fragment.activity).inflate(2130968665, null);
        setContentView(inflate);
        ((TextView) inflate.findViewById(2131624446)).setText(2131427985);
        Button button = (Button) inflate.findViewById(2131624447);
        button.setText("\u786e\u5b9a\u6253\u5f00");
        button.setOnClickListener(new BaseLiveRoomFragment$39$1$1(this));
    }
}
