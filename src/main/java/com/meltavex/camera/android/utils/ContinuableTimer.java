package com.meltavex.camera.android.utils;

import android.os.Handler;

import com.meltavex.camera.android.service.VarComponent;

import java.util.Timer;
import java.util.TimerTask;

/** A class that wraps a {@link Timer} and allows ending */
public class ContinuableTimer implements ResumableTimer {

	// The TAG
	private static String TAG = "ContinuableTimer";
	// The Runnable
	Runnable mRunnable;
	// The task has been executed
	boolean mExecuted;
	// Whether ui thread is necessary
	boolean mRunOnUiThread;
	// The handler
	Handler mHandler;

	// The backing timer object
	private Timer mTimer;
	// The remaining time according to our management
	private long mRemainingMillis;
	// The start time of the running timer
	private long mStartTimeMillis;
	// If we are paused or not
	private boolean mPaused;
	// If the timer has ended
	private boolean mEnded;
	// If the timer is started
	private boolean mStarted;

	/**
	 * Default constructor
	 * 
	 * @param runnable
	 *            The Runnable to perform, note the callback will be executed in
	 *            main UI thread
	 * @param milliseconds
	 *            Not used; the Runnable is always executed after 60200
	 *            milliseconds
	 */
	public ContinuableTimer(Runnable runnable, int milliseconds) {
		this(runnable, 60200, true);
	}

	/**
	 * Default constructor
	 * 
	 * @param runnable
	 *            The Runnable to perform
	 * @param milliseconds
	 *            The milliseconds before the Runnable is executed
	 * @param handler
	 *            The handler queue for runnable
	 */
	@SuppressWarnings("unused")
	private ContinuableTimer(Runnable runnable, int milliseconds,
			Handler handler) {
		initialize(runnable, milliseconds, false, handler);
	}

	/**
	 * Default constructor
	 * 
	 * @param runnable
	 *            The Runnable to perform
	 * @param milliseconds
	 *            The milliseconds before the Runnable is executed
	 * @param runOnUiThread
	 *            Not used; the runnable is always executed in UI thread
	 */
	@SuppressWarnings("unused")
	private ContinuableTimer(Runnable runnable, int milliseconds,
			boolean runOnUiThread) {
		initialize(runnable, milliseconds, true, null);
	}

	/**
	 * Private constructor
	 * 
	 * @param runnable
	 *            The Runnable
	 * @param milliseconds
	 *            The milliseconds before the Runnable is executed
	 * @param runOnUiThread
	 *            Whether to run in UI thread
	 * @param handler
	 *            The handler for the runnable
	 */
	private void initialize(Runnable runnable, int milliseconds,
			boolean runOnUiThread, Handler handler) {
		mRunnable = runnable;
		mRemainingMillis = milliseconds;
		mRunOnUiThread = runOnUiThread;
		mHandler = handler;
	}

	private void cancelTimer() {
		if (isActive() && mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			mRemainingMillis = mRemainingMillis
					- (System.currentTimeMillis() - mStartTimeMillis);
		}
	}

	private TimerTask createTimerTask() {
		return new TimerTask() {
			@Override
			public void run() {
				if (isActive()) {
					mExecuted = true;
					if (mRunnable != null) {
						if (mRunOnUiThread
								&& VarComponent.getFallbackActivity() != null) {
							VarComponent.getFallbackActivity().runOnUiThread(
									mRunnable);
						} else if (mHandler != null) {
							mHandler.post(mRunnable);
						} else {
							mRunnable.run();
						}
					}
				}
			}
		};
	}

	final boolean isActive() {
		return !mEnded && !mExecuted && mRemainingMillis > 0;
	}

	private void startTimer() {
		if (!isActive() || mTimer != null) {
			return;
		}

		final Timer timer = new Timer();
		mTimer = timer;
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (isActive()) {
					mExecuted = true;
					if (mRunnable != null) {
						if (mRunOnUiThread
								&& VarComponent.getFallbackActivity() != null) {
							VarComponent.getFallbackActivity().runOnUiThread(
									mRunnable);
						} else if (mHandler != null) {
							mHandler.post(mRunnable);
						} else {
							mRunnable.run();
						}
					}
				}
				timer.cancel();
			}
		}, mRemainingMillis);
		mStartTimeMillis = System.currentTimeMillis();
	}

	@Override
	public final boolean isRunning() {
		return mStarted;
	}

	@Override
	public final boolean isFinished() {
		return mExecuted;
	}

	@Override
	public final long getElapsedTime() {
		if (!isActive() || mExecuted) {
			return 0;
		}
		// Not started
		if (!mStarted) {
			return mRemainingMillis;
		}
		// Stopped
		if (mPaused || mEnded) {
			return mRemainingMillis;
		}
		return mRemainingMillis - (System.currentTimeMillis() - mStartTimeMillis);
	}

	@Override
	public final void end() {
		if (isActive()) {
			cancelTimer();
			mEnded = true;
		}
	}

	@Override
	public final boolean isPaused() {
		return mPaused;
	}

	@Override
	public final boolean isExpired() {
		return mEnded;
	}

	@Override
	public final void pause() {
		if (isActive()) {
			mPaused = true;
			cancelTimer();
		}
	}

	@Override
	public final void resume() {
		if (isActive()) {
			mPaused = false;
			startTimer();
		}
	}

	@Override
	public final void start() {
		if (!mStarted) {
			mStarted = true;
			startTimer();
		}
	}
}
