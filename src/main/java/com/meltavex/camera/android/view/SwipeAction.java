/*
 * Popup holding a single action button, shown against the right edge of the screen, level with an
 * anchor view and as tall as it. The constructor inflates the swipe_action layout and sets it as
 * content. setupClickListener makes the button dismiss the popup, and show calls preShow before
 * placing it. The constructor and both methods are private, so only this class can create or show
 * one.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavex.camera.android.R;

/**
 * 带操作按钮的弹出框
 */
public class SwipeAction extends CustomPopupWindow {
    private final Context         context;
    private final LayoutInflater  layoutInflater;
    private       View            popupView;


    private       Button          actionButton;

    private SwipeAction(View anchorView) {
        super(anchorView);
        context = anchorView.getContext();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = (ViewGroup) layoutInflater.inflate(R.layout.swipe_action, null);

        actionButton = (Button) popupView.findViewById(R.id.swipe_action_btn);
        setContentView(popupView);
    }

    private void setupClickListener() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void show() {
        preShow();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup takes the anchor's height so it lines up with the row it covers.
        popupWindow.setHeight(anchor.getHeight());

        //获取使用的layout实际宽度
        int actualw = popupView.getMeasuredWidth();
        //获取屏幕宽度
        int screenwidth = windowManager.getDefaultDisplay().getWidth();
        //靠屏幕右边显示
        final int x = screenwidth - actualw;
        // x puts the popup's right edge on the screen's right edge, so a 1080 px screen and a 300
        // px measured width give x 780; y is the anchor's top on screen.
        final int y = location[1];

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // NO_GRAVITY makes x and y absolute screen offsets.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
