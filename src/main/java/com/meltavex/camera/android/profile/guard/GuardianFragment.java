/*
 * Shows a list driven by GuardianListUtil for one profile user, inside a TerminalIAcitvity started
 * by start. onCreateView reads the profile user id from the arguments, compares it with
 * Variables.user_id to set isOwnProfile, and builds the list helper over the inflated list view.
 * The helper loads its data when the entry animation starts and is asked to refresh on each
 * resume. The title bar shows a fixed title and a left text button whose click handler lives in
 * GuardianFragment$1.
 */
package com.meltavex.camera.android.profile.guard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;

public class GuardianFragment extends BaseFragment implements ITitleBar {

    private FrameLayout rootView;

    private ScrollOverListView listView;

    private GuardianListUtil listUtil;

    private boolean isOwnProfile;
    private LayoutInflater layoutInflater;

    public GuardianFragment() {
        Methods.densityToPx(2);
    }

    @Override
    public final String getTitleText() {
        return "守护周榜";
    }

    @Override
    public final View createLeftView(final Context context, ViewGroup parentView) {
        TextView backBtn =
                TitleBarUtils.createSelectorTitleText(context, "开通守护");
        backBtn.setOnClickListener(new GuardianFragment$1(this));
        // Before onCreateView or updateUserState runs, isOwnProfile is false and the button is
        // returned; when the profile is the viewer's own, no left view is shown.
        return isOwnProfile ? null : backBtn;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.profile_feed_fragment, null);
        listView = (ScrollOverListView) rootView.findViewById(R.id.profile_feed_list);

        if (arguments != null) {
            // Without arguments, profileUserId keeps its previous value, which is 0 on a fresh
            // fragment.
            profileUserId = arguments.getLong("user_id");
        }

        isOwnProfile = (profileUserId == Variables.user_id);
        listUtil = new GuardianListUtil(1, inflater, listView, getHostActivity());
        listUtil.setUserId(profileUserId);
        return rootView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Runs before the superclass handler; listUtil has no null check here, so onCreateView
        // must have run first.
        listUtil.initData();
        super.onAnimationStart(animation);
    }

    @Override
    public final void onResume() {
        // Guards against onResume arriving before onCreateView has built the list helper.
        if (listUtil != null) {
            listUtil.refreshIfNeeded();
        }
        super.onResume();
    }

    /**
     * Package-private so the click handler GuardianFragment$1 can read it.
     */
    long profileUserId;

    private int guardType;

    private void updateUserState() {
        if (arguments != null) {
            profileUserId = arguments.getLong("user_id");
        }
        if (profileUserId == Variables.user_id) {
            isOwnProfile = true;
        } else {
            isOwnProfile = false;
        }
    }

    /**
     * onCreateView expects a long under user_id in the fragment's arguments.
     */
    public static void start(Context context, Bundle bundle) {
        TerminalIAcitvity.launch(context, GuardianFragment.class, bundle);
    }
}
