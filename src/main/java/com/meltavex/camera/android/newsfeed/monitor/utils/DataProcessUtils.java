/*
 * Keeps reporting state in the private SharedPreferences file report_info (public key, key version
 * and last send time), gzips report text, and reads a response code or configuration values from
 * XML response streams. Each saver opens the file, writes one key and commits synchronously, and
 * each getter takes a default that is returned when its key was never saved. parseConfig fills a
 * ConfigItemData whose publicKey and keyVersion fields hold the same kinds of values that
 * savePublicKey and saveKeyVersion store.
 */
package com.meltavex.camera.android.newsfeed.monitor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.meltavex.camera.android.newsfeed.monitor.gather.ConfigItemData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataProcessUtils {
	
	/**
	 * All three keys live in this one preferences file, so every saver and getter here opens it by
	 * this name.
	 */
	private final static String REPORT_INFO_PREF = "report_info";
	private final static String KEY_PUBLIC_KEY = "publickey";
	private final static String KEY_LAST_SEND_TIME = "lastsendtime";
	private final static String KEY_VERSION = "keyversion";
	
    /**
     * @Title:savePublicKey
     * @Description:保存公钥
     * @param publickey
     * @param context
     * @return void 
     */
    public static void savePublicKey(Context context, String publickey){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(REPORT_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_PUBLIC_KEY, publickey);
        // commit writes to disk synchronously and blocks the calling thread until then; its
        // boolean result is ignored.
        editor.commit();
    }

    /**
     * @Title:getPublicKey
     * @Description:获取公钥，如果sharedpreferences里面没有，则使用defPublickey
     * @param context
     * @param defPublickey
     * @return String 
     */
    public static String getPublicKey(Context context, String defPublickey){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(REPORT_INFO_PREF, Context.MODE_PRIVATE);
        // defPublickey comes back only when no key was ever saved; a stored value wins, even an
        // empty one.
        return sharedPreferences.getString(KEY_PUBLIC_KEY, defPublickey);
    }  

    /**
     * @Title:saveLastSendTime
     * @Description:保存最后一次发送数据的时间
     * @param current
     * @param context
     * @return void 
     */
    public static void saveLastSendTime(Context context, long current){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(REPORT_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_LAST_SEND_TIME, current );
        editor.commit();
    }
    
    /**
     * @Title:gzipCompress
     * @Description:对数据压缩
     * @param value
     * @return byte[] 
     */
	public static byte[] gzipCompress(String value) {
		byte[] buf = null;
		try {
			// The string's char count only sets the buffer's starting capacity; the stream grows
			// as needed.
			ByteArrayOutputStream baos = new ByteArrayOutputStream(value.length());
			GZIPOutputStream gos = new GZIPOutputStream(baos);
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			gos.write(value.getBytes());
			// Closing the gzip stream before toByteArray is needed: it finishes the deflater and
			// writes the gzip trailer, and without it the bytes would be incomplete.
			gos.close();
			buf = baos.toByteArray();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Stays null when an IOException occurred.
		return buf;
	}

	/**
	 * @Title:parseResponseCode
	 * @Description:解析返回XML中的响应码
	 * @param stream
	 * @return int 
	 */
	public static int parseResponseCode(InputStream stream) {
		// -1 is returned when no code tag appears or the XML cannot be parsed.
		int statusCode = -1;

		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(stream, "UTF-8");
			int evtType = pullParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = pullParser.getName();
					if (tag.equalsIgnoreCase("code")) {
						// If several code tags appear, the last one wins; nextText leaves the
						// parser on the closing tag.
						statusCode = Integer.parseInt(pullParser.nextText());
					} 
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				evtType = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return statusCode;

	}

	
	/**
	 * @Title:parseConfig
	 * @Description:解析返回XML中的配置参数
	 * @param stream
	 * @return ConfigItemData 
	 */
	public static ConfigItemData parseConfig(InputStream stream) {

		// Fields whose tags are absent keep whatever the ConfigItemData constructor set.
		ConfigItemData result = new ConfigItemData();

		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(stream, "UTF-8");
			int evtType = pullParser.getEventType();

			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = pullParser.getName();
					if (tag.equalsIgnoreCase("code")) {
						// The code and nh values are parsed only to move past their text, and the
						// numbers are dropped.
						Integer.parseInt(pullParser.nextText());
					} else if (tag.equalsIgnoreCase("a")) {
						result.reportSwitch = Integer.parseInt(pullParser
								.nextText());
					} else if (tag.equalsIgnoreCase("kv")) {
						// 密体版本号
						result.keyVersion = Integer.parseInt(pullParser
								.nextText());
					} else if (tag.equalsIgnoreCase("k")) {
						// 公钥
						result.publicKey = pullParser.nextText();
					} else if (tag.equalsIgnoreCase("u")) {
						// 监控日志上传地址
						result.uploadUrl = pullParser.nextText();
					} else if (tag.equalsIgnoreCase("nh")) {
						Integer.parseInt(pullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				
				evtType = pullParser.next();
			}
		} catch (Exception e) {
		}

		// Any exception, including a non-numeric number field, ends parsing and returns the object
		// with only the fields read before it.
		return result;
	}
	
    /**
     * @Title:saveKeyVersion
     * @Description:保存公钥版本号
     * @param version
     * @param context
     * @return void 
     */
    public static void saveKeyVersion(Context context, int version){
    	SharedPreferences sp = context.getSharedPreferences(REPORT_INFO_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_VERSION, version);
        editor.commit();
    }
    
    /**
     * Returns def when saveKeyVersion has never run.
     */
    public static int getKeyVersion(Context context, int def){
    	SharedPreferences sp = context.getSharedPreferences(REPORT_INFO_PREF, Context.MODE_PRIVATE);
        return sp.getInt(KEY_VERSION, def);
    }
	
}
