package com.meltavex.camera.android.reward;

/**
 * One Alipay (支付宝) account of the reward account, for withdrawals.
 */
public class RewardZFBData {
    public String zfbAccount;
    public String zfbName;
}
