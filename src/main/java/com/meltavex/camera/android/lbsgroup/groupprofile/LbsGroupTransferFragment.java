/*
 * Lets the user pick a group member and send a request that transfers the group to them. Creating
 * the view adds an overlay and shows progress; when the entry animation starts the member list is
 * requested, the reply fills members, and mHandler then builds the adapter and hides the overlay.
 * Tapping a row records the chosen member in the adapter and in selectedMemberName; the title-bar
 * text button then confirms and sends the transfer, and its reply updates the cached group info
 * and ends the screen. The listeners and callbacks read and write the package-private fields
 * directly, so those fields are the state they share.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.lbsgroup.adapter.GroupMemberAdapter;
import com.meltavex.camera.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class LbsGroupTransferFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_CODE = 1;
    private static int defaultType = 1;
    /**
     * Read from the group_id argument in onCreate and stays 0 when there are no arguments; it is
     * sent with both the member request and the transfer request.
     */
    long groupId;
    BaseActivity activity;
    /**
     * The row listener turns this button's clickability off when a choice is cleared and on when
     * one is made.
     */
    TextView leftView2;

    ScrollOverListView listView;
    /**
     * Null until mHandler handles its first message; its currentUserId holds the chosen member id,
     * which is -1 after a choice is cleared.
     */
    GroupMemberAdapter adapter;
    /**
     * Null before any choice and empty after one is cleared; onClick treats both as no selection.
     */
    String selectedMemberName;
    FreshmanMembersData selectedMember;
    EmptyErrorView errorView;
    /**
     * Set to this fragment in onCreate; postFragmentTask switches this fragment's progress
     * indicator on and off.
     */
    BaseFragment progressTarget;
    private LinearLayout container4;
    String failureMessage;
    String successMessage;
    private String leftText;
    private String title3;
    private String noSelectionMessage;
    /**
     * Filled by parseMembers from the network callback and wrapped by the adapter that mHandler
     * builds.
     */
    ArrayList<FreshmanMembersData> members = new ArrayList();
    /**
     * Created along with the fragment, so it delivers on that thread's looper; the member callback
     * sends message 0 to it.
     */
    Handler mHandler = new LbsGroupTransferFragment$1(this);
    private View rightView;

    private void initStrings() {
        this.leftText = this.activity.getResources().getString(R.string.group_member_transfer_left_text);
        this.title3 = this.activity.getResources().getString(R.string.group_member_transfer_title);
        this.noSelectionMessage = this.activity.getResources().getString(R.string.group_member_transfer_no_selection_message);
        this.successMessage = getResources().getString(R.string.group_member_transfer_success_messge);
        this.failureMessage = getResources().getString(R.string.group_member_transfer_failure_messge);
    }

    private void requestTransfer() {
        // Progress goes on first and, without a network, straight back off with a toast, so the
        // indicator never stays on without a pending request.
        Methods.postFragmentTask(this.progressTarget, true);
        if (!Methods.isNetworkAvailable()) {
            Methods.postFragmentTask(this.progressTarget, false);
            Methods.showToast(getResources().getString(R.string.group_network_error), false);
            return;
        }
        ServiceProvider.transferGroup(new LbsGroupTransferFragment$4(this), this.groupId, this.adapter.currentUserId.longValue(), false);
    }

    private void loadMembers() {
        ServiceProvider.getGroupMembers(new LbsGroupTransferFragment$5(this), this.groupId, false);
    }

    private void setupListView(FrameLayout frameLayout) {
        this.container4 = new LinearLayout(this.activity);
        this.container4.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_background_green_shape));
        this.listView = new ScrollOverListView(this.activity);
        // -1 is MATCH_PARENT for both width and height.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        this.listView.setLayoutParams(layoutParams2);
        this.listView.refreshable = false;
        this.listView.setDivider(getResources().getDrawable(R.drawable.common_list_line));
        // Dividers are 2 dp converted to pixels for the screen density.
        this.listView.setDividerHeight(DisplayUtil.dipToPx(2.0f));
        this.listView.setFooterDividersEnabled(false);
        this.listView.setOnItemClickListener(new LbsGroupTransferFragment$2(this));
        this.container4.addView(this.listView);
        frameLayout.addView(this.container4);
        this.errorView = new EmptyErrorView(this.activity, frameLayout, this.listView);
    }

    // Shows progress and sends the transfer request for the selected member.
    static void startTransfer(LbsGroupTransferFragment fragment) {
        Methods.postFragmentTask(fragment.progressTarget, true);
        // Without a network the indicator is switched off again and a toast explains why; with
        // one, the transfer callback switches it off when the reply arrives.
        if (!Methods.isNetworkAvailable()) {
            Methods.postFragmentTask(fragment.progressTarget, false);
            Methods.showToast(fragment.getResources().getString(R.string.group_network_error), false);
        } else {
            // The new owner sent is adapter.currentUserId, which the row listener sets together
            // with the name that onClick checks before showing the dialog.
            ServiceProvider.transferGroup(new LbsGroupTransferFragment$4(fragment), fragment.groupId,
                    fragment.adapter.currentUserId.longValue(), false);
        }
    }

    private void readArguments(Bundle bundle) {
        // A null bundle leaves groupId unchanged.
        if (bundle != null) {
            this.groupId = bundle.getLong("group_id");
        }
    }

    /**
     * Opens this fragment in a host activity for a result with request code 1, passing bundle on
     * so onCreate can read group_id from it.
     */
    public static void start(Context context, Bundle bundle) {
        TerminalIAcitvity.launchForResultWithMap(context, LbsGroupTransferFragment.class, bundle, 1, null);
    }

    @Override
    public final String getTitleText() {
        return this.title3;
    }

    @Override
    public final boolean shouldInterceptBack() {
        getHostActivity().finishWithResult(0, null);
        return true;
    }

    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        // Built once and reused on later calls; its clicks go to this fragment's onClick.
        if (this.leftView2 == null) {
            this.leftView2 = TitleBarUtils.createSelectorTitleText(context, this.leftText);
            this.leftView2.setOnClickListener(this);
        }
        return this.leftView2;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup viewGroup) {
        // Built once and reused; tapping it finishes the screen with result 0.
        if (this.rightView == null) {
            this.rightView = TitleBarUtils.createThemedImageView(context);
            this.rightView.setOnClickListener(new LbsGroupTransferFragment$6(this));
        }
        return this.rightView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The member list is requested when the entry animation starts, after onCreateView has
        // shown progress; each reply that parses is appended to members.
        ServiceProvider.getGroupMembers(new LbsGroupTransferFragment$5(this), this.groupId, false);
    }

    @Override
    public void onClick(View view) {
        // With no member chosen, meaning a null or empty name, only a toast appears; otherwise the
        // dialog names the member through the parameterized string, and its positive button starts
        // the transfer. Touching outside cancels the dialog without sending anything.
        if (this.selectedMemberName == null || this.selectedMemberName.equals("")) {
            Methods.showToast(this.noSelectionMessage, false);
        } else {
            new RenrenConceptDialog.Builder(this.activity).setMessage(getResources().getString(R.string.group_member_transfer_verify_message_parameterized, this.selectedMemberName)).setPositiveButton(R.string.ok, new LbsGroupTransferFragment$3(this)).setCanceledOnTouchOutside(true).create().show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Resolves the host activity, the group id and every displayed string; the title-bar
        // methods and the callbacks read these fields.
        this.activity = getHostActivity();
        this.progressTarget = this;
        Bundle bundle2 = this.arguments;
        if (bundle2 != null) {
            this.groupId = bundle2.getLong("group_id");
        }
        this.leftText = this.activity.getResources().getString(R.string.group_member_transfer_left_text);
        this.title3 = this.activity.getResources().getString(R.string.group_member_transfer_title);
        this.noSelectionMessage = this.activity.getResources().getString(R.string.group_member_transfer_no_selection_message);
        this.successMessage = getResources().getString(R.string.group_member_transfer_success_messge);
        this.failureMessage = getResources().getString(R.string.group_member_transfer_failure_messge);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FrameLayout frameLayout = new FrameLayout(this.activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.container4 = new LinearLayout(this.activity);
        this.container4.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_background_green_shape));
        this.listView = new ScrollOverListView(this.activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.listView.setLayoutParams(layoutParams);
        this.listView.refreshable = false;
        this.listView.setDivider(getResources().getDrawable(R.drawable.common_list_line));
        this.listView.setDividerHeight(DisplayUtil.dipToPx(2.0f));
        this.listView.setFooterDividersEnabled(false);
        this.listView.setOnItemClickListener(new LbsGroupTransferFragment$2(this));
        this.container4.addView(this.listView);
        frameLayout.addView(this.container4);
        this.errorView = new EmptyErrorView(this.activity, frameLayout, this.listView);
        // Adds the overlay that mHandler hides once the member reply has been handled.
        addDefaultOverlay(frameLayout);
        Methods.postFragmentTask(this.progressTarget, true);
        return frameLayout;
    }

    public final void parseMembers(JsonArray jsonArray) {
        // Copies the array into JsonObject slots and appends one FreshmanMembersData per entry,
        // keeping the members already in the list. The numeric fields are cast to int except
        // user_id, which is stored without that cast and is compared with the adapter's
        // currentUserId. For example, an entry with is_group_admin 1 becomes a row that the
        // selection listener ignores.
        JsonObject[] jsonObjectArr = new JsonObject[jsonArray.size()];
        jsonArray.copyInto(jsonObjectArr);
        for (JsonObject jsonObject : jsonObjectArr) {
            FreshmanMembersData freshmanMembersData = new FreshmanMembersData();
            freshmanMembersData.headUrl = jsonObject.getString("user_head_url");
            freshmanMembersData.isGroupAdmin = (int) jsonObject.getNum("is_group_admin");
            freshmanMembersData.name = jsonObject.getString("user_name");
            freshmanMembersData.school = jsonObject.getString("university_name");
            freshmanMembersData.id = jsonObject.getNum("user_id");
            freshmanMembersData.gender = (int) jsonObject.getNum("user_gender");
            this.members.add(freshmanMembersData);
        }
    }
}
