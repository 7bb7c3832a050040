/*
 * Draws an ImageSpan's drawable centered vertically between the font's ascent and descent instead
 * of the base class's bottom or baseline placement. Public constructors that take a
 * verticalAlignment ignore it and pass ALIGN_BASELINE, while the private ones pass it on. The
 * drawable is held through a weak reference, so after collection it is fetched again from
 * getDrawable().
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class VerticalImageSpan extends ImageSpan
{
	private WeakReference<Drawable> cachedDrawable;
	
	public VerticalImageSpan(Context context, int resourceId){
		super(context,resourceId);
	}
	
	public VerticalImageSpan(Context context, int resourceId,int verticalAlignment){
		super(context,resourceId, ALIGN_BASELINE);
	}
	public VerticalImageSpan(Context context, Bitmap b){
		super(context,b);
	}
	
	public VerticalImageSpan(Context context, Bitmap b,int verticalAlignment){
		super(context,b, ALIGN_BASELINE);
	}
	
	private VerticalImageSpan(Context context, Uri uri){
		super(context,uri);
	}
	
	private VerticalImageSpan(Context context, Uri uri,int verticalAlignment){
		super(context,uri, verticalAlignment);
	}
	
	private VerticalImageSpan(Bitmap b){
		super(b);
	}
	
	private VerticalImageSpan(Bitmap b,int verticalAlignment){
		super(b, verticalAlignment);
	}
	
	public VerticalImageSpan(Drawable drawable){
		super(drawable);
	}
	
	public VerticalImageSpan(Drawable drawable,int verticalAlignment){
		super(drawable, ALIGN_BASELINE);
	}
	
	private VerticalImageSpan(Drawable drawable,String source){
		super(drawable,source);
	}
	
	private VerticalImageSpan(Drawable drawable,String source,int verticalAlignment){
		super(drawable,source, verticalAlignment);
	}
	/**
	 * Reuses the drawable while the weak reference still holds it; otherwise calls getDrawable()
	 * and caches the new result.
	 */
	private Drawable getCachedDrawable() {
	    WeakReference<Drawable> wr = cachedDrawable;
	    Drawable d = null;

	    if (wr != null)
		d = wr.get();

	    if (d == null) {
		d = getDrawable();
		cachedDrawable = new WeakReference<Drawable>(d);
	    }

	    return d;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text,
			int start, int end, float x, 
			int top, int y, int bottom, Paint paint) {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
	    if (fm!=null){
		Drawable b = getCachedDrawable();
		canvas.save();
		// Centers the image in the ascent-to-descent band: with ascent -20, descent 5 and drawable
		// bottom 15, (5 + 20 - 15) / 2 = 5, then adding ascent gives y - 15, so the image spans y
		// - 15 to y, 5 pixels in from both edges.
		int transY = y+(fm.descent-fm.ascent-b.getBounds().bottom)/2;     
		transY += fm.ascent;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	    }else{
		super.draw(canvas, text, start, end,x, top, y, bottom, paint);
	    }
	}
}
