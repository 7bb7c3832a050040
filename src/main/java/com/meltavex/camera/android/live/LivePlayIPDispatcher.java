/*
 * Picks and caches the live-playback server IPs for a domain. fetchPlayIp serves the cached list
 * while it is fresh for the same domain; otherwise refreshPlayIp queries an HTTP DNS endpoint.
 * ResultResponseHandler parses that reply, hands the list to the callback, persists it with the
 * refresh time and the domain in SharedPreferences, and then reorders it by measured ping latency.
 * The constructor restores all three values from those preferences, so a cached list survives
 * restarts. The shared ipList is locked on itself for every replace and read, and dispatchResult
 * delivers each non-null callback's result on the main thread.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.view.LogMonitor;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.Base64;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.StringHttpResponseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播播放 最优IP选择逻辑 处理类
 */

public enum LivePlayIPDispatcher {

    /**
     * The single enum constant is constructed the first time the enum is used, and its constructor
     * reads preferences, so the application context must already exist by then.
     */
    INSTANCE;

    private static final String TAG = "LivePlayIPDispatcher";

    private static final String DOMAIN_URL_PREFIX = "https://hdns.lecloud.com/d?dn=";

    private static final String KEY_REFRESH_TIME = "refresh_time";
    private static final String KEY_IP_STRING = "ip_string";
    private static final String KEY_DOMAIN = "domain";

    /**
     * fetchPlayIp serves cached IPs for up to 30 minutes (30 * 60 * 1000 = 1,800,000 ms) after the
     * last successful refresh.
     */
    private static final long IP_REFRESH_INTERVAL = 30 * 60 * 1000;
    /**
     * refreshIfExpired uses this shorter 10-minute window (600,000 ms), so a background refresh
     * can happen well before fetchPlayIp would itself treat the cache as stale.
     */
    private static final long IP_CHECK_INTERVAL = 10 * 60 * 1000;

    private static final String IP_REGEX = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";

    /**
     * Sends three echo requests with a five-second deadline; sortByPing reads the average from the
     * rtt summary line that this produces.
     */
    private static final String PING_COMMAND_PREFIX = "ping -c 3 -w 5 ";

    /**
     * Wall-clock millis of the last successful refresh; 0 makes both interval checks see the cache
     * as expired, because currentTimeMillis minus 0 exceeds either interval.
     */
    long refreshTime;
    /**
     * Only assigned in the constructor because it is also the lock object; replaceIpList mutates
     * it in place instead of swapping the reference.
     */
    private List<String> ipList;
    /**
     * fetchPlayIp compares the requested domain against this one to decide whether the cache is
     * valid, and onSuccess persists it Base64-encoded.
     */
    String mDomain;

    SharedPreferences prefs;

    LivePlayIPDispatcher() {
        prefs = RenrenApplication.getContext().getSharedPreferences("live_playIP_dispatcher", Context.MODE_PRIVATE);
        refreshTime = prefs.getLong(KEY_REFRESH_TIME, 0);
        ipList = parseIpList(prefs.getString(KEY_IP_STRING, null));
        // The domain is stored Base64-encoded; when the key is absent the built-in default is
        // decoded, and if decoding yields null, refreshPlayIp reports a null result.
        String domainBase64 = prefs.getString(KEY_DOMAIN, "ci5nc2xiLmxlY2xvdWQuY29t");
        mDomain = decodeDomain(domainBase64);
    }

    /**
     * 分发通知处理结果 保证在主线程callBack的onResult被调用
     *
     * @param result 结果
     * @param callBack 结果处理通知接口
     */
    private void dispatchResult(final String[] result, final ResultCallBack callBack) {
        if (callBack == null) {
            return;
        }
        // On the main thread the callback runs synchronously inside the caller, for example within
        // fetchPlayIp itself; from any other thread it is posted to the application handler and
        // runs later.
        if (Methods.isMainThread()) {
            callBack.onResult(result);
        } else {
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    callBack.onResult(result);
                }
                });
        }
    }

    /**
     * 使用列表替换原来的IP列表
     *
     * @param list 新的IP列表
     */
    final void replaceIpList(List<String> list) {
        // Locking on the list itself pairs with notifyWithCachedIps, so a reader never sees the
        // list between clear and addAll.
        synchronized (ipList) {
            ipList.clear();
            ipList.addAll(list);
        }
    }

    /**
     * List 转数组
     *
     * @param list 直播IP列表
     * @return 直播IP列表数组
     */
    private static String[] toArray(List<String> list) {
        // A null or empty list yields null rather than an empty array, so callbacks must treat
        // null as "no IPs".
        if (Methods.isEmpty(list)) {
            return null;
        }
        LogMonitor.INSTANCE.log("first = " + list.get(0));
        return list.toArray(new String[list.size()]);
    }

    /**
     * 用 ; 拼接列表字符串
     *
     * @param list List
     * @return String
     */
    static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (final String item : list) {
            sb.append(item);
            if (list.indexOf(item) != list.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * 获取ip的 ping 值
     *
     * @param list 直播IP 列表
     */
    private void sortByPing(List<String> list) {
        // Each IP starts a blocking ping process that can take up to about five seconds, so the
        // total time grows with the length of the list.
        if (list == null || list.size() == 0)
            return;
        LogMonitor.INSTANCE.log("直播IP ping 排序进行中");
        final Map<String, Float> avgMap = new HashMap<String, Float>();
        for (String ip : list) {
            Process p = null;
            try {
                p = Runtime.getRuntime().exec(PING_COMMAND_PREFIX + ip);
                // Waits for ping to exit, then scans its full output.
                p.waitFor();
                BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line;
                while ((line = buf.readLine()) != null) {
                    if (line.contains("rtt")) {
                        // For a line like "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms",
                        // splitting on " = " and then on "/" leaves "12.3" at index 1, which is
                        // the average.
                        String[] avgInfo = line.split(" = ");
                        if (avgInfo == null || avgInfo.length <= 1) {
                            continue;
                        }
                        String[] info = avgInfo[1].split("/");
                        if (info == null || info.length <= 1) {
                            continue;
                        }
                        String avg = info[1];
                        if (TextUtils.isEmpty(avg)) {
                            continue;
                        }
                        // A parse failure falls into the generic catch and leaves this IP without
                        // an entry, so the comparator treats it as unmeasured.
                        float v = Float.parseFloat(avg);
                        avgMap.put(ip, v);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Destroying the process in finally releases it even when reading or parsing
                // fails.
                if (p != null) {
                    p.destroy();
                }
            }
        }

        // Sorts by ascending average latency and moves IPs with no measurement to the end; for
        // example, averages {A: 40, B: none, C: 12} give the order C, A, B.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                Float lhsAvg = avgMap.get(lhs);
                Float rhsAvg = avgMap.get(rhs);
                // 没有 ping 结果的IP 按 0 处理 排在后面
                float v1 = lhsAvg == null ? 0 : lhsAvg;
                float v2 = rhsAvg == null ? 0 : rhsAvg;
                if (v1 == 0 && v2 == 0) {
                    return 0;
                }
                if (v1 == 0 && v2 != 0) {
                    return 1;
                } else if (v1 != 0 && v2 == 0) {
                    return -1;
                } else if (v2 == 0) {
                    return -1;
                } else if (v1 < v2) {
                    return -1;
                } else if (v1 == v2) {
                    return 0;
                } else if (v1 > v2) {
                    return 1;
                }
                return 0;
            }
        });

        // Copies the sorted order into ipList, so later cache reads return the IPs by latency.
        replaceIpList(list);

        LogMonitor.INSTANCE.log("直播IP ping 排序后");
        for (String ip : list) {
            LogMonitor.INSTANCE.log(ip + " --> " + avgMap.get(ip) + "ms");
        }

        // Overwrites the raw server string stored by onSuccess with the sorted list, so after a
        // restart the constructor restores the sorted order.
        prefs.edit().putString(KEY_IP_STRING, join(list)).apply();
    }

    /**
     * 使用本地IP通知结果处理回调接口
     *
     * @param callBack 结果处理通知接口
     */
    final void notifyWithCachedIps(ResultCallBack callBack) {
        String[] result;
        synchronized (ipList) {
            // Takes the array under the lock but dispatches outside it, so callback code never
            // runs while the list lock is held.
            result = toArray(ipList);
        }
        dispatchResult(result, callBack);
    }

    /**
     * 直播IP列表 字符串转列表
     *
     * @param string 直播IP列表字符串
     * @return 直播IP列表
     */
    static List<String> parseIpList(String string) {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(string)) {
            String[] strings = string.split(";");
            if (strings != null) {
                for (String item : strings) {
                    if (item.matches(IP_REGEX)) {
                        LogMonitor.INSTANCE.log(item);
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 解码域名
     *
     * @param encoded base64编码的域名字符串
     * @return 解码后的域名字符串
     */
    private static String decodeDomain(String encoded) {
        // Returns null for empty input or a failed decode; this is the inverse of encodeDomain for
        // the persisted domain.
        String str = null;
        if (!TextUtils.isEmpty(encoded)) {
            try {
                str = new String(Base64.decode(encoded), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 编码域名
     *
     * @param domain 域名
     * @return base64 字符串
     */
    static String encodeDomain(String domain) {
        String encoded = null;
        if (!TextUtils.isEmpty(domain)) {
            try {
                encoded = Base64.encodeToString(domain.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return encoded;
    }

    /**
     * 从服务端拉取最优IP HTTP Response Handler
     */
    private class ResultResponseHandler extends StringHttpResponseHandler {

        /**
         * 通知处理结果 接口
         */
        private ResultCallBack callBack;

        /**
         * Constructor Of ResultResponseHandler
         *
         * @param callBack 通知处理结果 接口
         */
        ResultResponseHandler(ResultCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public final void onFailure(final Throwable error, Object content) {
            super.onFailure(error, (String) content);
            error.printStackTrace();
            LogMonitor.INSTANCE.log("更新直播播放IP 失败\n" + error.getMessage());
            // Failure delivers null and leaves refreshTime unchanged, so the cache keeps whatever
            // staleness it had before.
            dispatchResult(null, callBack);
        }

        @Override
        public final void onSuccess(Object content) {
            String string = (String) content;

            // An empty body is reported like a failure, and nothing is cached.
            if (TextUtils.isEmpty(string)) {
                LogMonitor.INSTANCE.log("更新直播播放IP 结果为空");
                dispatchResult(null, callBack);
            } else {
                LogMonitor.INSTANCE.log("更新直播播放IP 成功");
                List<String> list = parseIpList(string);
                // With a null callback, as on the refreshIfExpired path, the list is not installed
                // here; it reaches ipList only when sortByPing finishes.
                if (callBack != null) {
                    replaceIpList(list);
                    notifyWithCachedIps(callBack);
                }
                // The refresh time is recorded even when parseIpList kept no valid IP, so an
                // unusable reply still counts as fresh.
                refreshTime = (System.currentTimeMillis());
                prefs.edit().putLong(KEY_REFRESH_TIME, refreshTime).apply();

                // The raw reply is stored first; sortByPing replaces it with the sorted list,
                // unless the parsed list is empty, in which case sortByPing returns early and the
                // raw string stays.
                prefs.edit().putString(KEY_IP_STRING, string).apply();
                // 顺便更新下域名参数
                String domainBase64 = encodeDomain(mDomain);
                if (!TextUtils.isEmpty(domainBase64)) {
                    prefs.edit().putString(KEY_DOMAIN, domainBase64)
                            .apply();
                }
                // 通知UI线程已拿到结果后 再排序
                sortByPing(list);
            }
        }
    };

    /**
     * 从服务端动态拉取最优IP
     */
    public final void refreshPlayIp(ResultCallBack callBack) {
        Methods.trace("LivePlayIPDispatcher");
        if (TextUtils.isEmpty(mDomain)) {
            LogMonitor.INSTANCE.log("更新直播播放IP 无效域名");
            dispatchResult((String[])null, callBack);
            return;
        }

        StringHttpResponseHandler responseHandler = new ResultResponseHandler(callBack);
        // The response arrives asynchronously in ResultResponseHandler, which does all caching and
        // notification.
        HttpManager.get2(DOMAIN_URL_PREFIX + mDomain, responseHandler).execute();
    }

    /**
     * 获取最优IP
     *
     * @param domain 域名
     * @param callBack 结果处理通知接口
     */
    public final void fetchPlayIp(String domain, final ResultCallBack callBack) {
        if (TextUtils.isEmpty(domain)) {
            LogMonitor.INSTANCE.log("获取直播播放IP 无效域名");
            dispatchResult((String[])null, callBack);
            return;
        }

        // For the same domain, a refresh 20 minutes ago returns the cache; after 35 minutes, or
        // for another domain, a new refresh starts.
        if (domain.equals(mDomain)
                && (System.currentTimeMillis() - refreshTime < IP_REFRESH_INTERVAL)) {
            LogMonitor.INSTANCE.log("获取直播播放IP 返回缓存");
            notifyWithCachedIps(callBack);
        } else {
            mDomain = domain;
            // Zeroing refreshTime keeps fetchPlayIp from serving the previous domain's IPs until a
            // refresh for the new domain succeeds.
            refreshTime = 0;
            refreshPlayIp(callBack);
        }
    }

    /**
     * 如果本地最优IP过期了 拉取新IP
     */
    public final void refreshIfExpired() {
        if (System.currentTimeMillis() - refreshTime >= IP_CHECK_INTERVAL) {
            // With a null callback the refresh only updates ipList and the preferences, and nobody
            // is notified.
            refreshPlayIp(null);
        }
    }

    /**
     * 结果处理通知接口
     */
    public interface ResultCallBack {
        /**
         * 最优IP结果回调
         *
         * @param serverIps 最优的IP列表
         */
        void onResult(String[] serverIps);
    }
}
