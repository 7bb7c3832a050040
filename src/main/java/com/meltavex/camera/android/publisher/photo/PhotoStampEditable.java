/*
 * Extends PhotoEditable with accessors that a stamp editor uses to reach the host's views: its
 * frame layout, stamp container, toolbar, title, stamp and font lists with their containers, text
 * input and confirm control.
 */
package com.meltavex.camera.android.publisher.photo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.publisher.InputFrameLayout;
import com.meltavex.camera.android.publisher.photo.stamp.StampEditView;
import com.meltavex.camera.android.publisher.photo.stamp.StampViewContainer;

/**
 * 图片Stamp编辑Activity callback
 */
public interface PhotoStampEditable extends PhotoEditable {

    /**
     * PhotoSwitchGestureView takes the same listener type and calls it at the start of every touch
     * event it receives.
     */
    public void setOutsideTouchListener(StampEditView.OnOutsideTouchListener listener);

    public InputFrameLayout getFrameLayout();

    public StampViewContainer getStampContainer();

    public View getToolbarView();

    public TextView getTitleView();

    public HListView getStampListView();

    public View getStampListContainer();

    public HListView getFontListView();

    public View getFontListContainer();

    public EditText getInputText();

    public View getConfirmView();

}
