/*
 * Callback that receives the list position of the account whose delete button was tapped.
 */
package com.meltavex.camera.android.loginB.register.adapter;

public interface AccountManagerAdapter$OnDeleteAccountListener {
    void onDeleteAccount(int i);
}
