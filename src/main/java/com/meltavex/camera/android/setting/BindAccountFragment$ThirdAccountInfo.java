/*
 * Holds the state of one third-party account row; loadAccountList fills its fields directly, and
 * the constructor ignores its argument.
 */
package com.meltavex.camera.android.setting;

public class BindAccountFragment$ThirdAccountInfo {
    public int iconRes;
    public String accountName;
    public boolean bound;
    public String extraLabel;
    public String extraValue;
    public int loginType;
    public boolean installed;

    public BindAccountFragment$ThirdAccountInfo(BindAccountFragment fragment) {
    }
}
