/*
 * Shows an animated GIF emotion inside a frame that holds a GifView and a ProgressBar, whose ids
 * come from styleable attributes and are resolved after inflation. showEmotion first tries two
 * locally cached GIFs, then falls back to a pool lookup for a custom GIF keyed by the text; load
 * does a plain pool lookup. When the pool has no GIF yet, the progress bar is shown and this
 * layout is passed as the download listener. onDownloaded shows the result only if its tag still
 * equals content, so a late download for an earlier request is ignored.
 */
package com.meltavex.camera.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.camera.android.utils.gif.Gif;
import com.meltavex.camera.utils.Md5;

public class CoolEmotionLayout extends FrameLayout implements GifView$EmotionDownListener {
    private final static String TAG = "CoolEmotionLayout";
    private int gifViewId;
    private int progressBarId;

    GifView gifView;

    ProgressBar progressBar;

    String content;


    public CoolEmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CoolEmotionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Reads indexes 0 and 1 of the styleable as the GifView and ProgressBar ids; a missing
     * attribute yields 0, which onFinishInflate skips.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoolEmotionLayout);
        gifViewId = a.getResourceId(0, 0);
        progressBarId = a.getResourceId(1, 0);
        a.recycle();
    }

    public final void showEmotion(String defContent, String headContent, String subContent) {
        // Nothing happens when both defContent and headContent are empty; subContent alone is not
        // enough to trigger a lookup.
        if (!TextUtils.isEmpty(defContent) || !TextUtils.isEmpty(headContent)) {

            // 直接显示缓存文件
            Gif gif = null;
            if (headContent != null) {
                GifEmotionPool.getInstance();
                RenrenApplication.getContext();
                gif = GifEmotionPool.getInstance().loadGifLocal(headContent);
            }
            // subContent is tried only when headContent is null or has no local copy.
            if (gif == null && subContent != null) {
                GifEmotionPool.getInstance();
                RenrenApplication.getContext();
                gif = GifEmotionPool.getInstance().loadGifLocal(subContent);
            }
            // A local hit is shown at once and ends the call, so no download is requested.
            if (gif != null) {
                gifView.release();
                gifView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                gifView.setGif(gif);
                return;
            }

            // With no local GIF and no defContent there is nothing to fetch, so the current
            // display is left unchanged.
            if (TextUtils.isEmpty(defContent)) {
                return;
            }
            content = defContent.trim();
            // Here content holds the MD5 of the trimmed text, while load stores the trimmed text
            // itself; onDownloaded compares the tag against whichever was set last.
            content = Md5.toMD5(content);
            gif = GifEmotionPool.getInstance().getDiyGif(defContent.trim(), this);
            gifView.release();
            if (gif != null) {
                gifView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                gifView.setGif(gif);
            } else {
                gifView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public final void onDownloaded(final Gif gif, final String tag) {
        post(new Runnable() {
            @Override
            public void run() {
                // post moves these view updates onto the UI thread. A null gif shows the default
                // emotion image in place of the spinner.
                if (!TextUtils.isEmpty(tag) && tag.equals(content)) {
                    if (gif != null) {
                        gifView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        gifView.setGif(gif);

                    } else {
                        gifView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        gifView.release();
                        gifView.setImageResource(R.drawable.emotion_default);
                    }

                }

            }
        });
    }

    public final void load(String text) {
        if (!TextUtils.isEmpty(text)) {
            content = text.trim();
            gifView.release();
            Gif gif = GifEmotionPool.getInstance().getGif(content, this);
            if (gif != null) {
                gifView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                gifView.setGif(gif);
            } else {
                gifView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children can be found only once inflation has finished; an id of 0 leaves the field
        // null.
        if (gifViewId > 0) {
            gifView = (GifView) findViewById(gifViewId);
        }
        if (progressBarId > 0) {
            progressBar = (ProgressBar) findViewById(progressBarId);
        }
    }

}
