/*
 * Tracks Wi-Fi scans on Android through one shared instance. enable() must run first: it fetches
 * the WifiManager and registers ScanResultReceiver, and until then the scan and lookup methods
 * return false, -1, null or an empty snapshot. Scans are paced in two layers:
 * requestScanThrottled() feeds scanIfStale(), which feeds startScan(). Each scan-results broadcast
 * makes the receiver refresh lastScanResult through updateScanResults(), flush the collector and,
 * if the cached location is recent, report it with the best snapshot. The isSimilar overloads
 * compare scans by how many BSSIDs they share.
 */
package com.baidu.location.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.baidu.location.LocationConfig;
import com.baidu.location.base.Locatable;
import com.baidu.location.engine.CollectorManager;
import com.baidu.location.engine.LocationCache;
import com.baidu.location.engine.LocationReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class WifiScanner extends ScannerBase implements Locatable {

	private static int maxScanCount = 15;
	private static long scanThrottleMs = 3000;
	private static long wifiScanIntervalMs = 3000;

	/**
	 * Minimum gap enforced by requestScanThrottled() between accepted requests.
	 */
	private static long scanRequestGapMs = 5000;

	private static WifiScanner instance = null;
	/**
	 * Set in seconds by the receiver on each scan broadcast, and reset to 0 by disable() after a
	 * successful unregister.
	 */
	public static long lastScanTimeSec = 0;

	WifiManager wifiManager = null;
	private ScanResultReceiver scanReceiver = null;

	/**
	 * Held snapshot that updateScanResults() replaces and that getBestScanResult() and
	 * getCachedScanResult() return while it still qualifies.
	 */
	ScanSnapshot lastScanResult = null;

	/**
	 * Set only when startScan() actually requests a scan, and stamped into every snapshot built
	 * here.
	 */
	long lastScanTimeMs = 0L;
	private long lastRequestTimeMs = 0L;

	private boolean receiverRegistered = false;
	private Object wifiServiceObject = null;
	private Method serviceMethod = null;
	private boolean serviceCheckAllowed = true;

	private void updateScanResults() {
		List<ScanResult> results = null;
		if (this.wifiManager == null)
			return;
		try {
			results = this.wifiManager.getScanResults();
		} catch (Exception ignored) {
			return;
		}
		ScanSnapshot newResults = new ScanSnapshot(results, this.lastScanTimeMs);
		// If either list is empty, count is 0, the loop never runs and the previous snapshot is
		// kept.
		if (this.lastScanResult != null) {
			ScanSnapshot previous = this.lastScanResult;
			// Keep the previous snapshot when the new one starts with the same BSSIDs in the same order
			if ((newResults.scanResults != null) && (previous.scanResults != null)) {
				// Only the shorter length is compared, so a new list [A,B,C] against a previous
				// [A,B] counts as the same and leaves the old snapshot in place.
				int count = Math.min(newResults.scanResults.size(), previous.scanResults.size());
				boolean samePrefix = true;
				for (int i = 0; i < count; i++) {
					if (!newResults.scanResults.get(i).BSSID.equals(previous.scanResults.get(i).BSSID)) {
						samePrefix = false;
						break;
					}
				}
				if (samePrefix)
					return;
			}
		}
		this.lastScanResult = newResults;
	}

	// Share of BSSIDs found in both snapshots, relative to their combined size
	private static double calculateSimilarity(ScanSnapshot first, ScanSnapshot second) {
		double result = 0.0D;
		if ((first == null) || (second == null))
			return result;
		if (first.scanResults == second.scanResults)
			return 1.0D;
		if ((first.scanResults == null) || (second.scanResults == null))
			return result;
		int size1 = first.scanResults.size();
		int size2 = second.scanResults.size();
		// The divisor is the sum of both sizes, so two identical separate lists of n entries score
		// n/2n = 0.5, while the same list object scores 1.0 above.
		float size = size1 + size2;
		if ((size1 == 0) && (size2 == 0))
			return 1.0D;
		if ((size1 == 0) || (size2 == 0))
			return result;
		int common = 0;
		for (int i1 = 0; i1 < size1; i1++) {
			String bssid1 = first.scanResults.get(i1).BSSID;
			if (bssid1 == null)
				continue;
			for (int i2 = 0; i2 < size2; i2++) {
				String bssid2 = second.scanResults.get(i2).BSSID;
				if (!bssid1.equals(bssid2))
					continue;
				common++;
				break;
			}
		}
		if (size <= 0.0F)
			return result;
		// With 3 and 5 entries sharing 2 BSSIDs the result is 2/8 = 0.25.
		result = (double) common / size;
		return result;
	}

	/**
	 * Two snapshots are similar when twice the shared BSSID count reaches ratio times their
	 * combined size, e.g. sizes 4 and 6 with 3 shared give 6 >= 10*0.6 = 6, so true.
	 */
	public static boolean isSimilar(ScanSnapshot first, ScanSnapshot second, float ratio) {
		boolean result = false;
		if ((first == null) || (second == null))
			return result;
		if (first.scanResults == second.scanResults)
			return true;
		if ((first.scanResults == null) || (second.scanResults == null))
			return result;
		int size1 = first.scanResults.size();
		int size2 = second.scanResults.size();
		float size = size1 + size2;
		if ((size1 == 0) && (size2 == 0))
			return true;
		if ((size1 == 0) || (size2 == 0))
			return result;
		int common = 0;
		// Each non-null BSSID in the first list is counted at most once, at its first match in the
		// second list. A BSSID repeated in the first list is counted once for each occurrence.
		for (int i1 = 0; i1 < size1; i1++) {
			String bssid1 = first.scanResults.get(i1).BSSID;
			if (bssid1 == null)
				continue;
			for (int i2 = 0; i2 < size2; i2++) {
				String bssid2 = second.scanResults.get(i2).BSSID;
				if (!bssid1.equals(bssid2))
					continue;
				common++;
				break;
			}
		}
		float result1 = common * 2;
		if (result1 >= size * ratio)
			result = true;
		return result;
	}

	/**
	 * Same rule as the snapshot overload, applied directly to raw scan lists.
	 */
	private static boolean isSimilar(List<ScanResult> first, List<ScanResult> second,
			float ratio) {
		boolean result = false;
		if (first == null)
			return result;
		if (second == null)
			return result;
		if (second == first)
			return true;
		if ((second == null) || (first == null))
			return result;
		int size1 = first.size();
		int size2 = second.size();
		float size = size1 + size2;
		if ((size1 == 0) && (size2 == 0))
			return true;
		if ((size1 == 0) || (size2 == 0))
			return result;
		int common = 0;
		for (int i1 = 0; i1 < size1; i1++) {
			String bssid1 = first.get(i1).BSSID;
			if (bssid1 == null)
				continue;
			for (int i2 = 0; i2 < size2; i2++) {
				String bssid2 = second.get(i2).BSSID;
				if (!bssid1.equals(bssid2))
					continue;
				common++;
				break;
			}
		}
		float result1 = common * 2;
		if (result1 >= size * ratio)
			result = true;
		return result;
	}

	/**
	 * Created lazily on first call, and every later call returns that same object.
	 */
	public static WifiScanner getInstance() {
		if (instance == null) {
			instance = new WifiScanner();
		}
		return instance;
	}

	private WifiScanner() {
	}

	@Override
	public final ScanSnapshot parseScanResults(List<ScanResult> list) {
		return super.parseScanResults(list);
	}

	@Override
	public final boolean isBssidValid(String bssid) {
		return super.isBssidValid(bssid);
	}

	@Override
	public final String getMacAddress() {
		try {
			WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				String mac = wifiInfo.getMacAddress();
				return mac;
			}
		} catch (Exception ignored) {
		}

		return null;
	}

	@Override
	public final boolean isWifiReady() {

		return (this.wifiManager.isWifiEnabled()) && (WifiManager.WIFI_STATE_ENABLED == this.wifiManager.getWifiState());
	}

	@Override
	public final void clearState() {
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public final synchronized void enable() {
		// Repeated calls are no-ops once the flag is set. It is set even when registerReceiver
		// threw, so enable() is not retried until disable() clears it.
		if (receiverRegistered) {
			return;
		}
		if (LocationConfig.enabled) {
			wifiManager = (WifiManager) LocationConfig.getContext().getSystemService("wifi");
			scanReceiver = new ScanResultReceiver(this);
			try {
				LocationConfig.getContext().registerReceiver(scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
			} catch (Exception ignored) {
			}
			receiverRegistered = true;

			// Look up the hidden service object behind WifiManager
			try {
				Field field = Class.forName("android.net.wifi.WifiManager").getDeclaredField("mService");
				if (field != null) {
					field.setAccessible(true);
					// Reads the private mService field by reflection. If it is null, the
					// getClass() call throws and the catch leaves the field null.
					wifiServiceObject = field.get(wifiManager);
					wifiServiceObject.getClass();
				}
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	public final synchronized void disable() {
		if (!(this.receiverRegistered))
			return;
		try {
			LocationConfig.getContext().unregisterReceiver(this.scanReceiver);
			lastScanTimeSec = 0L;
		} catch (Exception ignored) {
		}
		// Dropping the manager makes the later scan and lookup calls fall back to their empty
		// results.
		this.scanReceiver = null;
		this.wifiManager = null;
		this.receiverRegistered = false;
	}

	@Override
	public final boolean requestScanThrottled() {
		long now = System.currentTimeMillis();
		// The request time is recorded before scanIfStale() runs, so a request refused there still
		// blocks others for 5 s: with calls at 0, 3000 and 5001 ms, the middle one is rejected.
		if (now - lastRequestTimeMs > scanRequestGapMs) {
			lastRequestTimeMs = now;
			return scanIfStale();
		} else {
			return false;
		}
	}

	@Override
	public final boolean scanIfStale() {
		if (wifiManager == null) {
			return false;
		}
		long now = System.currentTimeMillis();
		long delta = now - lastScanTimeMs;
		// Only asks for a scan when more than 3000 ms have passed since the last scan this class
		// started.
		if (delta > wifiScanIntervalMs) {
			return startScan();
		} else {
			return false;
		}
	}

	@Override
	public final boolean startScan() {
		boolean result = false;
		try {
			boolean scanAllowed = wifiManager.isWifiEnabled();
			// Above API 17, scanning is also allowed when Wi-Fi is off but scan-always mode is
			// available.
			if (Build.VERSION.SDK_INT > 17) {
				scanAllowed = scanAllowed || wifiManager.isScanAlwaysAvailable();
			}

			if (scanAllowed) {
				wifiManager.startScan();
				lastScanTimeMs = System.currentTimeMillis();
				result = true;
			}
		} catch (NoSuchMethodError e) {
			wifiManager.startScan();
			lastScanTimeMs = System.currentTimeMillis();
			result = true;
		} catch (Exception ignored) {
		}
		return result;
	}

	@Override
	public final boolean isWifiConnected() {
		boolean connected = false;

		try {
			ConnectivityManager connMgr = (ConnectivityManager) LocationConfig
					.getContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr
			.getActiveNetworkInfo();

			// Only counts as connected when the active network is of Wi-Fi type, not when Wi-Fi is
			// merely enabled.
			if (networkInfo != null
					&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
				connected = true;
		} catch (Exception ignored) {
		}

		return connected;
	}

	@Override
	public final int getRssi() {
		if (this.wifiManager != null) {
			WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
			if (wifiInfo != null)
				try {
					String bssid = wifiInfo.getBSSID();
					if (bssid != null) {
						// When the BSSID with colons removed equals either of the two rejected
						// strings, the result is -1 rather than a signal level.
						String stripped = bssid.replace(":", "");
						if (("000000000000".equals(stripped))
								|| ("".equals(stripped)))
							return -1;
					}
					// Returns the magnitude, so a reading of -65 dBm comes back as 65, and -1
					// stays distinct as the no-value result.
					return Math.abs(wifiInfo.getRssi());
				} catch (Exception ignored) {
				}
		}
		return -1;
	}

	@Override
	public final String getBssid() {
		if (this.wifiManager != null) {
			WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
			if (wifiInfo != null)
				try {
					String bssid = wifiInfo.getBSSID();
					if (bssid != null) {
						// Returns the BSSID without separators, e.g. aa:bb:cc:dd:ee:ff becomes
						// aabbccddeeff.
						String stripped = bssid.replace(":", "");
						if ((!("000000000000".equals(stripped)))
								&& (!("".equals(stripped))))
							return stripped;
					}
				} catch (Exception ignored) {
				}
		}
		return null;
	}

	@Override
	public final boolean isScanAlwaysAvailable() {
		if (this.wifiManager != null)
			try {
				return this.wifiManager.isScanAlwaysAvailable();
			} catch (NoSuchMethodError ignored) {
			}
		return false;
	}

	@Override
	public final ScanSnapshot getBestScanResult() {
		// When the held snapshot fails isFresh(), a new one is fetched and returned but not stored
		// in lastScanResult.
		if ((this.lastScanResult == null)
				|| (!(this.lastScanResult.isFresh())))
			return fetchScanResults();
		return this.lastScanResult;
	}

	@Override
	public final ScanSnapshot getCachedScanResult() {
		// Same fallback as getBestScanResult(), but keyed on isRecent() instead of isFresh().
		if ((this.lastScanResult == null)
				|| (!(this.lastScanResult.isRecent()))) {
			return fetchScanResults();
		}
		return this.lastScanResult;
	}

	@Override
	public final ScanSnapshot fetchScanResults() {
		if (this.wifiManager != null) {
			try {
				return new ScanSnapshot(
						this.wifiManager.getScanResults(), this.lastScanTimeMs);
			} catch (Exception ignored) {
			}
		}
		// Without a manager, or when reading the results fails, the snapshot has a null list and
		// timestamp 0.
		return new ScanSnapshot(null, 0L);
	}

	/**
	 * Holds its owner explicitly because it is constructed inside enable() and receives broadcasts
	 * for the singleton.
	 */
	class ScanResultReceiver extends BroadcastReceiver {
		private WifiScanner owner;

		private ScanResultReceiver(WifiScanner owner) {
			this.owner = owner;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if ((context == null)
					|| (!(intent.getAction()
							.equals("android.net.wifi.SCAN_RESULTS"))))
				return;
			// The order matters: the timestamp and snapshot are updated before the flush and the
			// report, so getBestScanResult() below sees the new results.
			WifiScanner.lastScanTimeSec = System.currentTimeMillis() / 1000L;
			this.owner.updateScanResults();
			CollectorManager.getInstance().flush();
			// Report only when the last location is at most five seconds old
			if (System.currentTimeMillis()
					- LocationCache.getLastTimeMs() > 5000L)
				return;
			LocationReporter.report(LocationCache.getLatitude(),
					this.owner.getBestScanResult(),
					LocationCache.getLongitude(), LocationCache.getAccuracy());
		}
	}
}
