/*
 * Adapts the SaaS on-demand play worker so it feeds a download flow instead of a player. A
 * dispatcher callback registered at construction forwards only three events to the supplied
 * DownloadVodCallback: media info, the definition map and errors. The title from setMediaInfo is
 * kept in a field and sent later with the definition map, so it is only set if media info arrives
 * before playByDefinition.
 */
package com.lecloud.download.control.worker;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.ad.types.BaseAdReqParam;
import com.lecloud.dispatcher.sass.SaasVodPlayWorker;
import com.lecloud.dispatcher.worker.DispacherCallback;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;
import com.lecloud.js.webview.JavaJsProxy;

import java.util.LinkedHashMap;

public class DownloadSaasVodWorker extends SaasVodPlayWorker {
    DownloadVodWorker.DownloadVodCallback callback;
    String videoTitle;

    public DownloadSaasVodWorker(Context context, DownloadVodWorker.DownloadVodCallback callback,
                                 JavaJsProxy javaJsProxy) {
        super(context, javaJsProxy);

        this.callback = callback;

        // Every playback, ad, live and view hook below is empty, so only media info, definitions
        // and play errors reach the download callback.
        registerCallback(new DispacherCallback() {

            @Override
            public void setMediaInfo(MediaInfo mediaInfo) {
                videoTitle = mediaInfo.getVideoTitle();
                DownloadSaasVodWorker.this.callback.canBeDownload(mediaInfo.isCanBeDownload());

            }

            @Override
            public void onWorkSuccess() {

            }

            @Override
            public void playVideoByUrl(String vu, Bundle bd) {

            }

            @Override
            public void playVideoAD(AdPlayInfo ad) {

            }

            @Override
            public int getADPlayerCurTime() {

                return 0;
            }

            @Override
            public void playByLive(ActionInfo actionInfo) {

            }

            @Override
            public void playByDefinition(LinkedHashMap<String, String> videoMap, String tempType) {
                // Passes the worker's inherited videoMap field rather than the String-valued
                // parameter, because getVideoInfo takes a map of Video values.
                DownloadSaasVodWorker.this.callback.getVideoInfo(DownloadSaasVodWorker.this.videoMap, videoTitle, tempType);


            }

            @Override
            public void onPlayWarning(int errorCode, String message) {

            }

            @Override
            public void onPlayError(PlayError error) {
                DownloadSaasVodWorker.this.callback.onError();
            }

            @Override
            public void prepareVideoView(boolean automatic) {

            }
        });
    }

    @Override
    public BaseAdReqParam getArkAdReqParam() {
        // Supplies no ad request parameter for this worker.
        return null;
    }
}
