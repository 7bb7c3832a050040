/*
 * Holds the settings for offline location: feature switches, five weights, per-network request
 * timeouts, update intervals, a cp list and a SQLite BLACK table of blacklisted names. The
 * constructor creates that table and then calls the inner fetcher's loadConfig. On the first load,
 * loadConfig reads the saved JSON file from the data dir. If nothing was loaded, or the saved copy
 * has aged out, it POSTs a "conf" query through HttpTask. handleResponse turns the reply's bits
 * and parameters into fields, inserts blacklist names into the table and rewrites the file; the
 * requesting flag keeps a second request from starting while one is running.
 */
package com.baidu.location.offline;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.location.Jni;
import com.baidu.location.base.AppInfo2;
import com.baidu.location.base.ConfigProvider;
import com.baidu.location.base.FileUtils2;
import com.baidu.location.base.HttpTask;
import com.baidu.location.base.Locatable;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fields are package-private so ConfigFetcher can assign them directly, both from the saved file
 * and from a response; the getters only return the current values.
 */
final class OfflineConfig implements ConfigProvider {
    private static final String CONFIG_FILE_NAME = "ofl.config";
    /**
     * Private and not reassigned anywhere in this class, so isEnabled always returns true.
     */
    private boolean enabled = true;
    private final ConfigFetcher fetcher;
    final DataDirProvider storage;
    private final SQLiteDatabase db;
    double weight0;
    double weight1;
    double weight2;
    double weight3;
    double weight4;
    /**
     * Timeouts are in milliseconds: 8000 for 2G and 5000 for the rest until the onlt object of the
     * file or response overrides them.
     */
    long timeout2G = 8000L;
    long timeout3G = 5000L;
    long timeout4G = 5000L;
    long timeoutWifi = 5000L;
    long timeoutUnknown = 5000L;
    boolean offlineEnabled;
    boolean fallbackEnabled;
    boolean onlineEnabled;
    boolean wifiEnabled;
    boolean cacheEnabled;
    boolean reverseGeoEnabled;
    int reverseGeoPeriod;
    int poiUpdateInterval;
    int addrUpdateInterval;
    int minApn;
    /**
     * Starts as an empty array; a file or response cplist string replaces it, split on ";".
     */
    String[] cpList;

    /**
     * All defaults are set before the fetcher is built, so a file or response that omits a key
     * leaves the value below in place.
     */
    OfflineConfig(DataDirProvider dataDirProvider, SQLiteDatabase sqLiteDatabase) {
        this.weight0 = 0.0d;
        this.weight1 = 0.0d;
        this.weight2 = 0.0d;
        this.weight3 = 0.0d;
        this.weight4 = 0.0d;
        this.offlineEnabled = false;
        this.fallbackEnabled = false;
        this.onlineEnabled = false;
        this.wifiEnabled = false;
        this.cacheEnabled = false;
        this.reverseGeoEnabled = false;
        this.reverseGeoPeriod = 6;
        this.poiUpdateInterval = 30;
        this.addrUpdateInterval = 30;
        this.minApn = 8;
        this.cpList = new String[0];
        this.storage = dataDirProvider;
        this.db = sqLiteDatabase;
        // The fetcher is created only after storage is assigned because loadConfig reads
        // config.storage; the loadConfig call at the end may start a network request from inside
        // this constructor.
        this.fetcher = new ConfigFetcher(this);
        // name is the PRIMARY KEY, which makes the INSERT OR IGNORE in addToBlacklist skip names
        // already present; with a null or closed database the table is not created and
        // isBlacklisted falls back to false.
        if (this.db != null && this.db.isOpen()) {
            this.db.execSQL("CREATE TABLE IF NOT EXISTS BLACK (name VARCHAR(100) PRIMARY KEY);");
        }
        this.fetcher.loadConfig();
    }

    final boolean isOfflineEnabled() {
        return this.offlineEnabled;
    }

    final boolean isOnlineEnabled() {
        return this.onlineEnabled;
    }

    final boolean isFallbackEnabled() {
        return this.fallbackEnabled;
    }

    final boolean isWifiEnabled() {
        return this.wifiEnabled;
    }

    final double getWeight0() {
        return this.weight0;
    }

    final double getWeight1() {
        return this.weight1;
    }

    final double getWeight2() {
        return this.weight2;
    }

    final double getWeight3() {
        return this.weight3;
    }

    final double getWeight4() {
        return this.weight4;
    }

    final String[] getCpList() {
        return this.cpList;
    }

    final boolean isReverseGeoEnabled() {
        return this.reverseGeoEnabled;
    }

    final int getReverseGeoPeriod() {
        return this.reverseGeoPeriod;
    }

    final int getAddrUpdateInterval() {
        return this.addrUpdateInterval;
    }

    final int getPoiUpdateInterval() {
        return this.poiUpdateInterval;
    }

    final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Goes through the same gates as the first load, so it does nothing while a request is running
     * or while the stored copy is still fresh.
     */
    final void reloadConfig() {
        this.fetcher.loadConfig();
    }

    // Request timeout in milliseconds for the given network type
    final long getTimeout(String netType) {
        // Example: "WIFI" returns timeoutWifi and "unknown" returns timeoutUnknown, while any
        // other string such as "5G" gets the fixed 5000; a null netType throws
        // NullPointerException at the first equals call.
        long timeout = 5000L;
        if (netType.equals("2G")) {
            timeout = this.timeout2G;
        } else if (netType.equals("3G")) {
            timeout = this.timeout3G;
        } else if (netType.equals("4G")) {
            timeout = this.timeout4G;
        } else if (netType.equals("WIFI")) {
            timeout = this.timeoutWifi;
        } else if (netType.equals("unknown")) {
            timeout = this.timeoutUnknown;
        }
        return timeout;
    }

    /**
     * Loads and refreshes the enclosing OfflineConfig: it reads the saved file, decides whether to
     * request, builds the POST parameters and applies and saves the reply; it must be used with
     * one config, whose storage is read on every load and save.
     */
    private static final class ConfigFetcher extends HttpTask implements Locatable {
        /**
         * These keys are shared by the saved file, the response and its para object; "0" to "4"
         * index the weights under oflp and the timeouts under onlt.
         */
        private static final String KEY_0 = "0";
        private static final String KEY_1 = "1";
        private static final String KEY_2 = "2";
        private static final String KEY_3 = "3";
        private static final String KEY_4 = "4";
        private static final String KEY_ADDRUP = "addrup";
        private static final String KEY_BLACKLIST = "bklist";
        private static final String KEY_CACHE = "oc";
        private static final String KEY_CONF = "conf";
        private static final String KEY_CPLIST = "cplist";
        private static final String KEY_FALLBACK = "fl";
        private static final String KEY_MINAPN = "minapn";
        private static final String KEY_OFL = "ofl";
        private static final String KEY_OFLP = "oflp";
        private static final String KEY_OFFLINE_LOC = "ol";
        private static final String KEY_ONLINE = "on";
        private static final String KEY_ONLT = "onlt";
        private static final String KEY_PARA = "para";
        private static final String KEY_POIUP = "poiup";
        private static final String KEY_QUERY_TYPE = "qt";
        private static final String KEY_REQUEST = "req";
        private static final String KEY_RGCGP = "rgcgp";
        private static final String KEY_RGCON = "rgcon";
        private static final String KEY_TIME = "t";
        private static final String KEY_VER = "ver";
        private static final String KEY_WIFI = "wn";
        /**
         * 86,400,000 ms is 24 hours, used both as the age at which the saved config is refreshed
         * and as the wait after repeated failures.
         */
        private static final long RETRY_INTERVAL_MS = 86400000L;
        private static final int MAX_FAILURES = 2;
        private static final int NO_VALUE = -1;
        /**
         * Built and encoded once in the constructor and reused for every request.
         */
        private final String deviceParams;
        OfflineConfig config;
        /**
         * Set just before execute and cleared on every path through handleResponse; while it is
         * true, loadConfig returns at once.
         */
        boolean requesting;
        int failCount;
        /**
         * -1 means no failure has been recorded; lastUpdateTime uses -1 to mean no config has been
         * loaded or received yet.
         */
        long lastFailTime;
        long lastUpdateTime;

        private ConfigFetcher(OfflineConfig offlineConfig) {
            super();
            this.failCount = 0;
            this.requesting = false;
            this.lastFailTime = -1L;
            this.lastUpdateTime = -1L;
            this.config = offlineConfig;
            this.params = new ArrayList();
            // Locale.US keeps the decimal point, so the sdk part always formats as "6.05" and ver
            // is fixed at "1".
            this.deviceParams = Jni.encodeRequest(String.format(Locale.US, "&ver=%s&cuid=%s&prod=%s:%s&sdk=%.2f", "1", AppInfo2.getInstance().cuid, AppInfo2.prodName, AppInfo2.prodVersion, 6.05f));
        }

        /**
         * Each call either returns early or starts at most one request; the result arrives later
         * through handleResponse.
         */
        private void loadConfig() {
            boolean expired;
            int allowed;
            if (!this.requesting) {
                try {
                    File file = new File(this.config.storage.getDataDir(), OfflineConfig.CONFIG_FILE_NAME);
                    // The file is read only while lastUpdateTime is -1; after a successful read or
                    // response, later calls work only from the in-memory time.
                    if (this.lastUpdateTime == -1 && file.exists()) {
                        Scanner scanner = new Scanner(file);
                        String content;
                        try {
                            // Scanner.next returns the file's first whitespace-delimited token,
                            // and that token alone is parsed as the JSON object.
                            content = scanner.next();
                        } finally {
                            scanner.close();
                        }
                        JSONObject stored = new JSONObject(content);
                        // These five switches and t are read without has checks, so a file lacking
                        // any of them throws into the catch; fields assigned before the throw keep
                        // their new values and lastUpdateTime may stay -1, which leads on to a
                        // request.
                        this.config.offlineEnabled = stored.getBoolean(KEY_OFFLINE_LOC);
                        this.config.fallbackEnabled = stored.getBoolean(KEY_FALLBACK);
                        this.config.onlineEnabled = stored.getBoolean(KEY_ONLINE);
                        this.config.wifiEnabled = stored.getBoolean(KEY_WIFI);
                        this.config.cacheEnabled = stored.getBoolean(KEY_CACHE);
                        this.lastUpdateTime = stored.getLong(KEY_TIME);
                        // The remaining keys are optional and leave the current values in place
                        // when absent.
                        if (stored.has(KEY_CPLIST)) {
                            this.config.cpList = stored.getString(KEY_CPLIST).split(";");
                        }
                        if (stored.has(KEY_RGCGP)) {
                            this.config.reverseGeoPeriod = stored.getInt(KEY_RGCGP);
                        }
                        if (stored.has(KEY_RGCON)) {
                            this.config.reverseGeoEnabled = stored.getBoolean(KEY_RGCON);
                        }
                        if (stored.has(KEY_ADDRUP)) {
                            this.config.addrUpdateInterval = stored.getInt(KEY_ADDRUP);
                        }
                        if (stored.has(KEY_POIUP)) {
                            this.config.poiUpdateInterval = stored.getInt(KEY_POIUP);
                        }
                        if (stored.has(KEY_OFLP)) {
                            JSONObject weights = stored.getJSONObject(KEY_OFLP);
                            if (weights.has(KEY_0)) {
                                this.config.weight0 = weights.getDouble(KEY_0);
                            }
                            if (weights.has(KEY_1)) {
                                this.config.weight1 = weights.getDouble(KEY_1);
                            }
                            if (weights.has(KEY_2)) {
                                this.config.weight2 = weights.getDouble(KEY_2);
                            }
                            if (weights.has(KEY_3)) {
                                this.config.weight3 = weights.getDouble(KEY_3);
                            }
                            if (weights.has(KEY_4)) {
                                this.config.weight4 = weights.getDouble(KEY_4);
                            }
                        }
                        if (stored.has(KEY_ONLT)) {
                            // Timeout keys map 0 to unknown, 1 to WIFI, 2 to 2G, 3 to 3G and 4 to
                            // 4G, in the same order that handleResponse writes them back.
                            JSONObject timeouts = stored.getJSONObject(KEY_ONLT);
                            if (timeouts.has(KEY_0)) {
                                this.config.timeoutUnknown = timeouts.getLong(KEY_0);
                            }
                            if (timeouts.has(KEY_1)) {
                                this.config.timeoutWifi = timeouts.getLong(KEY_1);
                            }
                            if (timeouts.has(KEY_2)) {
                                this.config.timeout2G = timeouts.getLong(KEY_2);
                            }
                            if (timeouts.has(KEY_3)) {
                                this.config.timeout3G = timeouts.getLong(KEY_3);
                            }
                            if (timeouts.has(KEY_4)) {
                                this.config.timeout4G = timeouts.getLong(KEY_4);
                            }
                        }
                        if (stored.has(KEY_MINAPN)) {
                            this.config.minApn = stored.getInt(KEY_MINAPN);
                        }
                    }
                    // The stored config is refreshed once it is a day old
                    expired = (this.lastUpdateTime != -1 || file.exists()) ? (this.lastUpdateTime == -1 || this.lastUpdateTime + RETRY_INTERVAL_MS > System.currentTimeMillis()) ? false : true : false;
                } catch (Exception e) {
                    expired = false;
                }
                // Example: with a saved t of T, a call at T plus 23 hours returns here, and a call
                // at T plus 25 hours goes on toward a request; with no file, lastUpdateTime stays
                // -1 and a request is attempted.
                if (this.lastUpdateTime != -1 && !expired) {
                    return;
                }
                // After two failures, wait a day before requesting again
                if (this.failCount < 2) {
                    allowed = 1;
                } else if (this.lastFailTime + RETRY_INTERVAL_MS < System.currentTimeMillis()) {
                    this.failCount = 0;
                    this.lastFailTime = -1L;
                    allowed = 1;
                } else {
                    allowed = 0;
                }
                // A request also needs FileUtils2.isAvailable to accept the temp dir; requesting
                // is set before execute so a reentrant call sees it.
                if (allowed != 0 && FileUtils2.isAvailable(DataDirProvider.getTempDir())) {
                    this.requesting = true;
                    execute();
                    return;
                }
                return;
            }
            return;
        }

        /**
         * Returns false only while two or more failures are recorded and less than a day has
         * passed since the last one; once the day is up it resets the counters and returns true.
         */
        private boolean canRequest() {
            if (this.failCount >= 2) {
                if (this.lastFailTime + RETRY_INTERVAL_MS < System.currentTimeMillis()) {
                    this.failCount = 0;
                    this.lastFailTime = -1L;
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override 
        public final void handleResponse(boolean success) {
            if (!success || this.responseEntity == null) {
                this.failCount++;
                this.lastFailTime = System.currentTimeMillis();
                this.requesting = false;
                return;
            }
            try {
                String body = EntityUtils.toString(this.responseEntity, "utf-8");
                JSONObject response = new JSONObject(body);
                // A reply without ofl gives no bits, and one without ver gives "1" for the saved
                // copy.
                long flags = 0;
                if (response.has("ofl")) {
                    flags = response.getLong("ofl");
                }
                String version = response.has("ver") ? response.getString("ver") : "1";
                // Each bit of the "ofl" value switches on one feature
                if ((1 & flags) == 1) {
                    this.config.offlineEnabled = true;
                }
                if ((2 & flags) == 2) {
                    this.config.fallbackEnabled = true;
                }
                if ((4 & flags) == 4) {
                    this.config.onlineEnabled = true;
                }
                if ((8 & flags) == 8) {
                    this.config.wifiEnabled = true;
                }
                if ((16 & flags) == 16) {
                    this.config.cacheEnabled = true;
                }
                if ((32 & flags) == 32) {
                    this.config.reverseGeoEnabled = true;
                }
                // The saved object gets cplist only when this reply carries it, so a later load
                // from file without one keeps the empty default.
                JSONObject stored = new JSONObject();
                if (response.has(KEY_CPLIST)) {
                    this.config.cpList = response.getString(KEY_CPLIST).split(";");
                    stored.put(KEY_CPLIST, response.getString(KEY_CPLIST));
                }
                if (response.has(KEY_BLACKLIST)) {
                    // Blacklist names go only into the BLACK table and are not written to the
                    // saved file.
                    this.config.addToBlacklist(response.getString(KEY_BLACKLIST).split(";"));
                }
                // Every para entry is optional, and absent values keep what the file or the
                // defaults gave.
                if (response.has(KEY_PARA)) {
                    JSONObject para = response.getJSONObject(KEY_PARA);
                    if (para.has(KEY_RGCGP)) {
                        this.config.reverseGeoPeriod = para.getInt(KEY_RGCGP);
                    }
                    if (para.has(KEY_ADDRUP)) {
                        this.config.addrUpdateInterval = para.getInt(KEY_ADDRUP);
                    }
                    if (para.has(KEY_POIUP)) {
                        this.config.poiUpdateInterval = para.getInt(KEY_POIUP);
                    }
                    if (para.has(KEY_OFLP)) {
                        JSONObject weights = para.getJSONObject(KEY_OFLP);
                        if (weights.has(KEY_0)) {
                            this.config.weight0 = weights.getDouble(KEY_0);
                        }
                        if (weights.has(KEY_1)) {
                            this.config.weight1 = weights.getDouble(KEY_1);
                        }
                        if (weights.has(KEY_2)) {
                            this.config.weight2 = weights.getDouble(KEY_2);
                        }
                        if (weights.has(KEY_3)) {
                            this.config.weight3 = weights.getDouble(KEY_3);
                        }
                        if (weights.has(KEY_4)) {
                            this.config.weight4 = weights.getDouble(KEY_4);
                        }
                    }
                    if (para.has(KEY_ONLT)) {
                        JSONObject timeouts = para.getJSONObject(KEY_ONLT);
                        if (timeouts.has(KEY_0)) {
                            this.config.timeoutUnknown = timeouts.getLong(KEY_0);
                        }
                        if (timeouts.has(KEY_1)) {
                            this.config.timeoutWifi = timeouts.getLong(KEY_1);
                        }
                        if (timeouts.has(KEY_2)) {
                            this.config.timeout2G = timeouts.getLong(KEY_2);
                        }
                        if (timeouts.has(KEY_3)) {
                            this.config.timeout3G = timeouts.getLong(KEY_3);
                        }
                        if (timeouts.has(KEY_4)) {
                            this.config.timeout4G = timeouts.getLong(KEY_4);
                        }
                    }
                    if (para.has(KEY_MINAPN)) {
                        this.config.minApn = para.getInt(KEY_MINAPN);
                    }
                }
                stored.put(KEY_OFFLINE_LOC, this.config.offlineEnabled);
                stored.put(KEY_FALLBACK, this.config.fallbackEnabled);
                stored.put(KEY_ONLINE, this.config.onlineEnabled);
                stored.put(KEY_WIFI, this.config.wifiEnabled);
                stored.put(KEY_CACHE, this.config.cacheEnabled);
                // The time is set before the file is written, so even if the write then fails,
                // loadConfig treats the config as fresh for a day.
                this.lastUpdateTime = System.currentTimeMillis();
                stored.put(KEY_TIME, this.lastUpdateTime);
                stored.put("ver", version);
                stored.put(KEY_RGCON, this.config.reverseGeoEnabled);
                stored.put(KEY_RGCGP, this.config.reverseGeoPeriod);
                JSONObject storedWeights = new JSONObject();
                storedWeights.put(KEY_0, this.config.weight0);
                storedWeights.put(KEY_1, this.config.weight1);
                storedWeights.put(KEY_2, this.config.weight2);
                storedWeights.put(KEY_3, this.config.weight3);
                storedWeights.put(KEY_4, this.config.weight4);
                stored.put(KEY_OFLP, storedWeights);
                JSONObject storedTimeouts = new JSONObject();
                storedTimeouts.put(KEY_0, this.config.timeoutUnknown);
                storedTimeouts.put(KEY_1, this.config.timeoutWifi);
                storedTimeouts.put(KEY_2, this.config.timeout2G);
                storedTimeouts.put(KEY_3, this.config.timeout3G);
                storedTimeouts.put(KEY_4, this.config.timeout4G);
                stored.put(KEY_ONLT, storedTimeouts);
                stored.put(KEY_ADDRUP, this.config.addrUpdateInterval);
                stored.put(KEY_POIUP, this.config.poiUpdateInterval);
                stored.put(KEY_MINAPN, this.config.minApn);
                // FileWriter truncates the file, so each successful reply replaces the whole saved
                // copy.
                File file = new File(this.config.storage.getDataDir(), OfflineConfig.CONFIG_FILE_NAME);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileWriter fileWriter = new FileWriter(file);
                try {
                    fileWriter.write(stored.toString());
                } finally {
                    fileWriter.close();
                }
            } catch (Exception e) {
                // A malformed reply or a write error counts toward the two-failure limit just like
                // a failed request, though fields assigned before the error keep their new values.
                this.failCount++;
                this.lastFailTime = System.currentTimeMillis();
            }
            // Cleared on both the success and exception paths so loadConfig can start a later
            // request.
            this.requesting = false;
        }

        @Override 
        public final void buildRequest() {
            this.params.clear();
            this.params.add(new BasicNameValuePair(KEY_QUERY_TYPE, KEY_CONF));
            this.params.add(new BasicNameValuePair(KEY_REQUEST, this.deviceParams));
            this.requestMode = DataDirProvider.MODE_POST;
        }
    }

    /**
     * Returns true only when the BLACK table has a row for the name; a null name is looked up as
     * the text "null".
     */
    final boolean isBlacklisted(String name) {
        Cursor cursor = null;
        boolean blacklisted = false;
        try {
            // The name is bound as a parameter, and a null or closed database throws into the
            // catch, which yields false.
            cursor = this.db.rawQuery("SELECT * FROM BLACK WHERE NAME IN (?);", new String[]{String.valueOf(name)});
            if (cursor.getCount() > 0) {
                blacklisted = true;
            }
        } catch (Exception e) {
            // a failed lookup counts as not blacklisted
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return blacklisted;
    }

    /**
     * Inserts every name in one statement; an empty array, or a null or closed database, runs
     * nothing, and execution errors are swallowed.
     */
    final void addToBlacklist(String[] names) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append("(\"");
            // double quotes are doubled so a name cannot end the quoted value
            stringBuffer.append(String.valueOf(names[i]).replace("\"", "\"\""));
            stringBuffer.append("\")");
        }
        if (this.db != null && this.db.isOpen() && stringBuffer.length() > 0) {
            // Example: names x and y give INSERT OR IGNORE INTO BLACK VALUES ("x"),("y"); and a
            // name already present is skipped by the PRIMARY KEY.
            String format = String.format(Locale.US, "INSERT OR IGNORE INTO BLACK VALUES %s;", new Object[]{stringBuffer.toString()});
            try {
                this.db.execSQL(format);
            } catch (Exception e) {
            }
        }
    }

    final int getMinApn() {
        return this.minApn;
    }
}
