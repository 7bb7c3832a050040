/*
 * Static helpers for the live video screens: the end-of-stream dialog, touch hit-testing, date and
 * duration formatting, tap throttling, an EditText filter, a ward list request, and two-stage AES
 * decryption of a stream payload. decryptPayload decrypts a key with an AES key derived from room
 * type and relation id, then decrypts the payload with a key derived from that result, and
 * decryptSplit splits the output at an underscore.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.newsfeed.monitor.utils.SecureKit;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class LiveVideoUtils {
	private static final int KEY_SIZE_BYTES = 16;
	private static final String CHARSET_UTF8 = "UTF-8";
	private static final String ALGORITHM_AES = "AES";
	private static final String CIPHER_TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * Elapsed-realtime milliseconds of the last accepted tap, shared by isDoubleClick and
	 * isWithinInterval, both synchronized on the class.
	 */
	private static long lastClickTime = 0;
	private static long CLICK_INTERVAL_MS = 5000L;

	private static int pendingCount = 0;
	private static int MODE_ENCRYPT = 1;
	private static int MODE_DECRYPT = 2;

	public static void showOverDialog(Context aContext, LiveRoomInfo roomInfo, boolean isHost, LiveVideoOverDialog.LiveVideoOverResponse response, int l) {
		LiveVideoOverDialog dialog = new LiveVideoOverDialog.Builder(aContext).create(roomInfo, 0);
		dialog.setOverResponse(response);
		// Touches outside cannot close the dialog, and the back key is routed to OverKeyListener,
		// which calls response.close().
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new OverKeyListener(response));
		dialog.show();
	}

	/**
	 * Returns true unless the raw screen point lies strictly inside a visible view; a null or
	 * empty list counts as outside.
	 */
	public static boolean isTouchOutsideViews(MotionEvent event, List<View> views) {
		boolean result = true;
		if (views != null && views.size() > 0) {

			final float x = event.getRawX();
			final float y = event.getRawY();
			final int size = views.size();
			final int[] location = new int[] { 0, 0 };
			for (int i = 0; i < size; i++) {
				final View view = views.get(i);
				if (view == null || view.getVisibility() != 0) {
					continue;
				}
				view.getLocationOnScreen(location);
				final int left = location[0];
				final int top = location[1];
				final int bottom = top + view.getHeight();
				final int right = left + view.getWidth();
				// Edges are excluded: for a view at left 100 with width 50, x of 100 or 150 is
				// outside and 101 is inside.
				if ((x > left && x < right) && (y > top && y < bottom)) {
					result = false;
					break;
				}
			}
		}

		return result;
	}

	private static String[] decryptSplit(int type, long relationId, String videoAddr, String encryVideoKey) {
		String[] splitResult = null;
		String splitTag = "_";
		String key = "";
		String ciphertext = "";

		splitResult = decryptPayload(type, relationId, videoAddr, encryVideoKey).split(splitTag);
		// For example "abc_def" gives {"abc", "def"}. Text with no underscore or with two or more
		// underscores yields two empty strings, as does a failed decryption.
		if (splitResult.length == 2) {
			key = splitResult[0];
			ciphertext = splitResult[1];
		}

		return new String[] { key, ciphertext };
	}

	static String formatDuration(long duration) {
		return TimeUtils.formatDuration(duration);
	}

	public static String formatMonthDay(long timeStampMs) {
		// March 5 formats as "03/05" and becomes "3/05"; only the month's leading zero is removed.
		StringBuilder date = new StringBuilder(new SimpleDateFormat("MM/dd").format(new Date(timeStampMs)));
		if ("0".equals(String.valueOf(date.charAt(0)))) {
			return date.replace(0, 1, "").toString();
		}
		return date.toString();
	}

	public synchronized static boolean isDoubleClick() {
		long currentTime = SystemClock.elapsedRealtime();

		boolean isEfficient = false;
		long timeInterval = currentTime - lastClickTime;
		// A tap within 1000 ms of the last accepted tap counts as a double click and does not move
		// lastClickTime, so rapid taps are all measured from the first accepted one.
		if (timeInterval < 1000) {
			isEfficient = true;
		} else {
			lastClickTime = currentTime;
		}

		return isEfficient;
	}

	public static String decryptPayload(int roomType, long relationId, String encryPayload, String encryKey) {
		String payload = "";
		// The first key comes from the room type and relation id joined as text, so type 2 and id
		// 57 give "257".
		byte[] rawKey = deriveAesKey(roomType + String.valueOf(relationId));

		try {
			Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rawKey, ALGORITHM_AES));
			byte[] requiredKeyBytes = cipher.doFinal(SecureKit.decode(encryKey));
			final String requiredKey = new String(requiredKeyBytes, CHARSET_UTF8);
			// The second key is the text of roomType, the decrypted key and relationId joined in
			// that order, hashed the same way.
			rawKey = deriveAesKey(roomType + requiredKey + relationId);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rawKey, ALGORITHM_AES));
			byte[] payloadKeyBytes = cipher.doFinal(SecureKit.decode(encryPayload));
			payload = new String(payloadKeyBytes, CHARSET_UTF8);
		} catch (NoSuchAlgorithmException ex) {
			Log.e("LiveVideoUtils", "decryptPayload failed", ex);
		} catch (NoSuchPaddingException ex) {
			Log.e("LiveVideoUtils", "decryptPayload failed", ex);
		} catch (IllegalBlockSizeException ex) {
			Log.e("LiveVideoUtils", "decryptPayload failed", ex);
		} catch (BadPaddingException ex) {
			Log.e("LiveVideoUtils", "decryptPayload failed", ex);
		} catch (InvalidKeyException ex) {
			Log.e("LiveVideoUtils", "decryptPayload failed", ex);
		} catch (UnsupportedEncodingException ex) {
			Log.e("LiveVideoUtils", "decryptPayload failed", ex);
		}

		return payload;
	}

	private static void attachNumberFilter(EditText editText) {
		// A one-element array is shared with the watcher as a mutable flag; starting it at true
		// makes the first edit get filtered.
		final boolean[] isChanged = new boolean[] { true };
		if (null != editText) {
			editText.addTextChangedListener(new ValidCharsWatcher(isChanged, editText));
		}
	}

	public static INetRequest requestGuardInfo(LiveRoomAudienceModel roomModel) {
		GuardInfoResponse responseCallback = new GuardInfoResponse(roomModel);
		return ServiceProvider.getWardList(roomModel.playerId, true, responseCallback);
	}

	private static byte[] deriveAesKey(String rawKey) {
		// getBytes uses the platform default charset, and the digest must be at least 16 bytes
		// because its first 16 bytes become the AES-128 key.
		byte[] encKey = SecureKit.digest(rawKey.getBytes());
		byte[] aesKey = new byte[KEY_SIZE_BYTES];
		System.arraycopy(encKey, 0, aesKey, 0, KEY_SIZE_BYTES);
		return aesKey;
	}

	// Keeps only digits, Latin letters and CJK characters
	static String filterValidChars(String text) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			String ch = text.substring(i, i + 1);
			// Each one-character substring is tested against three patterns, and a character that
			// matches none of them is dropped; the last pattern covers U+4E00 to U+9FA5.
			if (Pattern.compile("[0-9]*").matcher(ch).matches())
				builder.append(ch);
			if (Pattern.compile("[a-zA-Z]").matcher(ch).matches())
				builder.append(ch);
			if (Pattern.compile("[一-龥]").matcher(ch).matches())
				builder.append(ch);
		}

		return builder.toString().trim();
	}

	public static String formatHms(int seconds) {
		StringBuilder builder = new StringBuilder();
		// Each field is zero-padded to two digits: 3725 seconds gives 01:02:05, and hours above 99
		// print in full, so 360000 gives 100:00:00.
		if (seconds / 3600 > 9)
			builder.append(seconds / 3600);
		else
			builder.append("0").append(seconds / 3600);
		builder.append(":");
		if (seconds % 3600 / 60 > 9)
			builder.append(seconds % 3600 / 60);
		else
			builder.append("0").append(seconds % 3600 / 60);
		builder.append(":");
		if (seconds % 3600 % 60 > 9)
			builder.append(seconds % 3600 % 60);
		else
			builder.append("0").append(seconds % 3600 % 60);
		return builder.toString();
	}

	private synchronized static boolean isWithinInterval(double intervalSeconds) {
		boolean flag = false;
		long now = SystemClock.elapsedRealtime();
		// Works like isDoubleClick but with a caller-given interval in seconds, so 0.5 means 500
		// ms.
		if (now - lastClickTime < intervalSeconds * 1000.0D)
			flag = true;
		else
			lastClickTime = now;
		return flag;
	}
}
