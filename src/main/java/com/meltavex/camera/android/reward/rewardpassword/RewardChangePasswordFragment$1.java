/*
 * Keyboard listener that builds the fragment's inputPassword one key at a time, mirrors it in the
 * masked boxes, and starts verification once six characters are present by showing progress and
 * requesting a nonce whose callback submits the password.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import com.meltavex.camera.android.reward.rewardKeyboard.KeyboardUtil;
import com.meltavex.camera.android.service.ServiceProvider;

class RewardChangePasswordFragment$1 implements KeyboardUtil.OnkeyboardClickListener {
    private RewardChangePasswordFragment fragment;

    RewardChangePasswordFragment$1(RewardChangePasswordFragment rewardChangePasswordFragment) {
        this.fragment = rewardChangePasswordFragment;
    }

    @Override
    public final void onKeyInput(String str) {
        // Once six characters are held, further keys are ignored until a clear, a delete or a
        // reset; for example, at "12345" the key "6" makes the length six, draws six masks and
        // sends the nonce request.
        if (this.fragment.inputPassword.length() != 6) {
            if (this.fragment.inputPassword.length() < 6) {
                this.fragment.inputPassword += str;
            }
            this.fragment.showPasswordDots(this.fragment.inputPassword);
            if (this.fragment.inputPassword.length() == 6) {
                try {
                    this.fragment.showProgress();
                    // The callback, not this method, encrypts and submits; exceptions thrown while
                    // starting the request are printed and otherwise ignored.
                    ServiceProvider.requestNonce(false, 5, new RewardChangePasswordFragment$3(this.fragment));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onClear() {
        this.fragment.inputPassword = "";
        this.fragment.showPasswordDots(this.fragment.inputPassword);
    }

    @Override
    public final void onDelete() {
        // Skipped when empty, so substring never gets a negative end index.
        if (this.fragment.inputPassword.length() > 0) {
            this.fragment.inputPassword = this.fragment.inputPassword.substring(0, this.fragment.inputPassword.length() - 1);
            this.fragment.showPasswordDots(this.fragment.inputPassword);
        }
    }
}
