/*
 * Base for one tab of a tab bar, where subclasses build the view and redraw it from the stored
 * text and selection flag. getView creates the view on first call, attaches the click listener and
 * queues a full refresh. setText and setSelected store their value at once, but they queue the
 * matching callback through View.post only once the view exists. Values set before getView are
 * picked up by that first refresh.
 */
package com.meltavex.camera.android.newsfeed.interaction;

import android.content.Context;
import android.view.View;

public abstract class AbsTabViewHolder {

    protected Context mContext;

    protected View mView;

    protected TabBarView tabBar;

    protected boolean selected;

    /**
     * Kept non-null, because setText turns null into an empty string.
     */
    protected String text = "";

    /**
     * Read only when a click happens, so setTabIndex needs no view and takes effect on the next
     * click.
     */
    protected int tabIndex;

    protected AbsTabViewHolder$OnTabClickListener tabClickListener;

    private View.OnClickListener clickListener = new AbsTabViewHolder$4(this);

    public AbsTabViewHolder(Context context, TabBarView tabBar) {
        mContext = context;
        this.tabBar = tabBar;
    }

    /**
     * 创建Tab的布局，自行实现
     */
    protected abstract View createView();

    /**
     * 当Text改变时
     */
    protected abstract void onTextChanged();

    /**
     * 当是否被选中的标识改变时
     */
    protected abstract void onSelectedChanged();

    /**
     * 刷新Tab视图
     */
    protected void refreshView() {
        if (mView != null) {
            mView.post(new AbsTabViewHolder$3(this));
        }
    }

    public final View getView() {
        // Checked twice so that concurrent first calls create the view once; createView must not
        // return null, since the listener is set on its result right away.
        if (mView == null) {
            synchronized (this) {
                if (mView == null) {
                    mView = createView();
                    mView.setOnClickListener(clickListener);
                    refreshView();
                }
            }
        }
        return mView;
    }

    public final void setText(String text) {
        this.text = text == null ? "" : text;
        if (mView != null) {
            mView.post(new AbsTabViewHolder$2(this));
        }
    }

    /**
     * @return text, never null
     */
    private String getText() {
        return text != null ? text : "";
    }

    public final void setTabIndex(int tabIndex){
        this.tabIndex = tabIndex;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
        if (mView != null) {
            mView.post(new AbsTabViewHolder$1(this));
        }
    }

    private boolean isSelected() {
        return selected;
    }

    public final void setOnTabClickListener(AbsTabViewHolder$OnTabClickListener listener) {
        tabClickListener = listener;
    }

}
