// Stand-in for android-gif-drawable's GifDrawable (native decoder): an animated GIF drawable over Android's own
// Movie; it loops loopCount times (0 = forever), then stops and tells its AnimationListeners.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable implements Animatable, Runnable {
    private static final long FRAME_DELAY_MS = 16;
    private final Movie movie;
    private final String uri;
    private final List<AnimationListener> listeners = new ArrayList<AnimationListener>();
    private int loopCount;
    private boolean running;
    private long startTime;

    public GifDrawable(String filePath) throws IOException {
        this(Movie.decodeFile(filePath), filePath);
    }

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        this(decode(res.openRawResource(id)), null);
    }

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        this(decode(assets.open(assetName)), assetName);
    }

    private GifDrawable(Movie movie, String uri) throws IOException {
        if (movie == null) {
            throw new IOException("not a GIF: " + uri);
        }
        this.movie = movie;
        this.uri = uri;
        start();
    }

    private static Movie decode(InputStream in) throws IOException {
        try {
            return Movie.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /** The file path or asset name the GIF was read from (null for a resource). */
    public String getUri() {
        return uri;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    public void pause() {
        stop();
    }

    /** Stops the animation for good; this stand-in holds no native decoder to free. */
    public void recycle() {
        stop();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            stop();
        } else if (restart || changed) {
            running = false;
            start();
        }
        return changed;
    }

    public void run() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        int duration = Math.max(movie.duration(), 1);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        boolean finished = loopCount > 0 && elapsed >= (long) duration * loopCount;
        movie.setTime(finished ? duration - 1 : (int) (elapsed % duration));
        Rect bounds = getBounds();
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        if (movie.width() > 0 && movie.height() > 0) {
            canvas.scale((float) bounds.width() / movie.width(), (float) bounds.height() / movie.height());
        }
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (running && finished) {
            stop();
            for (AnimationListener listener : new ArrayList<AnimationListener>(listeners)) {
                listener.onAnimationCompleted();
            }
        } else if (running) {
            // Each drawn frame asks for the next one.
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY_MS);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
