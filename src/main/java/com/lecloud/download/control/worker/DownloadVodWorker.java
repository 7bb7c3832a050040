/*
 * Turns the standard on-demand play worker into a metadata source for downloads. The constructor
 * registers a dispatcher callback that reports whether the media may be downloaded, passes on the
 * available definitions with the title, and signals failure. The title is stored when media info
 * arrives and read when definitions arrive. The nested DownloadVodCallback is the listener
 * contract, and the SaaS download worker uses it too.
 */
package com.lecloud.download.control.worker;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.ad.types.BaseAdReqParam;
import com.lecloud.dispatcher.play.entity.Video;
import com.lecloud.dispatcher.worker.DispacherCallback;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.dispatcher.worker.VodPlayWorker;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;
import com.lecloud.js.webview.JavaJsProxy;

import java.util.LinkedHashMap;

public class DownloadVodWorker extends VodPlayWorker {

    DownloadVodCallback callback;
    String videoTitle;

    public DownloadVodWorker(Context context, DownloadVodCallback callback,
                             JavaJsProxy javaJsProxy) {
        super(context, javaJsProxy);
        this.callback = callback;

        // Empty overrides make play, ad, live and view events no-ops; just three hooks call the
        // download callback.
        registerCallback(new DispacherCallback() {

            @Override
            public void setMediaInfo(MediaInfo mediaInfo) {
                // Caches the title here because playByDefinition carries no title of its own.
                videoTitle = mediaInfo.getVideoTitle();
                DownloadVodWorker.this.callback.canBeDownload(mediaInfo.isCanBeDownload());

            }

            @Override
            public void onWorkSuccess() {

            }

            @Override
            public void playVideoByUrl(String vu, Bundle bd) {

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
                // Sends the inherited videoMap field, whose values are Video objects, not the
                // String map given as the parameter; the title may still be null if media info has
                // not come yet.
                DownloadVodWorker.this.callback.getVideoInfo(DownloadVodWorker.this.videoMap, videoTitle, tempType);


            }

            @Override
            public void onPlayWarning(int errorCode, String message) {

            }

            @Override
            public void onPlayError(PlayError error) {
                // Drops the PlayError and calls onError with no details.
                DownloadVodWorker.this.callback.onError();
            }

            @Override
            public void prepareVideoView(boolean automatic) {

            }

            @Override
            public void playVideoAD(AdPlayInfo ad) {

            }

        });
    }

    @Override
    public BaseAdReqParam getArkAdReqParam() {
        return null;
    }

    /**
     * Listener for download workers, called from the dispatcher callbacks of both workers.
     */
    public interface DownloadVodCallback {

        public void canBeDownload(boolean canBeDownload);

        /**
         * Receives the definitions keyed by type, the cached title and the definition type
         * reported with the map.
         */
        public void getVideoInfo(LinkedHashMap<String, Video> video, String videoTitle, String tempType);

        public void onError();
    }
}
