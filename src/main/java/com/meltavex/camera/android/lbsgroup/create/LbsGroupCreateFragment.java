package com.meltavex.camera.android.lbsgroup.create;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.publisher.photo.PhotoManager$CropListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.HashMap;

/**
 * Form that creates a private or a public location group: head image, name and introduction.
 * The two group types keep their own text and head image while the user switches between them.
 */
public class LbsGroupCreateFragment extends BaseFragment implements PhotoManager$CropListener {
    private static final String CHOOSE_HEAD_ACTION = "com.meltavex.camera.android.lbsgroup.chooseHead";

    BaseActivity activity;
    AutoAttachRecyclingImageView mGroupHeadImg;
    EditText mGroupName;
    EditText mGroupIntro;
    Button createButton;
    View mPrivateGroup;
    View mPrivateGroupLine;
    View mPublicGroup;
    View mPublicGroupLine;
    TextView mGroupChooseShowText;
    View mShowCreatePublicGroup;
    View mShowHasNoPermissionCreategroup;
    View mChoosePositionLayout;
    View mChoosePositionDividerLine;

    boolean isPrivateGroup = true;
    boolean isFromNearGroup = false;
    /** The public group the user already has; 0 when he may create one. */
    long publicGroupId = 0;
    String privateGroupName;
    String privateGroupIntro;
    String publicGroupName;
    String publicGroupIntro;
    HashMap<String, String> uploadedImages = new HashMap<String, String>();
    HashMap<String, String> privateGroupImages = new HashMap<String, String>();
    HashMap<String, String> publicGroupImages = new HashMap<String, String>();

    Handler mHandler = new LbsGroupCreateFragment$5(this);
    private LbsGroupCreateFragment$4 chooseHeadReceiver = new LbsGroupCreateFragment$4(this);

    public static void show(Context context, Bundle args) {
        TerminalIAcitvity.launch(context, LbsGroupCreateFragment.class, args);
    }

    @Override
    public String getTitleText() {
        return getHostActivity().getString(R.string.lbs_create_group);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getHostActivity();
        if (this.arguments != null) {
            isFromNearGroup = this.arguments.getBoolean("is_from_neargroup", false);
        }
        view = inflater.inflate(R.layout.lbs_group_create_layout, container, false);
        mGroupHeadImg = (AutoAttachRecyclingImageView) view.findViewById(R.id.group_head_img);
        mGroupName = (EditText) view.findViewById(R.id.group_name);
        mGroupIntro = (EditText) view.findViewById(R.id.lbsgroup_create_intro);
        createButton = (Button) view.findViewById(R.id.lbsgroup_create_button);
        mPrivateGroup = view.findViewById(R.id.private_group);
        mPrivateGroupLine = view.findViewById(R.id.private_group_line);
        mPublicGroup = view.findViewById(R.id.public_group);
        mPublicGroupLine = view.findViewById(R.id.public_group_line);
        mGroupChooseShowText = (TextView) view.findViewById(R.id.lbsgroup_create_choose_text);
        mShowCreatePublicGroup = view.findViewById(R.id.lbsgroup_create_form_layout);
        mShowHasNoPermissionCreategroup = view.findViewById(R.id.lbsgroup_create_no_permission);
        mChoosePositionLayout = view.findViewById(R.id.lbsgroup_create_position_layout);
        mChoosePositionDividerLine = view.findViewById(R.id.lbsgroup_create_position_divider);

        mPrivateGroup.setSelected(true);
        view.setOnClickListener(new LbsGroupCreateFragment$7(this));
        view.findViewById(R.id.private_group_layout).setOnClickListener(new LbsGroupCreateFragment$8(this));
        view.findViewById(R.id.public_group_layout).setOnClickListener(new LbsGroupCreateFragment$9(this));
        createButton.setOnClickListener(new LbsGroupCreateFragment$2(this));
        mGroupHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startPhotoCrop(LbsGroupCreateFragment.this);
            }
        });
        activity.registerReceiver(chooseHeadReceiver, new IntentFilter(CHOOSE_HEAD_ACTION));
        addDefaultOverlay((ViewGroup) view);
        checkQualification();
        return view;
    }

    /**
     * A user who may not create a group yet (profile incomplete or no phone bound) is first shown the
     * qualification steps, with the flags the server gave; that screen comes back here once he qualifies.
     */
    private void checkQualification() {
        ServiceProvider.isQualifiedToCreateGroup(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
                    return;
                }
                LbsGroupCreateUtil.saveQualifyInfo((JsonObject) value);
                SharedPreferences prefs = activity.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
                if (prefs.getLong("can_create", 0) == 1) {
                    return;
                }
                final Bundle args = new Bundle();
                for (String key : new String[] {"has_profile_completed", "can_create", "is_real_name", "is_real_head_img",
                        "has_gender", "has_mobile_binded", "group_created_count", "can_create_count"}) {
                    args.putLong(key, prefs.getLong(key, 0));
                }
                args.putBoolean("is_from_create_group", true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startFragmentWithParams(LbsGroupCreateQualifyFragment.class, args, null);
                    }
                });
            }
        }, Variables.user_id, false);
    }

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(chooseHeadReceiver);
        super.onDestroy();
    }

    /** Uploads the cropped head image; the reply reaches chooseHeadReceiver by broadcast. */
    @Override
    public void onCropped(Uri uri) {
        Intent uploading = new Intent(CHOOSE_HEAD_ACTION);
        uploading.putExtra("upload_state", "uploading");
        activity.sendBroadcast(uploading);
        ServiceProvider.uploadPhotoOnly(Methods.toByteArray(uri.getPath()), "",
                new LbsGroupCreateFragment$15(this, uri.getPath()));
    }

    static void loadGroupHeadImage(LbsGroupCreateFragment fragment, AutoAttachRecyclingImageView imageView, String url) {
        imageView.loadImage(url, new LoadOptions(), new LbsGroupCreateFragment$6(fragment));
    }

    /** The name and the introduction must both be filled in. */
    static boolean checkNameAndIntro(LbsGroupCreateFragment fragment) {
        if (TextUtils.isEmpty(fragment.mGroupName.getText()) || TextUtils.isEmpty(fragment.mGroupIntro.getText())) {
            Methods.showToast(R.string.lbsgroup_create_profile_name_introduce_null, false);
            return false;
        }
        return true;
    }

    /** Sends the create request with the head image of the chosen group type. */
    static void requestCreateGroup(LbsGroupCreateFragment fragment) {
        HashMap<String, String> images = fragment.isPrivateGroup ? fragment.privateGroupImages : fragment.publicGroupImages;
        fragment.showOverlay();
        ServiceProvider.createLbsGroup(new LbsGroupCreateFragment$3(fragment), fragment.mGroupName.getText().toString(),
                fragment.mGroupIntro.getText().toString(), fragment.isPrivateGroup, images.get("img_tiny"),
                images.get("img_head"), images.get("img_main"), images.get("img_large"));
    }
}
