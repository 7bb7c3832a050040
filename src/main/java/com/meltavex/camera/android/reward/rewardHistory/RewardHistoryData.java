/*
 * Holds one reward history record; being Serializable lets the adapter put it into a Bundle for
 * the detail page, and which fields a row shows depends on the adapter's list type.
 */
package com.meltavex.camera.android.reward.rewardHistory;

import java.io.Serializable;

public class RewardHistoryData implements Serializable {

    public int level;
    public long userId;
    public String fromName;
    public String toName;
    public long orderId;
    private double ratio;
    public String content;
    public String remark;
    public String bankName;
    public String bankCardNo;
    public String updateTime;
    public long createTime;
    public String secondaryValue;

	/**
	 * A value of 0 stops the adapter from opening a detail page in list types 2 and 3.
	 */
	public int type;
	
	public String titleLabel;
	public String valueLabel;
	public String extraInfo;

	public String earnedAmount;
	public String earnedCount;
    public String detailTitle;
	public String description;
    
	public String amount;
	public String count;
	public String status;
    
	public String orderNo;
	public int pageIndex;
}
