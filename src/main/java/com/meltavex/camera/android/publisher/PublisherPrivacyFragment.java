/*
 * Fragment that lets the user pick who may see a post from three options, held in privacyValue as
 * 99, 0 and -1 for the public, friends and self option views. The starting value comes from the
 * argument key privacy_value, default 99; onCreateView binds the three option views, and each
 * click updates privacyValue and the selected states together. The title bar's confirm button
 * hands the fragment to SaveClickListener, which reads privacyValue when tapped and returns it to
 * the host activity.
 */
package com.meltavex.camera.android.publisher;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;

/**
 * 发表器隐私权限Fragment
 * 
 */
public class PublisherPrivacyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Member variables
     */
    private View rootView;
    private View optionPublic;
    private View optionFriends;
    private View optionSelf;
    /**
     * Read by SaveClickListener; a value other than 99, 0 or -1 selects no option and is returned
     * unchanged on save.
     */
    int privacyValue = 99;

    // 更新mode模式的选择变量
    private void updateOptionSelection() {
        // A known value leaves exactly one option selected; the default branch leaves selections
        // as they were, so an unknown argument shows none selected on first display.
        switch (privacyValue) {
        case 99:
            optionPublic.setSelected(true);
            optionFriends.setSelected(false);
            optionSelf.setSelected(false);
            break;
        case 0:
            optionPublic.setSelected(false);
            optionFriends.setSelected(true);
            optionSelf.setSelected(false);
            break;
        case -1:
            optionPublic.setSelected(false);
            optionFriends.setSelected(false);
            optionSelf.setSelected(true);
            break;
        default:
            break;
        }
    }
    @Override
    public final String getTitleText() {
        return "对谁可见";
    }

    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        // SaveClickListener gets the fragment itself, so it reads privacyValue at click time
        // rather than now.
        View saveButton = TitleBarUtils.createTitleButton(getHostActivity(), "确定");
        addTitleBarNode(saveButton, 
                R.drawable.layer_list_bg_item_normal_new,
                R.drawable.publihser_send_btn);
        saveButton.setOnClickListener(new SaveClickListener(this));
        return saveButton;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.option_public:
            // Tapping the option already selected changes nothing.
            if (optionPublic.isSelected() == false) {
                privacyValue = 99;
                updateOptionSelection();
            }
            break;
        case R.id.option_friends:
            if (optionFriends.isSelected() == false) {
                privacyValue = 0;
                updateOptionSelection();
            }
            break;
        case R.id.option_self:
            if (optionSelf.isSelected() == false) {
                privacyValue = -1;
                updateOptionSelection();
            }
            break;
        default:
            break;
        }

    }
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Arguments are read before the views are bound so updateOptionSelection below shows the
        // passed value.
        if (arguments != null) {
            privacyValue = arguments.getInt("privacy_value", 99);
        }

        rootView = inflater.inflate(R.layout.publisher_privacy_activity, null);
        optionPublic = rootView.findViewById(R.id.option_public);
        optionFriends = rootView.findViewById(R.id.option_friends);
        optionSelf = rootView.findViewById(R.id.option_self);

        optionPublic.setOnClickListener(this);
        optionFriends.setOnClickListener(this);
        optionSelf.setOnClickListener(this);
        
        // Must follow the findViewById calls, since it calls setSelected on all three views.
        updateOptionSelection();

        return rootView;
    }
}
