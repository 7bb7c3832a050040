/*
 * Screen listing the groups the user has joined, without the one passed in as group_info; tapping
 * a row passes its id on to the friend-invite fragment. Loading runs through a private
 * HandlerThread: view creation and each pull-down send message 1 to its handler, which issues the
 * joined-groups request. The reply callback fills groupItems and posts UI updates back to the main
 * thread, sharing groupItems, adapter, mListView and emptyErrorView through package-private
 * fields.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(2130969436)
public class LbsInviteGroupListFragment extends BaseFragment {
    private static final String TAG = "LbsInviteGroupListFragment";
    EmptyErrorView emptyErrorView;
    /**
     * Filled by the reply callback and read by the UI runnables; cleared at the start of each
     * successful reply.
     */
    List<LbsInviteGroupListFragment$GroupItem> groupItems = new ArrayList<>();
    Handler mHandler;
    @ViewMapping(2131627967)
    ScrollOverListView mListView;
    private Handler mMainHandler;
    GroupInfo groupInfo;
    private HandlerThread handlerThread;
    LbsInviteGroupListFragment$GroupAdapter adapter;

    public LbsInviteGroupListFragment() {
        new LbsInviteGroupListFragment$1(this);
    }

    private void requestGroupList() {
        ServiceProvider.getJoinGroups(new LbsInviteGroupListFragment$4(this), Variables.user_id, false);
    }

    static void requestJoinedGroups(LbsInviteGroupListFragment fragment) {
        ServiceProvider.getJoinGroups(new LbsInviteGroupListFragment$4(fragment), Variables.user_id, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // groupInfo must be set here, before any reply arrives, because the reply parser reads its
        // groupId to drop the current group.
        this.groupInfo = (GroupInfo) this.arguments.getSerializable("group_info");
    }

    @Override
    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the layout and fills mListView through its annotation; mListView must be set
        // before the adapter is attached below.
        View inflateAndMap = ViewMapUtil.inflateAndMap(this, layoutInflater, null);
        ClickMapping.bindView(inflateAndMap, this);
        this.adapter = new LbsInviteGroupListFragment$GroupAdapter(this);
        this.mListView.setAdapter(this.adapter);
        this.mListView.setVerticalFadingEdgeEnabled(false);
        this.mListView.setFooterDividersEnabled(true);
        this.mListView.setOnScrollListener(new ListViewScrollListener(this.adapter));
        this.mListView.setOnPullDownListener(new LbsInviteGroupListFragment$2(this));
        // When the view is created again by the same fragment, the old worker thread is quit
        // before a new one starts, so only one loader thread stays running.
        if (this.handlerThread != null) {
            this.handlerThread.quit();
        }
        this.handlerThread = new HandlerThread("LbsInviteGroupListFragment");
        this.handlerThread.start();
        this.mHandler = new LbsInviteGroupListFragment$3(this, this.handlerThread.getLooper());
        this.mHandler.sendEmptyMessage(1);
        setTitleRes(getHostActivity(), 2131428362);
        this.emptyErrorView = new EmptyErrorView(getHostActivity(), (ViewGroup) inflateAndMap, this.mListView);
        return inflateAndMap;
    }
}
