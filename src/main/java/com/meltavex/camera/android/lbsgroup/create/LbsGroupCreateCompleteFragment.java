/*
 * Last screen of group creation, launched through show inside a TerminalIAcitvity. onCreateView
 * inflates the layout, finds the button, reads the arguments and binds the click handler, in that
 * order. readArguments must run after initView because it sets the button's visibility. The
 * handler reads the activity and isFromNearGroup fields.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

public class LbsGroupCreateCompleteFragment extends BaseFragment {
    BaseActivity activity;

    private View rootView;
    private Button viewButton;
    private String summary = null;
    Boolean isFromNearGroup = false;

    public static void show(Context context, Bundle args) {
        // Launches only when the context is a BaseActivity; any other context is ignored without
        // notice.
        if (context instanceof BaseActivity) {
            TerminalIAcitvity.launch(context, LbsGroupCreateCompleteFragment.class, args);
        }
    }

    @Override
    public final String getTitleText() {
        return getHostActivity().getString(R.string.newsfeed_photo_fragment_create_success);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getHostActivity();
        rootView = getHostActivity().getLayoutInflater().inflate(R.layout.lbsgroup_create_complete_layout, null);
        initView();
        readArguments(this.arguments);
        bindClickListener();
        return rootView;
    }

    private void initView() {
        viewButton = (Button) rootView.findViewById(R.id.lbsgroup_create_complete_viewall);
    }

    private void bindClickListener() {
        viewButton.setOnClickListener(new LbsGroupCreateCompleteFragment$1(this));
    }

    private void readArguments(Bundle data) {
        // With no arguments, the button keeps the layout's visibility and isFromNearGroup stays
        // false.
        if (data != null) {
            summary = data.getString("summary");
            // A null or empty "summary" hides the button; any other value shows it. The text
            // itself is not displayed here.
            if (summary == null || summary.equals("")) {
                viewButton.setVisibility(View.GONE);
            } else {
                viewButton.setVisibility(View.VISIBLE);
            }
            // A missing key gives false, which sends the click to the finish-and-open-near-group
            // branch.
            isFromNearGroup = data.getBoolean("is_from_neargroup", false);
        }
    }

}
