/*
 * Frame layout that, on each layout pass while a listener is set, sends the window's visible
 * display height and its own height to the owning dialog's handler. It skips laying out its
 * children when the listener's height is below its own.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FeedShareDialogResizeFrameLayout extends FrameLayout {
    private Rect rect = new Rect();

    private FeedShareDialog.FeedShareDialogLayoutChangeListener layoutChangeListener;

    public FeedShareDialogResizeFrameLayout(Context context) {
        super(context);
    }

    public FeedShareDialogResizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (layoutChangeListener != null) {
            this.getWindowVisibleDisplayFrame(rect);
            // Visible frame height: for example, a frame top of 50 and bottom of 1230 give 1180.
            int mStatusBarHeight = rect.bottom - rect.top;
            // report visible frame height and own height to the dialog's handler
            Message message = new Message();
            // The dialog's handler receives these under what = 2, so the order of arg1 and arg2
            // here must match how that handler reads them.
            message.what = 2;
            message.arg1 = mStatusBarHeight;
            message.arg2 = bottom - top;
            layoutChangeListener.dialog.mHandler.sendMessage(message);

            int i = layoutChangeListener.getHeight();
            // If the listener's height is below this view's height, children are not laid out on
            // this pass. For example, 800 against 1180 returns early, while 1180 or more falls
            // through to super.
            if (i < bottom - top) {
                return;
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setOnLayoutChangeListener(FeedShareDialog.FeedShareDialogLayoutChangeListener layoutChangeListener) {
        this.layoutChangeListener = layoutChangeListener;
    }
}
