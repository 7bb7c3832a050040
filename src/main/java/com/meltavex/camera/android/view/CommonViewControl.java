package com.meltavex.camera.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表格子的view控制器基类：把getLayoutId()的布局填进给定的容器，再由子类在initViews()里取控件。
 */
public abstract class CommonViewControl {
    protected View rootView;

    public abstract int getLayoutId();

    public void initView(ViewGroup container) {
        rootView = LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container, false);
        container.addView(rootView);
        initViews();
    }

    protected void initViews() {
    }
}
