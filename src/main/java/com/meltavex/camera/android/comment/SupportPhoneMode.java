/*
 * Declares a phone-mode support check plus a constant list of device model names.
 */
package com.meltavex.camera.android.comment;

public interface SupportPhoneMode {
    String[] unsupportedModels = {"GT-S5830i"};

    boolean isPhoneModeSupported();
}
