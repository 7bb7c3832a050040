/*
 * Holds one gallery album (a media bucket) with its cover image, item count and a selection
 * counter, and carries it between components as a Parcelable. The constructor also records the id
 * of the album named "UploadImage" in the default shared preferences. writeToParcel and the Parcel
 * constructor must handle fields in the same order, and the creator in the sibling class calls
 * that constructor.
 */
package com.meltavex.camera.android.gallery;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.meltavex.camera.android.base.RenrenApplication;

import java.util.ArrayList;

public class AlbumItem implements Parcelable {
	
	private boolean selected;
	private String filePath;
	private String folderPath;
	private int coverImageId;
	public int count;
	public int selectCount;
	
	private ArrayList<String> tags;
	
	public String albumId;
	public String albumName;

    private SharedPreferences prefs;
	
	public AlbumItem(String albumId, String name, String folderPath, int coverImageId, String filePath, int count) {
		this.albumId = albumId;
		this.albumName = name;
		this.folderPath = folderPath;
		// newName only drives the check below, while albumName keeps the raw name, which may be
		// null or empty.
		String newName = " "; 
		if(name != null && name.length() >0){
			newName = name;
		}
        // Each album built with the name "UploadImage" overwrites the stored "album_renren" id,
        // and commit writes it synchronously.
        if("UploadImage".equals(newName)){
            prefs = PreferenceManager.getDefaultSharedPreferences(RenrenApplication.getContext());
            SharedPreferences.Editor editor = prefs.edit();
            if(prefs.contains("album_renren"))
                editor.remove("album_renren");
            editor.putString("album_renren",albumId);
            editor.commit();
        }
		this.coverImageId = coverImageId;
		this.filePath = filePath;
		this.count = count;
		this.selectCount = 0;
		tags = new ArrayList<String>();
	}
	
	/**
	 * Reads fields in the exact order writeToParcel writes them; selected is not carried, so it
	 * stays false here.
	 */
	public AlbumItem(Parcel source) {
		albumId = source.readString();
		albumName = source.readString();
		folderPath = source.readString();
		coverImageId = source.readInt();
		filePath = source.readString();
		count = source.readInt();
		selectCount = source.readInt();
		tags = new ArrayList<String>();
		source.readStringList(tags);
	}	
	
	public final void incrementSelectCount(){
		this.selectCount++;
	}
	
	/**
	 * Stops at zero, so extra decrements leave selectCount at 0.
	 */
	public final void decrementSelectCount(){
		if(selectCount > 0){
			this.selectCount--;
		}
	}
	
	
	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(albumId);
		dest.writeString(albumName);
		dest.writeString(folderPath);
		dest.writeInt(coverImageId);
		dest.writeString(filePath);
		dest.writeInt(count);
		dest.writeInt(selectCount);
		dest.writeStringList(tags);
	}
	
	public static final Parcelable.Creator<AlbumItem> CREATOR
		= new AlbumItemCreator();
	
}
