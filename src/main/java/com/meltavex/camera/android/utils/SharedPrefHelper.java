/*
 * Wraps the app's default SharedPreferences with static get, put and remove helpers. Most take
 * their context from RenrenApplication.getContext(), while the WithContext forms use one given by
 * the caller. Every write ends in commit(), so it finishes synchronously before the call returns.
 * loadBooleanMap and saveBooleanMap store a whole Map<String, Boolean> as one string,
 * Java-serialized and then Base64-coded, so they must be used as a pair on the same key.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class SharedPrefHelper {
    public static void putBoolean2(String str, boolean z) {
        PreferenceManager.getDefaultSharedPreferences(RenrenApplication.getContext()).edit().putBoolean(str, z).commit();
    }

    public static void putInt2(String str, int i) {
        putIntWithContext(str, i, RenrenApplication.getContext());
    }

    /**
     * Returns the passed map unchanged when the key is missing (read back as the "NO" default) or
     * when decoding or deserializing fails. Otherwise it returns the stored map in place of the
     * passed one. A stored string equal to "NO" counts as missing.
     */
    public static Map<String, Boolean> loadBooleanMap(SharedPreferences sp, String key, Map<String, Boolean> map) {
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        Map<String, Boolean> resultMap = map;
        try {
            String UserListStr = sp.getString(key, "NO");
            if (!"NO".equals(UserListStr)) {
                byte[] base64Bytes = Base64.decode(UserListStr);
                bais = new ByteArrayInputStream(base64Bytes);
                ois = new ObjectInputStream(bais);
                // The cast is unchecked: whatever object was serialized under this key comes back
                // typed as the map.
                return (Map) ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return resultMap;
    }

    /**
     * Commits the editor itself, so any other pending edits on that editor are written too. If the
     * map or its contents cannot be serialized, writeObject throws, the exception is printed, and
     * nothing is put or committed.
     */
    public static void saveBooleanMap(SharedPreferences.Editor editor, String key, Map<String, Boolean> map) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(map);
            // Base64 turns the binary stream into text, because SharedPreferences stores strings,
            // not raw bytes.
            editor.putString(key, new String(Base64.encode(byteArrayOutputStream
                    .toByteArray())));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectOutputStream != null)
                    objectOutputStream.close();
                if (byteArrayOutputStream != null)
                    byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * commit() blocks until the write finishes and returns a success flag, which is dropped here.
     */
    public static void putIntWithContext(String str, int i, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(str, i).commit();
    }

    public static void putStringWithContext(String str, String str2, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(str, str2).commit();
    }

    /**
     * Shared by getInt and getIntWithContext; the default i is returned when the key is absent.
     */
    private static int readInt(String str, int i, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(str, i);
    }

    private static String readString(String str, String str2, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(str, str2);
    }

    public static void putString2(String str, String str2) {
        putStringWithContext(str, str2, RenrenApplication.getContext());
    }

    public static String getStringWithDefault(String str, String str2) {
        return readString(str, str2, RenrenApplication.getContext());
    }

    /**
     * Like the other getters, this throws ClassCastException if the key holds a value of a
     * different type.
     */
    public static boolean getBoolean(String str, boolean z) {
        return PreferenceManager.getDefaultSharedPreferences(RenrenApplication.getContext()).getBoolean(str, z);
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(String str) {
        return getInt(str, 0);
    }

    public static int getInt(String str, int i) {
        return readInt(str, i, RenrenApplication.getContext());
    }

    public static long getLong(String str, long j) {
        return PreferenceManager.getDefaultSharedPreferences(RenrenApplication.getContext()).getLong(str, j);
    }

    private static int getIntWithContext(String str, Context context) {
        return readInt(str, 0, context);
    }

    /**
     * A missing key reads as null.
     */
    public static String getStringWithContext(String str, Context context) {
        return readString(str, null, context);
    }

    private static void removeWithContext(String str, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(str).commit();
    }

    public static String getStringOrNull(String str) {
        return readString(str, null, RenrenApplication.getContext());
    }

    public static void remove2(String str) {
        PreferenceManager.getDefaultSharedPreferences(RenrenApplication.getContext()).edit().remove(str).commit();
    }

    public static void putLong2(String str, long j) {
        PreferenceManager.getDefaultSharedPreferences(RenrenApplication.getContext()).edit().putLong(str, j).commit();
    }

    // The names the callers use for the methods above.
    public static void putInt(String key, int value) {
        putInt2(key, value);
    }

    public static void putInt(String key, int value, Context context) {
        putIntWithContext(key, value, context);
    }

    public static String getString(String key, String defaultValue) {
        return getStringWithDefault(key, defaultValue);
    }
}
