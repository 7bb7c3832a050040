package com.meltavex.camera.android.barcode;

import android.content.Context;
import android.content.res.Resources;
import com.meltavex.camera.android.plugin.barcode.R;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * This view is overlaid on top of the camera preview. It darkens the area outside the
 * viewfinder rectangle.
 */
public final class ViewfinderView extends View
{

    private static final long    ANIMATION_DELAY = 100L;

    /**
     * The drawable for laser line
     */
    private Drawable             laserLineDrawable;

    /**
     * Laser line animation state.
     */
    private int                  lineOffset;
    private int                  lineHeight;
    private boolean              laserOn;

    private final int            maskColor;

    private final Paint          maskPaint       = new Paint();

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Initialize these once for performance rather than calling them every time in onDraw().
        Resources resource = getResources();

        maskColor = resource.getColor(R.color.icam_finder_mask);
        // Get scan animation image and size
        laserLineDrawable = resource.getDrawable(R.drawable.scan_line);
        // This is the intrinsic minimum height of the scan_line drawable, read once at
        // construction.
        lineHeight = laserLineDrawable.getMinimumHeight();
        new StringBuilder(" mLineHeight = ").append(lineHeight);
    }

    /**
     * Draws the darkened mask around the framing rectangle.
     */
    @Override
    public final void onDraw(Canvas canvas)
    {
        // When no framing rect is available, nothing is drawn and the preview stays unmasked.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null)
        {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        maskPaint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        // The frame is treated as inclusive on its right and bottom edges. For left=100 and
        // right=300, the side masks cover x 0..99 and from 301 onward, leaving 201 columns clear.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, maskPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, maskPaint);
        // The bottom mask starts one row below frame.bottom, matching the +1 used on the side
        // masks.
        canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);
    }

    /**
     * Nothing to do here
     */
    public static void onResultPointFound()
    {
    }

    public final void refreshViewfinder()
    {
        // This only schedules a redraw, and onDraw reads the framing rect again.
        invalidate();
    }

    public final void refreshScanLine()
    {
        // This also only triggers a redraw through onDraw.
        invalidate();
    }

}
