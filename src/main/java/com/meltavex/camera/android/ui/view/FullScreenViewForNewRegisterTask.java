/*
 * Holds images, colour, close icon and listeners set through setters, and builds the overlay only
 * when show is called. Each show inflates a fresh LinearLayout, applies only the values that are
 * set (non-zero ids and colour, non-empty texts, non-null listeners and params) and adds it full
 * screen to the decor view's root. It is added only when that root is a FrameLayout that
 * FullScreenGuideView.hasGuideView reports as free of overlays. Values set while an overlay is
 * showing take effect only at the next show after dismiss.
 */
package com.meltavex.camera.android.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 新注册任务的全屏显示view
 */
public class FullScreenViewForNewRegisterTask {
    private Activity mActivity;

    /**
     * Nothing in this class sets it to true, so a background tap never closes the overlay and
     * closing goes through dismiss.
     */
    private boolean dismissible = false;

    private LinearLayout.LayoutParams secondImageParams;

    private AutoAttachRecyclingImageView closeIcon;
    private AutoAttachRecyclingImageView secondImage;
    private View.OnClickListener firstClickListener;
    private View.OnClickListener closeClickListener;
    private TextView titleView;
    private TextView actionView;
    private String title;
    private String actionText;
    private int closeIconRes;
    private int firstImageRes;
    private int secondImageRes;
    private int backgroundColor;
    private LinearLayout.LayoutParams extraParams;
    private LinearLayout layout;
    private View.OnClickListener actionClickListener;
    private AutoAttachRecyclingImageView firstImage;

    /**
     * Nothing is inflated here. Every show inflates a fresh layout from the values set before it,
     * unless one is showing.
     */
    public FullScreenViewForNewRegisterTask(final Activity activity){
        mActivity = activity;
    }

    private void setImageMargins(final int marginTop,final  int marginLeft,final  int marginRight,final  int marginBottom){
        secondImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        secondImageParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    private void setTexts(final String title, final String action){
        this.title = title;
        actionText = action;
    }

    /**
     * set action click handle
     * @param listener
     */
    public final void setActionClickListener(final View.OnClickListener listener){
        actionClickListener = listener;
    }

    /**
     * 没有设置文字，背景颜色的话，只能显示图片
     * @param firstImageRes
     * @param secondImageRes
     * @param grayColor
     */
    public final void setImagesAndColor(final int firstImageRes, final int secondImageRes, final int grayColor){
        this.firstImageRes = firstImageRes;
        this.secondImageRes = secondImageRes;
        // The resolved colour value is stored, not the resource id. A colour whose value is 0
        // counts as unset at show time and is not applied.
        backgroundColor = mActivity.getResources().getColor(grayColor);
    }

    public final boolean show() {
        if (null == mActivity) {
            return false;
        }
        if (isShowing()) { // the shown layout stays the one that dismiss removes
            return true;
        }
        // Inflating anew on each show applies values set since the last dismiss.
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        layout = (LinearLayout) inflater.inflate(2130969033, null);
        layout.setTag(this); // so hasGuideView finds it on the root
        firstImage = (AutoAttachRecyclingImageView) layout.findViewById(2131626142);
        secondImage = (AutoAttachRecyclingImageView) layout.findViewById(2131626143);
        titleView = (TextView) layout.findViewById(2131626145);
        actionView = (TextView) layout.findViewById(2131626144);

        closeIcon = (AutoAttachRecyclingImageView) layout.findViewById(2131626141);

        if(actionClickListener != null){
            actionView.setOnClickListener(actionClickListener);
        }
        if(firstClickListener != null){
            titleView.setOnClickListener(firstClickListener);
        }
        // A zero resource id means "not set", and the image keeps what the layout defines.
        if(firstImageRes != 0){
            firstImage.setImageResource(firstImageRes);
        }
        if(secondImageRes != 0){
            secondImage.setImageResource(secondImageRes);
        }
        if (backgroundColor != 0){
            layout.setBackgroundColor(backgroundColor);
        }
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(actionText)){
            actionView.setText(actionText);
        }
        if (secondImageParams!=null){
            secondImage.setLayoutParams(secondImageParams);
        }
        // The icon is shown only when both an icon and a listener are set; otherwise it keeps the
        // visibility the layout gives it.
        if (closeIconRes!=0 && closeClickListener != null){
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(closeClickListener);
            closeIcon.setImageResource(closeIconRes);
        }
        //屏蔽被点击后退出
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener also makes the layout clickable, so taps on the overlay are
                // consumed and do not reach the activity beneath.
                if (dismissible) {
                    dismiss();
                }
            }
        });
        
        View rootView = mActivity.getWindow().getDecorView().getRootView();
        if (rootView instanceof FrameLayout && !FullScreenGuideView.hasGuideView((FrameLayout) rootView)) {
            ((FrameLayout) rootView).addView(layout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return true;
        } else {
            // Clearing layout keeps isShowing false and makes dismiss a no-op after a failed show.
            layout = null;
            return false;
        }
    }

    /**
     * 设置close icon和点击事件
     * close icon drawable
     * @param iconRes icon
     * @param listener handle
     */
    public final void setCloseIcon(final int iconRes, final View.OnClickListener listener){
        closeClickListener = listener;
        closeIconRes = iconRes;
    }
    

    /**
     * 移除引导的view
     */
    public final void dismiss() {
        // Returns early when nothing is shown. Unlike FullScreenGuideView, dismiss notifies no
        // listener.
        if (null == mActivity || null == layout) {
            return;
        }
        ViewParent parent = layout.getParent();
        if (null != parent && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(layout);
        }
        layout.setOnClickListener(null);
        layout = null;
    }
    
    /**
     * @return boolean 是否还显示
     */
    public final boolean isShowing() {
        return layout != null && layout.getParent() != null && layout.getVisibility() == View.VISIBLE;
    }

    /**
     * set first text click handle
     * @param listener
     */
    public final void setFirstClickListener(final View.OnClickListener listener){

        firstClickListener = listener;
    }
}
