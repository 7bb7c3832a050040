// Stand-in for the LeCloud SDK's DispacherCallback: told what a play worker found out about a video.
package com.lecloud.dispatcher.worker;

import android.os.Bundle;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;

import java.util.LinkedHashMap;

public interface DispacherCallback {
    void setMediaInfo(MediaInfo mediaInfo);

    void onWorkSuccess();

    void playVideoByUrl(String vu, Bundle bd);

    void playVideoAD(AdPlayInfo ad);

    int getADPlayerCurTime();

    void playByLive(ActionInfo actionInfo);

    void playByDefinition(LinkedHashMap<String, String> videoMap, String tempType);

    void onPlayWarning(int errorCode, String message);

    void onPlayError(PlayError error);

    void prepareVideoView(boolean automatic);
}
