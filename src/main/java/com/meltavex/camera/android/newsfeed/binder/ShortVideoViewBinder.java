/*
 * Binds a short-video newsfeed item to a SquareRectView and starts playback when the item is
 * tapped. initSubViews must run before any bind, because it finds the square view and the click
 * overlay, builds the video surface and registers the cover image for recycling. bindContent then
 * pushes the event's VideoModel into the square view, subscribes the view to it, and sets the
 * click and touch handlers. A tap on clickView hands the model to the VideoPlayerController
 * singleton and plays into videoView inside squareView. Touches on squareView go to like handling,
 * unless clickView is hidden, in which case they become clicks.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.video.SquareRectView;
import com.meltavex.camera.android.newsfeed.video.VideoModel;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;

public class ShortVideoViewBinder extends NewsfeedViewBinder {
    /**
     * Overlay whose click listener starts playback; its visibility also decides how
     * VideoOnTouchListener treats touches.
     */
    public View clickView;

    public SquareRectView squareView;
    /**
     * Surface handed to the player: a TextureView placed inside squareView when supported,
     * otherwise a plain View that is never added to the layout.
     */
    View videoView;
    public ShortVideoViewBinder(int bindId, BaseFragment baseFragment) {
        super(bindId, baseFragment);
    }

    // Same binding as bindContent, without the gift region and gift button
    private void bindVideo(final NewsfeedEvent event) {
        this.squareView.setNewsfeedEvent(event);
        final VideoModel videoModel = event.getNewsfeedItem().videoModel;
        videoModel.playingId = event.getNewsfeedItem().getRank();
        videoModel.url = NewsfeedImageHelper.getFirstImageUrl(event.getNewsfeedItem());
        int videoPlayMode = ImageController.getInstance().getImageMode();
        switch (videoPlayMode) {
            case 2:
                this.squareView.setMode(2, false);
                break;
            default:
                this.squareView.setMode(0, false);
                break;
        }
        if (ImageController.getInstance().isWifiMode()) {
            squareView.setVisibility(View.GONE);
        } else {
            squareView.setVisibility(View.VISIBLE);
        }
        squareView.resetViews();
        if (videoModel != null) {
            videoModel.removeObserver(squareView);
            videoModel.addObserver(squareView);
            videoModel.bindView(squareView);
        }
        this.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (event.getNewsfeedItem().repeatCount == 0) {
                    Methods.showToast("视频审核中,请稍后再试", false);
                } else {
                    VideoPlayerController.getInstance().setCallback(videoModel);
                    VideoPlayerController.getInstance().playWithRectView(event.getNewsfeedItem().getRank(),
                            event.getNewsfeedItem().getDisplayTime(), videoView,
                            event.getNewsfeedItem().getDisplayRank(), squareView);
                }
            }
        });
        setTouchListener(new LikeCountUpdater(event.getNewsfeedItem().getLikeData(), activity));
    }

    @Override
    public final void bindContent(final NewsfeedEvent event) {
        this.squareView.setNewsfeedEvent(event);
        final VideoModel videoModel = event.getNewsfeedItem().videoModel;
        // playingId and url are overwritten on every bind, so a model reused by a recycled row
        // carries this item's rank and first image URL.
        videoModel.playingId = event.getNewsfeedItem().getRank();
        videoModel.url = NewsfeedImageHelper.getFirstImageUrl(event.getNewsfeedItem());
        // Mode 2 from ImageController is passed through unchanged; any other mode, for example 0
        // or 1, becomes mode 0.
        int videoPlayMode = ImageController.getInstance().getImageMode();
        switch (videoPlayMode) {
            case 2:
                this.squareView.setMode(2, false);
                break;
            default:
                this.squareView.setMode(0, false);
                break;
        }
        // When isWifiMode() is true the whole video area is hidden (GONE); otherwise it is shown.
        if (ImageController.getInstance().isWifiMode()) {
            squareView.setVisibility(View.GONE);
        } else {
            squareView.setVisibility(View.VISIBLE);
        }
        squareView.resetViews();
        if (videoModel != null) {
            // Removing before adding stops squareView from being registered twice as an observer
            // when the same model is bound again.
            videoModel.removeObserver(squareView);
            videoModel.addObserver(squareView);
            videoModel.bindView(squareView);
        }
        this.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeatCount of 0 blocks playback with a toast saying the video is under review
                // and to try again later; any other count plays it.
                if (event.getNewsfeedItem().repeatCount == 0) {
                    Methods.showToast("视频审核中,请稍后再试", false);
                } else {
                    // The callback is set before playWithRectView, so the player reports to this
                    // item's model and not to one left over from an earlier tap.
                    VideoPlayerController.getInstance().setCallback(videoModel);
                    VideoPlayerController.getInstance().playWithRectView(event.getNewsfeedItem().getRank(),
                            event.getNewsfeedItem().getDisplayTime(), videoView,
                            event.getNewsfeedItem().getDisplayRank(), squareView);

                }

            }
        });
        // Each bind replaces the previous touch listener, so like handling follows this item's
        // like data, and then the gift views are bound.
        setTouchListener(new LikeCountUpdater(event.getNewsfeedItem().getLikeData(), activity));
        bindGiftRegion(event);
        bindGiftButton(event);
    }

    /**
     * Wraps likeData in VideoOnTouchListener, so touches on squareView pass the click-forwarding
     * check before like handling.
     */
    public final void setTouchListener(LikeData likeData) {
        this.squareView.setOnTouchListener(new VideoOnTouchListener(likeData));
    }


    @Override
    protected final void initSubViews(View view) {
        squareView = (SquareRectView) view.findViewById(R.id.vox_square_video);
        // A root with zero left and right padding marks the square view as shown from comment; any
        // horizontal padding clears that flag.
        if (view != null && view.getPaddingLeft() == 0 && view.getPaddingRight() == 0) {
            this.squareView.setIsFromComment(true);
        } else {
            this.squareView.setIsFromComment(false);
        }
        this.clickView = view.findViewById(R.id.clickview);
        // Must come after squareView is assigned, because the TextureView is added into it.
        createVideoView(view.getContext());
        super.addRecycledView(squareView.coverImage);
    }

    private void createVideoView(Context context) {
        // -1 is MATCH_PARENT in both directions, so the texture fills the square view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        if (VideoPlayerController.supportsTextureView()) {
            TextureView view = new TextureView(context);
            view.setId(R.id.video_textureview);
            view.setLayoutParams(lp);
            // Index 0 puts the texture beneath squareView's existing children, so they draw on top
            // of it.
            squareView.addView(view, 0);
            videoView = view;
            return;
        }
        View view = new View(context);
        videoView = view;
    }

    @Override
    protected final SpannableStringBuilder getCommentText(NewsfeedEvent event) {
        SpannableStringBuilder text = event.getNewsfeedItem().getTitleSpan();
        // A null or empty title gets the fixed text "posted a short video" only when isWifiMode()
        // is true; otherwise the title span is returned as it is, even if null.
        if (TextUtils.isEmpty(text) && this.imageController.isWifiMode()) {
            text = new SpannableStringBuilder("");
            text.append(String.format("发布了短视频", Integer.valueOf(1)));
        }
        return text;
    }

    class VideoOnTouchListener extends LikeOnTouchListener {

        public VideoOnTouchListener(LikeData likeData) {
            super(likeData);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // While clickView is not visible, each touch event on squareView is turned into a
            // click on clickView and consumed; while it is visible, LikeOnTouchListener handles
            // the touch.
            if (clickView.getVisibility() != View.VISIBLE) {
                clickView.performClick();
                return true;
            }
            return super.onTouch(view, event);
        }
    }
}
