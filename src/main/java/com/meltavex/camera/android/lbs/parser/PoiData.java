/*
 * Parcelable description of a point of interest: id, name, coordinates and accuracy as doubles,
 * type and category codes, and an optional event entry. Fields are set directly, and writeToParcel
 * and CREATOR follow the same field order.
 */
package com.meltavex.camera.android.lbs.parser;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiData implements Parcelable
{
    public String pid;
    public String poiName;
    public double latitude;
    public double longitude;
    
    public double accuracy;
    public int poiType;
    public int poiCategory;
    
    /**
     * Written with writeParcelable, so it may be null and comes back null; otherwise it nests an
     * EventInfoListData with its own activity and group records.
     */
    public EventInfoListData eventInfo;
	
    public static final Parcelable.Creator<PoiData> CREATOR = new Parcelable.Creator<PoiData>() {
        @Override
        public PoiData createFromParcel(Parcel source) {
        	PoiData data = new PoiData();
			data.pid = source.readString();
			data.poiName = source.readString();
			data.latitude = source.readDouble();
			data.longitude = source.readDouble();
			data.accuracy = source.readDouble();
			data.poiType = source.readInt();
			data.poiCategory = source.readInt();
            // Read last because it was written last; the class loader lets the nested CREATOR be
            // found.
            data.eventInfo = source.readParcelable(EventInfoListData.class.getClassLoader());
            
            return data;
        }

        @Override
        public PoiData[] newArray(int size) {
            return new PoiData[size];
        }
        
    };
    
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pid);
		dest.writeString(poiName);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeDouble(accuracy);
		dest.writeInt(poiType);
		dest.writeInt(poiCategory);
		dest.writeParcelable(eventInfo, flags);
	}
}
