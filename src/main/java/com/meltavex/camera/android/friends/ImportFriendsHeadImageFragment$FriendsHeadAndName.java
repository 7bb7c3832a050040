/*
 * Plain holder for one imported friend's display name and head image URL, added to the grid
 * adapter when shown.
 */
package com.meltavex.camera.android.friends;

public class ImportFriendsHeadImageFragment$FriendsHeadAndName {
	
	private ImportFriendsHeadImageFragment fragment;
	
	public String headUrl = null;
	public String name = null;
	
	public ImportFriendsHeadImageFragment$FriendsHeadAndName(ImportFriendsHeadImageFragment fragment) {
		this.fragment = fragment;
	}
}
