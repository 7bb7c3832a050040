/*
 * Sends SSO HTTP requests and parses their responses. toQueryString turns a Bundle into a
 * form-encoded string, which openUrl either appends to a GET URL or writes as a POST body. openUrl
 * returns the response body, or the Location header on a 302. getError checks a result URL for an
 * error by running parseUrl, which hands the query part to parseQuery to build a Bundle.
 * requestAsync chains these steps on a two-thread pool and passes an error-free result to a
 * RequestListener, while md5 gives a lowercase hex digest.
 */
package com.meltavex.platform.sso.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.platform.sso.exception.RenrenSSOError;
import com.meltavex.platform.sso.listener.RequestListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RequestUtil {
	
	private static String LOG_TAG = "RequestUtil";
	
	private static String ticketKey = "ticket";

	private static String userKey = "user";
	
	private static String ticketParam = "ticket";
	
	private static String userParam = "user";
	
	private static String uidKey = "uid";
	
	private static String passwordKey = "password";
	
	private static String unameKey = "uname";
	
	private static String androidIdKey = "android_id";
	
	private static String androidKeyName = "android_key";
	
	/**
	 * Each RequestUtil instance has its own pool of two threads, so it runs at most two requests
	 * at once and queues any further ones.
	 */
	private Executor executor = Executors.newFixedThreadPool(2);
	
	private static String loginUrl = "https://login.api.meltavex.com/ssoLogin/login";
	
	private static String refreshUrl =  "https://login.api.meltavex.com/ssoLogin/refresh";
	
	/**
	 * When str, param and key are all non-empty and str contains key, takes the segment after the
	 * first '#' and returns the value of the first name=value pair named param; for example
	 * 'cb#a=1&ticket=x' with key and param 'ticket' gives 'x'. Otherwise returns null.
	 */
	@Deprecated
	private static String extractParam(String str, String param, String key) {
        String target = null;
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(param)
                && !TextUtils.isEmpty(key) && str.contains(key)) {
            try {
                target = str.split("#")[1];
            } catch (Exception e) {
            }
            if (target == null)
                try {
                    target = str.split("?")[1];
                } catch (Exception e) {
                }
            if (target != null) {
                String[] sub = target.split("&");
                try {
                    for (String s : sub) {
                        String[] inner = s.split("=");
                        if (inner[0].equals(param)) {
                            return inner[1];
                        }
                    }
                } catch (NullPointerException e) {
                }
            }
        }
        return null;
    }
	
	/**
	 * Joins each key to its URL-encoded value as key=value, separated by '&', in keySet iteration
	 * order; keys are not encoded and a null value becomes the text null. A Bundle holding only
	 * a='x y' gives 'a=x+y', and a null Bundle gives an empty string.
	 */
	public static String toQueryString(Bundle parameters) {
        if (parameters == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (String key : parameters.keySet()) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(key + "=" + URLEncoder.encode(String.valueOf(parameters.getString(key))));
        }
        return result.toString();
    }

    /**
     * GET puts the parameters in the URL after '?', and any other method is sent as a POST with
     * the parameters as a UTF-8 form body. Redirects are not followed, so a 302 yields its
     * Location header instead of a body, and any IOException is rethrown as an unchecked
     * exception.
     */
    public static String openUrl(String url, String method, Bundle params) {
    	if(method.equals("GET")){
    		url = url + "?"
    				+ toQueryString(params);
    	}
        String rlt = null;
        HttpURLConnection conn = null;
        try {
            logDebug("Open (" + method + ") URL: " + url);

            conn = (HttpURLConnection) new URL(url).openConnection();

            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(20*1000);
            // The User-Agent is the platform's http.agent property with a fixed SSO suffix
            // appended.
            String userAgent = System.getProperties().getProperty("http.agent")
                    + " RenRenSSO";
            conn.setRequestProperty("User-Agent", userAgent);
            if (!method.equals("GET")) {
                conn.setRequestMethod("POST");
                // getOutputStream throws unless doOutput was set first, so these two calls must
                // stay in this order.
                conn.setDoOutput(true);
                conn.getOutputStream().write(toQueryString(params).getBytes("UTF-8"));
            }
            conn.connect();
            // 302 时直接取 Location 作为结果
            if (conn.getResponseCode() == 302 ) {
            	rlt = conn.getHeaderField("Location");
            } else {
            	rlt = readStream(conn.getInputStream());
            }
        } catch (IOException e) {
            throw new RuntimeException("网络连接不存在或出错", e);
        } finally {
            conn.disconnect();
        }
        return rlt;
    }

    /**
     * Writes each digest byte as two lowercase hex digits, high nibble first, so the 16-byte MD5
     * digest always gives 32 characters; for example, byte 0x0A becomes '0a'. Any failure, such as
     * MD5 being unavailable, is rethrown unchecked.
     */
    private static String md5Hex(byte[] warp) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuffer buf = new StringBuffer();

            for (byte b : md.digest(warp)) {
                buf.append(Integer.toHexString((b & 0xf0) >>> 4));
                buf.append(Integer.toHexString(b & 0x0f));
            }
            return buf.toString();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Uses the same '#' segment rule as extractParam but collects every name=value pair into a
     * map, where a later duplicate name overwrites an earlier one. Returns null when the input
     * checks fail or no segment is found.
     */
    @Deprecated
    private static Map<String, String> parseUrlParams(String str, String key){
    	HashMap<String, String> tmp = null;
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(key)
                && str.contains(key)) {
            String target = null;
            try {
                target = str.split("#")[1];
            } catch (Exception e) {
            }
            if (target == null)
                try {
                    target = str.split("?")[1];
                } catch (Exception e) {
                }
            if (target != null) {
                String[] sub = target.split("&");
                tmp = new HashMap<String, String>(sub.length);
                for (String s : sub) {
                    String[] inner = s.split("=");
                    tmp.put(inner[0], inner[1]);
                }
            }
        }
        return tmp;
    }

    /**
     * Null, empty or whitespace-only input gives null rather than a digest; otherwise the UTF-8
     * bytes are hashed.
     */
    public static String md5(String warp) {
        if (warp == null || warp.trim().length() <= 0)
            return null;
        try {
            return md5Hex(warp.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Reads line by line with the platform default charset and joins the lines with no separator,
     * so line breaks in the response are dropped; the stream is closed afterwards.
     */
    private static String readStream(InputStream isr) throws IOException {
        String line = null;
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(isr), 1000);
        for (line = br.readLine(); line != null; line = br.readLine()) {
            sb.append(line);
        }
        isr.close();
        return sb.toString();
    }

    private static void logDebug(String s) {
    }

    /**
     * Keeps the whole input under 'url', then adds each pair split on '&' and '=' with its value
     * URL-decoded, skipping pairs that have no value. For 'a=1&b' the Bundle holds url='a=1&b' and
     * a='1'; null input gives an empty Bundle.
     */
    private static Bundle parseQuery(String s) {
        Bundle bundle = new Bundle();
        if (null != s) {
            bundle.putString("url", s);
            String pairs[] = s.split("&");
            for (String q : pairs) {
                String varr[] = q.split("=");
                if (varr.length > 1)
                    bundle.putString(varr[0], URLDecoder.decode(varr[1]));
            }
        }
        return bundle;
    }

    public static Bundle parseUrl(String s) {
        // hack to prevent MalformedURLException
    	logDebug("parse url:"+s);
        s = s.replace("rrconnect", "http");
        s = s.replace("#", "?");
        try {
            URL u = new URL(s);

            Bundle b = parseQuery(u.getQuery());
            // putAll lets entries parsed from the ref, including its 'url' entry, replace
            // same-named entries from the query.
            b.putAll(parseQuery(u.getRef()));
            return b;
        } catch (MalformedURLException e) {
            // A URL that still cannot be parsed yields an empty Bundle instead of an exception.
            return new Bundle();
        }
    }

    private static RenrenSSOError parseError(String url) {
        try {
            Bundle b = parseUrl(url);
            return new RenrenSSOError(b.getString("error"), b.getString("error_description"),url);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Only a URL containing the text 'error' anywhere is parsed. The result carries the error and
     * error_description parameters, either of which may be null, plus the raw URL.
     */
    public static RenrenSSOError getError(String url) {
        return url.indexOf("error") < 0 ? null : parseError(url);
    }
	
	/**
	 * The POST runs on the pool, so onComplete is called on a worker thread, not on the caller's
	 * thread. It is called only when the result contains no 'error' text.
	 */
	public final void requestAsync(final Bundle params,final RequestListener listener,final String url ){
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					String rlt = openUrl(url, "POST", params);
					
					if (getError(rlt) == null) {
						listener.onComplete(rlt);
					}
				} catch (Throwable e) {
				}
			}
		});
	}

	/**
	 * Returns false only for null or the empty string; unlike md5, a whitespace-only string counts
	 * as not empty.
	 */
	public static boolean isNotEmpty(String s){
		return ( null == s || "".equals(s) ) ? false : true;
	}
}
