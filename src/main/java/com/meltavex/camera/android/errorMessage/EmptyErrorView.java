/*
 * Builds a hidden placeholder (image, text and optional buttons) from a layout resource and hooks
 * it to a list or container. Custom list types take it as a footer or header. A plain ListView
 * gets it as its empty view after it is added to parentView. The boolean constructor adds it
 * straight into the container. Each show variant requests a layout, makes it visible, sets image
 * and text and clears the image's click listener, while hide() makes it gone and asks the attached
 * list to lay out again. initView must run before any attach step, because attaching uses
 * emptyLayout.
 */
package com.meltavex.camera.android.errorMessage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.profile.ListViewForCover;
import com.meltavex.camera.android.profile.ProfileListView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverExpandableListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.pinterestLikeAdapterView.MultiColumnListView;

/*
 * ListView 或者 MultiColumnListView 为空时显示的提示视图（图片、文字和按钮）。
 */
public class EmptyErrorView {

    /**
     * Used for string lookups and button inflation, while initView inflates with the application
     * context instead.
     */
    private Context mContext;
    /**
     * Set only by the ListView constructor, and read by hide() to choose the relayout call.
     */
    private ListView mListView;
    public RelativeLayout emptyLayout;
    /**
     * Needed only when the list is a plain ListView or null, and by the boolean constructor.
     */
    private ViewGroup parentView;
    private AutoAttachRecyclingImageView emptyImage;
    public TextView emptyText;
    /**
     * Non-null only through the MultiColumnListView constructor, and hide() checks it before
     * mListView.
     */
    private MultiColumnListView multiColumnListView;
    
    /**
     * Inflates the view but attaches it nowhere, so the caller must place getEmptyView() itself.
     */
    public EmptyErrorView(Context context){
    	mContext = context;
    	initView(context);
    }
    
    public EmptyErrorView(Context context, ViewGroup layoutContainer){
        this.mContext = context;
        this.parentView = layoutContainer;
        initView(mContext);
        // mListView is still null here, so attachToListView falls to its last branch: it adds the
        // view to layoutContainer and skips setEmptyView, throwing NullPointerException if
        // layoutContainer is null.
        attachToListView(mListView);
    }

    public EmptyErrorView(Context context, ViewGroup layoutContainer, ListView listView) {
        this.mContext = context;
        this.parentView = layoutContainer;
        this.mListView = listView;
        initView(mContext);
        attachToListView(mListView);
    }

    public EmptyErrorView(Context context, ViewGroup layoutContainer, MultiColumnListView listView) {
        this.mContext = context;
        this.parentView = layoutContainer;
        this.multiColumnListView = listView;
        initView(mContext);
        attachToMultiColumnListView(multiColumnListView);
    }

    /**
     * The boolean only selects this overload; the view goes straight into the container, with no
     * list involved.
     */
    public EmptyErrorView(Context context, ViewGroup layoutContainer, boolean a) {
        this.mContext = context;
        this.parentView = layoutContainer;
        initView(mContext);

        // 默认显示为parentView 大小
        int width = parentView.getLayoutParams().width;
        int height = parentView.getLayoutParams().height;
        // The LayoutParams subclass must match the parent type, and any other ViewGroup gets the
        // default params from addView.
        if (parentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            parentView.addView(emptyLayout, params);
        } else if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            parentView.addView(emptyLayout, params);
        } else {
            parentView.addView(emptyLayout);
        }

    }

    /**
     * Same sizing and type matching as the boolean constructor.
     */
    private void attachEmptyView() {
        // 默认显示为parentView 大小
        int width = parentView.getLayoutParams().width;
        int height = parentView.getLayoutParams().height;
        if (parentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            parentView.addView(emptyLayout, params);
        } else if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            parentView.addView(emptyLayout, params);
        } else {
            parentView.addView(emptyLayout);
        }
    }

    /**
     * Each call inflates and appends a new orange button and returns it, so the caller can keep a
     * handle on it.
     */
    private Button addButtonWithText(String text, View.OnClickListener listener) {
        // add Button
        Button btn = (Button)LayoutInflater.from(mContext).inflate(R.layout.common_button_orange_layout, null);
        // Width and height are 272 and 40 dp, converted to pixels by Methods.densityToPx.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Methods.densityToPx(272), Methods.densityToPx(40));
        // setMargins takes raw pixels, and this value is not passed through densityToPx.
        params.setMargins(0, 45, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, 2131627001);
        btn.setLayoutParams(params);
        btn.setText(text);
        btn.setOnClickListener(listener);
        emptyLayout.addView(btn);
        return btn;
    }
    /**
     * Types are checked in this order and the first match decides. The custom list types hold the
     * view themselves as footer or header, so parentView is not needed for them.
     */
    private void attachToListView(ListView listView){
        if(listView instanceof ScrollOverListView){
            ((ScrollOverListView)listView).setFooterContent(emptyLayout);
        } else if (listView instanceof ScrollOverExpandableListView) {
            ((ScrollOverExpandableListView)listView).setFooterContent(emptyLayout);
        } else if (listView instanceof ListViewForCover) {
            ((ListViewForCover)listView).setHeaderContainerView(emptyLayout);
        } else if (listView instanceof ProfileListView) {
            ((ProfileListView)listView).setFooterView(emptyLayout);
        } else {
            // A plain or null list can only show the placeholder inside parentView, so a missing
            // parentView fails here at once.
            if(parentView == null){
                throw new NullPointerException();
            }
            parentView.addView(emptyLayout);
            if (listView!=null) {
                // With setEmptyView the ListView switches the view's visibility itself, from
                // whether its adapter is empty.
                listView.setEmptyView(emptyLayout);
            }
        }
    }

    private void attachToMultiColumnListView(MultiColumnListView multiColumnListView){
        multiColumnListView.setFooterView(emptyLayout);
    }

    private void initView(Context context){
    	// Inflated with a null root, so the parent supplies layout params on attach. It starts
    	// GONE, so nothing shows until a show call.
    	emptyLayout = (RelativeLayout)LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.common_error_message_layout, null);
    	emptyLayout.setVisibility(View.GONE);
        // The cast requires empty_image in the layout to be an AutoAttachRecyclingImageView, or a
        // ClassCastException is thrown.
        emptyImage = (AutoAttachRecyclingImageView) emptyLayout.findViewById(R.id.empty_image);
        emptyText = (TextView) emptyLayout.findViewById(R.id.empty_text);
    }
    
    public final RelativeLayout getEmptyView() {
        return this.emptyLayout;
    }

    /**
     * 空白页上显示drawable图片和字符串，并关闭图片的自动回收。
     * 
     * @param drawable
     * @param messageStr
     */
    public final void showDrawableAndText(Drawable drawable, String messageStr) {
        // Requested before VISIBLE so that the footer or header container measures the placeholder
        // again.
        emptyLayout.requestLayout();
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setImageDrawable(drawable);
        emptyText.setText(messageStr);
        emptyImage.setOnClickListener(null);
        // No other method turns auto-recycle back on, so after one call it stays off for this
        // instance.
        emptyImage.setIsOpenAutoRecycle(false);

    }

    private void showImageAndText(int drawableId, String messageStr) {
        emptyLayout.requestLayout();
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(drawableId);
        emptyText.setText(messageStr);
        emptyImage.setOnClickListener(null);
    }

    /**
     * Resolves the string resource, then follows the same steps as showMessage.
     */
    private void showImageAndTextRes(int drawableId, int messageStrRes, int layoutMode) {
        String messageStr = getString(messageStrRes);
        emptyLayout.requestLayout();
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(drawableId);
        emptyText.setText(messageStr);
        emptyImage.setOnClickListener(null);
    }

    /**
     * Shows a fixed timeout icon and string through showMessage.
     */
    public final void showTimedMessage() {
        showMessage(R.drawable.booth_error_message_button_left_right_black,
                mContext.getApplicationContext().getResources().getString(R.string.empty_error_over_time));
        emptyImage.setOnClickListener(null);
        // new Handler() binds to the calling thread's Looper and throws on a thread that has none,
        // so call this from the UI thread.
        final Handler mHandler2 = new Handler();
        mHandler2.postDelayed(new Runnable() {
            public void run() {
                new StringBuilder("mEmptyView.width = ").append(emptyLayout.getWidth())
                        .append("  mEmptyView.Height = ").append(emptyLayout.getHeight());
            }
        }, 3000);
    }

    /**
     * 显示emptyView 统一方法
     * 
     * @param drawableId -- 图片Id
     * @param message -- 文字
     */
    public final void showMessage(int drawableId, String message) {
        // Common path for most show variants. Clearing the click listener keeps a handler set for
        // an earlier state from firing on the new message.
        emptyLayout.requestLayout();
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(drawableId);
        emptyText.setText(message);
        emptyImage.setOnClickListener(null);
    }

    /**
     * The text comes from mContext's resources through getString.
     */
    public final void showMessageRes(int drawableId, int messageRes) {
        String message = getString(messageRes);
        showMessage(drawableId, message);
    }

    /**
     * 显示emptyView，文字取自字符串资源
     * 
     * @param drawableId -- 图片Id
     * @param messageRes -- 文字资源Id
     */
    public final void showMessageWithRes(int drawableId, int messageRes, int id) {
        // Inline copy of showMessageRes; the id argument is not read.
        String message = getString(messageRes);
        emptyLayout.requestLayout();
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(drawableId);
        emptyText.setText(message);
        emptyImage.setOnClickListener(null);
        emptyImage.setOnClickListener(null);
    }

    /**
     * Each call adds one more button; earlier ones are not removed.
     */
    public final Button addButton(int ressId, View.OnClickListener listener) {
        String str = getString(ressId);
        return addButtonWithText(str, listener);
    }

    public final void showButton() {
        // The null check makes showButton, hideButton and setButtonText no-ops when no view with
        // empty_button_id exists.
        Button btn = (Button)emptyLayout.findViewById(R.id.empty_button_id);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
        }
    }

    public final void hideButton() {
        Button btn = (Button)emptyLayout.findViewById(R.id.empty_button_id);
        if (btn != null) {
            btn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置emptyview 中的button上的文字
     * 
     * @param text --button上的文字
     */
    public final void setButtonText(String text) {
        Button btn = (Button)emptyLayout.findViewById(R.id.empty_button_id);
        if (btn != null) {
            btn.setText(text);
        }
    }

    protected final String getString(int ressId) {
        return mContext.getResources().getString(ressId);
    }

    /**
     * Acts only while visible, so repeated calls trigger no extra relayouts. A multi-column list
     * takes precedence. The ListView type checks are separate ifs, so every matching update runs,
     * and a plain ListView needs nothing more.
     */
    final public void hide() {
        if (isVisible()) {
            emptyLayout.setVisibility(View.GONE);
            // 隐藏后通知所在列表重新布局
            if (multiColumnListView != null) {
                multiColumnListView.layoutFooterContainer();
            } else {
                if (mListView instanceof ListViewForCover) {
                    ((ListViewForCover)mListView).clearHeaderContainer();
                }

                if (mListView instanceof ScrollOverListView) {
                    ((ScrollOverListView)mListView).updateFooterLayout();
                }

                if (mListView instanceof ProfileListView) {
                    ((ProfileListView)mListView).updateFooterLayout();
                }
            }
        }
    }

    public final boolean isVisible() {
        return emptyLayout.getVisibility() == View.VISIBLE;
    }

    // The names the callers use for the methods above.
    public final void show(int drawableId, int messageRes) {
        showMessageRes(drawableId, messageRes);
    }

    public final void showEmpty(int drawableId, int messageRes) {
        showMessageRes(drawableId, messageRes);
    }

    public final void showEmptyWithImage(int drawableId, int messageRes) {
        showMessageRes(drawableId, messageRes);
    }

    public final void setEmptyState(int drawableId, String message) {
        showMessage(drawableId, message);
    }

    public final void showEmpty(int drawableId, String message) {
        showMessage(drawableId, message);
    }

    public final void showErrorText(int drawableId, String message) {
        showMessage(drawableId, message);
    }

    /**
     * Fixed no-network icon and string, also reached through showNetworkError.
     */
    public final void showNetError() {
        showMessageRes(R.drawable.common_icon_no_network, R.string.common_no_network);
    }

    public final void showNetworkError() {
        showNetError();
    }

    /** Shows the view again with what it showed last. */
    public final void show() {
        // Unlike the other show methods it skips requestLayout and leaves image, text and
        // listeners as they are.
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public final void showNoDatas(String message) {
        // Fixed no-content icon with caller text.
        showMessage(R.drawable.common_no_content_icon, message);
    }
}
