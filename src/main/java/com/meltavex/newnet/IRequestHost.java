package com.meltavex.newnet;

/**
 * 发起请求的一方；不再活动时请求被当作已取消
 */
public interface IRequestHost {
	boolean isActive();
}
