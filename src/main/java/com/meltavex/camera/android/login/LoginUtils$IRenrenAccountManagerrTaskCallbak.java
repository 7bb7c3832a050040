/*
 * Callback pair marking the start and end of an account-manager task.
 */
package com.meltavex.camera.android.login;

interface LoginUtils$IRenrenAccountManagerrTaskCallbak {
    public void onAccountTaskStart();

    public void onAccountTaskEnd();
}
