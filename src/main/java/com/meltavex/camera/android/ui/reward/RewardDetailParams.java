/*
 * Mutable holder for reward detail fields; the strings start as "" instead of null and pageSize
 * starts at 2.
 */
package com.meltavex.camera.android.ui.reward;

public class RewardDetailParams {
    public int type;
    public int status;
    public long rewardId;
    public String orderId = "";
    public String msg = "";
    public String payAccount = "";
    public int pageSize = 2;
}
