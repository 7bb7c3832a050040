/*
 * Builds a full-screen overlay on an inflated RelativeLayout and lets callers place images and
 * views on it by Gravity. show attaches the overlay to a root view, the decor view's root unless
 * setRootView chose another, but only when that root is a FrameLayout. The overlay is also not
 * attached if one of the root's children is tagged with a FullScreenGuideView or
 * FullScreenViewForNewRegisterTask, which keeps one overlay per root. A background tap runs the
 * optional guide click listener and then dismisses unless dismissOnClick is false. dismiss
 * detaches the layout, sets guideLayout to null and notifies the dismiss listener.
 */
package com.meltavex.camera.android.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 全屏引导view
 * {@link FullScreenGuideView#addImage}, {@link FullScreenGuideView#addViewWithGravity}
 * 
 */
public class FullScreenGuideView {
    private Activity mActivity;

    private View rootView;
    private ViewDismissListener dismissListener;
    private ViewShowListener showListener;

    /**
     * 点击后是否dismiss
     * 默认为true：点击后dismiss
     */
    boolean dismissOnClick = true;
    /**
     * Runs before the dismissOnClick check, so it still fires on the tap that closes the overlay.
     */
    View.OnClickListener clickListener;

    /** 引导的view */
    public RelativeLayout guideLayout;

    public FullScreenGuideView(final Activity activity) {
        mActivity = activity;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        guideLayout = (RelativeLayout) inflater.inflate(2130968784, null);
        // The tag is what hasGuideView looks for to detect an overlay already on the root.
        guideLayout.setTag(this);
        guideLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (dismissOnClick) {
                    dismiss();
                }
            }
        });
    }

    /**
     * 按gravity给params添加RelativeLayout的对齐规则
     * 
     * @param directedGravity
     *            标准gravity
     */
    private static RelativeLayout.LayoutParams applyGravity(final int directedGravity,
            RelativeLayout.LayoutParams params) {
        // A null params gets new WRAP_CONTENT params; a passed params is changed in place and
        // returned, so rules it already had are kept.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        // BOTTOM|RIGHT adds ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT. CENTER adds both center
        // rules. Bits that match no case add no rule, and RelativeLayout then places the view at
        // its top-left.
        switch (directedGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case Gravity.CENTER_VERTICAL:
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case Gravity.BOTTOM:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }

        switch (directedGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case Gravity.CENTER_HORIZONTAL:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case Gravity.RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        return params;
    }

    private void addImageWithParams(final int imageRes, final RelativeLayout.LayoutParams params,
            final int gravity, final int marginLeft, final int marginTop, final int marginRight,
            final int marginBottom, final View.OnClickListener listener) {
        ImageView imageView = new ImageView(mActivity);
        RelativeLayout.LayoutParams params1;
        params1 = applyGravity(gravity, null);
        params1.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        guideLayout.addView(imageView, params1);
        imageView.setImageResource(imageRes);
        if (listener != null) {
            imageView.setOnClickListener(listener);
        }
    }

    /**
     * 判断是否有{@link FullScreenGuideView}的实例在rootView上了
     * 
     * @return true, if FullScreenGuideView exist
     */
    public static boolean hasGuideView(final FrameLayout rootView) {
        // Only the direct children of the root are checked, and the loop stops at the first tagged
        // child.
        boolean isExistGuideView = false;
        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View tempView = rootView.getChildAt(i);
            Object obj = tempView.getTag();
            if (obj instanceof FullScreenGuideView || obj instanceof FullScreenViewForNewRegisterTask) {
                isExistGuideView = true;
                new StringBuilder("isExistGuideView = ").append(isExistGuideView)
                        .append(" , childCount = ").append(childCount).append("  ");
                break;
            }
        }
        return isExistGuideView;
    }

    /**
     * 用于大部分
     * 
     * @param imageRes
     * @param gravity
     *            请参照{@link Gravity}
     * @param marginLeft
     * @param marginTop
     * @param marginRight
     * @param marginBottom
     * @param listener 
     */
    public final void addImage(final int imageRes, final int gravity, final int marginLeft,
            final int marginTop, final int marginRight, final int marginBottom,
            final View.OnClickListener listener) {
        ImageView imageView = new ImageView(mActivity);
        // Margins are applied in pixels as given. Giving a listener makes the image clickable, so
        // a tap on it is consumed there and does not reach the background handler that dismisses.
        RelativeLayout.LayoutParams params = applyGravity(gravity, null);
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        guideLayout.addView(imageView, params);
        imageView.setImageResource(imageRes);
        if (listener != null) {
            imageView.setOnClickListener(listener);
        }
    }

    /**
     * 按gravity添加view，右边距不生效
     * 
     * @param gravity
     *            标准gravity
     */
    public final void addViewWithGravity(final View textView, final int gravity,
            final int marginLeft, final int marginTop, final int marginRight,
            final int marginBottom, final View.OnClickListener listener) {
        RelativeLayout.LayoutParams params;
        params = applyGravity(gravity, null);
        // With ALIGN_PARENT_RIGHT, the view therefore sits flush against the right edge whatever
        // marginRight was passed.
        params.setMargins(marginLeft, marginTop, 0, marginBottom);
        guideLayout.addView(textView, params);
        if (listener != null) {
            textView.setOnClickListener(listener);
        }
    }

    /**
     * add view in the center of the screen
     */
    public final void addCenteredView(final View targetView, final int gravity,
            final int marginLeft, final int marginTop, final int marginRight,
            final int marginBottom, final View.OnClickListener listener, 
            RelativeLayout.LayoutParams originParams) {
        RelativeLayout.LayoutParams paramsCenter;
        // The gravity and margin arguments are not used: the view is always centred with zero
        // margins. When originParams is given, that object gets the centre rules added and its
        // margins cleared.
        paramsCenter = applyGravity(Gravity.CENTER, originParams);
        paramsCenter.setMargins(0, 0, 0, 0);
        guideLayout.addView(targetView, paramsCenter);
        if (listener != null) {
            targetView.setOnClickListener(listener);
        }
    }

    /**
     * add ViewDismissListener
     */
    public final void setDismissListener(final ViewDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void setShowListener(final ViewShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * 显示在界面上
     */
    public final boolean show() {
        // The show listener fires before the root checks, so it is called even when show then
        // returns false.
        if (null == mActivity) {
            return false;
        }
        if (showListener != null) {
            showListener.onShow();
        }
        if (null == rootView) {
            // The root is resolved once and reused; setRootView before show replaces it.
            rootView = mActivity.getWindow().getDecorView().getRootView();
        }
        if (rootView instanceof FrameLayout) {
            // Returns false if the root is not a FrameLayout or already holds a guide overlay.
            if (!hasGuideView((FrameLayout) rootView)) {
                ((FrameLayout) rootView).addView(guideLayout,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return true;
            }
        }
        return false;
    }

    public final void setDismissOnClick(final boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    /** 移除引导的view */
    public final void dismiss() {
        // After the first dismiss guideLayout is null, so later calls return here and the dismiss
        // listener fires only once.
        if (mActivity == null || guideLayout == null) {
            return;
        }
        ViewParent parent = guideLayout.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(guideLayout);
        }
        // Clearing the listener releases the anonymous listener's reference to this object.
        guideLayout.setOnClickListener(null);
        guideLayout = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * 如果没有设置，则直接以decorView为root
     * 
     * @param rootView 需要显示的rootView
     */
    public final void setRootView(final View rootView) {
        this.rootView = rootView;
    }

    /**
     * @return boolean 是否还显示
     */
    public final boolean isShowing() {
        // Returns false once dismiss has run, because guideLayout is then null.
        return guideLayout != null && guideLayout.getParent() != null
                && guideLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * set guide background color
     * @param color
     */
    public final void setBackgroundColor(final int color){
        if (guideLayout != null){
            guideLayout.setBackgroundColor(color);
        }
    }

    /**
     * 点击引导view监听器
     */
    public final void setOnGuideClickListener(final View.OnClickListener listener){
        this.clickListener = listener;
    }
    public interface ViewDismissListener {
        void onDismiss();
    }

    public interface ViewShowListener {
        void onShow();
    }

    // The names the callers use for the methods above.
    public final void addGuideView(final View view, final int gravity, final int marginLeft,
            final int marginTop, final int marginRight, final int marginBottom,
            final View.OnClickListener listener) {
        // Same rules as addViewWithGravity, including the ignored right margin.
        addViewWithGravity(view, gravity, marginLeft, marginTop, marginRight, marginBottom, listener);
    }

    public final void addGuideView(final View view, final int gravity, final int marginLeft,
            final int marginTop, final int marginRight, final int marginBottom,
            final View.OnClickListener listener, RelativeLayout.LayoutParams originParams) {
        // As in addCenteredView, gravity and margins are ignored and the view is centred.
        addCenteredView(view, gravity, marginLeft, marginTop, marginRight, marginBottom, listener, originParams);
    }

    public final void setViewDismissListener(final ViewDismissListener dismissListener) {
        setDismissListener(dismissListener);
    }

    public final void setDismissOnTouchOutside(final boolean dismissOnClick) {
        // setDismissOnTouchOutside and setTouchCancelable set the same flag as setDismissOnClick.
        setDismissOnClick(dismissOnClick);
    }

    public final void setTouchCancelable(final boolean dismissOnClick) {
        setDismissOnClick(dismissOnClick);
    }

    public final void setOnBackgroundClickListener(final View.OnClickListener listener) {
        setOnGuideClickListener(listener);
    }

    public final boolean showGuide() {
        return show();
    }
}
