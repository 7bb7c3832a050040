/*
 * Handler that keeps the dialog's bottom bar placed below a fixed anchor view as the keyboard
 * changes the frame size. Message 0, sent on window focus changes, pins the bar at top margin 0.
 * MODE_LAYOUT_CHANGED and MODE_LAYOUT_MEASURE shift it up with a negative top margin. The dialog
 * also uses this handler to post the results of group creation.
 */
package com.meltavex.camera.android.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

public class CommonShareDialog$SizeHandler extends Handler {
    private CommonShareDialog dialog;

    public CommonShareDialog$SizeHandler(CommonShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        CommonShareDialog dialog = this.dialog;
        if (msg.what == 0) {
            dialog.layoutParams.addRule(RelativeLayout.BELOW,
                    2131628332);
            dialog.layoutParams.topMargin = 0;
            dialog.bottomLayout
                    .setLayoutParams(dialog.layoutParams);
            dialog.resizeFrame.invalidate();
        } else if (msg.what == dialog.MODE_LAYOUT_CHANGED) {
            int arg1 = msg.arg1;
            dialog.layoutParams.addRule(RelativeLayout.BELOW,
                    2131628332);
            // The margin arg1 - maxHeight is zero or negative whenever arg1 is not above
            // maxHeight, which pulls the bar upward.
            dialog.layoutParams.topMargin = arg1
                    - dialog.maxHeight;
            dialog.bottomLayout.setLayoutParams(dialog.layoutParams);
            dialog.resizeFrame.invalidate();
        } else if (msg.what == dialog.MODE_LAYOUT_MEASURE) {
            // maxHeight only grows: it records the tallest frame height seen so far, which is the
            // base for the shifted margin.
            int measuredHeight = dialog.resizeFrame.getMeasuredHeight();
            if (measuredHeight > dialog.maxHeight) {
                dialog.maxHeight = measuredHeight;
            }

            int arg1 = msg.arg1;
            int arg2 = msg.arg2;
            // Shrunk case: for example, maxHeight 1200 and arg1 800 give a top margin of -400,
            // which moves the bar up by 400 pixels and clears expanded.
            if (arg1 <= arg2) {
                dialog.expanded = false;
                dialog.layoutParams.addRule(RelativeLayout.BELOW,
                        2131628332);
                dialog.layoutParams.topMargin = arg1
                        - dialog.maxHeight;
                dialog.bottomLayout.setLayoutParams(dialog.layoutParams);
                dialog.resizeFrame.invalidate();
            } else if (!dialog.expanded && arg1 > dialog.defaultHeight) {
                dialog.expanded = true;
                dialog.layoutParams.addRule(RelativeLayout.BELOW,
                        2131628332);
                dialog.layoutParams.topMargin = 0;
                dialog.bottomLayout
                        .setLayoutParams(dialog.layoutParams);
                dialog.resizeFrame.invalidate();
            }
        }
    }
}
