/*
 * Holds one VIP product parsed from the product list: its price after any discount, month count,
 * suggestion flag, and the pay type set just before payment.
 */
package com.meltavex.camera.android.live.vip;

public class LiveVipGood {

	private long createTime;

	/**
	 * Defaults to 2; the dialog overwrites it from the active tab before each payment.
	 */
	public int payType = PAY_TYPE_AUTO_RENEW;
	
	public int defaultPayType = PAY_TYPE_SINGLE;
	
	
	public boolean isDiscount = false;
	
	public boolean hasActivity = false;
	
	private int productType;
	
	public int suggested = 0; // 0 is not suggested , 1 is suggested
	

	public int id;
	public double price;
	public String monthCount;
	public double discount;
	public String productName;
	private String promotionText;
	private String activityDescription;
	public String activityInfo;
	public String productDescription;
	public String activityAmount;
	
	private final static int PAY_TYPE_SINGLE =1;
	private final static int PAY_TYPE_AUTO_RENEW = 2;

}
