// Stand-in for Alipay's DeviceDataReportRequest: a device-data upload.
package com.alipay.tscenter.biz.rpc.vkeydfp.request;

public class DeviceDataReportRequest {
}
