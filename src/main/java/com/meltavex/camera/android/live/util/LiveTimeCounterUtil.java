package com.meltavex.camera.android.live.util;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;

/**
 * 倒计时工具，按固定间隔回调剩余的计时次数
 */

public class LiveTimeCounterUtil {
	private int intervalMillis = 1000;
	long remaining = 90;
	private long totalMillis;
	LiveTimeCounterUtil$UpdateUi updateUi;

	private View mView;
	/** remaining when stop() was called, -1 when not stopped */
	private long stoppedRemaining = -1;
	/** the tick currently posted to the handler */
	private Runnable pendingTick;

	/**
	 * @param millisInFuture
	 *            总计时时间,单位为毫秒
	 * @param countDownInterval
	 *            计时间隔,单位为毫秒
	 * @param updateUi
	 *            计时过程中更新UI的接口
	 */
	public LiveTimeCounterUtil(long millisInFuture, int countDownInterval,
			LiveTimeCounterUtil$UpdateUi updateUi) {
		this.totalMillis = millisInFuture;
		this.intervalMillis = countDownInterval;
		// Integer division: 90000 ms at 1000 ms gives 90, and 2500 ms gives 2. A countDownInterval
		// of 0 throws ArithmeticException.
		this.remaining = totalMillis / intervalMillis;
		this.updateUi = updateUi;
		if (this.updateUi != null) {
			// The first tick fires at once, before any delay. With 3000/1000, ticks arrive as 3,
			// 2, 1, 0.
			this.updateUi.onTick(remaining);
			remaining--;
		}
		countDown();
	}

	private void tick() {
		if (updateUi != null) {
			updateUi.onTick(remaining);
			remaining--;
		}
		countDown();
	}

	final void countDown() {
		// Posting stops once remaining drops below 0. A tick already posted before stop() is
		// removed from the handler by stop().
		if (remaining >= 0) {
			pendingTick = new LiveTimeCounterUtil$1(this);
			RenrenApplication.getApplicationHandler().postDelayed(
					pendingTick, intervalMillis);
		}
	}

	/**
	 * 停止计时，不再刷新UI界面
	 */
	public final void stop() {
		stoppedRemaining = remaining;
		remaining = -1;
		if (pendingTick != null) {
			RenrenApplication.getApplicationHandler().removeCallbacks(pendingTick);
			pendingTick = null;
		}
	}

	/**
	 * 从停止处继续计时
	 */
	public final void start() {
		if (remaining < 0 && stoppedRemaining >= 0) {
			remaining = stoppedRemaining;
			stoppedRemaining = -1;
			countDown();
		}
	}
}
