/*
 * Sits between the player controller and one observer. Controller callbacks carry a player id, and
 * only those matching playingId are forwarded, as VideoObserver events, to the single registered
 * observer. It also keeps playingState, so bindView can redraw a recycled SquareRectView in the
 * right look without waiting for a new event. With no observer set, callbacks are ignored
 * entirely, playingState updates included.
 */
package com.meltavex.camera.android.newsfeed.video;

public class VideoModel implements VideoPlayerController.MediaplayerCallback, VideoSubject {

    /**
     * Only one observer is kept, and adding another replaces it.
     */
    private VideoObserver observer;
    public String url;
    public VideoPlayerController.PlayingState playingState = VideoPlayerController.PlayingState.IDLE;
    /**
     * The id of the player this model follows. Callbacks for any other id are dropped.
     */
    public long playingId;

    @Override
    public final void addObserver(VideoObserver videoObserver) {
        this.observer = videoObserver;
    }

    @Override
    public final void onVideoSizeChanged() {

    }

    @Override
    public final void notifyObservers() {

    }

    @Override
    public final void removeObserver(VideoObserver videoObserver) {
        // Removes the observer only if it is the current one, so a stale view unregistering cannot
        // detach a newer one.
        if (this.observer == videoObserver) {
            this.observer = null;
        }
    }

    @Override
    public final void onError(long playerId) {
        // Here playingState changes after notifying, so an observer that reads it during the
        // callback still sees the old state. The same holds for completion and pause, while start,
        // reset and loading set the state first.
        if (playingId == playerId && observer != null) {
            observer.onStateChanged(VideoObserver.EVENT_ERROR, null);
            playingState = VideoPlayerController.PlayingState.IDLE;
        }
    }

    @Override
    public final void onCompletion(long playerId) {
        new StringBuilder("onplaying complete ").append(playerId);
        if (playingId == playerId && observer != null) {
            observer.onStateChanged(VideoObserver.EVENT_COMPLETE, null);
            playingState = VideoPlayerController.PlayingState.IDLE;
        }
    }

    @Override
    public final void onPaused(long playerId) {
        if (playingId == playerId && observer != null) {
            observer.onStateChanged(VideoObserver.EVENT_PAUSED, null);
            playingState = VideoPlayerController.PlayingState.PAUSING;
        }
    }

    @Override
    public final void onStarted(long playerId) {
        new StringBuilder("onplaying start ").append(playerId);
        if (playingId == playerId && observer != null) {
            playingState = VideoPlayerController.PlayingState.PLAYING;
            observer.onStateChanged(VideoObserver.EVENT_STARTED, null);
        }
    }


    @Override
    public final void onReset(long playerId) {
        new StringBuilder("onplaying stop ").append(playerId);
        if (playingId == playerId && observer != null) {
            playingState = VideoPlayerController.PlayingState.IDLE;
            observer.onStateChanged(VideoObserver.EVENT_STOPPED, null);
        }
    }

    @Override
    public final void onPrepared(long playerId) {
        // Prepared, released and buffering-update events leave playingState unchanged.
        if (playingId == playerId && observer != null) {
            observer.onStateChanged(VideoObserver.EVENT_PREPARED, null);
        }
    }

    @Override
    public final void onRelease(long playerId) {
        if (playingId == playerId && observer != null) {
            observer.onStateChanged(VideoObserver.EVENT_RELEASED, null);
        }
    }

    @Override
    public final void onLoading(long playerId) {
        if (playingId == playerId && observer != null) {
            playingState = VideoPlayerController.PlayingState.LOADING;
            observer.onStateChanged(VideoObserver.EVENT_LOADING, null);
        }
    }

    /**
     * Starts the cover load, then applies the stored state with isViewMode false, that is, inline
     * on the caller's thread. A null view is ignored.
     */
    public final void bindView(SquareRectView view) {
        if (view != null) {
            view.setImage(url);
            if (playingState == VideoPlayerController.PlayingState.IDLE) {
                view.setStateIdle(false);
            } else if (playingState == VideoPlayerController.PlayingState.LOADING) {
                view.setStateLoading(false);
            } else if (playingState == VideoPlayerController.PlayingState.PAUSING) {
                view.setStatePaused(false);
            } else if (playingState == VideoPlayerController.PlayingState.PLAYING) {
                view.setStatePlaying(false);
            }
        }
    }

    @Override
    public final void onBufferingUpdate(long playerId, int percent) {
        if (playingId == playerId && observer != null) {
            // percent is boxed to an Integer, which SquareRectView.onStateChanged unboxes.
            observer.onStateChanged(VideoObserver.EVENT_BUFFERING_UPDATE, percent);
        }
    }
}
