package com.meltavex.camera.android.utils;

/** 数据有效检测类型 */
public enum Methods$DataCheckType {

	/** 年份有效 */
	Type_Year,

	/** 月份有效 */
	Type_Month,

	/** 日有效 */
	Type_Day;
}
