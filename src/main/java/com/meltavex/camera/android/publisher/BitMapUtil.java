/*
 * Builds a tall share image from a head picture, a name and description card, a local image and an
 * optional QR panel, and also provides helpers for sampled bitmap decoding. getShareBitmap and
 * drawingCacheJpgPath load the head through RoundedImageView, falling back to scaleHeadBitmap, and
 * pass it to composeHeaderCard. They then put the image from loadScaledFile above that card with
 * stackBitmaps, and stack a bottom panel with the QrCodeUtil bitmap and tip text below when a QR
 * is produced. drawingCacheJpgPath writes the result through saveTempJpgWithQr to a fixed file
 * name that deleteTempJpgWithQr removes. Sampled decoding runs readBitmapOptions for bounds, then
 * decodeSampledBitmap, which picks a power-of-two sample size and decodes. stackBitmaps,
 * saveTempJpgWithQr and composeWithTip recycle the bitmaps handed to them, so a caller must not
 * reuse those bitmaps afterwards.
 */
package com.meltavex.camera.android.publisher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.drawable.RoundedDrawable;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.qrCode.QrCodeUtil;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Has only static members; its only shared state is the two static fields set once in the static
 * initializer.
 */
public class BitMapUtil {

    /**
     * Config used by every Bitmap.createBitmap call here; RGB_565 has no alpha, so each canvas is
     * first filled with drawColor(-1), which is opaque white.
     */
    public static Bitmap.Config rgbConfig;
    /**
     * Prefix appended to the StringBuilder messages built throughout the class.
     */
    public static String TAG;
    
    static {
        BitMapUtil.TAG = "BitMapUtil";
        BitMapUtil.rgbConfig = Bitmap.Config.RGB_565;
    }
    
    /**
     * Needs options already filled by a bounds-only decode. The size doubles while both halved
     * sides, divided by it, still exceed the request, so the decoded bitmap stays at least as
     * large as requested. Example: 4000x3000 with a 500x500 request gives halves 2000 and 1500,
     * then 1 becomes 2, then 4, and stops at 4 because 500 > 500 is false; the decode is 1000x750.
     * A zero or negative bound halves to 0, so the loop never runs and the result is 1.
     */
    private static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        int inSampleSize = 1;
        final int halfHeight = outHeight / 2;
        final int halfWidth = outWidth / 2;
        // keep doubling while both halved sides still exceed the requested size
        while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
    
    /**
     * Width-only version of calculateInSampleSize, used when no height is requested. Example:
     * outWidth 3000 with reqWidth 720 has half 1500; 1500 > 720 gives 2, 750 > 720 gives 4, and
     * 375 > 720 stops it, so the decode is 750 wide. With reqWidth 0 the loop ends once sampleSize
     * exceeds the half width.
     */
    private static int computeSampleSize(final BitmapFactory.Options options, final int reqWidth) {
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        new StringBuilder().append(options.outWidth);
        int sampleSize = 1;
        final int halfWidth = outWidth / 2;
        while (halfWidth / sampleSize > reqWidth) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
    
    /**
     * Returns null for a null head. Otherwise it draws a card as wide as the screen: the head
     * centered 10dp from the top, the name 20dp below the head's top edge offset, and the
     * description under the name. The head is not recycled here, so callers recycle it after this
     * returns.
     */
    private static Bitmap composeHeaderCard(final Context context, final DisplayMetrics displayMetrics, final Bitmap bitmap, final String name, final String description) {
        if (bitmap == null) {
            return null;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        Bitmap descriptionBitmap;
        // An empty description becomes a 1x1 placeholder, so the width, height and draw calls
        // below need no null checks.
        if (TextUtils.isEmpty(description)) {
            descriptionBitmap = Bitmap.createBitmap(1, 1, rgbConfig);
        }
        else {
            final TextView textView = new TextView(context);
            textView.setTextColor(Color.rgb(88, 88, 88));
            textView.setTextSize(14.0f);
            textView.setMaxLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(description);
            // A max width of the screen minus 50dp matches the 25dp minimum left margin chosen
            // below, so wrapped text stays inside the card.
            textView.setMaxWidth(displayMetrics.widthPixels - DisplayUtil.dipToPx(50.0f));
            textView.setDrawingCacheEnabled(true);
            // Both specs are UNSPECIFIED with size 0, so the view measures to its content, capped
            // by maxWidth. Layout must follow to give the view that size, and buildDrawingCache
            // must run before getDrawingCache, or there is no bitmap to take.
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            textView.buildDrawingCache();
            descriptionBitmap = textView.getDrawingCache();
        }
        final TextView textView2 = new TextView(context);
        textView2.setTextColor(Color.rgb(14, 72, 138));
        textView2.setTextSize(15.0f);
        textView2.setMaxLines(1);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        // A null name is replaced by a single space so the view still measures one line of height
        // and yields a non-empty drawing cache.
        textView2.setText(name == null ? " " : name);
        textView2.setMaxWidth(displayMetrics.widthPixels - DisplayUtil.dipToPx(24.0f) * 2);
        textView2.setDrawingCacheEnabled(true);
        textView2.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        textView2.layout(0, 0, textView2.getMeasuredWidth(), textView2.getMeasuredHeight());
        textView2.buildDrawingCache();
        final Bitmap drawingCache = textView2.getDrawingCache();
        // The description's top is at 35dp plus the head and name heights, so 57dp leaves 22dp
        // under it. Example: head 150 px, name 40 px and description 60 px give 57dp plus 250 px.
        final int fullHeight = DisplayUtil.dipToPx(57.0f) + drawingCache.getHeight() + height + descriptionBitmap.getHeight();
        int cardHeight;
        if (TextUtils.isEmpty(description)) {
            // Without a description only the name sits below the head. Its bottom is at 20dp plus
            // head and name, so 27dp leaves 7dp under it, and the 1x1 placeholder still falls
            // inside the card.
            cardHeight = DisplayUtil.dipToPx(27.0f) + drawingCache.getHeight() + height;
        }
        else {
            cardHeight = fullHeight;
        }
        final Bitmap card = Bitmap.createBitmap(displayMetrics.widthPixels, cardHeight, rgbConfig);
        final Canvas canvas = new Canvas(card);
        canvas.drawColor(-1);
        canvas.drawBitmap(bitmap, (displayMetrics.widthPixels - width) / 2, DisplayUtil.dipToPx(10.0f), null);
        canvas.drawBitmap(drawingCache, (displayMetrics.widthPixels - drawingCache.getWidth()) / 2, DisplayUtil.dipToPx(20.0f) + bitmap.getHeight(), null);
        int left;
        // Centers the description unless centering would leave less than 25dp on the left, and
        // then pins it at 25dp. Example: a 1080 px screen with a 1000 px description centers at 40
        // px; if 25dp resolves to 75 px, left becomes 75.
        if ((displayMetrics.widthPixels - descriptionBitmap.getWidth()) / 2 > DisplayUtil.dipToPx(25.0f)) {
            left = (displayMetrics.widthPixels - descriptionBitmap.getWidth()) / 2;
        }
        else {
            left = DisplayUtil.dipToPx(25.0f);
        }
        canvas.save(31);
        if (TextUtils.isEmpty(description)) {
            canvas.drawBitmap(descriptionBitmap, left, DisplayUtil.dipToPx(10.0f) + bitmap.getHeight() + drawingCache.getHeight(), null);
        }
        else {
            canvas.drawBitmap(descriptionBitmap, left, DisplayUtil.dipToPx(35.0f) + bitmap.getHeight() + drawingCache.getHeight(), null);
        }
        canvas.save(31);
        canvas.restore();
        // Both text bitmaps came from TextView drawing caches built above and are dropped once
        // painted onto the card.
        recycleBitmap(descriptionBitmap);
        recycleBitmap(drawingCache);
        return card;
    }
    
    /**
     * Lays a bitmap out the same way as the bottom panel built in getShareBitmap: a 10dp grey
     * strip at the top, the bitmap centered at 40dp, and the tip text at 55dp plus the bitmap
     * height. The 81dp total leaves 26dp below the text. The input bitmap is recycled before the
     * new one is returned.
     */
    private static Bitmap composeWithTip(final Context context, final DisplayMetrics displayMetrics, final Bitmap bitmap) {
        final TextView textView = new TextView(context);
        final Drawable drawable = context.getResources().getDrawable(2130839915);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the bounds
        // are set here to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setText("\u957F\u6309\u8BC6\u522B\u4E8C\u7EF4\u7801\uFF0C\u9003\u79BB\u670B\u53CB\u5708");
        textView.setCompoundDrawablePadding(DisplayUtil.dipToPx(5.0f));
        textView.setTextColor(Color.rgb(0, 0, 0));
        textView.setTextSize(12.0f);
        textView.setDrawingCacheEnabled(true);
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        textView.buildDrawingCache();
        final Bitmap drawingCache = textView.getDrawingCache();
        // Example: a 600 px bitmap and a 50 px tip line give 81dp plus 650 px of height.
        final int totalHeight = DisplayUtil.dipToPx(81.0f) + bitmap.getHeight() + drawingCache.getHeight();
        final Paint paint = new Paint();
        paint.setColor(Color.rgb(236, 236, 236));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        final Bitmap bitmap2 = Bitmap.createBitmap(displayMetrics.widthPixels, totalHeight, rgbConfig);
        final Canvas canvas = new Canvas(bitmap2);
        canvas.drawColor(-1);
        canvas.drawRect(0.0f, 0.0f, displayMetrics.widthPixels, DisplayUtil.dipToPx(10.0f), paint);
        canvas.drawBitmap(bitmap, (displayMetrics.widthPixels - bitmap.getWidth()) / 2, DisplayUtil.dipToPx(40.0f), null);
        canvas.drawBitmap(drawingCache, (displayMetrics.widthPixels - drawingCache.getWidth()) / 2, DisplayUtil.dipToPx(55.0f) + bitmap.getHeight(), null);
        canvas.save(31);
        canvas.restore();
        recycleBitmap(drawingCache);
        recycleBitmap(bitmap);
        return bitmap2;
    }
    
    /**
     * Two-pass decode of a resource. The first pass reads only the bounds into options, a sample
     * size is picked (both sides when reqHeight is non-zero, width only otherwise), and the second
     * pass decodes the pixels. The result can be up to twice the request in each side, so callers
     * scale it afterwards.
     */
    private static Bitmap decodeDefaultBitmap(final Context context, final int resId, final int reqWidth, final int reqHeight) {
        final Resources resources = context.getResources();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        if (reqHeight != 0) {
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        }
        else {
            options.inSampleSize = computeSampleSize(options, reqWidth);
        }
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        new StringBuilder().append(options.outWidth);
        return bitmap;
    }
    
    /**
     * A worker thread decodes the url into a rounded view while this thread waits for it, and the
     * default resource is decoded when no drawable arrives. width and height pass through
     * DisplayUtil.dipToPx at the scaling step. A zero side is derived from the other using the
     * bitmap's aspect ratio.
     */
    private static Bitmap scaleHeadBitmap(final Context context, final String url, final int width, final int height) {
        final RoundedImageView roundedImageView = new RoundedImageView(context);
        roundedImageView.setCornerRadius(50);
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // For an http url, readBitmapOptions and decodeSampledBitmap each run their own
                // GET, so the body is fetched twice.
                final BitmapFactory.Options bitmapOptions = BitMapUtil.readBitmapOptions(url);
                bitmapOptions.inJustDecodeBounds = false;
                final Bitmap decodeSampledBitmap = BitMapUtil.decodeSampledBitmap(url, bitmapOptions, width, height);
                if (decodeSampledBitmap != null) {
                    roundedImageView.setImageBitmap(decodeSampledBitmap);
                }
            }
        });
        thread.start();
        // wait a limited time for the image, then fall back to the default resource
        try {
            // join(3000) returns after 3 seconds even if the thread is still running; the drawable
            // is checked once right after, so a later arrival is not used by this call.
            thread.join(3000L);
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        Bitmap bitmap;
        if (roundedImageView.getDrawable() != null) {
            bitmap = RoundedDrawable.drawableToBitmap(roundedImageView.getDrawable());
        }
        else {
            bitmap = decodeDefaultBitmap(context, 2130837879, width, height);
        }
        int scaledHeight;
        // Example: width 50 and height 0 with a 200x300 bitmap give scaledHeight 300*50/200 = 75.
        if (height == 0 && width > 0) {
            scaledHeight = bitmap.getHeight() * width / bitmap.getWidth();
        }
        else {
            scaledHeight = height;
        }
        int scaledWidth = width;
        if (height > 0 && width == 0) {
            scaledWidth = bitmap.getWidth() * height / bitmap.getHeight();
        }
        Bitmap result;
        // If either side is still zero (for example both arguments 0), the product is 0 and null
        // is returned instead of scaling.
        if (scaledWidth * scaledHeight == 0) {
            result = null;
        }
        else {
            result = Bitmap.createScaledBitmap(bitmap, DisplayUtil.dipToPx(scaledWidth), DisplayUtil.dipToPx(scaledHeight), true);
            // createScaledBitmap can return the source itself when the size already matches, and
            // recycling it then would destroy the result.
            if (result != bitmap) {
                recycleBitmap(bitmap);
            }
        }
        return result;
    }
    
    /**
     * Builds the whole poster in memory: head, card, image, then the optional QR panel, stacked
     * top to bottom. It returns the final bitmap, or the image and card alone when no QR bitmap is
     * produced.
     */
    private static Bitmap getShareBitmap(final Context context, final String qrContent, final String imagePath, final String headUrl, final String name, final String description) {
        System.gc();
        final long currentTimeMillis = System.currentTimeMillis();
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final RoundedImageView roundedImageView = new RoundedImageView(context);
        final LoadOptions loadOptions = new LoadOptions();
        roundedImageView.setCornerRadius(50);
        roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // getDrawable is checked right after loadImage returns, so this branch is taken only if a
        // drawable is already set by then; otherwise scaleHeadBitmap decodes the url on its own.
        roundedImageView.loadImage(headUrl, loadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(final String imageUri, final RecyclingImageView recyclingImageView, final LoadOptions options, final Drawable drawable, final boolean fromCache) {
                super.onLoadingComplete(imageUri, recyclingImageView, options, drawable, fromCache);
                final StringBuilder sb = new StringBuilder();
                sb.append(BitMapUtil.TAG);
                sb.append(" \u56DE\u8C03");
            }
        });
        Bitmap headBitmap;
        if (roundedImageView.getDrawable() != null) {
            final Bitmap drawableBitmap = RoundedDrawable.drawableToBitmap(roundedImageView.getDrawable());
            final StringBuilder sb = new StringBuilder();
            sb.append(BitMapUtil.TAG);
            sb.append("\u5BBD\u9AD8");
            new StringBuilder().append(drawableBitmap.getWidth()).append("  ").append(drawableBitmap.getHeight());
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(BitMapUtil.TAG);
            sb2.append("\u8BA1\u7B97\u540E\u7684\u5BBD\u9AD8");
            new StringBuilder("50").append("  50");
            // The head is forced to a 50dp square whatever its source aspect ratio.
            headBitmap = Bitmap.createScaledBitmap(drawableBitmap, DisplayUtil.dipToPx(50.0f), DisplayUtil.dipToPx(50.0f), true);
            if (headBitmap != drawableBitmap) {
                recycleBitmap(drawableBitmap);
            }
        }
        else {
            headBitmap = scaleHeadBitmap(context, headUrl, 50, 50);
        }
        final long currentTimeMillis2 = System.currentTimeMillis();
        final StringBuilder sb3 = new StringBuilder();
        sb3.append(BitMapUtil.TAG);
        sb3.append(" headBitmap");
        new StringBuilder().append(currentTimeMillis2 - currentTimeMillis);
        // composeHeaderCard does not recycle the head, which is why headBitmap is recycled right
        // after this call.
        final Bitmap middleBitmap = composeHeaderCard(context, displayMetrics, headBitmap, name, description);
        final long currentTimeMillis3 = System.currentTimeMillis();
        final StringBuilder sb4 = new StringBuilder();
        sb4.append(BitMapUtil.TAG);
        sb4.append("middleBitmap");
        new StringBuilder().append(currentTimeMillis3 - currentTimeMillis2);
        recycleBitmap(headBitmap);
        // loadScaledFile returns null for an empty path or a failed decode; stackBitmaps skips
        // null entries, so the card alone then forms the top part.
        final Bitmap imageBitmap = loadScaledFile(imagePath, displayMetrics.widthPixels);
        final long currentTimeMillis4 = System.currentTimeMillis();
        // stackBitmaps recycles both of its inputs, so imageBitmap and middleBitmap must not be
        // used after this line.
        Bitmap result = stackBitmaps(imageBitmap, middleBitmap);
        final long currentTimeMillis5 = System.currentTimeMillis();
        final StringBuilder sb5 = new StringBuilder();
        sb5.append(BitMapUtil.TAG);
        sb5.append("newB");
        new StringBuilder().append(currentTimeMillis5 - currentTimeMillis4);
        final Bitmap qrCode = QrCodeUtil.createQrCode(qrContent);
        final long currentTimeMillis6 = System.currentTimeMillis();
        final StringBuilder sb6 = new StringBuilder();
        sb6.append(BitMapUtil.TAG);
        sb6.append("qr");
        new StringBuilder().append(currentTimeMillis6 - currentTimeMillis5);
        // Without a QR bitmap the bottom panel is skipped and result stays as the image-plus-card
        // stack.
        if (qrCode != null) {
            final TextView textView = new TextView(context);
            final Drawable drawable = context.getResources().getDrawable(2130839915);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setText("\u957F\u6309\u8BC6\u522B\u4E8C\u7EF4\u7801\uFF0C\u9003\u79BB\u670B\u53CB\u5708");
            textView.setCompoundDrawablePadding(DisplayUtil.dipToPx(5.0f));
            textView.setTextColor(Color.rgb(0, 0, 0));
            textView.setTextSize(12.0f);
            textView.setDrawingCacheEnabled(true);
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            textView.buildDrawingCache();
            final Bitmap tipBitmap = textView.getDrawingCache();
            // Same 81dp layout as composeWithTip: a 10dp strip, the QR at 40dp, and the tip at
            // 55dp plus the QR height, with 26dp left below the text.
            final int bottomHeight = DisplayUtil.dipToPx(81.0f) + qrCode.getHeight() + tipBitmap.getHeight();
            final Paint paint = new Paint();
            paint.setColor(Color.rgb(236, 236, 236));
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            final Bitmap bottomBitmap = Bitmap.createBitmap(displayMetrics.widthPixels, bottomHeight, rgbConfig);
            final Canvas canvas = new Canvas(bottomBitmap);
            canvas.drawColor(-1);
            canvas.drawRect(0.0f, 0.0f, displayMetrics.widthPixels, DisplayUtil.dipToPx(10.0f), paint);
            canvas.drawBitmap(qrCode, (displayMetrics.widthPixels - qrCode.getWidth()) / 2, DisplayUtil.dipToPx(40.0f), null);
            canvas.drawBitmap(tipBitmap, (displayMetrics.widthPixels - tipBitmap.getWidth()) / 2, DisplayUtil.dipToPx(55.0f) + qrCode.getHeight(), null);
            canvas.save(31);
            canvas.restore();
            recycleBitmap(tipBitmap);
            recycleBitmap(qrCode);
            final long currentTimeMillis7 = System.currentTimeMillis();
            final StringBuilder sb7 = new StringBuilder();
            sb7.append(BitMapUtil.TAG);
            sb7.append(" bottomBitmap");
            new StringBuilder().append(currentTimeMillis7 - currentTimeMillis6);
            recycleBitmap(qrCode);
            // Appends the panel under the existing stack; both inputs are recycled by
            // stackBitmaps.
            result = stackBitmaps(result, bottomBitmap);
            final long currentTimeMillis8 = System.currentTimeMillis();
            final StringBuilder sb8 = new StringBuilder();
            sb8.append(BitMapUtil.TAG);
            sb8.append("newnewB");
            new StringBuilder().append(currentTimeMillis8 - currentTimeMillis7);
        }
        final long currentTimeMillis9 = System.currentTimeMillis();
        final StringBuilder sb9 = new StringBuilder();
        sb9.append(BitMapUtil.TAG);
        sb9.append("all");
        new StringBuilder().append(currentTimeMillis9 - currentTimeMillis);
        return result;
    }
    
    /**
     * A path not starting with "http" (which includes "https") is decoded from local storage.
     * Otherwise a GET with a 6-second read timeout reads the whole body into memory and decodes it
     * from bytes. When options has inJustDecodeBounds set, only the bounds are filled and the
     * return is null. Any exception is printed and turned into null.
     */
    private static Bitmap decodeNetFileBitmap(final String path, final BitmapFactory.Options options) {
        if (!path.startsWith("http")) {
            return BitmapFactory.decodeFile(path, options);
        }
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection)new URL(path).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setReadTimeout(6000);
            httpURLConnection.setDoInput(true);
            byte[] bytes;
            if (httpURLConnection.getResponseCode() == 200) {
                final InputStream inputStream = httpURLConnection.getInputStream();
                try {
                    bytes = readStream(inputStream);
                }
                finally {
                    inputStream.close();
                }
            }
            else {
                // On a non-200 response bytes is null; the exception that follows is caught below,
                // so the method returns null.
                bytes = null;
            }
            new String(bytes);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally {
            // The connection is released on every path, including the early returns inside the
            // try.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
    
    /**
     * options must already hold outWidth and outHeight from a bounds pass such as
     * readBitmapOptions, or the sample size helpers see zero bounds and return 1. A reqHeight of 0
     * selects width-only sampling.
     */
    public static Bitmap decodeSampledBitmap(final String path, final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        if (reqHeight != 0) {
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        }
        else {
            options.inSampleSize = computeSampleSize(options, reqWidth);
        }
        options.inJustDecodeBounds = false;
        // The same url is fetched again here for http paths, so this is a second network round
        // trip.
        final Bitmap netFileBitmap = decodeNetFileBitmap(path, options);
        final StringBuilder sb = new StringBuilder();
        sb.append(options.outWidth);
        return netFileBitmap;
    }
    
    /**
     * Runs the same assembly as getShareBitmap, then writes the result through saveTempJpgWithQr
     * and returns that file's path. The final bitmap is recycled there, and the fixed file name
     * means each call overwrites the previous output.
     */
    private static String drawingCacheJpgPath(final Context context, final String qrContent, final String imagePath, final String headUrl, final String name, final String description) {
        System.gc();
        final long currentTimeMillis = System.currentTimeMillis();
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final RoundedImageView roundedImageView = new RoundedImageView(context);
        final LoadOptions loadOptions = new LoadOptions();
        roundedImageView.setCornerRadius(50);
        roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        roundedImageView.loadImage(headUrl, loadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(final String imageUri, final RecyclingImageView recyclingImageView, final LoadOptions options, final Drawable drawable, final boolean fromCache) {
                super.onLoadingComplete(imageUri, recyclingImageView, options, drawable, fromCache);
                final StringBuilder sb = new StringBuilder();
                sb.append(BitMapUtil.TAG);
                sb.append(" \u56DE\u8C03");
            }
        });
        Bitmap headBitmap;
        if (roundedImageView.getDrawable() != null) {
            final Bitmap drawableBitmap = RoundedDrawable.drawableToBitmap(roundedImageView.getDrawable());
            final StringBuilder sb = new StringBuilder();
            sb.append(BitMapUtil.TAG);
            sb.append("\u5BBD\u9AD8");
            new StringBuilder().append(drawableBitmap.getWidth()).append("  ").append(drawableBitmap.getHeight());
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(BitMapUtil.TAG);
            sb2.append("\u8BA1\u7B97\u540E\u7684\u5BBD\u9AD8");
            new StringBuilder("50").append("  50");
            headBitmap = Bitmap.createScaledBitmap(drawableBitmap, DisplayUtil.dipToPx(50.0f), DisplayUtil.dipToPx(50.0f), true);
            if (headBitmap != drawableBitmap) {
                recycleBitmap(drawableBitmap);
            }
        }
        else {
            headBitmap = scaleHeadBitmap(context, headUrl, 50, 50);
        }
        final long currentTimeMillis2 = System.currentTimeMillis();
        final StringBuilder sb3 = new StringBuilder();
        sb3.append(BitMapUtil.TAG);
        sb3.append(" headBitmap");
        new StringBuilder().append(currentTimeMillis2 - currentTimeMillis);
        final Bitmap middleBitmap = composeHeaderCard(context, displayMetrics, headBitmap, name, description);
        final long currentTimeMillis3 = System.currentTimeMillis();
        final StringBuilder sb4 = new StringBuilder();
        sb4.append(BitMapUtil.TAG);
        sb4.append("middleBitmap");
        new StringBuilder().append(currentTimeMillis3 - currentTimeMillis2);
        recycleBitmap(headBitmap);
        final Bitmap loadScaledFile = loadScaledFile(imagePath, displayMetrics.widthPixels);
        final long currentTimeMillis4 = System.currentTimeMillis();
        // Both inputs are recycled inside stackBitmaps.
        Bitmap result = stackBitmaps(loadScaledFile, middleBitmap);
        final long currentTimeMillis5 = System.currentTimeMillis();
        final StringBuilder sb5 = new StringBuilder();
        sb5.append(BitMapUtil.TAG);
        sb5.append("newB");
        new StringBuilder().append(currentTimeMillis5 - currentTimeMillis4);
        final Bitmap qrCode = QrCodeUtil.createQrCode(qrContent);
        final long currentTimeMillis6 = System.currentTimeMillis();
        final StringBuilder sb6 = new StringBuilder();
        sb6.append(BitMapUtil.TAG);
        sb6.append("qr");
        new StringBuilder().append(currentTimeMillis6 - currentTimeMillis5);
        if (qrCode != null) {
            final TextView textView = new TextView(context);
            final Drawable drawable = context.getResources().getDrawable(2130839915);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setText("\u957F\u6309\u8BC6\u522B\u4E8C\u7EF4\u7801\uFF0C\u9003\u79BB\u670B\u53CB\u5708");
            textView.setCompoundDrawablePadding(DisplayUtil.dipToPx(5.0f));
            textView.setTextColor(Color.rgb(0, 0, 0));
            textView.setTextSize(12.0f);
            textView.setDrawingCacheEnabled(true);
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            textView.buildDrawingCache();
            final Bitmap tipBitmap = textView.getDrawingCache();
            final int bottomHeight = DisplayUtil.dipToPx(81.0f) + qrCode.getHeight() + tipBitmap.getHeight();
            final Paint paint = new Paint();
            paint.setColor(Color.rgb(236, 236, 236));
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            final Bitmap rgbBitmap = Bitmap.createBitmap(displayMetrics.widthPixels, bottomHeight, rgbConfig);
            final Canvas canvas = new Canvas(rgbBitmap);
            canvas.drawColor(-1);
            canvas.drawRect(0.0f, 0.0f, displayMetrics.widthPixels, DisplayUtil.dipToPx(10.0f), paint);
            canvas.drawBitmap(qrCode, (displayMetrics.widthPixels - qrCode.getWidth()) / 2, DisplayUtil.dipToPx(40.0f), null);
            canvas.drawBitmap(tipBitmap, (displayMetrics.widthPixels - tipBitmap.getWidth()) / 2, DisplayUtil.dipToPx(55.0f) + qrCode.getHeight(), null);
            canvas.save(31);
            canvas.restore();
            recycleBitmap(tipBitmap);
            recycleBitmap(qrCode);
            final long currentTimeMillis7 = System.currentTimeMillis();
            final StringBuilder sb7 = new StringBuilder();
            sb7.append(BitMapUtil.TAG);
            sb7.append(" bottomBitmap");
            new StringBuilder().append(currentTimeMillis7 - currentTimeMillis6);
            recycleBitmap(qrCode);
            result = stackBitmaps(result, rgbBitmap);
            final long currentTimeMillis8 = System.currentTimeMillis();
            final StringBuilder sb8 = new StringBuilder();
            sb8.append(BitMapUtil.TAG);
            sb8.append("newnewB");
            new StringBuilder().append(currentTimeMillis8 - currentTimeMillis7);
        }
        final long currentTimeMillis9 = System.currentTimeMillis();
        final StringBuilder sb9 = new StringBuilder();
        sb9.append(BitMapUtil.TAG);
        sb9.append("all");
        new StringBuilder().append(currentTimeMillis9 - currentTimeMillis);
        // saveTempJpgWithQr recycles result in its finally block, so no bitmap from this call
        // outlives it.
        return saveTempJpgWithQr(result);
    }
    
    /**
     * Produces a 50dp square head bitmap from the rounded view when a drawable is set right after
     * loadImage. Otherwise it uses scaleHeadBitmap with 50 by 50, which waits up to 3 seconds and
     * may fall back to the default resource.
     */
    private static Bitmap loadHeadBitmap(final Context context, final String url, final int width, final int height) {
        final RoundedImageView roundedImageView = new RoundedImageView(context);
        final LoadOptions loadOptions = new LoadOptions();
        roundedImageView.setCornerRadius(50);
        roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        roundedImageView.loadImage(url, loadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(final String imageUri, final RecyclingImageView recyclingImageView, final LoadOptions options, final Drawable drawable, final boolean fromCache) {
                super.onLoadingComplete(imageUri, recyclingImageView, options, drawable, fromCache);
                final StringBuilder sb = new StringBuilder();
                sb.append(TAG);
                sb.append(" \u56DE\u8C03");
            }
        });
        Bitmap headBitmap;
        if (roundedImageView.getDrawable() != null) {
            final Bitmap drawableBitmap = RoundedDrawable.drawableToBitmap(roundedImageView.getDrawable());
            final StringBuilder sb = new StringBuilder();
            sb.append(BitMapUtil.TAG);
            sb.append("\u5BBD\u9AD8");
            new StringBuilder().append(drawableBitmap.getWidth()).append("  ").append(drawableBitmap.getHeight());
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(BitMapUtil.TAG);
            sb2.append("\u8BA1\u7B97\u540E\u7684\u5BBD\u9AD8");
            new StringBuilder("50").append("  50");
            headBitmap = Bitmap.createScaledBitmap(drawableBitmap, DisplayUtil.dipToPx(50.0f), DisplayUtil.dipToPx(50.0f), true);
            if (headBitmap != drawableBitmap) {
                recycleBitmap(drawableBitmap);
            }
        }
        else {
            headBitmap = scaleHeadBitmap(context, url, 50, 50);
        }
        return headBitmap;
    }
    
    /**
     * Like scaleHeadBitmap, a worker thread decodes the url while this thread waits up to 300 ms,
     * with a fallback to the default resource. Here the sizes are pixels, with no dipToPx step.
     * The scaled image is centered horizontally on a white canvas whose width is
     * Variables.screenWidthForPortrait.
     */
    private static Bitmap loadScaledBitmap(final Context context, final String url, final int width, final int height) {
        // The final array lets the anonymous Runnable hand its bitmap back; only index 0 is read
        // or written.
        final Bitmap[] array = new Bitmap[2];
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final BitmapFactory.Options bitmapOptions = BitMapUtil.readBitmapOptions(url);
                bitmapOptions.inJustDecodeBounds = false;
                final Bitmap decodeSampledBitmap = BitMapUtil.decodeSampledBitmap(url, bitmapOptions, width, height);
                if (decodeSampledBitmap != null) {
                    array[0] = decodeSampledBitmap;
                }
            }
        });
        thread.start();
        // wait a limited time for the image, then fall back to the default resource
        try {
            // Only 300 ms is allowed before falling back, compared with 3000 ms in
            // scaleHeadBitmap.
            thread.join(300L);
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        Bitmap bitmap;
        if (array[0] != null) {
            bitmap = array[0];
        }
        else {
            bitmap = decodeDefaultBitmap(context, 2130837879, width, height);
        }
        int scaledHeight;
        if (height == 0 && width > 0) {
            scaledHeight = bitmap.getHeight() * width / bitmap.getWidth();
        }
        else {
            scaledHeight = height;
        }
        int scaledWidth = width;
        // Example: width 0 and height 200 with a 400x300 bitmap give scaledWidth 400*200/300 =
        // 266, placed at left (screenWidthForPortrait - 266) / 2.
        if (height > 0 && width == 0) {
            scaledWidth = bitmap.getWidth() * height / bitmap.getHeight();
        }
        Bitmap result;
        // A zero side after derivation (both arguments 0) returns null without creating a canvas.
        if (scaledWidth * scaledHeight == 0) {
            result = null;
        }
        else {
            result = Bitmap.createBitmap(Variables.screenWidthForPortrait, scaledHeight, rgbConfig);
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            // Recycling only when a new bitmap was returned keeps the source alive if
            // createScaledBitmap handed it back unchanged.
            if (scaledBitmap != bitmap) {
                recycleBitmap(bitmap);
            }
            final Canvas canvas = new Canvas(result);
            canvas.drawColor(-1);
            canvas.drawBitmap(scaledBitmap, (result.getWidth() - scaledWidth) / 2, (result.getHeight() - scaledHeight) / 2, null);
            recycleBitmap(scaledBitmap);
        }
        return result;
    }
    
    /**
     * Decodes a local file to exactly the given width, keeping the aspect ratio. Example: a
     * 4000x3000 file at width 1080 samples by 2 to 2000x1500, height becomes 1500*1080/2000 = 810,
     * and the result is 1080x810. An empty path or any Throwable gives null.
     */
    public static Bitmap loadScaledFile(final String path, final int width) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(path)) {
            return bitmap;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            // With inJustDecodeBounds set, this pass fills only outWidth and outHeight in options.
            final Bitmap boundsBitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
            options.inSampleSize = computeSampleSize(options, width);
            options.inJustDecodeBounds = false;
            Bitmap decoded;
            try {
                decoded = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                recycleBitmap(boundsBitmap);
                options.inSampleSize *= 2;
                decoded = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
            }
            // Integer division truncates, so a 1000x333 decode at width 1080 gets height
            // 333*1080/1000 = 359.
            final int height = decoded.getHeight() * width / decoded.getWidth();
            bitmap = Bitmap.createScaledBitmap(decoded, width, height, false);
            // Recycles the full-size decode only when createScaledBitmap produced a new bitmap,
            // since an unchanged size returns the source object.
            if (decoded.getHeight() != height || decoded.getWidth() != width) {
                recycleBitmap(decoded);
            }
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
        finally {
            // The stream is closed on success and on failure alike.
            Methods.closeInputStream(fileInputStream);
        }
        return bitmap;
    }
    
    /**
     * Builds the same tip-text bitmap that the QR panel code builds inline, with the resource
     * drawable on the left; the result is the TextView's own drawing cache.
     */
    private static Bitmap makeLongPressTip(final Context context) {
        final TextView textView = new TextView(context);
        final Drawable drawable = context.getResources().getDrawable(2130839915);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setText("\u957F\u6309\u8BC6\u522B\u4E8C\u7EF4\u7801\uFF0C\u9003\u79BB\u670B\u53CB\u5708");
        textView.setCompoundDrawablePadding(DisplayUtil.dipToPx(5.0f));
        textView.setTextColor(Color.rgb(0, 0, 0));
        textView.setTextSize(12.0f);
        textView.setDrawingCacheEnabled(true);
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        textView.buildDrawingCache();
        return textView.getDrawingCache();
    }
    
    /**
     * Same name rendering as in composeHeaderCard: one line, ellipsized, and at most the screen
     * width minus 24dp per side, with null drawn as a space.
     */
    private static Bitmap makeNameBitmap(final Context context, final DisplayMetrics displayMetrics, final String name) {
        final TextView textView = new TextView(context);
        textView.setTextColor(Color.rgb(14, 72, 138));
        textView.setTextSize(15.0f);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(name == null ? " " : name);
        textView.setMaxWidth(displayMetrics.widthPixels - DisplayUtil.dipToPx(24.0f) * 2);
        textView.setDrawingCacheEnabled(true);
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        textView.buildDrawingCache();
        return textView.getDrawingCache();
    }
    
    /**
     * Same description rendering as in composeHeaderCard: up to three ellipsized lines, or a 1x1
     * placeholder when the text is empty.
     */
    private static Bitmap makeTextBitmap(final Context context, final DisplayMetrics displayMetrics, final String text) {
        Bitmap bitmap;
        if (TextUtils.isEmpty(text)) {
            bitmap = Bitmap.createBitmap(1, 1, rgbConfig);
        }
        else {
            final TextView textView = new TextView(context);
            textView.setTextColor(Color.rgb(88, 88, 88));
            textView.setTextSize(14.0f);
            textView.setMaxLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(text);
            textView.setMaxWidth(displayMetrics.widthPixels - DisplayUtil.dipToPx(50.0f));
            textView.setDrawingCacheEnabled(true);
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            textView.buildDrawingCache();
            bitmap = textView.getDrawingCache();
        }
        return bitmap;
    }
    
    /**
     * Bounds-only decode of a resource; no pixels are allocated, and the returned options carry
     * outWidth and outHeight for the sample size helpers.
     */
    private static BitmapFactory.Options readResourceOptions(final Resources resources, final int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        return options;
    }
    
    /**
     * Returns true when the file is already absent, so false means only that a delete attempt
     * failed. The directory string is joined directly to the file name, with no separator added
     * here.
     */
    public static boolean deleteTempJpgWithQr() {
        final String dir = Methods.getPicturesDir(null);
        final File file = new File(dir + "tempJpgWithQr.jpg");
        return file.exists() ? file.delete() : true;
    }
    
    /**
     * Bounds-only pass through decodeNetFileBitmap. For an http path this still downloads the full
     * body before reading the header.
     */
    public static BitmapFactory.Options readBitmapOptions(final String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeNetFileBitmap(path, options);
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        return options;
    }
    
    /**
     * Returns the response body for a 200 status and null for any other status. Only a read
     * timeout of 6 seconds is set here.
     */
    private static byte[] readUrlBytes(final String url) throws IOException {
        final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(url).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setReadTimeout(6000);
        httpURLConnection.setDoInput(true);
        byte[] bytes;
        if (httpURLConnection.getResponseCode() == 200) {
            final InputStream inputStream = httpURLConnection.getInputStream();
            bytes = readStream(inputStream);
            inputStream.close();
        }
        else {
            bytes = null;
        }
        return bytes;
    }
    
    /**
     * Copies the stream in 1024-byte chunks until read returns -1. It closes the input stream
     * itself, so the finally block in decodeNetFileBitmap closes that stream a second time.
     */
    private static byte[] readStream(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] array = new byte[1024];
        while (true) {
            final int read = inputStream.read(array);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(array, 0, read);
        }
        byteArrayOutputStream.close();
        inputStream.close();
        return byteArrayOutputStream.toByteArray();
    }
    
    /**
     * Null and already-recycled bitmaps are skipped, so calling this twice on one bitmap is a
     * no-op the second time; each real recycle is followed by a GC request.
     */
    public static void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }
    
    /**
     * Creates the directory if needed, writes the bitmap as JPEG at quality 100, then closes the
     * stream and recycles the bitmap in finally. The path is returned even when the file could not
     * be opened.
     */
    public static String saveTempJpgWithQr(final Bitmap bitmap) {
        final String dir = Methods.getPicturesDir(null);
        final File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        final File file2 = new File(dir + "tempJpgWithQr.jpg");
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file2));
            // Only FileNotFoundException from opening the file is caught here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        finally {
            Methods.closeStream(out);
            recycleBitmap(bitmap);
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(dir);
        sb.append("tempJpgWithQr.jpg");
        return dir + "tempJpgWithQr.jpg";
    }
    
    /**
     * Stacks the first two entries top to bottom, skipping nulls, so at least two arguments must
     * be passed. The width comes from the last non-null entry, and narrower entries are centered.
     * Example: a 1080x810 and a 1080x400 bitmap give 1080x1210, with the second drawn at top 810.
     * Two nulls leave width and height 0, which Bitmap.createBitmap rejects.
     */
    private static Bitmap stackBitmaps(final Bitmap... array) {
        int width = 0;
        int totalHeight = 0;
        for (int i = 0; i < 2; i++) {
            final Bitmap bitmap = array[i];
            if (bitmap != null) {
                totalHeight += bitmap.getHeight();
                width = bitmap.getWidth();
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, totalHeight, rgbConfig);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(-1);
        int top = 0;
        for (int i = 0; i < 2; i++) {
            if (array[i] != null) {
                canvas.drawBitmap(array[i], (width - array[i].getWidth()) / 2, top, null);
                top += array[i].getHeight();
                // Each input is recycled right after it is drawn, so callers give up ownership of
                // what they pass in.
                recycleBitmap(array[i]);
                canvas.save(31);
            }
        }
        canvas.restore();
        return bitmap;
    }
}
