package com.meltavex.camera.android.chat;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;

/**
 * Single-instance enum holding one notice layout. Setters return the instance so calls can be
 * chained.
 */
enum ChatContentFragment$NoticeLayoutMode {
    INSTANCE(0);
    
    private View contentLayout;
    private ImageView iconView;
    private TextView titleView;
    private View leftView;
    private String title;
    private int sizeOne;
    private int sizeTwo;
    private boolean flagOne;
    private boolean flagTwo;
    private boolean flagThree;
    private View.OnClickListener closeListener;
    private ChatContentFragment$NoticeLayoutMode$onCloseCallBack closeCallBack;

    ChatContentFragment$NoticeLayoutMode(int mode) {
    }

    public static void reset() {
    }

    private ChatContentFragment$NoticeLayoutMode setMode(int resId) {
        return this;
    }

    /**
     * args must cover every format specifier in the resource string, or the format call throws.
     */
    public final ChatContentFragment$NoticeLayoutMode formatText(int resId, Object... args) {
        RenrenApplication.getContext().getResources().getString(resId, args);
        return this;
    }

    public final ChatContentFragment$NoticeLayoutMode setOnCloseCallBack(ChatContentFragment$NoticeLayoutMode$onCloseCallBack closeCallBackClosure) {
        INSTANCE.closeCallBack = closeCallBackClosure;
        return this;
    }

    public final ChatContentFragment$NoticeLayoutMode setLeftVisible(boolean newFlag) {
        return this;
    }

    /**
     * A tap on the inflated notice goes to the listener.
     */
    public final ChatContentFragment$NoticeLayoutMode setButtonListener(View.OnClickListener newListener) {
        if (INSTANCE.contentLayout != null) {
            INSTANCE.contentLayout.setOnClickListener(newListener);
        }
        return this;
    }

    public final ChatContentFragment$NoticeLayoutMode setCloseable(boolean newFlag) {
        return this;
    }

    /**
     * The stub is inflated on the first call for a container, and later calls for it reuse the
     * cached layout. A ViewStub can be inflated only once and leaves its parent afterwards, so a
     * container that still holds it is a new screen's.
     */
    public final ChatContentFragment$NoticeLayoutMode inflateContent(View containerView) {
        if (containerView.findViewById(2131624310) instanceof ViewStub) {
            INSTANCE.contentLayout = ((ViewStub) containerView.findViewById(2131624310)).inflate();
            INSTANCE.contentLayout.findViewById(2131624344);
            INSTANCE.contentLayout.findViewById(2131624347);
            INSTANCE.contentLayout.findViewById(2131624345);
        }
        return INSTANCE;
    }

    /**
     * Only a click on the view with the close id hides the layout, and only after it has been
     * inflated; the close callback then runs. Other views are ignored.
     */
    public final void onCloseClick(View view) {
        if (view.getId() == 2131624309 && INSTANCE.contentLayout != null) {
            INSTANCE.contentLayout.setVisibility(View.GONE);
            if (INSTANCE.closeCallBack != null) {
                INSTANCE.closeCallBack.onClose();
            }
        }
    }

    /**
     * Shows the inflated notice; before inflateContent there is nothing to show.
     */
    public static void showNotice() {
        if (INSTANCE.contentLayout != null) {
            INSTANCE.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void removeContent(View containerView) {
        if (INSTANCE.contentLayout != null) {
            INSTANCE.contentLayout.setVisibility(View.GONE);
        }
    }

    public final ChatContentFragment$NoticeLayoutMode setTitle(String content) {
        return this;
    }

    public final ChatContentFragment$NoticeLayoutMode setIcon(int drawableResId) {
        return this;
    }
}
