/*
 * Uploads a batch of log items as one dot-separated string of their log strings, signed with an
 * MD5 of that string followed by Variables.secretkey, through ServiceProvider.sendOpLog.
 */
package com.meltavex.camera.android.statisticsLog;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.Md5;

import java.util.Collection;

public class OpLogSender {
	private static int batchSize = 100;

	OpLogSender() {
	}

	/**
	 * Puts '.' only between items, so items logging a and b give a.b; the capacity guesses 25
	 * characters per item.
	 */
	private static String joinItems(Collection<OpLogItem> collection) {
		StringBuilder stringBuilder = new StringBuilder(collection.size() * 25);
		for (OpLogItem opLogItem : collection) {
			if (stringBuilder.length() > 0) {
				stringBuilder.append('.');
			}
			stringBuilder.append(opLogItem.toLogString());
		}
		return stringBuilder.toString();
	}

	/**
	 * Signs by hashing the payload with the key appended, the same steps send performs inline.
	 */
	private static String getSignature(String str) {
		return Md5.toMD5(str + Variables.secretkey);
	}

	final void send(Collection<OpLogItem> collection) {
		String md5;
		StringBuilder stringBuilder = new StringBuilder(collection.size() * 25);
		for (OpLogItem opLogItem : collection) {
			if (stringBuilder.length() > 0) {
				stringBuilder.append('.');
			}
			stringBuilder.append(opLogItem.toLogString());
		}
		md5 = Md5.toMD5(stringBuilder.toString() + Variables.secretkey);
		ServiceProvider.sendOpLog(stringBuilder.toString(), md5);
	}
}
