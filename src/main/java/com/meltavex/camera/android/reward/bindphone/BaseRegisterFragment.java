package com.meltavex.camera.android.reward.bindphone;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;

import java.util.HashMap;

/**
 * Base for register-flow pages. Each instance registers a broadcast action named after its class,
 * so the whole flow can be closed together. It also owns a shared progress dialog that cannot be
 * cancelled.
 */
public abstract class BaseRegisterFragment extends MiniPublishFragment {

    private String actionName;  

    private static String registerPhoneKey = "register_phone";

    /**
     * Maps page classes to statistics page codes. Pages not listed log no page view.
     */
    private static HashMap<Class<? extends MiniPublishFragment>, Integer> pageStatCodes = new BaseRegisterFragment$1();

    private SharedPreferences mSharedPreferences;

    private String inviteData;

    /**
     * Finishes the host activity when this page's own action is broadcast.
     */
    private BroadcastReceiver finishReceiver =  new BaseRegisterFragment$2(this);

    private View.OnClickListener clickListener;

    private Dialog dialog;

    private void handleInviteUri() {
        SharedPreferences sp = getHostActivity().getSharedPreferences("group_invite",
                Context.MODE_PRIVATE);
        if (sp.contains("uri")) {
            String uriString = sp.getString("uri", null);
            Uri uri = Uri.parse(uriString);
            if (uri != null) {
                uri.toString();
                String scheme = uri.getScheme();
                String host = uri.getHost();
                if ("renreninvited".equals(scheme) && "joingroup".equals(host)) {
                    long linkId = Long.parseLong(uri.getQueryParameter("linkId"));
                    long groupId = Long.parseLong(uri.getQueryParameter("groupId"));
                    long operatorId = Long.parseLong(uri.getQueryParameter("operatorId"));
                    int type = Integer.parseInt(uri.getQueryParameter("type"));
                    String phone = uri.getQueryParameter("phone");
                    ServiceProvider.sendGroupInviteByShortLink(new BaseRegisterFragment$7(this),
                            groupId, operatorId, type, linkId, phone);
                }
            }
        }
        // Clears the invite store whether or not a link matched, so a stored link is read once.
        sp.edit().clear().commit();
    }

    /**
     * Contacts the server only when an invite phone is stored.
     */
    private void loadPhoneSetting() {
        BaseRegisterFragment$8 callback = new BaseRegisterFragment$8(this);

        String applyInvatePhone = SettingManager.getInstance().getInvitePhone();
        if (!TextUtils.isEmpty(applyInvatePhone)) {
            ServiceProvider
                    .reverseRecommend(callback, applyInvatePhone);
        }
    }

    private static EditText getEditText() {
        return null;
    }

    private static boolean isPhoneBindRequired() {
        return false;
    }

    /**
     * Posted to the UI thread, so network callbacks can call it.
     */
    final void showProgress() {
        runOnUiThread(showProgressTask);
    }

    final void hideProgress() {
        runOnUiThread(dismissProgressTask);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this.getHostActivity());
        // Example: package "a.b" and class RewardBindPhoneFragment give
        // "a.b.rewardbindphonefragment".
        actionName = getHostActivity().getApplicationContext().getPackageName() + "."
                + this.getClass().getSimpleName().toLowerCase();
        // The action is recorded and the receiver registered here, so broadcastActions can reach
        // this page.
        RegisterFragmentManager.INSTANCE.addAction(actionName);
        getHostActivity().registerReceiver(finishReceiver, new IntentFilter(actionName));
        // Back and outside touches cannot dismiss it; hideProgress and onDestroy do.
        progressDialog = new ProgressDialog(getHostActivity());
        progressDialog.setMessage(getHostActivity().getString(R.string.sending));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        dialog = new RenrenConceptDialog.Builder(getHostActivity())
                .setTitle("确定退出注册流程？")
                .setMessage("已填写的资料不会保存")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定",new BaseRegisterFragment$6(this))
                .setNegativeButton("取消", new BaseRegisterFragment$5(this))
                .create(R.style.RenrenConceptDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getHostActivity().unregisterReceiver(finishReceiver);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
        
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden whenever the page returns.
        this.getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public final void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard when the page stops.
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The containsKey check matters: unboxing a null from get would throw.
        if (pageStatCodes.containsKey(this.getClass())) {
            int statCode = pageStatCodes.get(this.getClass());
            StatisticsLog.REGISTER.createBuilder().setType(1)
                    .setSubType(1).setAction("1").setPageId(String.valueOf(statCode));
        }
    }

	private Runnable showProgressTask =  new BaseRegisterFragment$3(this);

	private Runnable dismissProgressTask = new BaseRegisterFragment$4(this);

	ProgressDialog progressDialog;
}
