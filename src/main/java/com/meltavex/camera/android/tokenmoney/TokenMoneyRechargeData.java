/*
 * Serializable recharge order handed to the recharge detail page. getChannelName maps channel 2 to
 * the WeChat name and every other value to the Alipay name.
 */
package com.meltavex.camera.android.tokenmoney;

import java.io.Serializable;

public class TokenMoneyRechargeData implements Serializable{

	public String amount;
	public int channel = 2; // 付款方式， 1=支付宝， 2=微信
	public String orderNo;
	public long createTime;
	public long orderTime;
	public String remark;
	public String orderId;
	
	private static int CHANNEL_WECHAT = 2;
	private static int CHANNEL_ALIPAY = 1;
	private static String wechatName = "微信";
	private static String alipayName = "支付宝";
	
	public final String getChannelName(){
		return channel == CHANNEL_WECHAT ? wechatName : alipayName;
	}
}
