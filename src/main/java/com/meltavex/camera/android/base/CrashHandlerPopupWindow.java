/*
 * A floating view for a crash prompt: it inflates a layout holding a size label and two buttons,
 * each starting CrashHandlerService with its own Intent flag value. Callers attach it to a window
 * themselves, taking layout parameters from getWindowParams and recording attachment with
 * setHasAddToWindow. setFileSize formats a byte count for the label.
 */
package com.meltavex.camera.android.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.CrashHandlerService;

public class CrashHandlerPopupWindow extends LinearLayout {
    Context mContext;

    private View contentView;

    private TextView sizeText;

    private TextView firstButton;

    private TextView secondButton;

    /**
     * Changed only through setHasAddToWindow, so it reflects whatever the caller last reported.
     */
    private boolean hasAddToWindow;

    private WindowManager.LayoutParams layoutParams;

    private WindowManager windowManager;

    public CrashHandlerPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        context.getSystemService(Context.WINDOW_SERVICE);

        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // below gives it default LinearLayout params.
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.crashhandler_popupwindow, null);

        firstButton = (TextView) contentView
                .findViewById(R.id.crash_handler_pw_first_tv);

        firstButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CrashHandlerService.class);
                // setFlags replaces all Intent flags. The two buttons start the same service and
                // differ only in this value: 3 here and 2 on the second button.
                intent.setFlags(3);
                mContext.startService(intent);
            }
        });

        secondButton = (TextView) contentView
                .findViewById(R.id.crash_handler_pw_second_tv);

        secondButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CrashHandlerService.class);
                intent.setFlags(2);
                mContext.startService(intent);
            }
        });

        sizeText = (TextView) contentView
                .findViewById(R.id.crash_handler_pw_size_tv);

        addView(contentView);
    }

    public final boolean getHasAddToWindow() {
        return hasAddToWindow;
    }

    public final void setFileSize(long fileSize) {
        // Above 100 KB the size is shown in MB, truncated to two decimals: 3,000,000 bytes is
        // 2929.7 KB, then 2.861 MB, then 286 hundredths, so "2.86MB". 102,400 bytes is exactly 100
        // KB and stays in the KB branch, which truncates, so 1023 bytes shows "0KB".
        float kb = (float) fileSize / 1024;
        if (kb > 100) {
            kb = kb / 1024;
            long result = (long) (kb * 100);
            kb = (float) result / 100;
            sizeText.setText(kb + "MB");
        } else {
            int result = (int) kb;
            sizeText.setText(result + "KB");
        }
    }

    public final WindowManager.LayoutParams getWindowParams(int x, int y) {
        initView();

        // The position is applied only when both values are positive, so a 0 for either keeps the
        // previous x and y, which start at 0.
        if (x > 0 && y > 0) {
            layoutParams.x = x;
            layoutParams.y = y;
        }
        return layoutParams;
    }

    public final void initView() {
        // Built once and reused, so every call returns the same object and keeps any position set
        // earlier.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input keeps going to the window underneath.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.alpha = 1f;
        }
    }

    public void setHasAddToWindow(boolean hasAddToWindow) {
        this.hasAddToWindow = hasAddToWindow;
    }
}
