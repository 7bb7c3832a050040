/*
 * Data record for one member entry, passed between screens as a Parcelable. writeToParcel writes
 * eleven fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * Adding, removing or reordering a field therefore means changing both methods together. CREATOR
 * is the static hook Android uses to rebuild instances.
 */
package com.meltavex.camera.android.publisher.Identity;

import android.os.Parcel;
import android.os.Parcelable;

public class MassOrgnizationInfo implements Parcelable {

    /**
     * Leaves numbers at zero and strings null. The fragment fills only userId, userName and
     * headUrl when it builds the current user's entry.
     */
    public MassOrgnizationInfo() {
    }

    public MassOrgnizationInfo(Parcel source) {
        this.userId = source.readLong();
        this.userName = source.readString();
        this.headUrl = source.readString();
        this.type = source.readInt();
        this.level = source.readInt();
        this.verified = source.readByte() == 1;
        this.title = source.readString();
        this.role = source.readString();
        this.memberCount = source.readInt();
        this.createTime = source.readLong();
        this.status = source.readInt();
    }
    
    public long userId;
    public String userName;
    public String headUrl;
    private int type ;
    private int level ;
    private boolean verified ;
    private String title ;
    private String role ;
    private int memberCount ;
    private long createTime;
    public int status;

	@Override
	public int describeContents() {
		// Zero means no file descriptors are among the parcelled contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeString(headUrl);
        dest.writeInt(type);
        dest.writeInt(level);
        dest.writeInt(verified ? 1 : 0);
        dest.writeString(title);
        dest.writeString(role);
        dest.writeInt(memberCount);
        dest.writeLong(createTime);
        dest.writeInt(status);
	}
	
    /**
     * Android looks up this exact public static field name to unparcel the list passed in the
     * fragment's arguments.
     */
    public static final Parcelable.Creator<MassOrgnizationInfo> CREATOR = new MassOrgnizationInfo$1();

}
