/*
 * Second step of choosing a six-digit payment password: the user types the digits again, and they
 * are compared with the first entry passed in the arguments. Keystrokes reach inputPassword
 * through the $1 listener. Confirming either returns the user to RewardInputPasswordFragment on a
 * mismatch, or starts a chain of calls: the identifier request ($9), then a set or reset request
 * ($7 or $8), each finishing on the UI thread. The package-private fields are state that those
 * helper classes read and write directly.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.reward.RewardRSA;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.reward.rewardKeyboard.KeyboardUtil;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.RewardDialogUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RewardConfirmPasswordFragment extends RewardBasePasswordFragment implements View.OnClickListener {
    private String pendingToken;
    /**
     * The first entry, read from the "password" argument. The confirm click compares inputPassword
     * against it.
     */
    private String password = "";
    /**
     * Digits typed on this screen. The $1 listener rewrites them and caps their length at six, and
     * the failure callbacks empty them.
     */
    String inputPassword = "";
    /**
     * Sent with the reset request, and put into the bundle whenever this screen is swapped back to
     * RewardInputPasswordFragment.
     */
    String secret;
    /** Server nonce prepended to the password before RSA encryption. */
    String nonce;
    private View titleBarView;
    /**
     * Created once in onResume and reused. showProgress and dismissProgress check isShowing, so a
     * repeated show or dismiss is skipped.
     */
    private RenrenConceptProgressDialog progressDialog;
    /**
     * Set from the isFromRmd argument. On success it triggers the bind broadcast, and it is
     * forwarded on a mismatch.
     */
    boolean fromRmd = false;

    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage("处理中，请稍后...");
            progressDialog.show();
        }
    }

    private void setPassword() throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RewardConfirmPasswordFragment$7 callback = new RewardConfirmPasswordFragment$7(this);
        ServiceProvider.setPaymentPassword(false, RewardRSA.encrypt(nonce + inputPassword, RewardUtils.publicKey), callback);
    }

    private void changePassword() throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RewardConfirmPasswordFragment$8 callback = new RewardConfirmPasswordFragment$8(this);
        ServiceProvider.resetPaymentPassword(false, RewardRSA.encrypt(nonce + inputPassword, RewardUtils.publicKey), 1,
                secret, callback);
    }

    /**
     * Sends the identifier request, whose reply $9 turns into a set or reset request.
     */
    private void requestNonce(int i) {
        ServiceProvider.getRewardIdentifier(false, 4, new RewardConfirmPasswordFragment$9(this));
    }

    /**
     * Public so that the network callbacks can hide the dialog. It does nothing before onResume
     * creates the dialog or while the dialog is already hidden.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final String getTitleText() {
        return "设置支付密码";
    }

    /**
     * The centre view of the title bar works as a cancel control: a tap goes through $2, which
     * logs the event and asks for confirmation before finishing.
     */
    @Override
    public final View createCenterView(Context context, ViewGroup viewGroup) {
        titleBarView = TitleBarUtils.createThemedImageView(context);
        titleBarView.setOnClickListener(new RewardConfirmPasswordFragment$2(this));
        return titleBarView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // The keyboard is created on the first animation start and shown on every start. onKeyDown
        // checks this same field.
        if (keyboard == null) {
            keyboard = new KeyboardUtil(getHostActivity(), getHostActivity());
        }
        keyboard.showKeyboard();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reward_keyboard_finish:
            case R.id.reward_password_create_confirm_text_view: // the confirm button the base class listens on
                // The check happens before any network work, so a mismatch such as 123456 against
                // 123465 never sends a request.
                if (this.password.equals(this.inputPassword)) {
                    try {
                        OpLog.create("Xe").setAction("Fb").commit();
                        showProgress();
                        ServiceProvider.getRewardIdentifier(false, 4, new RewardConfirmPasswordFragment$9(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a mismatch, the input screen gets pwdwrong together with secret and
                    // fromRmd, so the retry keeps the same set or reset mode and source.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("pwdwrong", true);
                    bundle.putString("secret", secret);
                    bundle.putBoolean("isFromRmd", fromRmd);
                    getHostActivity().popFragment();
                    getHostActivity().pushFragment(RewardInputPasswordFragment.class, bundle, null);
                    return;
                }
                break;
        }
        return;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.arguments != null) {
            this.password = arguments.getString("password");
            this.secret = arguments.getString("secret");
            this.fromRmd = arguments.getBoolean("isFromRmd", false);
            new StringBuilder().append(this.secret);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Action 0 is KeyEvent.ACTION_DOWN and key code 4 is KEYCODE_BACK. Back first hides a
        // visible keyboard and consumes the event. Otherwise it logs the event, shows the cancel
        // dialog and still passes the event to the superclass.
        if ((event.getAction() == 0) && (keyCode == 4)) {
            if (keyboard != null) {
                if (keyboard.isKeyboardShowing()) {
                    keyboard.hideKeyboard();
                    return true;
                }
                OpLog.create("Xe").setAction("Fa").commit();
                RewardDialogUtils.showTipDialog(getHostActivity(), "确定取消本次操作?", true, "确定",
                        new RewardConfirmPasswordFragment$3(this), true, true, "关闭",
                        new RewardConfirmPasswordFragment$4(this), false);
            } else {
                OpLog.create("Xe").setAction("Fa").commit();
                RewardDialogUtils.showTipDialog(getHostActivity(), "确定取消本次操作?", true, "确定",
                        new RewardConfirmPasswordFragment$5(this), true, true, "关闭",
                        new RewardConfirmPasswordFragment$6(this), false);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This is a fresh KeyboardUtil on activity, separate from the keyboard field that
        // onAnimationStart fills.
        new KeyboardUtil(activity, activity).showKeyboard();
        // The dialog is created on the first resume, so showProgress has no effect before it.
        if (progressDialog == null) {
            progressDialog = new RenrenConceptProgressDialog(getHostActivity());
        }
    }

    @Override
    public final void onViewCreated(View display, Bundle bundle) {
        super.onViewCreated(display, bundle);
        tipText.setText("请再次填写以确认");
        setConfirmVisible(true);
        // The listener is registered through a static setter, so the keyboard's digit callbacks
        // land on this fragment's inputPassword.
        KeyboardUtil.setOnKeyboardClickListener(new RewardConfirmPasswordFragment$1(this));
    }
}
