// Stand-in for Alipay's security-module DeviceReportResult: the outcome of a device report.
package com.alipay.security.mobile.module.rpc.model;

public class DeviceReportResult {
    public boolean success;
    public String message;
    public String resultCode;
    public String resultData;
    public String token;
    public String version;
    public String extraData;
}
