/*
 * Main-thread callback invoked once LoginBSetRenrenAccountTask finishes its post-login steps.
 */
package com.meltavex.camera.android.loginB;

public interface LoginBSetRenrenAccountTask$ILoginBSetRenrenAccountTask {

    void onLoginSetComplete();
}
