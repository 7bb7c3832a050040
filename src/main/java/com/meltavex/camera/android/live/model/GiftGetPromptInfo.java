/*
 * Holds one gift-ticket prompt parsed from server JSON and carries it between Android components
 * as a Parcelable. parseList walks a JSON array, hands each object to parseSingle, and keeps only
 * entries whose result is 1. parseSingle starts from the defaults set by the private constructor
 * and overwrites a field only when its key is present. writeToParcel and the Parcel constructor
 * move the ten fields in one fixed order.
 */
package com.meltavex.camera.android.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class GiftGetPromptInfo implements Parcelable {

    private int ticketFromType;
    private int giftId;
    private String giftName;  // 礼物名字
    public int count;
    private long expiredTime; // 过期时间
    public String url;
    public int ticketType;
    private String actUrl = "";
    private int result;
    private String resultMsg;
    
    /**
     * A parsed prompt keeps these empty strings and zeros for any key absent from its JSON object.
     */
    private GiftGetPromptInfo(){		
    	this.ticketFromType = 0;
    	this.giftId = 0;
    	this.giftName = "";
    	this.count = 0 ;
    	this.expiredTime = 0;
    	this.url = "";
    	this.ticketType = 0;
    	this.actUrl = "";
    	this.result = 0;
    	this.resultMsg = "";
    }
    /**
     * Parcel Interface
     */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		// This order must match the reads in the Parcel constructor exactly, because Parcel data
		// carries no field names; swapping two ints would silently exchange their values.
		p.writeInt(ticketFromType);
		p.writeInt(giftId);
		p.writeString(giftName);
		p.writeInt(count);
		p.writeLong(expiredTime);
		p.writeString(url);
		p.writeInt(ticketType);
		p.writeString(actUrl);
		p.writeInt(result);
		p.writeString(resultMsg);	
	}      
    public static final Parcelable.Creator<GiftGetPromptInfo> CREATOR = new Creator<GiftGetPromptInfo>() {

		@Override
		public GiftGetPromptInfo createFromParcel(Parcel p) {
			return new GiftGetPromptInfo(p);
		}

		 @Override
	     public GiftGetPromptInfo[] newArray(int size) {
	         return new GiftGetPromptInfo[size];
	     } 
    };    
    
    /**
     * CREATOR uses this constructor; it reads back the ten values in the order writeToParcel wrote
     * them.
     */
    protected GiftGetPromptInfo(Parcel p) {
        this.ticketFromType = p.readInt();
        this.giftId = p.readInt();
    	this.giftName  = p.readString();
    	this.count = p.readInt();
    	this.expiredTime = p.readLong();
    	this.url = p.readString();
    	this.ticketType = p.readInt();
    	this.actUrl = p.readString();
    	this.result = p.readInt();
    	this.resultMsg = p.readString();   	
    }
    
    /**
     * A null array yields an empty list, never null, and the entries that pass keep their array
     * order.
     */
    public static ArrayList<GiftGetPromptInfo> parseList(JsonArray subsets) {
        ArrayList<GiftGetPromptInfo> giftGetLists = new ArrayList<GiftGetPromptInfo>();
        GiftGetPromptInfo temp;
        if (subsets != null) {
            for (int i = 0; i < subsets.size(); i++) {
                // An element that is not a JsonObject makes this cast throw ClassCastException.
                JsonObject subObj = (JsonObject) subsets.get(i);
                temp = parseSingle(subObj);
                // parseSingle already returns null unless result is 1, so only prompts with result
                // 1 are added.
                if(temp != null && temp.result == 1)
                	giftGetLists.add(temp);
            }
        }
        return giftGetLists;
    }
    private static GiftGetPromptInfo parseSingle(JsonObject jsonObj) {
        GiftGetPromptInfo info = new GiftGetPromptInfo();
        int result = 0;
        if (jsonObj == null) {
            return null;
        }
        // If the result key is missing, result stays 0 and the prompt is rejected below, as is any
        // value other than 1.
        if (jsonObj.containsKey("result")) {
            result = (int) jsonObj.getNum("result");
            info.result = result;
        }
        if (result != 1) {
            return null;
        }
        // The (int) casts keep only the low 32 bits of the long returned by getNum.
        if (jsonObj.containsKey("ticketFromType")) {
            info.ticketFromType = (int) jsonObj.getNum("ticketFromType");
        }
        if (jsonObj.containsKey("giftId")) {
            info.giftId = (int) jsonObj.getNum("giftId");
        }
        if (jsonObj.containsKey("giftName")) {
        	info.giftName = jsonObj.getString("giftName");
        }
        if (jsonObj.containsKey("count")) {
        	info.count = (int) jsonObj.getNum("count");
        }
        if (jsonObj.containsKey("expiredTime")) {
        	info.expiredTime = jsonObj.getNum("expiredTime");
        }
        if (jsonObj.containsKey("url")) {
        	info.url = jsonObj.getString("url");
        }
        if (jsonObj.containsKey("ticketType")) {
        	info.ticketType = (int) jsonObj.getNum("ticketType");
        }
        if (jsonObj.containsKey("actUrl")) {
        	info.actUrl = jsonObj.getString("actUrl");
        }
        if (jsonObj.containsKey("resultMsg")) {
        	info.resultMsg = jsonObj.getString("resultMsg");
        }
        return info;
    }   

}
