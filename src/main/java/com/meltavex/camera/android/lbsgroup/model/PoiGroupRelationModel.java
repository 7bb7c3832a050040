/*
 * Pairs a POI id with a group id. Both are set once by the constructor and printed by toString.
 */
package com.meltavex.camera.android.lbsgroup.model;

public class PoiGroupRelationModel {
	public String poiId;
	public long groupId;
	public PoiGroupRelationModel(String poiId,long groupId){
		this.poiId = poiId;
		this.groupId = groupId;
	}
	
	
	@Override
	public String toString(){
		// groupId is printed in quotes like a string. For example, poiId "p1" and groupId 42 give
		// PoiGroupRelationModel{poiId='p1', groupId='42'}.
		return "PoiGroupRelationModel{poiId='" + poiId + "', groupId='" + groupId + "'}";
	}
	
}
