/*
 * Screen that shows whether the user may create a location group, with a profile row, a
 * phone-binding row and a create button. State first comes from the fragment arguments in
 * createContentView, then from a server query on every onResume and onActivityResult, whose reply
 * the $4 callbacks write into the package-private fields. refreshQualifyStatus derives tipMessage
 * and may promote canCreate, and updateViewState draws the two rows. The $1 to $3 listeners read
 * these same fields, and views must be bound by initView before updateViewState runs.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Variables;

public class LbsGroupCreateQualifyFragment extends MiniPublishFragment {
    private static String TAG;
    private static String sourceTag;
    private static long lastCheckTime = 0;
    private static String BIND_PHONE_SOURCE = "bind_phone";

    private RelativeLayout profileLayout;
    private ImageView profileIcon;
    RelativeLayout bindPhoneLayout;
    ImageView bindPhoneIcon;
    Button createButton;
    private View rootView;

    private SharedPreferences prefs;;

    private static LbsGroupCreateQualifyFragment$OnBindPhoneListener bindPhoneListener;
    Activity mActivity;
    Boolean isFromCreateGroup = false;
    /**
     * Flags use 1 for met. refreshQualifyStatus demands exactly 1, while updateViewState and the
     * profile check in $4$1 accept any positive value.
     */
    long hasProfileCompleted = 0;
    long canCreate = 0;
    long isRealName = 0;
    long isRealHeadImg = 0;
    long hasGender = 0;
    long hasSchool = 0;
    long hasMobileBinded = 0;

    int groupCreatedCount = 0;
    /**
     * canCreateCount must be at least 0 for refreshQualifyStatus to promote canCreate.
     */
    int canCreateCount = 0;
    TextView bindPhoneText;
    private TextView mProfileText;
    private TextView bindPhoneHintText;
    /**
     * Stays null until refreshQualifyStatus runs with canCreate not equal to 1 and at least one
     * flag unmet; the create listener shows it as a toast.
     */
    String tipMessage = null;
    private boolean bindPhoneRequested;

    public LbsGroupCreateQualifyFragment() {
        super();
    }

    /**
     * 每次返回界面后，都需要更新状态
     */
    @Override
    public final void onResume() {
        // 重新获取，刷新状态
        requestQualifyStatus();
        // The query above is asynchronous, so its reply is applied through the handler later;
        // until then the views show the argument values.
        super.onResume();
    }

    @Override
    public final String getTitleText() {
        return getHostActivity().getString(R.string.light_app_group_create);
    }
    
    @Override
    public final View createContentView(final LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The click listeners use mActivity, so this must be set before any click can reach them.
        mActivity = getHostActivity();
        rootView = inflater.inflate(R.layout.group_create_qualify, container, false);
         long userId = Variables.user_id;
         String userName = Variables.user_name;
         // This runs before initView, which works because refreshQualifyStatus touches only fields
         // and resources. hasSchool is not among the restored keys, so it keeps 0 until a server
         // reply sets it.
         restoreState(this.arguments);
         initView();
         // setupListeners ends with updateViewState, which needs the views that initView has just
         // bound.
         setupListeners();
        return rootView;

    }
    
    /**
     * 恢复状态
     */
    private void restoreState(Bundle args){
        // With null arguments, every field keeps its default of 0 or false, and no tip is
        // computed.
        if (args != null) {
            hasProfileCompleted = args.getLong("has_profile_completed");
            canCreate = args.getLong("can_create");
            isRealName = args.getLong("is_real_name");
            isRealHeadImg = args.getLong("is_real_head_img");
            hasGender = args.getLong("has_gender");
            hasMobileBinded = args.getLong("has_mobile_binded");
            groupCreatedCount = (int) args.getLong("group_created_count");
            canCreateCount = (int) args.getLong("can_create_count");
            isFromCreateGroup = args.getBoolean("is_from_create_group", false);
            // Example: can_create 0 and has_mobile_binded 0 in the arguments set tipMessage to the
            // bind-phone message.
            refreshQualifyStatus();
            new StringBuilder().append(canCreate).append(" ")
                        .append(isRealName).append(" ").append(isRealHeadImg)
                        .append(" ").append(hasGender).append(" ")
                        .append(hasSchool).append(" ").append(hasMobileBinded)
                        .append(" ").append(groupCreatedCount).append(" ")
                        .append(canCreateCount);
            
        }

    }
    
    private void initView() {
        rootView.findViewById(R.id.create_qualify_item);
        profileLayout = (RelativeLayout) rootView.findViewById(R.id.group_create_profile_completed_layout);
        profileIcon = (ImageView) rootView.findViewById(R.id.group_create_profile_right_icon);
        bindPhoneLayout = (RelativeLayout) rootView.findViewById(R.id.group_create_bind_phone_layout);
        bindPhoneIcon = (ImageView) rootView
                .findViewById(R.id.group_create_bind_phone_right_icon);
        createButton = (Button) rootView
                .findViewById(R.id.group_create_now);
        mProfileText = (TextView) rootView
                .findViewById(R.id.group_create_profile_text);
        bindPhoneText = (TextView) rootView
                .findViewById(R.id.group_create_bind_phone_text);
        new StringBuilder("can_create ").append(canCreate);
        new StringBuilder(" can click ").append(createButton.isEnabled());

    }
    
    /**
     * 初始化监听器
     */
    private void setupListeners() {
        // Each listener keeps a reference to this fragment and reads its fields at click time, not
        // at registration.
        createButton.setOnClickListener(new LbsGroupCreateQualifyFragment$1(this));
        profileLayout.setOnClickListener(new LbsGroupCreateQualifyFragment$2(this));
        bindPhoneLayout.setOnClickListener(new LbsGroupCreateQualifyFragment$3(this));
        updateViewState();
    }

    /**
     * Any positive flag shows its row as done: the row is disabled, its hint is hidden and the
     * yellow check is shown. Zero or a negative value restores the blue arrow and enables the row.
     * The create button is left to $4$1.
     */
    public final void updateViewState() {
        if (hasMobileBinded > 0) {
            bindPhoneText.setVisibility(View.GONE);
            bindPhoneLayout.setEnabled(false);
            bindPhoneIcon.setImageResource(R.drawable.common_ic_check_yellow);
        } else {
            bindPhoneText.setVisibility(View.VISIBLE);
            bindPhoneLayout.setEnabled(true);
            bindPhoneIcon
                    .setImageResource(R.drawable.common_ic_arrow_normal_blue);
        }
        if (hasProfileCompleted > 0) {
            profileLayout.setEnabled(false);
            mProfileText.setVisibility(View.GONE);
            profileIcon.setImageResource(R.drawable.common_ic_check_yellow);
        } else {
            profileLayout.setEnabled(true);
            mProfileText.setVisibility(View.VISIBLE);
            profileIcon.setImageResource(R.drawable.common_ic_arrow_normal_blue);
        }
    }
    
    @Override
    protected final void onActivityResult(int request, int resultCode,
            Intent data) {
            // Any result, whatever the request or result code, starts a fresh qualification query.
            requestQualifyStatus();
    }
    
    /**
     * 刷新条件的状态
     */
    final void refreshQualifyStatus() {
        // Nothing changes once canCreate is 1. Otherwise tipMessage is rebuilt from null: for
        // example, hasMobileBinded 0 with hasSchool 0 ends with the combined phone-and-profile
        // message.
        if (canCreate != 1) {
            tipMessage = null;
            if (hasMobileBinded != 1) {
                tipMessage = getResources().getString(
                        R.string.group_create_qualify_to_create_bind_phone);
            }
            if (isRealName != 1 || isRealHeadImg != 1 || hasGender != 1
                    || hasSchool != 1) {
                // A non-null tip here comes from the phone check in this call. The combined
                // message replaces it.
                if (tipMessage != null) {
                    tipMessage = getResources()
                            .getString(
                                    R.string.group_create_qualify_to_create_bind_phone_and_profile_completed);
                } else {
                    tipMessage = getResources().getString(
                            R.string.group_create_qualify_to_create_profile_completed);
                }
            }
            // Every flag must be exactly 1, and a canCreateCount of 0 still passes. tipMessage is
            // null in that case, because neither check above set it.
            if (hasMobileBinded == 1 && isRealName == 1 && isRealHeadImg == 1
                    && hasGender == 1 && hasSchool == 1 && canCreateCount >= 0) {
                canCreate = 1;
            }
        }
    }

    
    /**
     * 查询状态
     */
    private void requestQualifyStatus() {
        // 所有条件都满足的时候 才肯允许创建
        ServiceProvider.isQualifiedToCreateGroup(new LbsGroupCreateQualifyFragment$4(this), Variables.user_id, false);
    }
    /**
     * Makes the same view changes as the bound-phone branch of $4$1 and then recomputes the tip
     * and canCreate.
     */
    private void lockBindPhoneItem() {
        bindPhoneLayout.setClickable(false);
        bindPhoneText.setVisibility(View.GONE);
        bindPhoneIcon.setImageResource(R.drawable.common_ic_check_yellow);
        refreshQualifyStatus();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 获取本地sharedprefer
        RenrenApplication.getContext().getSharedPreferences("MY_PREF",
                Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
    }
}
