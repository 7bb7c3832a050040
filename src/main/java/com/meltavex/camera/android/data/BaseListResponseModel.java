/*
 * Paged list response model that adds a page count and an item list to the base error fields. Gson
 * fills both from the pageCount and list keys, and the class also keeps a local flag and a
 * full-page check.
 */
package com.meltavex.camera.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaseListResponseModel<T> extends BaseResponseModel {
	@SerializedName("pageCount")
	private int pageCount;
	private boolean hasMore;
	@SerializedName("list")
	private ArrayList<T> list = new ArrayList<T>();
	/**
	 * With both flags false, Gson leaves this field out of reading and writing whenever it is
	 * built to honour Expose annotations.
	 */
	@Expose(serialize = false, deserialize = false)
	private int listFlag = 0;

	private int getPageCount() {
		return this.pageCount;
	}

	private ArrayList<T> getList() {
		return this.list;
	}

	private int getListFlag() {
		return this.listFlag;
	}

	/**
	 * True only for a non-null list of at least 20 items: 20 items gives true, while 19 items or
	 * an empty list gives false.
	 */
	private boolean hasFullPage() {
		return this.list != null && !this.list.isEmpty() && this.list.size() >= 20;
	}
	
	private void setHasMore(boolean hasMore) {
	}

	private void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	private void setListFlag(int listFlag) {
		this.listFlag = listFlag;
	}

	private void setList(ArrayList<T> list) {
		this.list = list;
	}
}
