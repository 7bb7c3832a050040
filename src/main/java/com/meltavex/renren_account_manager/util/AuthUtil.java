package com.meltavex.renren_account_manager.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.renren_account_manager.database.AuthDbOpenHelper;

import java.io.IOException;
import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds OAuth URLs for the legacy login flow and the 2.0 graph flow, requests tokens over HTTP,
 * and keeps them in sso_oauth_database.
 */
public class AuthUtil {

    private static final String TAG = "[RenrenAccountManager]AuthUtil";

    private static final String LOGIN_HOST = "login.meltavex.com";
    private static final String LOGIN_AUTH_PATH = "/mlogin/auth/auth";

    private static final String GRAPH_HOST = "graph.meltavex.com";
    private static final String OAUTH_AUTHORIZE_PATH = "/oauth/v2/authorize";

    private static final String PARAM_CLIENT_ID = "client_id";
    private static final String PARAM_SCOPE = "scope";
    private static final String PARAM_CLIENT_INFO= "client_info";

    private static final String PARAM_LOGIN_TYPE = "login_type";
    private static final String PARAM_REDIRECT_URI = "redirect_uri";
    private static final String PARAM_IS_READONLY = "isReadonly";
    private static final String PARAM_SID = "sid";
    private static final String PARAM_TOKEN_TYPE = "token_type";
    private static final String PARAM_SWITCH_USER = "switchUser";
    private static final String PARAM_CANCEL_URL = "cancel_url";

    private static final String LOGIN_SUCCESS_URL = "http://graph.meltavex.com/oauth/login_success.html";
    private static final String CANCEL_OAUTH_URL = "http://cancel_oauth_url.meltavex.com";
    private static final String AUTHORIZE_URL_HTTPS = "https://graph.meltavex.com/oauth/v2/authorize";
    private static final String REDIRECT_OAUTH_URL = "http://redirect_oauth_url.meltavex.com";

    /**
     * 请求一个验证令牌
     */
    public static String requestAuthToken(Context context, String sid, String clientId, String clientInfo, String scope, String apiVersion, String macAlgorithm) throws IOException {
        // IOException 原样向调用方抛出
        try {
            String result = null;
            Uri uri = null;
            Uri.Builder uriBuilder = new Uri.Builder();
            // A null apiVersion selects the login.meltavex.com flow and "2.0" selects graph OAuth
            // v2. Any other value sets no scheme, host or query.
            if (apiVersion == null) {
                uriBuilder.scheme("https").authority(LOGIN_HOST).path(LOGIN_AUTH_PATH).appendQueryParameter(PARAM_CLIENT_ID, clientId)
                        .appendQueryParameter(PARAM_SCOPE, scope).appendQueryParameter(PARAM_REDIRECT_URI, REDIRECT_OAUTH_URL)
                        .appendQueryParameter(PARAM_IS_READONLY, "true").appendQueryParameter(PARAM_SWITCH_USER, "false")
                        .appendQueryParameter(PARAM_CANCEL_URL, CANCEL_OAUTH_URL).appendQueryParameter(PARAM_LOGIN_TYPE, "1");
                if(!TextUtils.isEmpty(clientInfo)) {
                    uriBuilder.appendQueryParameter(PARAM_CLIENT_INFO, clientInfo);
                }
            } else if (apiVersion.equals("2.0")) {
                if(TextUtils.isEmpty(macAlgorithm)) {
                    // The token type defaults to bearer when no MAC algorithm is given.
                    macAlgorithm = "bearer";
                }
                uriBuilder.scheme("https").authority(GRAPH_HOST).path(OAUTH_AUTHORIZE_PATH).appendQueryParameter(PARAM_CLIENT_ID, clientId)
                        .appendQueryParameter(PARAM_SCOPE, scope).appendQueryParameter(PARAM_SID, sid)
                        .appendQueryParameter(PARAM_TOKEN_TYPE, macAlgorithm).appendQueryParameter(PARAM_REDIRECT_URI, LOGIN_SUCCESS_URL);

            }
            uri = uriBuilder.build();
            String url = uri.toString();
            HttpGet httpGet = new HttpGet(url);
            HttpClient client = createHttpClient(context);
            new StringBuilder().append("begin to get auth token: ").append(url);
            HttpResponse response = null;
            CookieStore cookieStore = new BasicCookieStore();
            HttpContext localContext = new BasicHttpContext();
            localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
            // Only the legacy flow passes localContext, with its fresh cookie store.
            try {
                if (apiVersion == null) {
                    response = client.execute(httpGet, localContext);
                } else if (apiVersion.equals("2.0")) {
                    response = client.execute(httpGet);
                }
            } catch (ClientProtocolException e) {
                throw e;
            }  finally {
                // The client is created for each call, so its connection manager is shut down on
                // both success and failure.
                client.getConnectionManager().shutdown();
            }
            // response stays null for an unknown apiVersion, and the method then returns null.
            if (response != null) {
                int statusCode = response.getStatusLine().getStatusCode();
                new StringBuilder().append("access ").append(url).append(" successful, the response status code is ").append(statusCode);
                switch (statusCode) {
                    // Redirects are disabled, so a granted token arrives as a 302. A 200 returns
                    // null.
                    case HttpStatus.SC_OK:
                        break;
                    case HttpStatus.SC_MOVED_TEMPORARILY:
                        String redirectUrl = response.getLastHeader("Location").getValue();
                        new StringBuilder().append("the redirect url is ").append(redirectUrl);
                        //解析重定向url
                        Uri redirectUri = Uri.parse(redirectUrl.replace('#', '?'));
                        String accessToken = redirectUri.getQueryParameter("access_token");
                        String scope1 = redirectUri.getQueryParameter("scope");
                        String expiresIn = redirectUri.getQueryParameter("expires_in");
                        String macKey = redirectUri.getQueryParameter("mac_key");
                        String macAlgorithm1 = redirectUri.getQueryParameter("mac_algorithm");
                        // A redirect without access_token counts as a failure and surfaces as an
                        // IOException.
                        if (TextUtils.isEmpty(accessToken)) {
                            throw new IOException();
                        } else {
                            // The result JSON has access_token, expires (the raw expires_in
                            // string) and token_type. It adds scope, mac_key and mac_algorithm
                            // only when they are present.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("access_token", accessToken);
                                jsonObject.put("expires", expiresIn);
                                jsonObject.put("token_type", macAlgorithm);
                                if(!TextUtils.isEmpty(scope1)) {
                                    jsonObject.put("scope", scope1);
                                }
                                if (!TextUtils.isEmpty(macKey)) {
                                    jsonObject.put("mac_key", macKey);
                                }
                                if (!TextUtils.isEmpty(macAlgorithm1)) {
                                    jsonObject.put("mac_algorithm", macAlgorithm1);
                                }
                            } catch (JSONException ignored) {
                            }
                            result = jsonObject.toString();
                        }
                        break;
                    default:
                        // Any status other than 200 or 302 is reported as an IOException.
                        throw new IOException();
                }
            }
            return  result;
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }



    /**
     * Requires a context, non-empty account, clientId, packageName and token, and expireTime >= 0.
     * Otherwise it throws IllegalArgumentException.
     */
    private static void saveToken(Context context, String account, String clientId, String packageName, String token, String scope, long expireTime) {
        if (context == null ||
                TextUtils.isEmpty(account) ||
                TextUtils.isEmpty(clientId) ||
                TextUtils.isEmpty(packageName) ||
                TextUtils.isEmpty(token) ||
                expireTime < 0) {
            throw new IllegalArgumentException();
        }

        AuthDbOpenHelper oauthDbOpenHelper = new AuthDbOpenHelper(context);

        SQLiteDatabase db = oauthDbOpenHelper.getWritableDatabase();

        String where = "account=? AND client_id=? AND package=?";
        String[] whereArgs = new String[]{account, clientId, packageName};
        Cursor cursor = db.query("sso_oauth_database", null, where, whereArgs, null, null, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("account", account);
        contentValues.put("client_id", clientId);
        contentValues.put("package", packageName);
        contentValues.put("token", token);
        // Null or empty scope is written as an empty string, never NULL.
        if (TextUtils.isEmpty(scope)) {
            scope = "";
        }
        contentValues.put("scope", scope);
        contentValues.put("expire_time", expireTime);
        // Updating an existing row before inserting keeps at most one row per account, client id
        // and package.
        if (cursor.moveToFirst()) {
            db.update("sso_oauth_database", contentValues, where, whereArgs);
        } else {
            db.insert("sso_oauth_database", null, contentValues);
        }

        cursor.close();
        db.close();
    }

    /**
     * Removes every token row for the package, across all accounts and clients.
     */
    public static void removeTokensByPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException();
        }
        AuthDbOpenHelper oauthDbOpenHelper = new AuthDbOpenHelper(context);
        SQLiteDatabase db = oauthDbOpenHelper.getWritableDatabase();
        db.delete("sso_oauth_database", "package=?", new String[]{packageName});
        db.close();
    }

    /**
     * Empties the token table for all accounts and packages.
     */
    private static void clearAllTokens(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        AuthDbOpenHelper oauthDbOpenHelper = new AuthDbOpenHelper(context);
        SQLiteDatabase db = oauthDbOpenHelper.getWritableDatabase();
        db.delete("sso_oauth_database", null, null);
        db.close();
    }

    public static String getCancelOauthUrl(){
        return CANCEL_OAUTH_URL;
    }

    public static String getAuthorizeUrl(){
        return AUTHORIZE_URL_HTTPS;
    }

    /**
     * Builds a new client for each call. https uses MySSLSocketFactory, backed by the platform
     * trust manager. If building that factory throws, the library's default https factory is used.
     */
    private static DefaultHttpClient createHttpClient(Context context) {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty keystore. It only satisfies the SSLSocketFactory
            // constructor, because trust decisions come from the trust manager inside
            // MySSLSocketFactory.
            trustStore.load(null, null);
            SSLSocketFactory sf = new AuthUtil$MySSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            schemeRegistry.register(new Scheme("https", sf, 443));
        } catch (Exception ignored) {
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        }

        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // Timeouts are in milliseconds: 60 * 1000 gives 60 s to connect, 60 s per read, and 60 s
        // to obtain a pooled connection.
        HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpConnectionParams.setTcpNoDelay(params, true);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUseExpectContinue(params, false);

        // Redirects must stay off, so the 302 that carries the token in Location reaches
        // requestAuthToken.
        HttpClientParams.setRedirecting(params, false);

        // The pool allows 50 connections in total and 20 per route.
        ConnManagerParams.setMaxTotalConnections(params, 50);
        ConnManagerParams.setTimeout(params, 60 * 1000);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));

        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);

        // Retries a failed request up to 2 times, including requests that were already sent.
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(2, true));
        // The system proxy applies only on non-Wi-Fi networks. Otherwise any preset proxy is
        // removed.
        HttpHost proxy = getProxyHost(context);
        if (proxy != null) {
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        } else {
            httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
        return httpClient;
    }

    /**
     * Same parameters as createHttpClient sets, without the scheme registry, retry handler or
     * proxy.
     */
    private static HttpParams createHttpParams() {

        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUseExpectContinue(params, false);
        HttpClientParams.setRedirecting(params, false);

        ConnManagerParams.setMaxTotalConnections(params, 50);
        ConnManagerParams.setTimeout(params, 60 * 1000);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));
        return params;
    }


    /**
     * Builds the same URLs as requestAuthToken, except the 2.0 flow always asks for token_type
     * mac.
     */
    public static String buildAuthorizeUrl(String clientId, String clientInfo, String scope, String apiVersion, String sid) {
        Uri uri = null;
        Uri.Builder uriBuilder = new Uri.Builder();
        if (apiVersion == null) {
            uriBuilder.scheme("https").authority(LOGIN_HOST).path(LOGIN_AUTH_PATH).appendQueryParameter(PARAM_CLIENT_ID, clientId)
                    .appendQueryParameter(PARAM_SCOPE, scope).appendQueryParameter(PARAM_REDIRECT_URI, REDIRECT_OAUTH_URL)
                    .appendQueryParameter(PARAM_IS_READONLY, "true").appendQueryParameter(PARAM_SWITCH_USER, "false")
                    .appendQueryParameter(PARAM_CANCEL_URL, CANCEL_OAUTH_URL).appendQueryParameter(PARAM_LOGIN_TYPE, "1");
            if(!TextUtils.isEmpty(clientInfo)) {
                uriBuilder.appendQueryParameter(PARAM_CLIENT_INFO, clientInfo);
            }
        } else if (apiVersion.equals("2.0")) {
            uriBuilder.scheme("https").authority(GRAPH_HOST).path(OAUTH_AUTHORIZE_PATH).appendQueryParameter(PARAM_CLIENT_ID, clientId)
                    .appendQueryParameter(PARAM_SCOPE, scope).appendQueryParameter(PARAM_SID, sid)
                    .appendQueryParameter(PARAM_TOKEN_TYPE, "mac").appendQueryParameter(PARAM_REDIRECT_URI, LOGIN_SUCCESS_URL);

        }
        uri = uriBuilder.build();
        return uri.toString();
    }

    /**
     * Unknown versions fall back to the legacy redirect URL.
     */
    public static String getRedirectUrl(String apiVersion){
        if (apiVersion == null) {
            return REDIRECT_OAUTH_URL;
        } else if (apiVersion.equals("2.0")) {
            return LOGIN_SUCCESS_URL;
        } else{
            return REDIRECT_OAUTH_URL;
        }
    }

    /**
     * Returns null when context is null, there is no active network, the network is Wi-Fi, or no
     * default proxy host is set.
     */
    private static HttpHost getProxyHost(Context context) {
        HttpHost proxyHost = null;
        String hostname = null;
        int port = 0;
        if (context != null) {
            ConnectivityManager e = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = e.getActiveNetworkInfo();
            if (info != null && info.getType() != ConnectivityManager.TYPE_WIFI) {
                hostname = Proxy.getDefaultHost();
                port = Proxy.getDefaultPort();
            }
        }
        if (hostname != null) {
            proxyHost = new HttpHost(hostname, port);
        }
        return proxyHost;
    }

    /**
     * Throws any Throwable without declaring it: T is inferred as RuntimeException at the call
     * site, and the cast is unchecked. The return type only lets callers write throw, so that code
     * path visibly ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
