/*
 * Error callbacks for refresh, load-more and paging; a fragment implementing it skips the base
 * error display.
 */
package com.meltavex.camera.android.game.gamecenter.model;

public interface ResponseError {

	/** 刷新数据出现错误时的回传 */
	public void onRefreshError();

	/** 刷新加载更多出现错误时的回传 */
	public void onLoadMoreError();

	/** 分页出现错误时的回传 */
	public void onPageError();

}
