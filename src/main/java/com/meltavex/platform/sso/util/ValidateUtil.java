/*
 * Identifies the app that started an activity by hashing its signing certificate.
 */
package com.meltavex.platform.sso.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ValidateUtil {
	
	private static final String LOG_TAG = "ValidateUtil";
	
	private static String proxyAuthKey = "RenRen-ProxyAuth";
	
	/**
	 * Looks up the calling activity's package, hashes its first signature with SHA-1, and returns
	 * the 20-byte digest as Base64 text. Returns null if the package is not found or SHA-1 is
	 * unavailable.
	 */
	public static String getSignatureHash(Activity activity) {
        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(
                    activity.getCallingActivity().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(pi.signatures[0].toByteArray());
                return Base64.encode(md.digest());
            } catch (NoSuchAlgorithmException e) {
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
	
	
}
