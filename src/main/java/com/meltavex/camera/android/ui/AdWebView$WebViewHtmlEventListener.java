package com.meltavex.camera.android.ui;

public interface AdWebView$WebViewHtmlEventListener {

    /**
     * 内层页面跳转
     * 
     * @param url
     *            要打开的URL地址
     */
    public void onInnerUrl(String url);

    /**
     * 外层页面跳转
     * 
     * @param url
     *            要打开的URL地址
     */
    public void onOuterUrl(String url);

    /**
     * 页面载入开始
     */
    public void onLoadStart();
    
    /**
     * 页面载入结束
     * 
     */
    public void onPageFinished(String url);

    /**
     * htmlWebview载入错误
     */
    public void onLoadError();
}
