/*
 * Draws one participant cell of the guess game by hand on a Canvas. The cell shows a name frame
 * and a guess frame at the top, a circular avatar below them, and optional overlays for "left",
 * rank and tag. setData stores the texts and flags, computes every drawing rectangle up front, and
 * starts the avatar image load, so onDraw only paints the precomputed rectangles. The decoration
 * bitmaps and sizes are static and decoded once, then shared by all instances. The avatar is
 * painted as a circle filled by a BitmapShader. That shader first holds the default head and is
 * swapped for the downloaded image when the loader reports back.
 */
package com.meltavex.camera.android.live.guessgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class LiveGuessGameItemView extends View {

    public LiveGuessGameItemView(Context context) {
        this(context,null);
    }

    public LiveGuessGameItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveGuessGameItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView needs a Context and runs in every constructor, so paints and avatarRect exist
        // before setData or onDraw can run.
        initView(context);
    }

    /**
     * This paint is shared by the avatar circle, which carries the shader, and by every drawBitmap
     * call.
     */
    private Paint paint;
    private TextPaint nameTextPaint;
    private TextPaint guessTextPaint;
    private TextPaint leaveTextPaint;

    /**
     * Set once in initView and never moved afterwards. The rank, "left" and tag rectangles are all
     * placed relative to it.
     */
    private RectF avatarRect = new RectF();

    /**
     * These statics are decoded on the first construction and reused by every later instance. They
     * are never reloaded, even if a later Context has different resources.
     */
    private static Bitmap defaultHeadBitmap;
    private static Drawable leaveBackground;
    private static Bitmap firstRankIcon;
    private static Bitmap secondRankIcon;
    private static Bitmap nameFrame;
    private static Bitmap nameIcon;
    private static Bitmap guessFrame;
    private static Drawable tagBackground;

    private Rect leaveRect = new Rect();
    private Rect leaveTextRect = new Rect();
    private Rect rankIconRect = new Rect();
    private Rect nameFrameRect = new Rect();
    private Rect nameTextRect = new Rect();
    private Rect guessFrameRect = new Rect();
    private Rect guessTextRect = new Rect();
    private Rect nameIconRect = new Rect();
    private Rect tagTextRect = new Rect();
    private Rect tagRect = new Rect();

    /**
     * These come from the first-rank icon. The second-rank icon is scaled into the same box.
     */
    private static int firstRankHeight;
    private static int firstRankWidth;

    /**
     * The cell width is one sixth of the portrait screen width after an 82dp margin, but never
     * less than 47dp. Example: on a 1080px screen where 82dp is 246px and 47dp is 141px,
     * (1080-246)/6 = 139, which is below 141, so cellWidth is 141.
     */
    private static int cellWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(82)) / 6 > Methods
            .densityToPx(47) ? (Variables.screenWidthForPortrait - Methods
            .densityToPx(82)) / 6 : Methods.densityToPx(47);
    private static int avatarSize = Methods.densityToPx(35);
    private static int avatarTopMargin = Methods.densityToPx(5);

    private static String leaveText = "离开";

    private TextSize nameSize = new TextSize();
    private TextSize guessSize = new TextSize();
    private TextSize tagSize = new TextSize();
    private TextSize leaveSize = new TextSize();

    /**
     * This field is compared against the URL in the load callback to decide whether a finished
     * download still belongs to this view.
     */
    String headUrl = null;
    Bitmap headBitmap;

    private String nameText = null;
    private String guessText = null;
    private String tagText = null;

    private boolean showRank = false;
    private boolean showLeave = false;
    private int rank = 0;

    /**
     * Holds the Futures of image loads started by setHeadUrl, so they can be cancelled.
     */
    private ArrayList<Future<?>> pendingLoads = new ArrayList<Future<?>>();

    /**
     * Cancels every tracked load with interruption, then clears the list. With the shader removed,
     * the avatar circle is drawn with the plain paint.
     */
    private void reset() {
        headBitmap = null;
        paint.setShader(null);
        for (Future<?> pendingLoad : pendingLoads) {
            if (pendingLoad != null) {
                pendingLoad.cancel(true);
            }
        }
        pendingLoads.clear();
    }

    /**
     * Limits text to about maxLine characters of width, using the text size as the width of one
     * character. Example: at a 12px size with maxLine 3, the text is cut with a trailing ellipsis
     * to fit 36px. A null string or a null paint returns the input unchanged.
     */
    private static String ellipsizeText(String str, TextPaint textPaint, int maxLine) {
        if (str == null || textPaint == null)
            return str;
        float maxWidth = textPaint.getTextSize() * maxLine;
        return TextUtils.ellipsize(str, textPaint, maxWidth,
                TextUtils.TruncateAt.END).toString();
    }

    /**
     * Computes the same rectangles as setData from the fields already stored. Each empty text or
     * false flag sets its rectangles to empty, so nothing stale is left positioned.
     */
    private void layoutRects() {
        if (!TextUtils.isEmpty(nameText)) {
            nameFrameRect.set((cellWidth - nameFrame.getWidth()) / 2, 0,
                    (cellWidth - nameFrame.getWidth()) / 2 + nameFrame.getWidth(),
                    nameFrame.getHeight());
            // The name icon sits 1dp inside the top-left corner of the horizontally centered name
            // frame.
            nameIconRect.set((cellWidth - nameFrame.getWidth()) / 2 + Methods.densityToPx(1),
                    Methods.densityToPx(1), (cellWidth - nameFrame.getWidth()) / 2 +
                                            Methods.densityToPx(1) + nameIcon.getWidth(),
                    Methods.densityToPx(1) + nameIcon.getHeight());
            nameSize.width = (int) nameTextPaint.measureText(nameText, 0, nameText.length());
            // The negated ascent is the distance from the top of the glyphs down to the baseline.
            // onDraw draws at rect.bottom as the baseline, so the text's top lines up with
            // rect.top.
            nameSize.height = (int) - nameTextPaint.ascent();
            // Centers the name in the frame space right of the icon, which is frameW - 1dp - iconW
            // wide. Example: frameW 120, 1dp = 3, iconW 30 and textW 45 give (120-3-30-45)/2 =
            // 21px past the icon's right edge.
            int left = (nameFrame.getWidth() - Methods.densityToPx(1) - nameIcon.getWidth() - nameSize.width) / 2 + nameIconRect.right;
            nameTextRect.set(left, Methods.densityToPx(1), left + nameSize.width,
                    Methods.densityToPx(1) + nameSize.height);
        } else {
            nameFrameRect.setEmpty();
            nameIconRect.setEmpty();
            nameTextRect.setEmpty();
        }
        if (!TextUtils.isEmpty(guessText)) {
            // The guess frame is also centered horizontally with its top at 0, the same row as the
            // name frame. Its text is centered in the frame, 3dp from the top.
            guessFrameRect.set((cellWidth - guessFrame.getWidth()) / 2, 0,
                    (cellWidth - guessFrame.getWidth()) / 2 + guessFrame.getWidth(),
                    guessFrame.getHeight());
            guessSize.width = (int) guessTextPaint.measureText(guessText, 0, guessText.length());
            guessSize.height = (int) - guessTextPaint.ascent();
            int left = (guessFrame.getWidth() - guessSize.width)/2 + guessFrameRect.left;
            guessTextRect.set(left, Methods.densityToPx(3), left + guessSize.width,
                    Methods.densityToPx(3) + guessSize.height);
        } else {
            guessFrameRect.setEmpty();
            guessTextRect.setEmpty();
        }

        if (showRank) {
            // The rank badge is offset 5dp left of and 9dp above the avatar's top-left corner, so
            // it overhangs the circle.
            rankIconRect.set((int)avatarRect.left - Methods.densityToPx(5),
                    (int)avatarRect.top - Methods.densityToPx(9),
                    (int)avatarRect.left - Methods.densityToPx(5) + firstRankWidth,
                    (int)avatarRect.top - Methods.densityToPx(9) + firstRankHeight);
        } else {
            rankIconRect.setEmpty();
        }
        if (showLeave) {
            leaveRect.set((int)avatarRect.left, (int)avatarRect.top, (int)avatarRect.right, (int)avatarRect.bottom);
            leaveBackground.setBounds(leaveRect);

            leaveSize.width = (int) leaveTextPaint.measureText(leaveText, 0, leaveText.length());
            leaveSize.height = (int) - leaveTextPaint.ascent();
            // Centers the "left" text inside the avatar square. Example: with avatarSize 105, text
            // width 60 and height 30, the text starts 22px right of and 37px below the avatar's
            // top-left corner.
            leaveTextRect.set(leaveRect.left + (avatarSize - leaveSize.width) / 2 ,
                    leaveRect.top + (avatarSize - leaveSize.height) / 2,
                    leaveRect.left + (avatarSize + leaveSize.width) / 2,
                    leaveRect.top + (avatarSize + leaveSize.height) / 2);
        } else {
            leaveRect.setEmpty();
            leaveTextRect.setEmpty();
        }

        if (!TextUtils.isEmpty(tagText)) {
            // The tag box is 20dp wide and 13dp tall, with its bottom on the avatar's bottom. Its
            // right edge reaches 4dp past the avatar's right side.
            tagRect.set((int)avatarRect.right - Methods.densityToPx(16), (int)avatarRect.bottom - Methods.densityToPx(13),
                    (int)avatarRect.right - Methods.densityToPx(16) + Methods.densityToPx(20), (int)avatarRect.bottom);
            tagBackground.setBounds(tagRect);

            // The tag is measured and drawn with the name paint. Its text is centered horizontally
            // and top-aligned in the box.
            tagSize.width = (int) nameTextPaint.measureText(tagText, 0, tagText.length());
            tagSize.height = (int) - nameTextPaint.ascent();
            tagTextRect.set(tagRect.left + (Methods.densityToPx(20) - tagSize.width) / 2,
                    tagRect.top,
                    tagRect.left + (Methods.densityToPx(20) - tagSize.width) / 2 + tagSize.width,
                    tagRect.top + tagSize.height);
        } else {
            tagRect.setEmpty();
            tagTextRect.setEmpty();
        }
    }

    private void initView(Context context) {
        // Each shared bitmap or drawable is decoded only while its static is still null.
        if (defaultHeadBitmap == null) {
            defaultHeadBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head);
        }
        if (leaveBackground == null) {
            leaveBackground = context.getResources().getDrawable(R.drawable.live_game_leave_bg);
        }
        if (firstRankIcon == null) {
            firstRankIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.first_rank_icon);
            firstRankHeight = firstRankIcon.getHeight();
            firstRankWidth = firstRankIcon.getWidth();
        }
        if (secondRankIcon == null) {
            secondRankIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.second_rank_icon);
        }
        if (nameFrame == null) {
            nameFrame = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_win_rt_runame_line);
        }
        if (nameIcon == null) {
            nameIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_win_rt_runame_icon);
        }
        if (guessFrame == null) {
            guessFrame = BitmapFactory.decodeResource(context.getResources(), R.drawable.bidding_bg);
        }
        if (tagBackground == null) {
            tagBackground = context.getResources().getDrawable(R.drawable.live_game_role_tag_bg);
        }


        paint = new Paint();
        paint.setAntiAlias(true);
        nameTextPaint = new TextPaint();
        nameTextPaint.setAntiAlias(true);
        nameTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.live_win_rt_shortname_text_size));
        nameTextPaint.setColor(getContext().getResources().getColor(R.color.live_win_rt_shortname_color));
        guessTextPaint = new TextPaint();
        guessTextPaint.setAntiAlias(true);
        guessTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.live_win_rt_shorttitle_text_size));
        guessTextPaint.setColor(getContext().getResources().getColor(R.color.live_win_rt_shorttitle_color));
        leaveTextPaint = new TextPaint();
        leaveTextPaint.setAntiAlias(true);
        leaveTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.live_win_rt_shortname_text_size));
        leaveTextPaint.setColor(getContext().getResources().getColor(R.color.live_win_rt_shorttitle_color));

        // Centers the avatar square horizontally in the cell and places it avatarTopMargin below
        // the name frame's height. Example: with cellWidth 141 and avatarSize 105, left is 18 and
        // right is 123.
        avatarRect.set((cellWidth - avatarSize) / 2, nameFrame.getHeight() + avatarTopMargin,
                (cellWidth - avatarSize) / 2 + avatarSize,
                nameFrame.getHeight() + avatarTopMargin + avatarSize);
    }

    /**
     * A null or recycled source leaves the current shader in place, so the previous image stays
     * visible.
     */
    final void applyAvatarShader(Bitmap source) {
        if(source != null && !source.isRecycled()) {
            BitmapShader shader = new BitmapShader(source,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The shader samples the top-left square of the source, sized by its shorter side.
            // setRectToRect below sets the whole matrix, stretching that square to fill
            // avatarRect. CLAMP only matters outside the bitmap's bounds.
            int squareSize = Math.min(source.getWidth(), source.getHeight());
            float scale = ((float)avatarSize * 1.0f) / (float)squareSize;

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.setRectToRect(new RectF(0, 0, squareSize, squareSize), avatarRect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The drawing order sets the stacking: frames and texts first, then the avatar, then the
        // "left" overlay, the rank badge and the tag, each painted over the ones before.
        if (!TextUtils.isEmpty(nameText)) {
            canvas.drawBitmap(nameFrame, null, nameFrameRect, paint);
            canvas.drawBitmap(nameIcon, null, nameIconRect, paint);
            canvas.drawText(nameText, 0, nameText.length(),
                    nameTextRect.left,
                    nameTextRect.bottom, nameTextPaint);
        }
        if (!TextUtils.isEmpty(guessText)) {
            canvas.drawBitmap(guessFrame, null, guessFrameRect, paint);
            canvas.drawText(guessText, 0, guessText.length(),
                    guessTextRect.left,
                    guessTextRect.bottom, guessTextPaint);
        }

        // Draws the avatar as a circle inscribed in avatarRect. Because the paint carries the
        // avatar shader, the image appears clipped to the circle.
        canvas.drawCircle(avatarRect.left + avatarRect.width() / 2f, avatarRect.top + avatarRect.height() / 2f,
                avatarRect.width() / 2f, paint);
        if (showLeave){
            leaveBackground.draw(canvas);
            canvas.drawText(leaveText, 0, leaveText.length(),
                    leaveTextRect.left,
                    leaveTextRect.bottom, leaveTextPaint);
        }

        if (showRank){
            // A rank other than 1 or 2 draws no badge, even when showRank is true.
            if (rank == 1){
                canvas.drawBitmap(firstRankIcon, null, rankIconRect, paint);
            } else if (rank == 2){
                canvas.drawBitmap(secondRankIcon, null, rankIconRect, paint);
            }
        }

        if (!TextUtils.isEmpty(tagText)){
            tagBackground.draw(canvas);
            canvas.drawText(tagText, 0, tagText.length(),
                    tagTextRect.left,
                    tagTextRect.bottom, nameTextPaint);
        }
    }

    /**
     * Null or empty texts do not clear the old values, so a name, guess or tag set earlier stays
     * shown through later calls. The flags and rank are always overwritten.
     */
    public void setData(String nameTxt, String guessTxt, String headUrl,
                        boolean rankOrLeave, int rank, String tagTxt, boolean isLeave){

        if (!TextUtils.isEmpty(nameTxt)) {
            nameText = nameTxt;
        }
        if (!TextUtils.isEmpty(guessTxt)) {
            // A guess longer than four characters is shortened to about three characters' width
            // with an ellipsis. Four characters or fewer are kept as given.
            guessText = guessTxt.length()>4?ellipsizeText(guessTxt, guessTextPaint, 3):guessTxt;
        }
        if (!TextUtils.isEmpty(tagTxt)) {
            tagText = tagTxt;
        }
        showRank = rankOrLeave;
        showLeave = isLeave;
        this.rank = rank;
        // Drops the handles of earlier loads without cancelling them. After this, only the load
        // started by setHeadUrl below is tracked.
        pendingLoads.clear();

        if (!TextUtils.isEmpty(nameText)) {
            nameFrameRect.set((cellWidth - nameFrame.getWidth()) / 2, 0,
                    (cellWidth - nameFrame.getWidth()) / 2 + nameFrame.getWidth(),
                    nameFrame.getHeight());
            nameIconRect.set((cellWidth - nameFrame.getWidth()) / 2 + Methods.densityToPx(1),
                    Methods.densityToPx(1), (cellWidth - nameFrame.getWidth()) / 2 +
                    Methods.densityToPx(1) + nameIcon.getWidth(),
                    Methods.densityToPx(1) + nameIcon.getHeight());
            nameSize.width = (int) nameTextPaint.measureText(nameText, 0, nameText.length());
            nameSize.height = (int) - nameTextPaint.ascent();
            int left = (nameFrame.getWidth() - Methods.densityToPx(1) - nameIcon.getWidth() - nameSize.width) / 2 + nameIconRect.right;
            nameTextRect.set(left, Methods.densityToPx(1), left + nameSize.width,
                    Methods.densityToPx(1) + nameSize.height);
        } else {
            nameFrameRect.setEmpty();
            nameIconRect.setEmpty();
            nameTextRect.setEmpty();
        }
        if (!TextUtils.isEmpty(guessText)) {
            guessFrameRect.set((cellWidth - guessFrame.getWidth()) / 2, 0,
                    (cellWidth - guessFrame.getWidth()) / 2 + guessFrame.getWidth(),
                    guessFrame.getHeight());
            guessSize.width = (int) guessTextPaint.measureText(guessText, 0, guessText.length());
            guessSize.height = (int) - guessTextPaint.ascent();
            int left = (guessFrame.getWidth() - guessSize.width)/2 + guessFrameRect.left;
            guessTextRect.set(left, Methods.densityToPx(3), left + guessSize.width,
                    Methods.densityToPx(3) + guessSize.height);
        } else {
            guessFrameRect.setEmpty();
            guessTextRect.setEmpty();
        }

        if (showRank) {
            rankIconRect.set((int)avatarRect.left - Methods.densityToPx(5),
                    (int)avatarRect.top - Methods.densityToPx(9),
                    (int)avatarRect.left - Methods.densityToPx(5) + firstRankWidth,
                    (int)avatarRect.top - Methods.densityToPx(9) + firstRankHeight);
        } else {
            rankIconRect.setEmpty();
        }
        if (showLeave) {
            leaveRect.set((int)avatarRect.left, (int)avatarRect.top, (int)avatarRect.right, (int)avatarRect.bottom);
            leaveBackground.setBounds(leaveRect);

            leaveSize.width = (int) leaveTextPaint.measureText(leaveText, 0, leaveText.length());
            leaveSize.height = (int) - leaveTextPaint.ascent();
            leaveTextRect.set(leaveRect.left + (avatarSize - leaveSize.width) / 2 ,
                    leaveRect.top + (avatarSize - leaveSize.height) / 2,
                    leaveRect.left + (avatarSize + leaveSize.width) / 2,
                    leaveRect.top + (avatarSize + leaveSize.height) / 2);
        } else {
            leaveRect.setEmpty();
            leaveTextRect.setEmpty();
        }

        if (!TextUtils.isEmpty(tagText)) {
            tagRect.set((int)avatarRect.right - Methods.densityToPx(16), (int)avatarRect.bottom - Methods.densityToPx(13),
                    (int)avatarRect.right - Methods.densityToPx(16) + Methods.densityToPx(20), (int)avatarRect.bottom);
            tagBackground.setBounds(tagRect);

            tagSize.width = (int) nameTextPaint.measureText(tagText, 0, tagText.length());
            tagSize.height = (int) - nameTextPaint.ascent();
            tagTextRect.set(tagRect.left + (Methods.densityToPx(20) - tagSize.width) / 2,
                    tagRect.top,
                    tagRect.left + (Methods.densityToPx(20) - tagSize.width) / 2 + tagSize.width,
                    tagRect.top + tagSize.height);
        } else {
            tagRect.setEmpty();
            tagTextRect.setEmpty();
        }
        // The avatar load starts only after the rectangles are set. requestLayout and invalidate
        // then cause the new state to be measured and drawn.
        setHeadUrl(headUrl);
        requestLayout();
        invalidate();
    }

    /**
     * The default head is shown at once, so the circle is never blank while the download runs. The
     * load's Future is added to pendingLoads so reset can cancel it.
     */
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        applyAvatarShader(defaultHeadBitmap);
        Future pendingLoad = RecyclingImageLoader.loadImage(null, headUrl, null, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUrl, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean from) {
                // The URL is compared by reference. The result is applied only when the callback
                // receives the same String object stored by the most recent setHeadUrl, so results
                // from earlier loads are ignored.
                if (imageUrl == LiveGuessGameItemView.this.headUrl) {
                    // The loaded drawable must be a BitmapDrawable, or this cast throws.
                    // headBitmap keeps the bitmap for the shader.
                    headBitmap = ((BitmapDrawable) drawable).getBitmap();
                    applyAvatarShader(headBitmap);
                    invalidate();
                }
            }
        });
        pendingLoads.add(pendingLoad);
    }

    /**
     * A plain holder for a measured text width and its ascent height, in pixels.
     */
    private static class TextSize {
        public int width;
        public int height;
    }
}
