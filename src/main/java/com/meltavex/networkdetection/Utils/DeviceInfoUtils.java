/*
 * Maps the SIM's operator string to a small integer code and then to a lowercase name, and can
 * also read the device serial property through reflection. getOperatorName calls getOperatorCode,
 * so both read the SIM through the TelephonyManager of the Context they are given.
 */
package com.meltavex.networkdetection.Utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceInfoUtils {

    /**
     * getOperatorName switches on the literal values 1, 2 and 3 rather than on these fields, so
     * changing a code here without changing that switch breaks the mapping.
     */
    private static int mobileCode = 1;
    private static int unicomCode = 2;
    private static int telecomCode = 3;
    private static int unknownOperatorCode = 0;

    private static String telecomName = "telecom";
    private static String mobileName = "mobile";
    private static String unicomName = "unicom";

    /**
     * Any code outside 1 to 3, including the unknown code 0, leaves the result as the empty
     * string.
     */
    public static String getOperatorName(Context context) {
        int operatorCode = getOperatorCode(context);
        String operatorName = "";
        switch (operatorCode) {
            case 1:
                operatorName = mobileName;
                break;
            case 2:
                operatorName = unicomName;
                break;
            case 3:
                operatorName = telecomName;
                break;
        }
        return operatorName;
    }

    public static int getOperatorCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        int operatorCode = unknownOperatorCode;
        // An empty or null operator string skips all matching and keeps the unknown code 0, and so
        // does any string that matches none of the listed values.
        if (!TextUtils.isEmpty(operator)) {
            // Two different operator strings give the same mobile code, so a code cannot be turned
            // back into a single operator string.
            if (operator.equals("46000") || operator.equals("46002")) {
                //中国移动
                operatorCode = mobileCode;
            } else if (operator.equals("46001")) {
                //中国联通
                operatorCode = unicomCode;
            } else if (operator.equals("46003")) {
                //中国电信
                operatorCode = telecomCode;
            }
        }
        return operatorCode;
    }

    /**
     * Calls the static get(String) of the SystemProperties class by reflection with the
     * ro.serialno key. Any of the four reflective failures is printed and the empty string is
     * returned.
     */
    private static String getSerialNumber() {
        String serial = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return serial;
    }
}
