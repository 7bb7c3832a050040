/*
 * Saves a Weibo OAuth2 token and a user name in one SharedPreferences file and reads them back.
 * Writes go through commit, so they are finished when the method returns. Every method returns
 * early when the context is null, and the two readers return null in that case. The token and the
 * name live under separate keys, so writing a token keeps the saved name, while clear removes
 * both.
 */
package com.meltavex.camera.android.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class AccessTokenKeeper {
    private static final String PREFS_NAME = "com_weibo_sdk_android";
    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String UID_KEY = "uid";
    private static final String EXPIRES_IN_KEY = "expires_in";
    private static final String NAME = "name";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = pref.edit();
        editor.putString(UID_KEY, token.getUid());
        editor.putString(ACCESS_TOKEN_KEY, token.getToken());
        // Stores the token's expiry time under the expires_in key, and readAccessToken passes it
        // straight back to setExpiresTime, so the value round-trips unchanged.
        editor.putLong(EXPIRES_IN_KEY, token.getExpiresTime());
        editor.commit();
    }

    public static void saveUserName(Context context, String userName) {
        if (context == null || userName == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = pref.edit();
        editor.putString(NAME, userName);
        editor.commit();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) {
            return null;
        }

        // A new token is built even when nothing was saved, with an empty uid and token and an
        // expiry of 0, so a non-null result does not mean a stored token exists.
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        token.setUid(pref.getString(UID_KEY, ""));
        token.setToken(pref.getString(ACCESS_TOKEN_KEY, ""));
        token.setExpiresTime(pref.getLong(EXPIRES_IN_KEY, 0));

        return token;
    }

    public static String readUserName(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return pref.getString(NAME, "");
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }
}
