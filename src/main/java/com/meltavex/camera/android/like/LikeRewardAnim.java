/*
 * Custom view that draws the reward animation one bitmap at a time, centered on screen, and writes
 * the reward text over the final frame. init loads the first frame and times the load. The
 * dialog's playback thread advances the static frameIndex, swaps currentFrame, updates
 * frameLoadMillis and posts an invalidate. When frame 27 is drawn with a non-negative reward, the
 * text is drawn and the listener is notified, so the listener must be set by then.
 */
package com.meltavex.camera.android.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;

public class LikeRewardAnim extends View {
    public Bitmap currentFrame;
    /**
     * Static, so every instance shares it; each constructor's init resets it to 0.
     */
    public static int frameIndex = 0;
    long start;
    long end;
    /**
     * Time taken to load the latest frame; the playback thread subtracts it from a 100 ms frame
     * period.
     */
    long frameLoadMillis = 0;
    private LikeRewardAnim$AnimListener animListener;
    /**
     * 28 frames, played from index 0 to 27; only index 27 gets the text.
     */
    public final static int[] frameResIds = {
            2130837504, 2130837505, 2130837506, 2130837507,
            2130837508, 2130837509, 2130837510, 2130837511,
            2130837512, 2130837513, 2130837514, 2130837515,
            2130837516, 2130837517, 2130837518, 2130837519,
            2130837520, 2130837521, 2130837522, 2130837523,
            2130837524, 2130837525, 2130837526, 2130837527,
            2130837528, 2130837529, 2130837530, 2130837531 };

    /**
     * Reward amount to show; a negative value selects the "snatched on the way" message instead of
     * the amount.
     */
    private int reward = 0;
    private int availableHeight;
    private int screenWidth;

    public LikeRewardAnim(Context context) {
        super(context);
        init(context);
    }

    public LikeRewardAnim(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LikeRewardAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        frameIndex = 0;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        // The height excludes the status bar so the frame is centered in the visible area.
        availableHeight = display.getHeight() - Methods.getStatusBarHeight();

        start = System.currentTimeMillis();
        currentFrame = ImageUtil.loadBitmap(frameResIds[frameIndex]);
        end = System.currentTimeMillis();
        frameLoadMillis = end - start;
        RecyclingImageLoader.clearMemoryCache();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect visibleRect = new Rect();
        getGlobalVisibleRect(visibleRect);

        int w = DisplayUtil.dipToPx(375);
        int h = DisplayUtil.dipToPx(425);
        // Example: screen width 1080 px and w 1000 px give left 40 and right 1040, centering the
        // frame horizontally; the same rule uses availableHeight vertically.
        Rect currentFrameRect = new Rect((screenWidth - w) / 2, (availableHeight - h) / 2,(w + screenWidth) / 2, (h + availableHeight) / 2);
        canvas.drawBitmap(currentFrame, null, currentFrameRect, null);

        if (frameIndex == 27) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(getResources().getColor(2131558689));
            p.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            p.setTextSize(DisplayUtil.dipToPx(15));
            p.setTextAlign(Paint.Align.CENTER);

            // A negative reward shows only the loss message and does not notify the listener.
            if (reward < 0) {
                canvas.drawText("红包在路上被抢走了", screenWidth / 2, availableHeight / 2 + DisplayUtil.dipToPx(125), p);
            } else {
                p.setTextSize(DisplayUtil.dipToPx(25));
                canvas.drawText("哇塞!", screenWidth / 2, availableHeight / 2 + DisplayUtil.dipToPx(90), p);
                p.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                p.setTextSize(DisplayUtil.dipToPx(30));
                // The amount is centered in bold. The two phrases are centered half a left-phrase
                // width beyond its edges, so the left phrase ends where the amount begins.
                float widthBold = p.measureText(" " + reward + " ");
                canvas.drawText(" " + reward + " ", screenWidth / 2, availableHeight / 2 + DisplayUtil.dipToPx(125), p);

                p.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                p.setTextSize(DisplayUtil.dipToPx(15));
                float width = p.measureText("恭喜你获得");
                canvas.drawText("恭喜你获得", screenWidth / 2 - widthBold / 2 - width / 2, availableHeight / 2 + DisplayUtil.dipToPx(125), p);
                canvas.drawText("个赞的收益", screenWidth / 2 + widthBold / 2 + width / 2, availableHeight / 2 + DisplayUtil.dipToPx(125), p);

                p.setTextSize(DisplayUtil.dipToPx(10));
                canvas.drawText("此收益明天可在用户钱包查看", screenWidth / 2, availableHeight / 2 + DisplayUtil.dipToPx(155), p);
                animListener.onAnimationFinished();
            }
        }
    }

    public void setAnimListener(LikeRewardAnim$AnimListener listener) {
        animListener = listener;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
    
}
