package com.meltavex.camera.android.network.talk.messagecenter;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.utils.SystemService;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * Helpers of the message center: XML parsing and escaping, network state and account id ranges.
 */
public final class Utils {
    private static final String HEAD_URL = "http://head.example/head?uid=";

    private Utils() {
    }

    // ---------------------------------------------------------------- xml

    public static String getValue(XMPPNode node) {
        return node == null ? null : node.getValue();
    }

    public static String escape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The parser has already resolved the standard entities; this resolves ones left escaped twice.
     */
    public static String unescape(String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    /**
     * Root node of xml when it is a NODE, else null; unreadable xml also gives null.
     */
    public static <NODE extends XMPPNode> NODE parseXml(String xml, Class<NODE> nodeClass) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        try {
            PullParser<NODE> parser = new PullParser<NODE>(nodeClass);
            parser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            return parser.getRootNode();
        } catch (Exception e) {
            return null;
        }
    }

    public static XMPPNode parseXml(String xml) {
        return parseXml(xml, XMPPNode.class);
    }

    public static <NODE extends XMPPNode> NODE parseNode(String xml, Class<NODE> nodeClass) {
        return parseXml(xml, nodeClass);
    }

    /**
     * node as an instance of nodeClass: the node itself when it is one, else a copy of its
     * attributes, value and children.
     */
    public static XMPPNode buildNode(XMPPNode node, Class<?> nodeClass) throws Exception {
        if (node == null || nodeClass.isInstance(node)) {
            return node;
        }
        XMPPNode result = (XMPPNode) nodeClass.newInstance();
        for (String name : node.getAttributeNames()) {
            result.setAttribute(name, node.getAttribute(name));
        }
        for (XMPPNode child : node.mChilds) {
            result.addChildNode(child);
        }
        result.setValue(node.getValue());
        return result;
    }

    public static String extractNumber(XMPPNode node) {
        String value = getValue(node);
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    // ---------------------------------------------------------------- network

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = SystemService.getConnectivityManager();
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Wi-Fi, or a mobile network faster than 2G.
     */
    public static boolean isFastNetwork() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }

    public static boolean isAppForeground() {
        Context context = TalkManager.INSTANCE.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static HttpClient createHttpClient(int timeoutMillis) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
        HttpConnectionParams.setSoTimeout(params, timeoutMillis);
        return new DefaultHttpClient(params);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------- ids

    public static String getHeadUrl(long uid) {
        return HEAD_URL + uid;
    }

    public static String getDefaultHeadUrl(long uid) {
        return getHeadUrl(uid);
    }

    /**
     * Public (service) accounts have ids from 630000001 to 639999999.
     */
    public static boolean isPublicAccount(long id) {
        return id >= 630000001L && id <= 639999999L;
    }

    public static boolean isPublicAccount(String id) {
        return isValidId(id) && isPublicAccount(Long.parseLong(id));
    }

    public static boolean isPublicAccountId(String id) {
        return isPublicAccount(id);
    }

    /**
     * Page accounts have ids from 600000000 to 699999999.
     */
    public static boolean isPageAccount(long id) {
        return id >= 600000000L && id < 700000000L;
    }

    public static boolean isPageUid(long id) {
        return isPageAccount(id);
    }

    public static boolean isSpecialAccount(long id) {
        return isPageAccount(id);
    }

    public static boolean isSpecialUserId(long id) {
        return isPageAccount(id);
    }

    public static boolean shouldShareAsLink(long id) {
        return isPageAccount(id);
    }

    public static boolean isValidUserId(long id) {
        return id > 0;
    }

    public static boolean isValidId(String id) {
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id) || id.length() > 18) {
            return false;
        }
        return Long.parseLong(id) > 0;
    }

    public static boolean isValidAccountId(String id) {
        return isValidId(id);
    }

    /**
     * True when a group room with this id is stored.
     */
    public static boolean isRoomId(long id) {
        return Model.load(Room.class, "room_id = ?", String.valueOf(id)) != null;
    }
}
