// Stand-in for Alipay's DeviceDataReportResult: the server's answer to a device-data upload.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class DeviceDataReportResult {
    public boolean success;
    public String message;
}
