/*
 * Serializable bill entry, passed whole through a Bundle from the list adapter to the detail page;
 * its shown values are preformatted strings.
 */
package com.meltavex.camera.android.tokenmoney;

import java.io.Serializable;

public class TokenMoneyConsumeData implements Serializable {
	public long timestamp;
    public String deductDetail;
    public String titleInfo;
    public String subtitleInfo;
    public String description;
    public String status;
    public String time;
    public String count = "";
    public String orderId;
}
