/*
 * Callback given to the resize frame in findViews. It forwards each measured height, and the value
 * to compare it with, to the dialog's sizeHandler as a MODE_LAYOUT_MEASURE message, where the
 * bottom bar is repositioned.
 */
package com.meltavex.camera.android.chat;

import android.os.Message;

public class CommonShareDialog$CommonShareDialogLayoutChangeListener {
    final CommonShareDialog dialog;
    private int defaultHeight;

    public CommonShareDialog$CommonShareDialogLayoutChangeListener(CommonShareDialog dialog, int dialogDefaultHeight) {
        this.dialog = dialog;
        this.defaultHeight = 0;
        this.defaultHeight = dialogDefaultHeight;
    }

    public final int getDefaultHeight() {
        return this.defaultHeight;
    }

    /**
     * 发送大小变化时候的消息通知
     * 
     * @param measuredHeight
     *            当前测量的高度
     * @param bottom
     *            与测量高度比较的值
     */
    public final void sendLayoutChange(int measuredHeight, int bottom) {
        Message msg = new Message();
        // arg1 carries the measured height and arg2 the comparison value; SizeHandler chooses
        // between shifting and resetting the bar by testing whether arg1 is at most arg2.
        msg.what = dialog.MODE_LAYOUT_MEASURE;
        msg.arg1 = measuredHeight;
        msg.arg2 = bottom;
        dialog.sizeHandler.sendMessage(msg);
    }
}
