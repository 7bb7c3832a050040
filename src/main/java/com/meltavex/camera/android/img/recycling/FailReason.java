package com.meltavex.camera.android.img.recycling;

import android.content.Context;

import com.meltavex.camera.android.R;

import java.io.IOException;

/**
 * Why an image load failed: the kind of failure and the error behind it (may be null).
 */
public class FailReason {

	public enum FailType {
		SUCCESS, NETWORK_DENIED, DONOT_ALLOW_DOWNLOAD, IO_ERROR, DISK_NO_SPACE, OUT_OF_MEMORY, UNKNOWN
	}

	private final FailType type;
	private final Throwable cause;

	public FailReason(FailType type, Throwable cause) {
		this.type = type;
		this.cause = cause;
	}

	public FailType getType() {
		return type;
	}

	public Throwable getCause() {
		return cause;
	}

	/**
	 * True when the write failed because the storage is full (ENOSPC).
	 */
	public static boolean isDiskNoSpace(IOException e) {
		String message = e.getMessage();
		return message != null && (message.contains("ENOSPC") || message.contains("No space left on device"));
	}

	/**
	 * The text shown to the user for a failure; a null reason reads as a failed download.
	 */
	public static String getFailMessage(Context context, FailReason reason) {
		FailType type = reason == null ? FailType.UNKNOWN : reason.type;
		switch (type) {
		case DISK_NO_SPACE:
			return context.getString(R.string.disk_no_space_exception);
		case NETWORK_DENIED:
			return context.getString(R.string.network_exception);
		default:
			return context.getString(R.string.download_failed);
		}
	}

	@Override
	public String toString() {
		return "FailReason[" + type + ", " + cause + "]";
	}

	// The names the callers use for getFailMessage.
	public static String toMessage(Context context, FailReason reason) {
		return getFailMessage(context, reason);
	}

	public static String getMessage(Context context, FailReason reason) {
		return getFailMessage(context, reason);
	}

	public static String getErrorMessage(Context context, FailReason reason) {
		return getFailMessage(context, reason);
	}
}
