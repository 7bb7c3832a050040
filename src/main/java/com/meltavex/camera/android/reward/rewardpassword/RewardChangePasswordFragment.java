/*
 * Screen that asks for the current pay password before it can be changed. Keys from the custom
 * keyboard build inputPassword through the $1 listener; at six characters a nonce is requested,
 * and its callback calls submitPassword, which RSA-encrypts the nonce followed by the password and
 * sends it for verification. The $2 callbacks then open RewardInputPasswordFragment with the
 * returned secret or show the error. inputPassword and nonce are package-private and are read and
 * reset by those listener classes.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import com.meltavex.camera.android.reward.RewardRSA;
import com.meltavex.camera.android.reward.RewardUtils;
import com.meltavex.camera.android.reward.rewardKeyboard.KeyboardUtil;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RewardChangePasswordFragment extends RewardBasePasswordFragment implements View.OnClickListener {
    String inputPassword = "";
    String nonce;
    private RenrenConceptProgressDialog progressDialog;

    /**
     * The nonce is joined in front of the password; for example nonce "ab" with "123456" encrypts
     * "ab123456". Any encryption exception propagates to the caller.
     */
    void submitPassword() throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ServiceProvider.verifyPayPassword(false, RewardRSA.encrypt(nonce + inputPassword, RewardUtils.publicKey), new RewardChangePasswordFragment$2(this));
    }

    @Override
    public final String getTitleText() {
        return "\u4fee\u6539\u652f\u4ed8\u5bc6\u7801";
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Asks for a nonce with i as the second argument and the same callback that the $1 listener
     * uses with 5.
     */
    private void sendRequest(int i) {
        ServiceProvider.requestNonce(false, i, new RewardChangePasswordFragment$3(this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.tipText.setText("请输入支付密码,用于验证身份");
        setConfirmVisible(false);
        // Registered through a static KeyboardUtil method, so it is in place before the keyboard
        // instance is created in onAnimationStart.
        KeyboardUtil.setOnKeyboardClickListener(new RewardChangePasswordFragment$1(this));
        this.progressDialog = new RenrenConceptProgressDialog(getHostActivity());
    }

    public final void showProgress() {
        // The null and isShowing checks let repeated calls be made without showing the dialog
        // twice.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.setMessage("处理中，请稍后...");
            this.progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; an open keyboard is hidden first and the event
        // consumed, otherwise the host activity pops this fragment or finishes.
        if (i == 4) {
            if (this.keyboard.isKeyboardShowing()) {
                this.keyboard.hideKeyboard();
                return true;
            }
            getHostActivity().popFragmentOrFinish();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        if (this.keyboard == null) {
            this.keyboard = new KeyboardUtil(getHostActivity(), getHostActivity());
        }
        this.keyboard.showKeyboard();
    }

    @Override
    public void onClick(View view) {
    }
}
