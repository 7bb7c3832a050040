/*
 * Receives the host list from LivePlayIPDispatcher for one LiveVideoReStartLogic and rebuilds its
 * backupUrls: returned hosts go first in order, then the original host last, and the callback is
 * asked to retry the original URL. A null result turns retries off and reports play failure.
 */
package com.meltavex.camera.android.live.player;

import com.meltavex.camera.android.live.CaculateTimeUtil;
import com.meltavex.camera.android.live.LivePlayIPDispatcher;

class LiveVideoReStartLogic$1 implements LivePlayIPDispatcher.ResultCallBack{
    private LiveVideoReStartLogic logic;
    LiveVideoReStartLogic$1(LiveVideoReStartLogic logic){
      this.logic = logic;
    }

    @Override
    public final void onResult(String[] urls) {
      CaculateTimeUtil.logSegment("回调地址");
      if (urls != null) {
        // Clearing first means a later result replaces the list rather than extending it.
        logic.backupUrls.clear();
        for (int i = 0; i < urls.length; ++i) {
          logic.backupUrls.add(urls[i]);
        }
        logic.backupUrls.add(logic.mDomain);
        if (logic.backupUrls.size() > 0) {
          if (logic.callback != null) {
            logic.callback.onRetryUrl(logic.originUrl);
          }
        } else if ((logic.callback != null) && (logic.originUrl != null)) {
          logic.callback.onRetryUrl(logic.originUrl);
        }
      } else {
        logic.canRetry = false;
        logic.callback.onPlayFailed();
      }
    }
  }
