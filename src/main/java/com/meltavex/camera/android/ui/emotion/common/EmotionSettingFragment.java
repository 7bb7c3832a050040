/*
 * Hosts two tabs, the liked emotions and the emotion market, under a title bar with an edit toggle
 * on the left and two tab buttons on the right. editMode is shared with EmotionSettingFragment$1
 * and mirrored into EmotionDragListview.dragEnabled and MyLikeEmotionSkinFragment.setEditMode.
 * setupTabs fills the tab indices that onClick, onTabSelected and onViewCreated compare against.
 * Switching to the market tab ends edit mode first.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.fragment.BaseTabFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;

public class EmotionSettingFragment extends BaseTabFragment implements View.OnClickListener {
    /**
     * Set by setupTabs; while at -1, onTabSelected matches neither tab.
     */
    private int myEmotionPageIndex = -1;
    private int storePageIndex = -1;
    private static final int defaultTabIndex = 1;
    /**
     * Read and flipped by EmotionSettingFragment$1 as well as by onClick here.
     */
    boolean editMode = false;
    TextView editButton;

    private TextView myEmotionTab;
    private TextView storeTab;
    private View divider;
    private View contentView;

    @Override
    public final View createLeftView(final Context context, ViewGroup root) {
        // The button is created once and cached; its label shows "完成" in edit mode and "编辑"
        // otherwise.
        if (editButton == null) {
            String editStr;
            if (editMode) {
                editStr = "完成";
                editButton = TitleBarUtils.createSelectorTitleText(context, "完成");
            } else {
                editStr = "编辑";
            }
            editButton = TitleBarUtils.createSelectorTitleText(context, editStr);
            editButton.setOnClickListener(new EmotionSettingFragment$1(this));
        }
        return editButton;
    }

    @Override
    public final View createRightView(Context context, ViewGroup root) {
        // Inflated once; later calls return the same view, so listeners and theme bindings are set
        // only once.
        if (contentView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.fragment_emotion_setting, null);
            divider = contentView.findViewById(R.id.divider);
            // ThemeManager binds the background setter by method name, so the name must match a
            // View method that takes a Drawable.
            ThemeManager.getInstance().bindThemeNode(contentView, "setBackgroundDrawable",
                    R.drawable.common_titlebar_bg_selector, Drawable.class);
            ThemeManager.getInstance().bindThemeNode(divider, "setBackgroundDrawable",
                    R.drawable.skin_setting_divider, Drawable.class);
            myEmotionTab = (TextView) contentView.findViewById(R.id.skin_button);
            myEmotionTab.setSelected(true);
            myEmotionTab.setOnClickListener(this);
            myEmotionTab.setText("我的表情");

            storeTab = (TextView) contentView.findViewById(R.id.store_button);
            storeTab.setOnClickListener(this);
            storeTab.setSelected(false);
            storeTab.setText("表情商城");
        }
        return contentView;
    }

    @Override
    protected final void onTabSelected(int index) {
        super.onTabSelected(index);
        // editButton must already exist, since both branches use it; the edit toggle shows only on
        // the liked-emotion tab.
        if (index == myEmotionPageIndex) {
            editButton.setVisibility(View.VISIBLE);

            slideOut(divider, myEmotionTab, storeTab);
        } else if (index == storePageIndex) {
            editButton.setVisibility(View.GONE);

            slideIn(divider, myEmotionTab, storeTab);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skin_button: {
                setCurrentTab(myEmotionPageIndex);
                break;
            }
            case R.id.store_button: {
                // Leaving edit mode before opening the market keeps dragging off and the label in
                // step with editMode.
                if (editMode) {
                    editMode = false;
                    editButton.setText("编辑");
                    EmotionDragListview.dragEnabled = editMode;
                    MyLikeEmotionSkinFragment.setEditMode(editMode);
                }
                setCurrentTab(storePageIndex);
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected final void setupTabs() {
        myEmotionPageIndex = addTab(MyLikeEmotionSkinFragment.class, null, null);
        storePageIndex = addTab(EmotionMarketWebViewFragment.class, null, null);
    }

    @Override
    public final void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // Dragging starts off and the screen opens on the market tab, whose index setupTabs must
        // already have set.
        EmotionDragListview.dragEnabled = false;
        setCurrentTab(storePageIndex);
    }
}
