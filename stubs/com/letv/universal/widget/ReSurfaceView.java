// Stand-in for the Letv player SDK's ReSurfaceView: a SurfaceView the video is drawn on, resized to the video.
package com.letv.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class ReSurfaceView extends SurfaceView {
    public ReSurfaceView(Context context) {
        super(context);
    }

    public ReSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getMysef() {
        return this;
    }

    public void onVideoSizeChange(int width, int height) {
        setVideoLayout(width, height);
    }

    public void setVideoLayout(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && width != 0 && height != 0) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }
}
