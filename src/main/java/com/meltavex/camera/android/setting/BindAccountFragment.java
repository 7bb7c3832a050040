/*
 * Shows and edits how the signed-in account is bound: a phone number, a password and three
 * third-party accounts. Bind info is fetched when the entry animation starts; applyBindInfo stores
 * the server values and posts a UI refresh that rebuilds accountList, which AccountsAdapter
 * renders. Tapping an unbound row starts authorisation in WXEntryActivity, and the result arrives
 * as a BOUND_ACCOUNT_ACTION broadcast that logs in to bind it. Tapping a bound row opens an unbind
 * dialog, and its request updates the row through updateBoundState. The two receivers registered
 * in onCreateView are unregistered in onDestroy.
 */
package com.meltavex.camera.android.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.Manifest$permission;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.bindphone.BindPhoneNumAddPwdFragment;
import com.meltavex.camera.android.loginB.bindphone.BindPhoneNumFragment;
import com.meltavex.camera.android.loginfree.register.ChangePasswordFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class BindAccountFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout phoneLayout;
    LinearLayout pwdLayout;
    ListView accountListView;
    TextView phoneText;
    TextView pwdText;
    View pwdDivider;
    LayoutInflater layoutInflater;
    private View rootView;

    /**
     * Server values copied by applyBindInfo. updateBoundState changes only the list rows, so the
     * three third-party flags keep the last fetched values until the next fetch.
     */
    boolean isSetPwd;
    boolean isBindWeibo;
    boolean isBindWeixin;
    boolean isBindQq;
    ArrayList<BindAccountFragment$ThirdAccountInfo> accountList = new ArrayList<BindAccountFragment$ThirdAccountInfo>();
    BindAccountFragment$AccountsAdapter accountsAdapter;
    /**
     * Starts empty, so every isEmpty check treats the phone as unbound until the first reply
     * arrives.
     */
    String bindMobile = "";
    /**
     * Number of rows marked bound. loadAccountList recomputes it, updateBoundState moves it by
     * one, and onAccountClick uses it to choose the unbind dialog.
     */
    int boundCount = 0;

    /**
     * Re-fetches bind info when a SET_PWD_ACTION broadcast arrives.
     */
    private BroadcastReceiver setPwdReceiver = new BindAccountFragment$6(this);

    /**
     * The reply is handled by BindAccountFragment$1, which calls applyBindInfo only for an
     * error-free JSON object.
     */
    final void requestBindInfo() {
        ServiceProvider.getAccountBindInfo(new BindAccountFragment$1(this));
    }

    /**
     * Stores all five values before posting BindAccountFragment$2, which reads them; view work
     * goes through runOnUiThread so the views are touched on the main thread.
     */
    void applyBindInfo(JsonObject result) {
        bindMobile = result.getString("bind_mobile");
        isSetPwd = result.getBool("is_set_pwd");
        isBindWeibo = result.getBool("is_bind_weibo");
        isBindWeixin = result.getBool("is_bind_weixin");
        isBindQq = result.getBool("is_bind_qq");
        runOnUiThread(new BindAccountFragment$2(this));
    }

    /**
     * Logs one operation event per tap, keyed by loginType and by whether the row is bound; a
     * loginType other than 1, 2 or 3 logs nothing.
     */
    static void logAccountStat(BindAccountFragment$ThirdAccountInfo info) {
        if (info.loginType == 1) {
            if (info.bound)
                OpLog.create("Xc").setAction("Ab").commit();
            else {
                OpLog.create("Xc").setAction("Aa").commit();
            }
        }
        if (info.loginType == 3) {
            if (info.bound)
                OpLog.create("Xc").setAction("Bb").commit();
            else
                OpLog.create("Xc").setAction("Ba").commit();
        }
        if (info.loginType == 2) {
            if (info.bound)
                OpLog.create("Xb").setAction("Cb").commit();
            else
                OpLog.create("Xb").setAction("Ca").commit();
        }
    }

    /**
     * Rebuilds the three rows from the fetched flags. The list is cleared and boundCount reset
     * first, so repeated fetches do not duplicate rows or double the count; for example, with QQ
     * and Weixin bound, boundCount ends at 2.
     */
    void loadAccountList() {
        if (accountList != null) {
            accountList.clear();
        }
        boundCount = 0;
        BindAccountFragment$ThirdAccountInfo info = new BindAccountFragment$ThirdAccountInfo(this);
        info.iconRes = 2130837586;
        info.accountName = "QQ";
        info.bound = isBindQq;
        info.loginType = 1;
        // The QQ and Weixin rows count as installed only when their app package is present; Weibo
        // is always treated as installed.
        info.installed = Methods.hasPackageInfo("com.tencent.mobileqq");
        if (info.bound) {
            ++boundCount;
        }

        BindAccountFragment$ThirdAccountInfo weibo = new BindAccountFragment$ThirdAccountInfo(this);
        weibo.iconRes = 2130837587;
        weibo.accountName = "新浪微博";
        weibo.bound = isBindWeibo;
        weibo.loginType = 3;
        weibo.installed = true;
        if (weibo.bound) {
            ++boundCount;
        }

        BindAccountFragment$ThirdAccountInfo wx = new BindAccountFragment$ThirdAccountInfo(this);
        wx.iconRes = 2130837588;
        wx.accountName = "微信";
        wx.bound = isBindWeixin;
        wx.loginType = 2;
        wx.installed = Methods.hasPackageInfo("com.tencent.mm");
        if (wx.bound) {
            ++boundCount;
        }

        // Rows are shown in the order Weibo, Weixin, QQ, not the order in which they were built.
        accountList.add(weibo);
        accountList.add(wx);
        accountList.add(info);
        if (accountList != null && accountList.size() != 0) {
            accountListView.setVisibility(View.VISIBLE);
            accountsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An unbound row launches WXEntryActivity to authorise the account, and the result comes back
     * through BOUND_ACCOUNT_ACTION; a bound row opens a confirmation dialog instead.
     */
    public final void onAccountClick(BindAccountFragment$ThirdAccountInfo accountInfo) {
        if (!accountInfo.bound) {
            // Cleared so the broadcast from this new attempt can start one login in
            // BindAccountFragment$7.
            loginStarted = false;
            Intent intent = new Intent(getHostActivity(), WXEntryActivity.class);
            intent.putExtra("is_third_login", true);
            intent.putExtra("login_type", accountInfo.loginType);
            intent.putExtra("is_bind_account", true);
            getHostActivity().startActivity(intent);
        } else {
            String negativeLabel = "确定";
            String dialogText = null;
            View.OnClickListener listener = null;
            // the only bound account cannot be unbound before a phone number and password are set
            if (boundCount == 1 && (!isSetPwd || TextUtils.isEmpty(bindMobile))) {
                dialogText = "这是你唯一的第三方登录账号，如果要解绑，请先设置手机号&登录密码";
                negativeLabel = "去设置";
                listener = new BindAccountFragment$3(this);
            } else if (boundCount > 1 || (isSetPwd && !TextUtils.isEmpty(bindMobile))) {
                dialogText = "解绑后，你将不能再使用" + accountInfo.accountName + "账号登录，确定要解绑么？";
                listener = new BindAccountFragment$4(this, accountInfo);
            }
            // If neither branch applies, for instance boundCount 0 without both a password and a
            // mobile, no dialog is shown.
            if (listener != null && !TextUtils.isEmpty(dialogText)) {
                new RenrenConceptDialog.Builder(getHostActivity()).setTitle(dialogText)
                        .setCanceledOnTouchOutside(false)
                        .setPositiveButton(negativeLabel, listener).setNegativeButton("取消",
                        new BindAccountFragment$5(this)).create(2131296286).show();
            }
        }
    }

    /**
     * Applies a bind or unbind result to every row with the given loginType and moves boundCount
     * by one, then posts BindAccountFragment$8 to redraw the list on the UI thread.
     */
    void updateBoundState(boolean bound, int loginType) {
        if (bound) {
            boundCount++;
        } else {
            boundCount--;
        }
        for (BindAccountFragment$ThirdAccountInfo account : accountList) {
            if (account.loginType == loginType) {
                account.bound = bound;
            }
        }
        runOnUiThread(new BindAccountFragment$8(this));
    }

    /**
     * Only finds views, wires listeners and registers receivers; bind info is requested later, in
     * onAnimationStart.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        rootView = inflater.inflate(2130968616, null);
        // Kept so AccountsAdapter can inflate rows.
        layoutInflater = inflater;
        setTitle("账号绑定");
        phoneLayout = (LinearLayout) rootView.findViewById(R.id.phone_num_content);
        pwdLayout = (LinearLayout) rootView.findViewById(R.id.password_content);
        accountListView = (ListView) rootView.findViewById(R.id.account_list_container);
        accountListView.setDivider(null);
        phoneText = (TextView) rootView.findViewById(R.id.text_phone_bind_info);
        pwdText = (TextView) rootView.findViewById(R.id.text_password_bind_info);
        pwdDivider = rootView.findViewById(R.id.password_content_divider);

        phoneLayout.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        pwdText.setOnClickListener(this);
        // The adapter reads accountList through this fragment, which is why the list is created at
        // declaration rather than here.
        accountsAdapter = new BindAccountFragment$AccountsAdapter(this);
        accountListView.setAdapter(accountsAdapter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BOUND_ACCOUNT_ACTION);
        // Each receiver registered here is unregistered in onDestroy.
        registerAppReceiver(boundReceiver, intentFilter);

        IntentFilter renrenLoginIntentFilter = new IntentFilter();
        renrenLoginIntentFilter.addAction(SET_PWD_ACTION);
        registerAppReceiver(setPwdReceiver, renrenLoginIntentFilter);
        return rootView;
    }

    /**
     * From API 33, a receiver registered at runtime must declare whether it is exported.
     * RECEIVER_NOT_EXPORTED limits it to broadcasts from this app; below 33 the app's
     * signature permission, held only by apps signed as this one, does the same.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            getHostActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getHostActivity().registerReceiver(receiver, filter, Manifest$permission.APP_BROADCAST, null);
        }
    }

    private void initView() {

        phoneLayout = (LinearLayout) rootView.findViewById(R.id.phone_num_content);
        pwdLayout = (LinearLayout) rootView.findViewById(R.id.password_content);
        accountListView = (ListView) rootView.findViewById(R.id.account_list_container);
        accountListView.setDivider(null);
        phoneText = (TextView) rootView.findViewById(R.id.text_phone_bind_info);
        pwdText = (TextView) rootView.findViewById(R.id.text_password_bind_info);
        pwdDivider = rootView.findViewById(R.id.password_content_divider);

        phoneLayout.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        pwdText.setOnClickListener(this);
        accountsAdapter = new BindAccountFragment$AccountsAdapter(this);
        accountListView.setAdapter(accountsAdapter);
    }

    /**
     * Bind info is fetched each time the entry animation starts, after onCreateView has set up the
     * views that BindAccountFragment$2 updates.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        requestBindInfo();
    }

    // set once a bind request is sent, so a repeated broadcast does not start a second one
    boolean loginStarted = false;
    /**
     * Set from the latest BOUND_ACCOUNT_ACTION broadcast and read by BindAccountFragment$7 and its
     * login listener.
     */
    String openId;
    String thirdToken;
    int loginType;
    private BroadcastReceiver boundReceiver = new BindAccountFragment$7(this);

    @Override
    public void onClick(View v) {
        // The phone row opens the phone screen, flagged as a change when a number is already
        // bound; the password row and its label both go to openSetPassword.
        switch (v.getId()) {
            case R.id.phone_num_content:
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(bindMobile)) {
                    bundle.putBoolean("change_phone_num", true);
                }
                bundle.putInt("bind_from_type", 2);
                BindPhoneNumFragment.start(getHostActivity(), bundle);
                break;
            case R.id.password_content:
                openSetPassword();
                break;
            case R.id.text_password_bind_info:
                openSetPassword();
                break;
        }
    }

    private void openBindPhone() {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(bindMobile)) {
            bundle.putBoolean("change_phone_num", true);
        }
        bundle.putInt("bind_from_type", 2);
        BindPhoneNumFragment.start(getHostActivity(), bundle);
    }

    /**
     * With a password already set, the change-password screen opens; otherwise the add-password
     * screen opens with the current bindMobile, which may be empty.
     */
    private void openSetPassword() {
        if (isSetPwd) {
            ChangePasswordFragment.startWithPhone(getHostActivity(), false, bindMobile);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("bind_from_type", 2);
            bundle.putString("phone_number", bindMobile);
            BindPhoneNumAddPwdFragment.launch(getHostActivity(), bundle);
        }
    }

    public static String SET_PWD_ACTION = "com.meltavex.camera.android.update.ui.after.set_pwd";

    public static String BOUND_ACCOUNT_ACTION = "com.meltavex.camera.android.BOUND_THIRD_RENREN_ACCOUNT_REQUEST";
    /**
     * Match the loginType values assigned in loadAccountList.
     */
    private static final int QQ_LOGIN_TYPE = 1;
    private static final int WEIXIN_LOGIN_TYPE = 2;
    private static final int WEIBO_LOGIN_TYPE = 3;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered once and then nulled, so a repeat call skips it.
        if (getHostActivity() != null && boundReceiver != null) {
            getHostActivity().unregisterReceiver(boundReceiver);
            boundReceiver = null;
        }
        if (getHostActivity() != null && setPwdReceiver != null) {
            getHostActivity().unregisterReceiver(setPwdReceiver);
            setPwdReceiver = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hides any open soft keyboard using phoneText's window token, so phoneText must already
        // have been set in onCreateView.
        InputMethodManager inputMethodManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(phoneText.getWindowToken(), 0);
    }

    private void showConfirmDialog(String confirmText, View.OnClickListener clickListener, String positiveButtonText) {
        new RenrenConceptDialog.Builder(getHostActivity()).setTitle(confirmText)
                .setCanceledOnTouchOutside(false).setPositiveButton(positiveButtonText,
                clickListener).setNegativeButton("取消",
                new BindAccountFragment$5(this)).create(2131296286).show();
    }

}
