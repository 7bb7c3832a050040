/*
 * Marker type for data access objects, plus a bytes-per-megabyte constant.
 */
package com.meltavex.camera.android.dao;

/**
 * 数据访问层的标记接口。
 * 使用者之一是DAOFactory
 */
public interface DAO {

	static final long BYTES_PER_MEGABYTE = 1024 * 1024l;
}
