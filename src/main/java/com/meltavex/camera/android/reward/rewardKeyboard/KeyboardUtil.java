package com.meltavex.camera.android.reward.rewardKeyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Digit keyboard of the payment password screens: 1-9, 清空, 0, 删除 at the bottom of the page.
 * Keys go to the one listener set with setOnKeyboardClickListener.
 */
public class KeyboardUtil {

    private static OnkeyboardClickListener listener;
    private final ViewGroup parent;
    private final LinearLayout keyboardView;

    public interface OnkeyboardClickListener {
        void onKeyInput(String value);

        void onClear();

        void onDelete();
    }

    public KeyboardUtil(Activity activity, Context context) {
        this((View) activity.findViewById(android.R.id.content), context);
    }

    public KeyboardUtil(View contentView, Context context) {
        parent = (ViewGroup) (contentView instanceof ViewGroup ? contentView : contentView.getRootView());
        keyboardView = new LinearLayout(context);
        keyboardView.setOrientation(LinearLayout.VERTICAL);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "清空", "0", "删除"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                keyboardView.addView(row);
            }
            final String key = keys[i];
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if ("清空".equals(key)) {
                        listener.onClear();
                    } else if ("删除".equals(key)) {
                        listener.onDelete();
                    } else {
                        listener.onKeyInput(key);
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public static void setOnKeyboardClickListener(OnkeyboardClickListener keyboardClickListener) {
        listener = keyboardClickListener;
    }

    public final void showKeyboard() {
        if (keyboardView.getParent() == null) {
            parent.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        keyboardView.setVisibility(View.VISIBLE);
    }

    public final void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public final boolean isKeyboardShowing() {
        return keyboardView.getParent() != null && keyboardView.getVisibility() == View.VISIBLE;
    }
}
