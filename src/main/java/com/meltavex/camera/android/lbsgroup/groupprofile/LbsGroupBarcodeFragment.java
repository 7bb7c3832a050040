/*
 * Shows a group's bar code and can return a bar code URL to the activity that launched it.
 * onCreate copies the group id, name, head image, number, preset barcode_url and user type from
 * the arguments, and onViewCreated puts them into the base fragment's views. onBarCodeReady
 * downloads the preset URL or, when there is none, requests a type 4 code. A URL that comes back
 * through onActivityResult sets hasBarCodeUrl, which the back key and the center view click check
 * before finishing with RESULT_OK.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.plugin.barcode.R;
import com.meltavex.camera.android.barcode.BaseBarCodeFragment;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

public class LbsGroupBarcodeFragment extends BaseBarCodeFragment {
    private static int barCodeRequestCode = 7415;
    private static String TAG = "GroupManageGroupBarcodeFragment";
    private Handler uiHandler;
    private String groupName = "";
    private String groupHeadUrl = "";
    long groupId;
    private String groupNumber = "";
    private int currentUserType;

    private Handler mHandler;
    private static final int barCodeType = 4;

    public LbsGroupBarcodeFragment() {
        new Handler();
        // Default user type, kept only when there are no arguments, because loadArguments
        // overwrites it.
        currentUserType = 4;
        new LbsGroupBarcodeFragment$1(this, RenrenApplication.getContext().getMainLooper());
    }

    private void loadArguments() {
        if (arguments != null) {
            // Missing keys give the Bundle defaults: 0 for group_id and current_user_type, and
            // null for the strings, which replaces their "" initial values.
            groupId = arguments.getLong("group_id");
            groupName = arguments.getString("group_name");
            groupHeadUrl = arguments.getString("group_head_img_url");
            groupNumber = arguments.getString("group_number");
            barCodeUrl = arguments.getString("barcode_url");
            currentUserType = arguments.getInt("current_user_type");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key, with hasBarCodeUrl set and a non-empty URL, is consumed here.
            // Back without a URL, and every other key, goes to the base handler.
            if (hasBarCodeUrl && !TextUtils.isEmpty(barCodeUrl)) {
                Intent intent = new Intent();
                intent.putExtra("barcode_url", barCodeUrl);
                getHostActivity().finishWithResult(Activity.RESULT_OK, intent);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hintText.setText(R.string.groupchat_groupinfor_barcode_hint);
        Drawable drawable = getResources().getDrawable(R.drawable.common_icon_contact_number);
        // setCompoundDrawables draws with the drawable's own bounds and, unlike
        // setCompoundDrawablesWithIntrinsicBounds, does not size it, so the bounds are set to the
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        subtitleText.setCompoundDrawables(drawable, null, null, null);
        subtitleText.setCompoundDrawablePadding(Methods.densityToPx(5));
        titleText.setText(groupName);
        subtitleText.setText(groupNumber);
        loadAvatar(groupHeadUrl, R.drawable.common_default_head);
        bindClickListeners(groupId);
    }

    @Override
    protected final void onBarCodeReady() {
        // A barcode_url from the arguments or from onActivityResult is reused. Only when it is
        // empty or null is a new type 4 code requested, with force true.
        if (!TextUtils.isEmpty(barCodeUrl)) {
            downloadBarCode(barCodeUrl);
        } else {
            requestBarCode(groupId, 0, barCodeType, true);
        }
    }

    @Override
    protected final void onImageReady() {
        // Only user type 1 gets the dialog; with the default 4, or 0 from a missing key, nothing
        // is shown.
        if (currentUserType == 1) {
            showItemsDialog(new String[]{"DIY二维码", "换一张"}, new LbsGroupBarcodeFragment$4(this));
        }
    }

    public final String getTitleText() {
        return getResources().getString(R.string.groupchat_group_barcode);
    }

    @Override
    public final View createCenterView(Context context, ViewGroup container) {
        View view = super.createCenterView(context, container);
        view.setOnClickListener(new LbsGroupBarcodeFragment$3(this));
        return view;
    }

    public final void createBarCode(String picPath) {
        // The path arrives in the what-0 message handled by LbsGroupBarcodeFragment$1; the
        // response only produces toasts.
        INetResponse response = new LbsGroupBarcodeFragment$2(this);
        ServiceProvider.shareGroup(response, groupId, picPath);
    }

    // Lets the item click listener request a fresh bar code; only the id is taken from the arguments
    static void requestNewBarCode(LbsGroupBarcodeFragment fragment, long id, int index, int type, boolean force) {
        fragment.requestBarCode(id, 0, barCodeType, true);
    }

    private static boolean isSuccess(JsonObject json) {
        int code = (int) json.getNum("code");
        if (code == 0) {
            return true;
        } else {
            return false;
        }
    }

    static boolean isSuccessResponse(JsonObject json) {
        // The code is read as a number and cast to int, and only 0 counts as success.
        return (int) json.getNum("code") == 0;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder("onActivityResult requestCode = ").append(requestCode).append(" resultCode = ").append(resultCode);
        // requestCode is not compared, so any RESULT_OK result with data replaces barCodeUrl and
        // marks it for return; super runs for every result.
        if (resultCode == Activity.RESULT_OK && data != null) {
            hasBarCodeUrl = true;
            barCodeUrl = data.getStringExtra("barcode_url");
            new StringBuilder("onActivityResult mBarCodeUrl = ").append(barCodeUrl);
            downloadBarCode(barCodeUrl);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static void launch(Context context, Bundle args) {
        // The launching activity receives the result under request code 7415, with the URL in the
        // barcode_url extra.
        TerminalIAcitvity.launchForResult(context, LbsGroupBarcodeFragment.class, args, barCodeRequestCode);
    }

    private void release() {
    }
}
