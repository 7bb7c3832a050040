/*
 * Fragment that lists the groups a user owns, is waiting to have approved, or has joined; it is
 * opened with a user id and name through start. onCreate reads those arguments and compares the id
 * with Variables.user_id to set isMyProfile, which controls the title, the create-group button,
 * the header counts and the private tip row. onCreateView maps the views and wires the adapter,
 * pull-down listener, empty view and handler. Each onResume sends that handler a message that
 * leads to a group request, whose callback fills the three group lists and rebuilds the adapter
 * rows on the UI thread.
 */
package com.meltavex.camera.android.lbsgroup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbsgroup.model.ProfileGroupItem;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(R.layout.profile_group_list_fragment)
public class ProfileGroupListFragment extends BaseFragment {
    private static final String TAG = "ProfileGroupListFragment";
    /**
     * Used only in the title for another user's profile; it is null if the argument is absent.
     */
    private String userName = "";
    /**
     * Set once in onCreate; the adapter, its click listener and the row builders all read it.
     */
    boolean isMyProfile = false;
    long userId = 0L;
    /**
     * Number of private groups reported by the server; it shapes the rows only on another user's
     * profile.
     */
    int privateGroupCount;
    Activity mActivity;
    @ViewMapping(R.id.profile_group_list_view)
    ScrollOverListView mListView;
    /**
     * Receives 1 on the first resume and 2 on later resumes.
     */
    Handler mHandler;
    EmptyErrorView emptyView;
    ProfileGroupListFragment$ProfileGroupAdapter adapter;
    /**
     * Filled by the response callback and read on the UI thread; holds every parsed group whose
     * groupType is not 3.
     */
    List<ProfileGroupItem> ownGroups = new ArrayList<ProfileGroupItem>();
    /**
     * Groups whose groupType is 3, listed under the joined header.
     */
    List<ProfileGroupItem> joinedGroups = new ArrayList<ProfileGroupItem>();
    /**
     * Pending groups with view type 2, listed after the owned groups under the own header.
     */
    List<ProfileGroupItem> auditGroups = new ArrayList<ProfileGroupItem>();

    /**
     * Empty URLs are ignored and the image view is left as it was; otherwise the default head
     * shows while loading and on failure.
     */
    protected static void loadHeadImage(AutoAttachRecyclingImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_headshow_h;
            options.imageOnFail = R.drawable.common_default_headshow_h;
            imageView.loadImage(url, options, null);
        }
    }

    /**
     * Builds the same rows as the response's UI-thread step and applies them, in this order: own
     * header, own groups, audit groups, joined header, joined groups, then the private tip for
     * another user. For example, 1 own, 0 audit and 2 joined on the user's own profile give
     * header, own, header, joined, joined, for 5 rows.
     */
    private void updateList() {
        List<ProfileGroupItem> list = new ArrayList<ProfileGroupItem>();
        String ownOrJoinedString = getResources().getString(R.string.profile_group_own_group_text,
                ownGroups.size() + auditGroups.size());
        String allJoinString = getResources()
                .getString(R.string.profile_group_all_joined_group_text,
                        isMyProfile ? joinedGroups.size() : privateGroupCount);
        if (ownGroups.size() > 0 || auditGroups.size() > 0) {
            ProfileGroupItem ownGroupItem = new ProfileGroupItem(1);
            ownGroupItem.groupName = ownOrJoinedString;
            list.add(ownGroupItem);
            list.addAll(ownGroups);
        }
        if (auditGroups.size() > 0) {
            list.addAll(auditGroups);
        }
        if (joinedGroups.size() > 0) {
            ProfileGroupItem joinedGroupItem = new ProfileGroupItem(1);
            joinedGroupItem.groupName = allJoinString;
            list.add(joinedGroupItem);
            list.addAll(joinedGroups);
        }

        // Another user's private groups are not listed one by one. Only a single tip row of view
        // type 3 is added, under the joined separator.
        if (!this.isMyProfile && this.privateGroupCount > 0) {
            // A joined header is added here only when the joined branch above did not already add
            // one.
            if (joinedGroups.size() == 0) {
                ProfileGroupItem joinedGroupItem = new ProfileGroupItem(1);
                joinedGroupItem.groupName = allJoinString;
                list.add(joinedGroupItem);
            }
            ProfileGroupItem privateGroupItem = new ProfileGroupItem(3);
            privateGroupItem.groupName = getResources().getString(R.string.profile_group_private_group_tip_text);
            list.add(privateGroupItem);
        }
        adapter.setData(list);
        showDefaultIcon();
        // Both branches turn footer dividers off; only the empty view's state differs.
        if (adapter.getCount() == 0) {
            mListView.setFooterDividersEnabled(false);
            emptyView.showMessage(R.drawable.common_icon_null_jiazaishibai, RenrenApplication.getContext()
                    .getString(R.string.profile_group_noData_tip_text));
        } else {
            mListView.setFooterDividersEnabled(false);
            emptyView.hide();
        }
        mListView.refreshComplete();
    }

    /**
     * Produces the same row order as updateList but only returns the list, without touching the
     * adapter or views.
     */
    private List<ProfileGroupItem> buildItems() {
        List<ProfileGroupItem> list = new ArrayList<ProfileGroupItem>();
        String ownOrJoinedString = getResources().getString(R.string.profile_group_own_group_text,
                ownGroups.size() + auditGroups.size());
        String allJoinString = getResources()
                .getString(R.string.profile_group_all_joined_group_text,
                        isMyProfile ? joinedGroups.size() : privateGroupCount);
        if (ownGroups.size() > 0 || auditGroups.size() > 0) {
            ProfileGroupItem ownGroupItem = new ProfileGroupItem(1);
            ownGroupItem.groupName = ownOrJoinedString;
            list.add(ownGroupItem);
            list.addAll(ownGroups);
        }
        if (auditGroups.size() > 0) {
            list.addAll(auditGroups);
        }
        if (joinedGroups.size() > 0) {
            ProfileGroupItem joinedGroupItem = new ProfileGroupItem(1);
            joinedGroupItem.groupName = allJoinString;
            list.add(joinedGroupItem);
            list.addAll(joinedGroups);
        }

        // Another user's private groups add one tip row, plus a joined header if none exists yet.
        if (!this.isMyProfile && this.privateGroupCount > 0) {
            if (joinedGroups.size() == 0) {
                ProfileGroupItem joinedGroupItem = new ProfileGroupItem(1);
                joinedGroupItem.groupName = allJoinString;
                list.add(joinedGroupItem);
            }
            ProfileGroupItem privateGroupItem = new ProfileGroupItem(3);
            privateGroupItem.groupName = getResources().getString(R.string.profile_group_private_group_tip_text);
            list.add(privateGroupItem);
        }
        return list;
    }

    // 已经加入的群已经所有的群
    private void loadGroups() {
        // Sends the same request as the handler's message 2, with the result handled by the group
        // response callback.
        ServiceProvider.getJoinGroups(new ProfileGroupListFragment$4(this), this.userId, false);
    }

    /**
     * Stores the id and name under the keys onCreate reads, then opens this fragment through
     * TerminalIAcitvity.launch.
     */
    public static void start(Context context, long userId, String userName) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        bundle.putString("user_name", userName);
        TerminalIAcitvity.launch(context, ProfileGroupListFragment.class, bundle);
    }

    @Override
    public final String getTitleText() {
        // On the user's own profile, the title uses the personal-info menu string in place of the
        // user's name.
        return getResources()
                .getString(R.string.profile_group_title_text, isMyProfile ? getResources().getString(R.string.new_base_personal_info_menu_title) : userName);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        // For another user's profile this stays null, so no create-group button is shown.
        View leftView = null; 
        if(isMyProfile){
            leftView = TitleBarUtils.createSelectorTitleText(mActivity, mActivity.getString(R.string.titlebar_create_group_btn_text));
            leftView.setOnClickListener(new ProfileGroupListFragment$1(this));
        }
        return leftView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getHostActivity();
        // A missing id defaults to 0.
        userId = arguments.getLong("user_id", 0);
        userName = arguments.getString("user_name");
        // Everything that varies by profile owner reads this flag, so it must be set before views
        // and rows are built.
        isMyProfile = userId == Variables.user_id;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mapping fills mListView, so it has to run before the adapter and listeners are
        // attached below.
        View v = ViewMapUtil.inflateAndMap(this, inflater, null);
        ClickMapping.bindView(v, this);
        adapter = new ProfileGroupListFragment$ProfileGroupAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setFooterDividersEnabled(true);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        mListView.setOnPullDownListener(new ProfileGroupListFragment$2(this));
        // The empty view is tied to the container and list; the row rebuild shows or hides it.
        emptyView = new EmptyErrorView(mActivity, container, mListView);
        // The handler must exist before onResume sends messages to it.
        mHandler = new ProfileGroupListFragment$3(this);
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tells the first resume, which also starts the refresh animation, apart from later resumes,
     * which only reload.
     */
    private boolean firstResume = true;

    @Override
    public final void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            // Message 1 starts the refresh animation and, by falling through in the handler, also
            // loads the groups.
            mHandler.sendEmptyMessage(1);
        } else {
            // Later resumes reload the groups without starting the animation.
            mHandler.sendEmptyMessage(2);
        }
    }
}
