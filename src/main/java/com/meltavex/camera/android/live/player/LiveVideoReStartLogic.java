/*
 * Supplies retry URLs for a live stream. The constructor stores the URL, extracts its host and
 * asks LivePlayIPDispatcher for alternative hosts; LiveVideoReStartLogic$1 fills backupUrls and
 * triggers onRetryUrl. nextUrl then hands out at most one host-substituted URL, then the original
 * URL once, and null after that.
 */
package com.meltavex.camera.android.live.player;

import com.meltavex.camera.android.live.LivePlayIPDispatcher;
import com.meltavex.camera.android.live.LivePlayIPDispatcher;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class LiveVideoReStartLogic
{
  private static String TAG = LiveVideoReStartLogic.class.getSimpleName();
  public String mDomain;
  public boolean canRetry = true;
  private String backupHost;
  /**
   * Package-visible, like originUrl and backupUrls, so LiveVideoReStartLogic$1 can read and update
   * them directly.
   */
  LiveVideoReStartLogic$PlayLogicCallback callback;
  String originUrl;
  private int retryCount=0;
  ArrayList<String> backupUrls = new ArrayList<>();
  private static String cachedUrl;

  private LivePlayIPDispatcher.ResultCallBack resultCallback;
  private static long lastRetryTime;
  private static int useDomainFlag = 1;

  /**
   * A null URL or one without a parsable host disables retries and calls onPlayFailed at once, so
   * callback must be non-null.
   */
  public LiveVideoReStartLogic(String url, LiveVideoReStartLogic$PlayLogicCallback callback) {
    new StringBuilder().append(url);
    this.originUrl = url;
    this.mDomain = extractHost(url);
    this.callback = callback;
    if (this.originUrl == null) {
      this.canRetry = false;
      this.callback.onPlayFailed();
    } else if (this.mDomain == null) {
      this.canRetry = false;
      this.callback.onPlayFailed();
    } else {
      new StringBuilder("useDomainUrl: ").append(useDomainFlag);
      this.resultCallback = new LiveVideoReStartLogic$1(this);
      LivePlayIPDispatcher.INSTANCE.fetchPlayIp(this.mDomain, this.resultCallback);
    }
  }

  private void setCallback(LiveVideoReStartLogic$PlayLogicCallback callback) {
    this.callback = callback;
  }

  /**
   * String.replace substitutes every occurrence of mDomain, so the host text is also replaced if
   * it repeats in the path.
   */
  private String replaceDomain(String url, String domain) {
    String result = null;
    if ((url != null) && (domain != null))
      result = url.replace(this.mDomain, domain);
    return result;
  }

  private boolean isRetryAllowed() {
    return this.canRetry;
  }

  /**
   * Takes from the front, so hosts come out in the order the dispatcher returned them.
   */
  private String pollBackupUrl() {
    String url = null;
    if (this.backupUrls.size() > 0) {
      url = this.backupUrls.get(0);
      this.backupUrls.remove(0);
    }
    return url;
  }

  /**
   * The host is recomputed so later substitutions match the new URL.
   */
  private void resetUrl(String url) {
    new StringBuilder().append(url);
    this.originUrl = url;
    this.mDomain = extractHost(url);
  }

  /**
   * Returns null for a null or malformed URL, and for one with no host part, since URI.getHost
   * returns null then, e.g. for a relative path.
   */
  private static String extractHost(String url) {
    String host = null;
    if (url != null) {
      URI uri = null;
      try {
        uri= new URI(url);
      } catch (URISyntaxException e) {
        e.printStackTrace();
      }
      if (uri != null)
        host = uri.getHost();
    }
    return host;
  }

  private boolean isSameUrl(String url)
  {
    return this.originUrl.equals(url);
  }

  private void init()
  {
    if (this.originUrl == null) {
      this.canRetry = false;
      this.callback.onPlayFailed();
    } else if (this.mDomain == null) {
      this.canRetry = false;
      this.callback.onPlayFailed();
    } else {
      new StringBuilder("useDomainUrl: ").append(useDomainFlag);
      this.resultCallback = new LiveVideoReStartLogic$1(this);
      LivePlayIPDispatcher.INSTANCE.fetchPlayIp(this.mDomain, this.resultCallback);
    }
  }

  public final String nextUrl() {
    String url = null;
    this.retryCount += 1;
    if (this.backupUrls.size() > 0 && this.retryCount < 2) {
      String baseUrl = this.originUrl;
      String domain = null;
      if (this.backupUrls.size() > 0)
      {
        domain = this.backupUrls.get(0);
        this.backupUrls.remove(0);
      }
      if ((baseUrl != null) && (domain != null))
        url = baseUrl.replace(this.mDomain, domain);
    } else if (this.canRetry) {
      this.canRetry = false;
      url = this.originUrl;
    }
    new StringBuilder("取得一个新地址 : ").append(url);
    return url;
  }
}
