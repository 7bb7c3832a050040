/*
 * Holds an account name, a user id and a cookie string, and turns an Apache HttpClient CookieStore
 * into JSON text that is passed through Methods.encode before being kept. serializeCookies builds
 * one JSON object per cookie, adding most attributes only when they are present, and joins the
 * objects into an array string. storeCookies and setCookieString both run their input through
 * Methods.encode, so cookieString holds encoded text whichever of them set it. toJsonObject packs
 * userId, account and cookieString under three top-level keys.
 */
package com.meltavex.camera.android.webview;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthInfo {

    private String         account;
    private long           userId;
    private static String  TAG = "AccountAuthInfo";

    /**
     * Json keys
     */

    private static final String KEY_USER_ID = "userId",
                                KEY_ACCOUNT = "account",
                                KEY_COOKIE_STRING = "cookieString";


    /**
     * Attribute keys used in the per-cookie JSON objects that serializeCookies builds.
     */
    private static final String KEY_COMMENT = "comment",
                                KEY_COMMENT_URL = "comment_url",
                                KEY_DOMAIN = "domain",
                                KEY_EXPIRY_DATE = "expiry_date",
                                KEY_NAME = "name",
                                KEY_PATH = "path",
                                KEY_PORTS = "ports",
                                KEY_PERSISTENT = "persistent",
                                KEY_SECURE = "secure",
                                KEY_VALUE = "value",
                                KEY_VERSION = "version",
                                KEY_AUTH_COOKIE = "authCookie";

    /**
     * Holds text already passed through Methods.encode, whether it came from storeCookies or
     * setCookieString.
     */
    private String cookieString;

    private long   getUserId() {
        return userId;
    }

    private void storeCookies(CookieStore cookieStore) {
        // Serializes first and then encodes the whole JSON array string, so the stored value is
        // the encoded form and not raw JSON.
        cookieString = Methods.encode(serializeCookies(cookieStore));
    }

    /**
     * Walks the store's cookies in the order getCookies returns them and emits a JSON array string
     * with one object per cookie; an empty store yields "[]".
     */
    private static String serializeCookies(CookieStore carrier) {
        List<JSONObject> cookies = new ArrayList<JSONObject>();
        for (Cookie cookie : carrier.getCookies()) {
            JSONObject jo = new JSONObject();


            String comment = cookie.getComment();
            if (comment != null) {
                // A JSONException from put is swallowed, so a field that fails is left out and the
                // rest of the cookie is still written.
                try {
                    jo.put(KEY_COMMENT, comment);
                } catch (JSONException e) {
                }
            }
            String commentURL = cookie.getCommentURL();
            if (commentURL != null) {
                try {
                    jo.put(KEY_COMMENT_URL, commentURL);
                } catch (JSONException e) {
                }
            }
            String domain = cookie.getDomain();
            if (domain != null) {
                try {
                    jo.put(KEY_DOMAIN, domain);
                } catch (JSONException e) {
                }
            }
            // A null expiry date becomes -1 and the check below drops it, as it does a date before
            // the epoch; a date 1000 ms after the epoch is written as 1000.
            long expiryDate = cookie.getExpiryDate() == null ? -1 : cookie.getExpiryDate().getTime();
            if (expiryDate >= 0) {
                try {
                    jo.put(KEY_EXPIRY_DATE, expiryDate);
                } catch (JSONException e) {
                }
            }
            String name = cookie.getName();
            if (name != null) {
                try {
                    jo.put(KEY_NAME, name);
                } catch (JSONException e) {
                }
            }
            String path = cookie.getPath();
            if (path != null) {
                try {
                    jo.put(KEY_PATH, path);
                } catch (JSONException e) {
                }
            }

            String value = cookie.getValue();
            if (value != null) {
                try {
                    jo.put(KEY_VALUE, value);
                } catch (JSONException e) {
                }
            }
            int version = cookie.getVersion();
            // Negative versions are left out, while version 0 is still written.
            if (version >= 0) {
                try {
                    jo.put(KEY_VERSION, version);
                } catch (JSONException e) {
                }
            }
            // persistent and secure are written for every cookie, since a boolean has no absent
            // value.
            boolean persistent = cookie.isPersistent();
            try {
                jo.put(KEY_PERSISTENT, persistent);
            } catch (JSONException e) {
            }

            boolean secure = cookie.isSecure();
            try {
                jo.put(KEY_SECURE, secure);
            } catch (JSONException e) {
            }
            // Ports are written only for a non-null, non-empty array, so {80, 443} becomes
            // [80,443]; boxing into a List lets the JSONArray collection constructor take the
            // values.
            int[] ports = cookie.getPorts();
            if (ports != null) {
                if (ports.length != 0) {
                    List<Integer> los = new ArrayList<Integer>();
                    for (int i : ports) {
                        los.add(i);
                    }
                    try {
                        jo.put(KEY_PORTS, new JSONArray(los));
                    } catch (JSONException e) {
                    }
                }
            }
            // Each cookie adds an object, and because persistent and secure are always present,
            // the array length equals the cookie count.
            cookies.add(jo);
        }
        return new JSONArray(cookies).toString();
    }

    private void setUserId(long userId) {
        this.userId = userId;
    }

    private String getAccount() {
        return account;
    }

    private String getCookieString() {
        return cookieString;
    }

    /**
     * cookieString goes into the result in the encoded form in which it is stored.
     */
    private JsonObject toJsonObject() {
        JsonObject newJsonObject = new JsonObject();
        newJsonObject.put(KEY_USER_ID, userId);
        newJsonObject.put(KEY_ACCOUNT, account);
        newJsonObject.put(KEY_COOKIE_STRING, cookieString);

        return newJsonObject;
    }

    private void setAccount(String account) {
        this.account = account;
    }

    private void setCookieString(String cookieString) {
        // Encodes the given text before storing it, so a value that is already encoded gets
        // encoded a second time.
        this.cookieString = Methods.encode(cookieString);
    }

}
