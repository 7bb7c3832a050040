package com.meltavex.camera.android.profile.info;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Variables;

/**
 * Shows an avatar full size: the "customAvatarUrl" argument when given (UserFragment2's custom
 * avatar), otherwise the signed-in user's head when "is_self" is set.
 */
public class ProfileRoblockAvatarFragment extends BaseFragment {

    public static void show(Context context, boolean isSelf) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_self", isSelf);
        TerminalIAcitvity.launch(context, ProfileRoblockAvatarFragment.class, bundle);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AutoAttachRecyclingImageView imageView = new AutoAttachRecyclingImageView(getHostActivity());
        String url = arguments.getString("customAvatarUrl");
        if (TextUtils.isEmpty(url) && arguments.getBoolean("is_self")) {
            url = Variables.head_url;
        }
        if (!TextUtils.isEmpty(url)) {
            imageView.loadImage(url);
        }
        return imageView;
    }

    @Override
    public final View createRightView(Context context, ViewGroup container) {
        TextView titleView = TitleBarUtils.createEllipsizeTitleText(context);
        titleView.setText("头像");
        return titleView;
    }
}
