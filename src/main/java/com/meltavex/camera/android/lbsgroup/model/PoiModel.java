package com.meltavex.camera.android.lbsgroup.model;

/**
 * Plain holder with no parsing; fields stay null or 0 until assigned.
 */
public class PoiModel {
	public String poiId;
	//成员数量
	public int count;
	//距离
	public double poiDistance;
	//poi 点名称
	public String poiName;
}
