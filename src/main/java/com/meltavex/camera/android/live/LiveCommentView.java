/*
 * Shows one live comment as a row with an avatar, a user name and the comment text. The
 * constructors run init, which builds a fade-out animation and a delayed hide task.
 * onFinishInflate then binds the child views, and setViewData fills them. The delayed task and
 * direct callers both go through hideView, and the shared hidden flag makes the view go invisible
 * only once until resetHidden clears it.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Variables;

import java.util.concurrent.atomic.AtomicBoolean;

public class LiveCommentView extends LinearLayout {
    private AutoAttachRecyclingImageView headImage;
    private LoadOptions headOptions;

    private TextView nameText;
    private TextView contentText;

    public LiveCommentData commentData;
    private AlphaAnimation fadeAnimation;
    private LiveAninationListener animationListener;

    private int offsetX;
    private int offsetY;
    private AtomicBoolean hidden = new AtomicBoolean(false);// 标记, 表示是否隐藏了自己, 包括动画完毕隐藏和外部调用隐藏

    private int maxSize = 0;
    private Runnable hideTask;

    public LiveCommentView(Context context) {
        super(context);
        init();
    }

    public LiveCommentView(Context ctx, AttributeSet attr, int defStyle) {
        super(ctx, attr, defStyle);
        init();
    }

    public LiveCommentView(Context ctx, AttributeSet attr) {
        super(ctx, attr);
        init();
    }

    private void setFadeListener(LiveAninationListener listener) {
        animationListener = listener;
    }

    private void startFadeOut() {
        if (null != fadeAnimation) {
            startAnimation(fadeAnimation);
        }
        // The fade's 5000 ms offset plus its 1000 ms duration come to 6000 ms, so this hide lands
        // as the fade ends.
        postDelayed(hideTask, 6000);
    }

    private void resetHidden() {
        hidden.set(false);
    }

    private void cancelAndHide() {
        // Dropping the pending task keeps it from hiding the view again later, after resetHidden
        // has made it usable.
        removeCallbacks(hideTask);
        hideView();
    }

    private void init() {
        // Two thirds of the portrait width minus 126 pixels; for a width of 1080 that is 720 - 86
        // - 40 = 594.
        maxSize = Variables.screenWidthForPortrait * 2 / 3 - 86 - 40;
        headOptions = new LoadOptions();
        headOptions.stubImage = R.drawable.common_default_head;
        headOptions.imageOnFail = R.drawable.common_default_head;
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setStartOffset(5000);
        fadeAnimation.setDuration(1000);
        // Fill-after keeps the view at zero alpha once the fade ends, until clearAnimation removes
        // it.
        fadeAnimation.setFillAfter(true);

        hideTask = new Runnable() {
            @Override
            public void run() {
                hideView();
            }
        };

    }

    public final void hideView() {
        // The flag makes repeated calls do nothing, so the timer and an outside call cannot hide
        // the view twice.
        if (!hidden.get()) {
            setVisibility(View.INVISIBLE);
            clearAnimation();
            hidden.set(true);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headImage = (AutoAttachRecyclingImageView) findViewById(R.id.live_comment_head);
        nameText = (TextView) findViewById(R.id.live_comment_name);
        contentText = (TextView) findViewById(R.id.live_comment_content);
        // This relies on maxSize, which init set in the constructor before inflation finished.
        contentText.setMaxWidth(maxSize);
    }

    public void setViewData(LiveCommentData data) {
        // A null argument leaves the previous comment and its views as they were.
        if (null != data) {
            commentData = data;
            headImage.loadImage(commentData.headUrl, headOptions, null);
            nameText.setText(commentData.userName);
            contentText.setText(commentData.commentText);
        }
    }

}
