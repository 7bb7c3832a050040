/*
 * Mutable holder for the device identifiers passed to DeviceFpApi.reportDevice: public string
 * fields plus an extras map. Its private getters pass string fields through
 * CommonUtils.emptyIfNull, getExtrasOrEmpty replaces a null map with a new empty HashMap, and the
 * setters store values as given.
 */
package com.alipay.security.mobile.module.rpc.model;

import com.alipay.security.mobile.module.commonutils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public final class DeviceDataRequest
{
  public String deviceId;
  public String imei;
  public String imsi;
  public String macAddress;
  public String androidId;
  public String wifiMac;
  public String serialNumber;
  public String bluetoothMac;
  /**
   * May be null, so reads should go through getExtrasOrEmpty rather than this field.
   */
  public Map<String, String> extras;
  
  private String getDeviceId()
  {
    return CommonUtils.emptyIfNull(this.deviceId);
  }
  
  private void setDeviceId(String paramString)
  {
    this.deviceId = paramString;
  }
  
  private void setExtras(Map<String, String> paramMap)
  {
    this.extras = paramMap;
  }
  
  private String getBlank()
  {
    // Depends on no field; it always returns whatever CommonUtils.emptyIfNull gives for null.
    return CommonUtils.emptyIfNull(null);
  }
  
  private void setImsi(String paramString)
  {
    this.imsi = paramString;
  }
  
  private String getImsi()
  {
    return CommonUtils.emptyIfNull(this.imsi);
  }
  
  private void setMacAddress(String paramString)
  {
    this.macAddress = paramString;
  }
  
  private String getMacAddress()
  {
    return CommonUtils.emptyIfNull(this.macAddress);
  }
  
  private void setAndroidId(String paramString)
  {
    this.androidId = paramString;
  }
  
  private String getAndroidId()
  {
    return CommonUtils.emptyIfNull(this.androidId);
  }
  
  private void setWifiMac(String paramString)
  {
    this.wifiMac = paramString;
  }
  
  private String getWifiMac()
  {
    return CommonUtils.emptyIfNull(this.wifiMac);
  }
  
  private void setSerialNumber(String paramString)
  {
    this.serialNumber = paramString;
  }
  
  private String getSerialNumber()
  {
    return CommonUtils.emptyIfNull(this.serialNumber);
  }
  
  private void setBluetoothMac(String paramString)
  {
    this.bluetoothMac = paramString;
  }
  
  private String getBluetoothMac()
  {
    return CommonUtils.emptyIfNull(this.bluetoothMac);
  }
  
  private Map<String, String> getExtrasOrEmpty()
  {
    if (this.extras == null) {
      // A fresh map is made on each call and is never stored, so entries put into it are not kept
      // on the object.
      return new HashMap();
    }
    return this.extras;
  }
}
