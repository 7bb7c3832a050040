// Stand-in for Alipay's security-module DeviceInfoProvider: the device-report server's address (none here).
package com.alipay.security.mobile.module.rpc.info;

public class DeviceInfoProvider {
    public static String getRpcUrl() {
        return "";
    }
}
