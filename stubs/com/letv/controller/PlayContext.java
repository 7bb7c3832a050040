// Stand-in for the Letv player SDK's PlayContext: the settings and live-event data a Letv player plays with (no event data here).
package com.letv.controller;

import android.content.Context;
import android.view.View;

import com.lecloud.entity.ActionInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayContext {
    private boolean usePlayerProxy;
    private View videoContentView;
    private String liveId;
    private final ActionInfo actionInfo = new ActionInfo();

    public PlayContext(Context context) {
    }

    public void setUsePlayerProxy(boolean usePlayerProxy) {
        this.usePlayerProxy = usePlayerProxy;
    }

    public void setVideoContentView(View view) {
        videoContentView = view;
    }

    public Map<Integer, String> getDefinationsMap() {
        return new LinkedHashMap<Integer, String>();
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void reset() {
        liveId = null;
    }

    public void destory() {
        videoContentView = null;
    }
}
