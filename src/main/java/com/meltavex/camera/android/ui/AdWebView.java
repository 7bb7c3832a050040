/*
 * WebView subclass for web ad pages. It configures itself on construction and forwards page events
 * to a single WebViewHtmlEventListener. init first applies the settings, which installs the
 * JsObject as the JavaScript interface named android along with both client classes, and then
 * syncs cookies. Each overridden load method sets needFinishCallback before loading; the web view
 * client reads that flag to decide whether onPageFinished reaches the listener. jumpUrl routes a
 * URL to onInnerUrl or onOuterUrl by its target string.
 */
package com.meltavex.camera.android.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RenRenWebPluginSetting;
import com.meltavex.camera.android.utils.RenRenWebSetting;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class AdWebView extends WebView {
    public static final String TAG = "AdWebView";
    /**
     * Target strings matched by jumpUrl; any other target, including null, does nothing.
     */
    private static final String INNER_OPEN = "";
    private static final String OUTER_OPEN = "_blank";
    private static int minimumFontSize = 8;
    private static int minimumLogicalFontSize = 8;
    private static int defaultFontSize = 16;
    private static int defaultFixedFontSize = 13;
    private static final String REX_RELATION_BAR = "http://(.*)rrsecretary\\?native=(contacts|friends|abHead)";
    public static final Pattern RELATION_BAR_PATTER = Pattern
            .compile(REX_RELATION_BAR);
    /**
     * Created in setWebSetting during construction, which is what lets setWebViewHtmlEventListener
     * call it without a null check.
     */
    private JsObject jsObject;
    
    /**
     * Read by the chrome client's onProgressChanged; null until setLoadingBar is called.
     */
    AdWebView$CloseLoadingBar loadingBar = null;
    
    /**
     * Receives navigation, finish and error events; null until setWebViewHtmlEventListener is
     * called, and every use here and in the web view client checks for null first.
     */
    AdWebView$WebViewHtmlEventListener mOnAdWebViewCloseListener;
    
    /**
     * Read by the web view client when a page finishes; each load method overwrites it, so a false
     * value set before a load does not survive that load.
     */
    boolean needFinishCallback = true;
    
    
    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdWebView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setWebSetting();
        setWebCookie(context);
    }

    private void openInnerWebView(String url) {
        if (mOnAdWebViewCloseListener != null) {
            mOnAdWebViewCloseListener.onInnerUrl(url);
        }
    }

    private void openOuterWebView(String url) {
        if (mOnAdWebViewCloseListener != null) {
            mOnAdWebViewCloseListener.onOuterUrl(url);
        }
    }

    private void setWebCookie(Context context) {
        Methods.syncWebCookies(context);
    }

    private void setWebSetting() {
        getSettings().setAllowFileAccess(false);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDatabasePath("");
        getSettings().setDomStorageEnabled(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setDefaultTextEncodingName("UTF-8");
        // Puts the app version, Android release, language-country locale and device model in front
        // of the default user agent, which is kept after the ## marker.
        getSettings()
                .setUserAgentString(
                        String.format(
                                "Renren %s; Android %s; %s-%s; %s;##%s",
                                AppConfig.getVersionName(),
                                Build.VERSION.RELEASE,
                                Locale.getDefault().getLanguage(),
                                Locale.getDefault().getCountry(),
                                Build.MODEL,
                                getSettings().getUserAgentString()));
        getSettings().setLoadsImagesAutomatically(true);
        setFocusable(true);
        requestFocus();
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setSavePassword(false);
        getSettings().setSaveFormData(false);
        // Pages are loaded from the network rather than from the cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setMinimumFontSize(minimumFontSize);
        getSettings().setMinimumLogicalFontSize(minimumLogicalFontSize);
        getSettings().setDefaultFontSize(defaultFontSize);
        getSettings().setDefaultFixedFontSize(defaultFixedFontSize);
        getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        getSettings().setLoadWithOverviewMode(true); // 适应屏幕大小

        // App cache and plugin setup happen through helper classes, guarded by isSdkAtLeast checks
        // with 7 and 8.
        if (Methods.isSdkAtLeast(7)) {
            RenRenWebSetting.enableAppCache(getSettings());
        }

        if (Methods.isSdkAtLeast(8)) {
            RenRenWebPluginSetting.enablePlugins(getSettings());
        }
        getSettings().setAllowFileAccess(false);
        getSettings().setBuiltInZoomControls(false);
        // 支持HTML5本地存储
        getSettings().setDomStorageEnabled(true);

        // The listener field is still null here because no setter can run during construction;
        // setWebViewHtmlEventListener passes the real listener to jsObject later.
        jsObject = new JsObject(this, mOnAdWebViewCloseListener);

        // Page scripts reach jsObject as window.android.
        addJavascriptInterface(jsObject, "android");

        // Both clients keep this view and read its package-private fields: loadingBar, the
        // listener and needFinishCallback.
        setWebViewClient(new AdWebView$RenRenWebViewClient(this));

        setWebChromeClient(new AdWebView$RenRenWebChromeClient(this));
    }

    /**
     * 设置网页是否使用宽视口
     * 
     * @param value
     */
    public void enableWebviewUseWideViewPort(boolean value) {
        getSettings().setUseWideViewPort(value);
    }

    void jumpUrl(String url, String openTarget) {
        Methods.logInfo(TAG, "AdWebView jumpUrl called... " + url);
        if (INNER_OPEN.equals(openTarget)) {
           
            openInnerWebView(url);
        } else if (OUTER_OPEN.equals(openTarget)) {
           
            openOuterWebView(url);

        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        Methods.logInfo(TAG, "AdWebView loadData called... " + needFinishCallback);
        // Data loads always report their finish; the log above shows the flag's value from before
        // this reset.
        needFinishCallback = true;
        super.loadData(data, mimeType, encoding);
    }
    
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
            String mimeType, String encoding, String historyUrl) {
        Methods.logInfo(TAG, "AdWebView loadDataWithBaseURL called... " + needFinishCallback);
        needFinishCallback = true;
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
    
    @Override
    public void loadUrl(String url) {
        Methods.logInfo(TAG, "AdWebView loadUrl 1 called... " + needFinishCallback);
        // about:blank loads are not reported, so blanking the view fires no onPageFinished on the
        // listener; any other URL is reported.
        needFinishCallback = !"about:blank".equals(url);
        super.loadUrl(url);
    }
    
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        Methods.logInfo(TAG, "AdWebView loadUrl 2 called... " + needFinishCallback);
        needFinishCallback = true;
        super.loadUrl(url, additionalHttpHeaders);
    }
    
    @Override
    public void postUrl(String url, byte[] postData) {
        Methods.logInfo(TAG, "AdWebView postUrl called... " + needFinishCallback);
        needFinishCallback = true;
        super.postUrl(url, postData);
    }
    
    public void setLoadingBar(AdWebView$CloseLoadingBar loadingBar) {
        this.loadingBar = loadingBar;
    }
    
    public void setNeedFinishCallback(boolean needFinishCallback) {
        this.needFinishCallback = needFinishCallback;
    }

    /**
     * 设置页面事件监听，同时传给jsObject。
     * 
     * @param mOnAdWebViewCloseListener
     */
    public void setWebViewHtmlEventListener(
            AdWebView$WebViewHtmlEventListener mOnAdWebViewCloseListener) {
        this.mOnAdWebViewCloseListener = mOnAdWebViewCloseListener;
        jsObject.setWebViewHtmlEventListener(mOnAdWebViewCloseListener);
    }
}
