/*
 * Holds the process-wide IM server address, the HTTP talk and send URLs built from it, and the
 * debug switch that T reads before any logging. The static initializer reads system-property
 * overrides, then calls resetAddress, which runs updateAddress. That step reaches the connectivity
 * service through SystemService, so the TalkManager context must exist before this class is first
 * used. updateAddress always rebuilds the direct URLs, then points talkUrl and sendUrl either at a
 * WAP proxy or at those direct URLs.
 */
package com.meltavex.camera.android.network.talk.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

/**
 * 全局配置管理.
 */
public final class Config {

	private static int connectTimeoutMs = 40;

	private static int readTimeoutMs = 20;

	/**
	 * Debug switch.
	 */
	private static boolean debugEnabled;

	/**
	 * IM server host.
	 */
	public static String host;

	/**
	 * IM socket port.
	 */
	public static int socketPort;

	/**
	 * Host of the current IM connection.
	 */
	public static String activeHost;

	/**
	 * IM http port.
	 */
	public static int httpPort;

	/**
	 * IM talk url.
	 */
	public static String talkUrl;

	/**
	 * IM send url.
	 */
	public static String sendUrl;

	/**
	 * True if use wap gw.
	 */
	public static boolean useWapProxy;

	private static String defaultSendUrl;

	private static String defaultTalkUrl;

	static {
		host = "talk.m.example";
		socketPort = 25553;
		httpPort = 80;
		// the system properties talk.host, talk.http.port and talk.socket.port override the address
		host = System.getProperty("talk.host", "talk.m.example");
		socketPort = Integer.getInteger("talk.socket.port", 25553);
		httpPort = Integer.getInteger("talk.http.port", 80);
		sendUrl = "http://" + host + ":" + httpPort + "/send";
		talkUrl = "http://" + host + ":" + httpPort + "/talk";
		activeHost = host;
		defaultSendUrl = sendUrl;
		defaultTalkUrl = talkUrl;
		// The direct assignments above never choose the proxy route, so resetAddress is needed to
		// apply the WAP check at class load.
		resetAddress();
		debugEnabled = false;
	}

	/**
	 * 设置是否开启DEBUG模式，开启后，程序的运行log输出会详细很多.
	 * 
	 * @param debugEnabled
	 *            : 设置为true，则开启DEBUG模式；设置为false，则关闭DEBUG模式.
	 */
	public static void setDebugEnabled(boolean debugEnabled) {
		Config.debugEnabled = debugEnabled;
	}

	public static void resetAddress() {
		updateAddress(host, httpPort, socketPort);
	}

	public static void updateAddress(String newHost, int newHttpPort, int newSocketPort) {
		host = newHost;
		httpPort = newHttpPort;
		socketPort = newSocketPort;
		activeHost = host;
		defaultTalkUrl = "http://" + host + ":" + httpPort + "/talk";
		defaultSendUrl = "http://" + host + ":" + httpPort + "/send";

		// The WAP names are compared case-insensitively against the mobile network's extra info. A
		// null NetworkInfo or a non-matching extra info selects the direct URLs.
		ConnectivityManager cm = SystemService.getConnectivityManager();
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null
				&& ("cmwap".equalsIgnoreCase(info.getExtraInfo())
						|| "3gwap".equalsIgnoreCase(info.getExtraInfo()) || "uniwap"
						.equalsIgnoreCase(info.getExtraInfo()))) {
			String wapHost = Proxy.getDefaultHost();
			int wapPort = Proxy.getDefaultPort();
			// These fallbacks apply when the system reports an empty or null proxy host, or a
			// negative proxy port.
			if (TextUtils.isEmpty(wapHost)) {
				wapHost = "10.0.0.172";
			}
			if (wapPort < 0) {
				wapPort = 80;
			}
			String defaulturl = "http://" + wapHost + ":" + wapPort;
			talkUrl = defaulturl + "/talk";
			sendUrl = defaulturl + "/send";
			useWapProxy = true;
		} else {
			// The direct URLs were already rebuilt above from the new host and ports, so switching
			// back needs no further formatting.
			talkUrl = defaultTalkUrl;
			sendUrl = defaultSendUrl;
			useWapProxy = false;
		}
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}
}
