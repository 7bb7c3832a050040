package com.meltavex.camera.android.publisher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;

/**
 * Title bar of the photo tools: a left button, a centred title and a right button, taken from the
 * titleBarText, drawableLeft and drawableRight attributes. The buttons report to the listener.
 */
public class PubSimpleTitleBar extends RelativeLayout {

    public interface SimpelTitleBarListener {
        void onLeftClick();

        void onRightClick();
    }

    private TextView titleView;
    private SimpelTitleBarListener listener;

    public PubSimpleTitleBar(Context context) {
        this(context, null);
    }

    public PubSimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView leftView = new ImageView(context);
        ImageView rightView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PubSimpleTitleBar);
            titleView.setText(a.getString(R.styleable.PubSimpleTitleBar_titleBarText));
            leftView.setImageDrawable(a.getDrawable(R.styleable.PubSimpleTitleBar_drawableLeft));
            rightView.setImageDrawable(a.getDrawable(R.styleable.PubSimpleTitleBar_drawableRight));
            a.recycle();
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, lp);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    public void setSimpelTitleBarListener(SimpelTitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitleString(String title) {
        titleView.setText(title);
    }
}
