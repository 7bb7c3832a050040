/*
 * Holds the app's custom permission names. APP_BROADCAST is the only public one, so the other
 * three can be read only inside this class.
 */
package com.meltavex.camera.android;

public final class Manifest$permission {
    private static String PERMISSION_ADD_ACCOUNT = "com.meltavex.camera.android.permission.PERMISSION_ADD_ACCOUNT";
    private static String PERMISSION_PUBLISH_SHARE = "com.meltavex.camera.android.permission.PERMISSION_PUBLISH_SHARE";
    private static String PERMISSION_MIPUSH_RECEIVE = "com.meltavex.camera.android.permission.MIPUSH_RECEIVE";
    /** Signature-level: receivers registered with it take only this app's own broadcasts. */
    public static final String APP_BROADCAST = "com.meltavex.camera.android.permission.APP_BROADCAST";
}
