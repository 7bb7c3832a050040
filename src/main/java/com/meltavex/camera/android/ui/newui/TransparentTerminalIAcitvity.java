/*
 * Activity built on DexLoadActivity whose single static helper starts a terminal screen with this
 * transparent activity as the target, either plainly or for a result.
 */
package com.meltavex.camera.android.ui.newui;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.ui.base.DexLoadActivity;

import java.util.HashMap;

public class TransparentTerminalIAcitvity extends DexLoadActivity {
    private static void startTerminalActivity(Context context, Class<?> cls, String className, HashMap<String, Object> hashMap, Bundle extras, int tabIndex, boolean animate, boolean requestCode, int resultRequestCode) {
        // The wrap is built for TerminalIAcitvity with animation and tab index, then its intent
        // class is overwritten so this activity is launched instead.
        TerminalIAcitvity$WrapIntent toCenterActivityIntent = new TerminalIAcitvity$WrapIntent(context, cls, className, extras, hashMap, TerminalIAcitvity.class).withAnimation(animate).selectTab(tabIndex);
        toCenterActivityIntent.getIntent().setClass(context, TransparentTerminalIAcitvity.class);
        // When the boolean is true, resultRequestCode is used with showForResult; otherwise it is
        // ignored.
        if (requestCode) {
            toCenterActivityIntent.showForResult(resultRequestCode);
        } else {
            toCenterActivityIntent.show();
        }
    }
}
