/*
 * Static helpers for the login flow: saving a profile's user type, choosing and storing the login
 * mode through SettingManager, opening the phone input screen, and testing digits of the device id
 * or a user id. getLoginMode checks the forced login type first and falls back to the mode stored
 * by setLoginMode only when the forced type is 0. The only state the methods touch is in
 * SettingManager.
 */
package com.meltavex.camera.android.loginB;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.loginB.register.ui.InputPhoneFragmentLogB;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.settingManager.SettingManager;

public class LoginUtils {
    private static int ANCHOR_TYPE                = 1;
    
    private static String registerCloseAction = "action.yanzhi.register.close";
    private static int    modeNone                       = 0;
    private static int    modeOne                        = 1;
    private static int    modeTwo                        = 2;
    private static int    stateOne                        = 1;
    private static int    stateTwo                        = 2;
    private static int    stateThree                = 3;
    private static int    stateFour                = 4;
    private static int    stateFive                = 5;
    private static int    stateSix                         = 6;
    private static int    stateEight                        = 8;
    private static int    stateSeven                        = 7;
    private static int              zeroValue                     = 0;
    private static int              oneValue                      = 1;
    private static int              twoValue                      = 2;

    private static boolean        disabledFlag                  = false;
    
    private static int              zeroCount                     = 0;
    private static int              oneCount                      = 1;
    private static int              noneCount                     = -1;
    private static int              defaultState                  = 0;
    private static int              twoCount                      = 2;

    public static void saveProfileSettings(final ProfileModel profile) {
        // Anchor outranks certified: an anchor profile saves 1 even when certified, a certified
        // non-anchor saves 2, and any other profile saves 0.
        int settingsValue = profile.isCertified ? 2 : 0;
        int type = profile.isAnchor ? 1 : settingsValue;
        SettingManager.getInstance().saveUserType(profile.uid, type);
    }

    public static int getAccountType() {
        // This is a constant; it does not look at any settings.
        return 2;
    }
    
    /**
     * 按设备号末位返回桶号
     * 
     * @return
     */
    private static int getDeviceBucket() {

        // The bucket comes from the parity of the last character's code, for example '4' (52)
        // gives 1 and '7' (55) gives 2. Any exception, including a null device id, yields the
        // default of 1.
        final int RANDOM_DEFAULT = 1;
        try {
            final TelephonyManager manager = (TelephonyManager) RenrenApplication
                    .getContext().getSystemService(Context.TELEPHONY_SERVICE);
            final String deviceID = manager.getDeviceId();
            // An empty id has no last character, so it falls back to the default before charAt
            // could fail.
            if (deviceID.equals("") || deviceID.length() <= 0) {
                return RANDOM_DEFAULT;
            }
            char lastIndex = deviceID.charAt(deviceID.length() - 1);
            return lastIndex % 2 == 0 ? 1 : 2;
        } catch (final Exception e) {
            return RANDOM_DEFAULT;
        }
    }
    
    public static int getLoginMode() {
        int loginType = SettingManager.getInstance().getForceLoginType();
        int mode = modeNone;
        // Force type 0 defers to the mode the server gave (stored by setLoginMode), which is
        // returned unchanged. Type 2 maps to modeOne. Any other value yields modeNone (0).
        switch (loginType) {
        case 0:
            final int strategy = SettingManager.getInstance().getLoginType();
            mode = strategy;
            break;
        case 2:
            mode = modeOne;
            break;
        default:
            break;
        }
        return mode;
    }

    public static void setLoginMode(int mode) {
        // Only modes 0, 1 and 2 are written; any other value is ignored and leaves the previously
        // stored type in place.
        switch (mode) {
        case 0:
            SettingManager.getInstance().setLoginType(0);
            break;

        case 1:
            SettingManager.getInstance().setLoginType(1);
            break;

        case 2:
            SettingManager.getInstance().setLoginType(2);
            break;

        default:
            break;
        }
    }
    
    /**
     * This writes through storeLoginMode, a setting separate from the login type that setLoginMode
     * and getLoginMode use.
     */
    private static void storeLoginMode(int mode) {
        SettingManager.getInstance().storeLoginMode(mode);
    }
    
    public static void openPhoneInput(Context context) {
        // This delegates to InputPhoneFragmentLogB with the fixed arguments 4 and 0.
        InputPhoneFragmentLogB.launchWithTaskStep(context ,4, 0);
    }
    
    static boolean isLastDigitSpecial(long id) {
        // Tests the last decimal digit, for example 1237 gives 7 and returns true. Negative ids
        // give negative remainders (-17 gives -7), so they always return false.
        long tenDigitChange = id % 10L;
        if ((tenDigitChange == 7 || tenDigitChange == 9))
            return true;
        else
            return false;
    }
}
