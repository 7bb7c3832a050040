/*
 * Screen for withdrawing the reward balance to an Alipay account. onViewCreated builds the
 * progress and password dialogs, fills in the account from RewardUtils and loads the account info,
 * while onAnimationStart fetches the minimum amount. The submit click checks the account, amount,
 * balance and minimum, and sends the user to bind a phone or set a payment password when the
 * RewardUtils flags require it. Otherwise it opens the password dialog. Entering a password sends
 * the nonce request and then the withdrawal request, and their handlers update this fragment's
 * package-visible fields and dialogs.
 */
package com.meltavex.camera.android.reward.RewardTixian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.reward.RewardRSA;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.reward.bindphone.RewardBindPhoneFragment;
import com.meltavex.camera.android.reward.rewardpassword.RewardInputPasswordFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.ui.reward.RewardRemainDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RewardTixianFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Package-visible, like the other fields here without private, so the listener and
     * reply-handler classes in this package can read and change them.
     */
    EditText amountInput;
    /**
     * Replaced by a new instance in onResume after the user comes back from setting a payment
     * password.
     */
    RewardRemainDialog remainDialog;
    private TextView submitButton;
    private TextView accountText;
    private RelativeLayout alipayLayout;
    private TextView agreementText;
    /**
     * Starts empty and is filled from RewardUtils in onViewCreated or from the account page's
     * result.
     */
    String alipayAccount = "";
    String alipayName = "";
    /**
     * Set to 1 just before the payment-password screen opens; onResume checks it and resets it to
     * 0.
     */
    private int from = 0;
    /**
     * Host activity saved in onCreate and used for screen launches and the input method service.
     */
    BaseActivity activity;
    private RenrenConceptProgressDialog progressDialog;
    /**
     * Created along with the fragment, so every password dialog built here gets this same
     * listener.
     */
    private RewardRemainDialog.OnCompleteInputpwdListener inputPwdListener = new RewardTixianFragment$6(this);
    private View titleBar;
    /**
     * The identifier and nonce come from the nonce reply and are sent with the withdrawal.
     */
    String identifier;
    String nonce;
    /**
     * Comes from the minimum-amount reply; it is 0 until the reply arrives, which allows any
     * amount.
     */
    int minAmount = 0;
    /**
     * Balance as the server's string; null until the account info loads.
     */
    String balance;

    /**
     * Does nothing if the dialog was never built or is not showing, so the reply handlers can call
     * it more than once.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final String getTitleText() {
        return "余额提现";
    }

    @Override
    public final View createCenterView(Context context, ViewGroup viewGroup) {
        // The view is built once and reused on later calls, so it keeps a single click listener.
        if (this.titleBar == null) {
            this.titleBar = TitleBarUtils.createThemedImageView(context);
            this.titleBar.setOnClickListener(new RewardTixianFragment$5(this));
        }
        return this.titleBar;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // Sent each time the enter animation starts; minAmount stays 0 until the reply arrives.
        ServiceProvider.getWithdrawMinCount(false, new RewardTixianFragment$10(this));
    }

    private void loadAccountInfo() {
        ServiceProvider.getRewardAccountInfo(false, new RewardTixianFragment$8(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved before any view exists, because click handlers and reply handlers launch screens
        // through it.
        activity = getHostActivity();
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.reward_addalipay, container);
        accountText = (TextView) view.findViewById(R.id.account_text);
        submitButton = (TextView) view.findViewById(R.id.button_submit);
        amountInput = (EditText) view.findViewById(R.id.edit_amount);
        alipayLayout = (RelativeLayout) view.findViewById(R.id.alipay_layout);
        agreementText = (TextView) view.findViewById(R.id.reward_agreement);
        submitButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        // The watcher trims the amount to two decimals before submit parses it.
        amountInput.addTextChangedListener(new RewardTixianFragment$1(this));
        return view;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 brings the Alipay account and name back from the account page.
        if (resultCode == 100) {
            if (data != null) {
                alipayAccount = data.getStringExtra("zfb_account");
                alipayName = data.getStringExtra("zfb_name");
                // Keeps the label of an open password dialog in step with the new account.
                if (remainDialog.isShowing()) {
                    remainDialog.setBalanceLabel(alipayAccount, alipayName);
                }
                // The label changes only when both parts are non-empty, but the fields take the
                // new values either way.
                if (!TextUtils.isEmpty(alipayAccount) && !TextUtils.isEmpty(alipayName)) {
                    accountText.setText(alipayAccount + "(" + alipayName + ")");
                }

            }
        } else if (resultCode == 101) {
            // Result code 101 marks the phone as bound when isbind is true; false leaves the flag
            // as it was.
            if (data != null) {
                boolean isbind = data.getBooleanExtra("isbind", false);
                if (isbind) {
                    RewardUtils.isPhoneBound = true;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_layout:
                // Request code 100 matches the account result handled in onActivityResult.
                this.activity.startFragmentForResult(RewardAddzhifubaoFragment.class, null, null, 100);
                break;
            case R.id.button_submit:
                OpLog.create("Hd").setAction("Da").commit();
                // Checks run in order and stop at the first failure: account, name, empty amount,
                // balance, then minimum.
                if (TextUtils.isEmpty(alipayAccount)) {
                    Methods.showToast("请添加支付宝账号", false);
                    return;
                }
                if (TextUtils.isEmpty(alipayName)) {
                    Methods.showToast("请添加支付宝账号姓名", false);
                    return;
                }
                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    Methods.showToast("请填写提现金额", false);
                    return;
                }
                // Parsing happens only after the empty check, so a blank field never reaches
                // Double.valueOf.
                double amount = Double.valueOf("" + amountInput.getText().toString()).doubleValue();
                double balance = 0.0;
                // Without a loaded balance the limit is 0, so any positive amount fails as too
                // large for the balance.
                if (!TextUtils.isEmpty(this.balance)) {
                    balance = Double.valueOf("" + this.balance).doubleValue();
                }

                if (amount > balance) {
                    Methods.showToast("账户余额不足", false);
                    return;
                }
                // minAmount is compared as a double, so with a minimum of 10, an amount of 9.99 is
                // refused and 10 passes.
                if (amount < minAmount) {
                    Methods.showToast("最低提现金额为" + minAmount + "元", false);
                    return;
                }
                ((InputMethodManager) RewardTixianFragment.this.activity.getSystemService("input_method")).hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                // A bound phone is checked before the payment password. Each missing step shows a
                // toast and opens its own screen instead of the password dialog.
                if (!RewardUtils.isPhoneBound) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    Methods.showToast("您还未绑定手机号，请先绑定手机号", false);
                    this.activity.startFragmentForResult(RewardBindPhoneFragment.class, bundle, null, 100);
                } else if (!RewardUtils.hasPaymentPassword) {
                    // Marks the trip so that onResume rebuilds the password dialog on return.
                    from = 1;
                    Methods.showToast("您还未设置支付密码，请先设置支付密码", false);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 1);
                    TerminalIAcitvity.launch(RewardTixianFragment.this.activity, RewardInputPasswordFragment.class, bundle);
                } else {
                    // The dialog opens 500 ms after the keyboard is hidden above, on a Handler for
                    // the current thread's looper.
                    new Handler().postDelayed(new RewardTixianFragment$2(this), 500L);

                }
                break;
            case R.id.reward_agreement:
                BaseWebViewFragment.openWebPageSimple(this.activity, "示例打赏服务提现须知", "http://reward.example/agreement/withdraw");
                break;
        }
    }

    /**
     * Builds the same withdrawal request as the nonce handler, with the password encrypted after
     * the stored nonce; nonce and identifier must be set first.
     */
    private void submitWithdraw(String password) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RewardTixianFragment$7 iNetResponse = new RewardTixianFragment$7(this);
        ServiceProvider.rewardWithdraw(false, amountInput.getText().toString(), RewardRSA.encrypt(nonce + password, RewardUtils.publicKey), alipayAccount, alipayName, identifier, iNetResponse);
    }

    /**
     * Sends the same minimum-amount request as onAnimationStart.
     */
    private void loadRewardCount() {
        ServiceProvider.getWithdrawMinCount(false, new RewardTixianFragment$10(this));
    }

    /**
     * Sends the nonce request with the given pay type; its reply goes on to the withdrawal.
     */
    private void requestNonce(final int paytype, final String password) {
        RewardTixianFragment$9 iNetResponse = new RewardTixianFragment$9(this, password);
        ServiceProvider.getRewardNonce(false, paytype, iNetResponse);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // returning from setting the payment password: rebuild the dialog
        if (from == 1) {
            // The new dialog gets the shared password listener and a close listener that opens the
            // account page.
            remainDialog = new RewardRemainDialog.Builder(getHostActivity()).create();
            remainDialog.setInputPwdListener(inputPwdListener);
            remainDialog.setCloseListener(new RewardTixianFragment$3(this), true);
        }
        // Reset on every resume, so the dialog is rebuilt only once per trip.
        from = 0;
    }


    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Both dialogs are created here, so any handler that uses them depends on the view having
        // been created.
        progressDialog = new RenrenConceptProgressDialog(getHostActivity());
        remainDialog = new RewardRemainDialog.Builder(getHostActivity()).create();
        remainDialog.setInputPwdListener(inputPwdListener);
        remainDialog.setCloseListener(new RewardTixianFragment$4(this), true);
        // The label shows the saved name even when it is empty, but alipayName only takes a
        // non-empty saved name.
        if (!TextUtils.isEmpty(RewardUtils.zfbAccount)) {
            accountText.setText(RewardUtils.zfbAccount + "(" + RewardUtils.zfbName + ")");
            alipayAccount = RewardUtils.zfbAccount;
        }
        if (!TextUtils.isEmpty(RewardUtils.zfbName)) {
            alipayName = RewardUtils.zfbName;
        }
        // The progress dialog stays up until the account-info reply dismisses it.
        showProgress("获取账号信息...");
        loadAccountInfo();
    }

    public final void showProgress(String info) {
        // If the dialog is already showing, it keeps its current message and the new text is
        // ignored.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(info);
            progressDialog.show();
        }
    }
}
