// Stand-in for Alipay's security-module AppListResult2: the outcome of an app-list query.
package com.alipay.security.mobile.module.rpc.model;

public class AppListResult2 {
    public boolean success;
    public String message;

    public AppListResult2(String appList, String appListVersion) {
    }
}
