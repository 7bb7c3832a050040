/*
 * Checked exception thrown by the game download code when its download directory is null; only the
 * no-argument and message constructors are public.
 */
package com.meltavex.camera.android.game.base.manager;

/**
 * sd卡未挂载异常
 */

public class SDCardNotMountedException extends Exception{
	
	private static final long serialVersionUID = 1L;
	public SDCardNotMountedException() {
		super();
	}
	public SDCardNotMountedException(String detailMessage) {
		super(detailMessage);
	}
	private SDCardNotMountedException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	private SDCardNotMountedException(Throwable throwable) {
		super(throwable);
	}
}
