/*
 * Draws a feed entry's header as a single custom view. It shows a circular avatar with an optional
 * corner badge, a name and @id line at the top, and a bottom row of info text, extra text and two
 * icon-led tags, with an optional arrow in the top-right corner. setData is the entry point: it
 * stores and shortens the texts, measures them, computes every rect in layoutRects, and starts the
 * avatar download whose result replaces the placeholder shader. onDraw only paints into those
 * rects, so texts and rects must be set together before a draw. Touches are hit-tested against the
 * same rects and routed to an OnHeaderClickListener, falling back to the parent's click.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Context;
import android.content.res.Resources;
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
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.DefaultIconUtils;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class NewsfeedHeadView extends View {
	/**
	 * Callbacks for taps and long presses on header regions; the hit tests in the handle methods
	 * and in the long-click listener decide which region fires which method.
	 */
	public interface OnHeaderClickListener {
		void onNameClick();
		void onUserIdLongClick();
		void onNameLongClick();
		void onInfoClick();
		void onTagClick();
		void onSecondTagClick();
	}
	
	private static final String TAG = "NewsfeedHeadView";

	/**
	 * Widths for ellipsizeText, counted in multiples of the paint's text size rather than in
	 * characters; setData picks one per text depending on what else the row shows.
	 */
	private static final int TRUNCATE_SHORT = 5;
	private static final int TRUNCATE_MEDIUM = 7;
	private static final int TRUNCATE_LONG = 15;
	
	/**
	 * Left edge of both text rows, 60dp, which covers the 10dp left margin, the 40dp avatar and a
	 * 10dp gap.
	 */
	private static int offset = Methods.densityToPx(60);
	private static int avatarSize = Methods.densityToPx(40);
	/**
	 * Side of the square icon drawn before each tag label.
	 */
	private static int tagIconSize = Methods.densityToPx(10);

	private String nameText;
	private String userIdText;
	private String infoText;
	/**
	 * Current avatar URL; the load callback in setHeadUrl compares against this reference to drop
	 * results for older URLs.
	 */
	String headUrl;
	private String tagText;
	private String secondTagText;
	private String extraText;
	
	private boolean showPrimaryBadge;
	private boolean showSecondaryBadge;
	private boolean showFlag;
	private boolean extraFlag;
	
	/**
	 * topMargin and leftMargin place the avatar; innerGap separates a tag icon from its label and
	 * itemSpacing separates neighbouring items in a row.
	 */
	private static int topMargin = Methods.densityToPx(15);
	private static int leftMargin = Methods.densityToPx(10);
	private static int innerGap = Methods.densityToPx(2);
	private static int itemSpacing = Methods.densityToPx(10);
	
	/**
	 * Futures of avatar loads started by setHeadUrl, kept so cancelPendingLoads can stop them.
	 */
	private ArrayList<Future<?>> pendingLoads = new ArrayList<Future<?>>();

	private boolean needsRedraw;
	/**
	 * Downloaded avatar bitmap currently feeding the avatar shader; null until a load completes or
	 * after cancelPendingLoads.
	 */
	Bitmap loadedAvatarBitmap;
	private String headCacheUrl;
	private String vipCacheUrl;
	private Bitmap headBitmapCache;
	private Bitmap vipBitmapCache;

	/**
	 * Receives the click callbacks; while null, every tap falls through to the parent view.
	 */
	OnHeaderClickListener headerClickListener;
	
	/**
	 * Icons shared by every instance; the constructor decodes each only while its static field is
	 * still null.
	 */
	private static Bitmap tagIconBitmap;
	private static Bitmap secondTagIconBitmap;
	private static Bitmap flagIconBitmap;
	
	/**
	 * Measured text width and height above the baseline (the negated ascent), filled by
	 * measureTextSizes.
	 */
	static class TextSize {
		public int width;
		public int height;
	}
	private TextSize nameSize = new TextSize();
	private TextSize extraSize = new TextSize();
	private TextSize userIdSize = new TextSize();
	private TextSize infoSize = new TextSize();
	private TextSize tagSize = new TextSize();
	private TextSize secondTagSize = new TextSize();
	/**
	 * Layout results of layoutRects; for text rects, left is the start x and bottom is the
	 * baseline, as drawTextIn uses them.
	 */
	private RectF avatarRect = new RectF();
	private Rect primaryBadgeRect = new Rect();
	private Rect secondaryBadgeRect = new Rect();
	Rect nameRect = new Rect();
	Rect userIdRect = new Rect();
	private Rect infoRect = new Rect();
	private Rect infoSpareRect = new Rect();
	private Rect tagRect = new Rect();
	private Rect extraTagRect = new Rect();
	private Rect secondTagRect = new Rect();
	private Rect extraRect = new Rect();
	private Rect tagIconRect = new Rect();
	private Rect secondTagIconRect = new Rect();
	
	/**
	 * Coordinates of the last ACTION_DOWN, reused on ACTION_UP and by the long-click listener, so
	 * both hit-test where the finger went down.
	 */
	int x;
	int y;

	private TextPaint namePaint;
	private TextPaint userIdPaint;
	private TextPaint infoPaint;
	private TextPaint extraPaint;
	private Paint avatarPaint;

	private Bitmap primaryBadgeBitmap;
	private Bitmap secondaryBadgeBitmap;
	private Bitmap placeholderBitmap;
	private static Bitmap defaultAvatarBitmap;

	/**
	 * Time of the last ACTION_DOWN, used to tell a tap from a hold.
	 */
	private long pressTime;

	public NewsfeedHeadView(Context context) {
		this(context, null, 0);
	}

	public NewsfeedHeadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Builds the four text paints from dimension and colour resources and fixes avatarRect at the
	 * top-left margins; avatarRect keeps these values afterwards, which updateShader, onDraw and
	 * the hit tests rely on.
	 */
	public NewsfeedHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources res = context.getResources();
		namePaint = new TextPaint();
		namePaint.setAntiAlias(true);
		namePaint.setTextSize(res.getDimension(R.dimen.newsfeed_list_item_title_textsize));
		namePaint.setColor(res.getColor(R.color.newsfeed_list_item_title_text_color));
		
		userIdPaint = new TextPaint();
		userIdPaint.setAntiAlias(true);
		userIdPaint.setTextSize(res.getDimension(R.dimen.newsfeed_list_item_title_textsize_sub));
		userIdPaint.setColor(NewsfeedUtils.getColor(R.color.newsfeed_list_item_userId_text_color));
		
		infoPaint = new TextPaint();
		infoPaint.setAntiAlias(true);
		infoPaint.setTextSize(res.getDimension(R.dimen.feed_userinfo_textsize));
		infoPaint.setColor(res.getColor(R.color.newsfeed_list_item_text_color));
		
		extraPaint = new TextPaint();
		extraPaint.setAntiAlias(true);
		extraPaint.setTextSize(res.getDimension(R.dimen.newsfeed_list_item_sub_info_textsize));
		extraPaint.setColor(res.getColor(R.color.newsfeed_list_item_text_color));
		
		avatarPaint = new Paint();
		avatarPaint.setAntiAlias(true);
		avatarRect.set(leftMargin, topMargin, leftMargin + avatarSize, topMargin + avatarSize);
		
		if (tagIconBitmap == null) {
			tagIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.newsfeed_icon_lbs);
		}
		if (secondTagIconBitmap == null) {
			secondTagIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.newsfeed_list_item_vip_icon);
		}
		if (flagIconBitmap == null) {
			flagIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.newsfeed_topright_arrow_down);
		}
		placeholderBitmap = DefaultIconUtils.getDefaultHeadIcon();
		primaryBadgeBitmap = DefaultIconUtils.getPrimaryBadgeIcon();
		secondaryBadgeBitmap = DefaultIconUtils.getSecondaryBadgeIcon();
		if (defaultAvatarBitmap == null) {
			defaultAvatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
		}
		// Starts with the placeholder avatar so the circle is filled before any download finishes.
		updateShader(placeholderBitmap);
	}

	/**
	 * Cuts text at the end with an ellipsis once it is wider than charMaxCount times the text
	 * size; e.g. a 16px paint with a count of 7 allows 112px. Null text, a null paint or a count
	 * of zero or less returns the text unchanged.
	 */
	private static String ellipsizeText(String text, TextPaint paint, int charMaxCount) {
		if (text != null && paint != null && charMaxCount > 0) {
			return TextUtils.ellipsize(text, paint, paint.getTextSize() * charMaxCount, TextUtils.TruncateAt.END).toString();
		}
		return text;
	}

	/**
	 * Scales the bitmap into rect; null or recycled bitmaps are skipped.
	 */
	private static void drawBitmapIn(Canvas canvas, Bitmap bmp, Rect rect) {
		if (bmp != null && !bmp.isRecycled()) {
			canvas.drawBitmap(bmp, null, rect, null);
		}
	}
	
	/**
	 * Draws with rect.left as start x and rect.bottom as baseline, so layout must put each
	 * baseline at its rect's bottom; null or empty text draws nothing.
	 */
	private static void drawTextIn(Canvas canvas, String text, Rect rect, Paint paint) {
		if (!TextUtils.isEmpty(text)) {
			canvas.drawText(text, 0, text.length(), rect.left, rect.bottom, paint);
		}
	}
	
	/**
	 * Only non-empty texts are measured. The sizes of empty texts keep old values, which
	 * layoutRects never reads because it gates each rect on the same emptiness test. Tag, info,
	 * second tag and extra are all measured with infoPaint.
	 */
	private void measureTextSizes() {
		if (!TextUtils.isEmpty(nameText)) {
			nameSize.width = (int) namePaint.measureText(nameText, 0, nameText.length());
			nameSize.height = (int) (-namePaint.ascent());
		}

		if (!TextUtils.isEmpty(userIdText)) {
			userIdSize.width = (int) userIdPaint.measureText(userIdText, 0, userIdText.length());
			userIdSize.height = (int) (-userIdPaint.ascent());
		}
		
		if (!TextUtils.isEmpty(tagText)) {
			tagSize.width = (int) infoPaint.measureText(tagText, 0, tagText.length());
			tagSize.height = (int) (-infoPaint.ascent());
		}

		if (!TextUtils.isEmpty(infoText)) {
			infoSize.width = (int) infoPaint.measureText(infoText, 0, infoText.length());
			infoSize.height = (int) (-infoPaint.ascent());
		}

		if (!TextUtils.isEmpty(secondTagText)) {
			secondTagSize.width = (int) infoPaint.measureText(secondTagText, 0, secondTagText.length());
			secondTagSize.height = (int) (-infoPaint.ascent());
		}

		if (!TextUtils.isEmpty(extraText)) {
			extraSize.width = (int) infoPaint.measureText(extraText, 0, extraText.length());
			extraSize.height = (int) (-infoPaint.ascent());
		}
	}
	
	private static boolean isCompactMode() {
		return false;
	}
	
	/**
	 * Must run after measureTextSizes, since every width and height comes from the TextSize
	 * fields. The top row starts 3dp below topMargin, and bottom lies topMargin plus 3dp above the
	 * header height resource. For example, at 2x density topMargin is 30px, so top is 36, and a
	 * 140px header gives bottom 104.
	 */
	private void layoutRects() {
		final int defaultOffset = offset;
		final int top = topMargin + Methods.densityToPx(3);
		final int screenWidth = Variables.screenWidthForPortrait;
		final int bottom = getResources().getDimensionPixelSize(R.dimen.newsfeed_list_item_head_height) - topMargin - Methods.densityToPx(3);
		final int avatarRight = (int) (avatarRect.right + 0.5);
		final int avatarBottom = (int) (avatarRect.bottom + 0.5);
		
		// 头像角标
		if (showSecondaryBadge) {
			// Badges sit in the avatar's bottom-right corner at their bitmap's own size; the
			// secondary badge wins when both flags are set, and the other rect is emptied.
			secondaryBadgeRect.set(avatarRight - secondaryBadgeBitmap.getWidth(), avatarBottom - secondaryBadgeBitmap.getHeight(),
					avatarRight, avatarBottom);
			primaryBadgeRect.setEmpty();
		} else if (showPrimaryBadge) {
			primaryBadgeRect.set(avatarRight - primaryBadgeBitmap.getWidth(), avatarBottom - primaryBadgeBitmap.getHeight(),
					avatarRight, avatarBottom);
			secondaryBadgeRect.setEmpty();
		} else {
			primaryBadgeRect.setEmpty();
			secondaryBadgeRect.setEmpty();
		}
		
		// 昵称和用户ID排版
		if (!TextUtils.isEmpty(nameText)) {
			nameRect.set(defaultOffset, top, defaultOffset + nameSize.width, top + nameSize.height);
		} else {
			nameRect.setEmpty();
		}

		// The @id is laid out only on screens at least 355dp wide in portrait. Beside a name it
		// starts 10dp after the name and shares its baseline (nameRect.bottom); otherwise it takes
		// the name's slot.
		if (!TextUtils.isEmpty(userIdText) && (Variables.screenWidthForPortrait >= Methods.densityToPx(355))) {
			if (!TextUtils.isEmpty(nameText)) {
				userIdRect.set(nameRect.right + itemSpacing, nameRect.bottom - userIdSize.height,
					nameRect.right + itemSpacing + userIdSize.width, nameRect.bottom);
			} else {
				userIdRect.set(defaultOffset, top, defaultOffset + userIdSize.width, top + userIdSize.height);
			}
		} else {
			userIdRect.setEmpty();
		}
		
		// 信息
		if (!TextUtils.isEmpty(infoText)) {
			// The bottom row's baseline sits half a descent above bottom, so descenders overhang
			// bottom by only half their depth; e.g. a descent of 8px puts the baseline at bottom
			// minus 4.
			infoRect.set(defaultOffset, bottom - infoSize.height - ((int) infoPaint.descent()) / 2,
					defaultOffset + infoSize.width, bottom - ((int) infoPaint.descent()) / 2);
		} else {
			infoRect.setEmpty();
			infoSpareRect.setEmpty();
		}
		
		// 额外信息
		if (!TextUtils.isEmpty(extraText)) {
			if (!TextUtils.isEmpty(infoText)) {
				extraRect.set(infoRect.right + itemSpacing, bottom - extraSize.height - ((int) infoPaint.descent()) / 2,
						infoRect.right + itemSpacing + extraSize.width, bottom - ((int) infoPaint.descent()) / 2);
			} else {
				extraRect.set(defaultOffset, bottom - extraSize.height - ((int) infoPaint.descent()) / 2,
						defaultOffset + extraSize.width, bottom - ((int) infoPaint.descent()) / 2);
			}
		} else {
			extraRect.setEmpty();
		}
		
		// tag
		if (!TextUtils.isEmpty(tagText)) {
			if (!TextUtils.isEmpty(extraText)) {
				// The tag icon follows the last item shown before it (extra, else info, else the
				// row start) with a 10dp gap. Its bottom sits on bottom itself rather than the
				// raised baseline, and the label starts innerGap (2dp) after it.
				tagIconRect.set(extraRect.right + itemSpacing, bottom - tagIconSize, extraRect.right + itemSpacing + tagIconSize, bottom);
			} else if (!TextUtils.isEmpty(infoText)) {
				tagIconRect.set(infoRect.right + itemSpacing, bottom - tagIconSize, infoRect.right + itemSpacing + tagIconSize, bottom);
			} else {
				tagIconRect.set(defaultOffset, bottom - tagIconSize, defaultOffset + tagIconSize, bottom);
			}
			tagRect.set(tagIconRect.right + innerGap, bottom - tagSize.height - ((int) infoPaint.descent()) / 2,
					tagIconRect.right + innerGap + tagSize.width, bottom - ((int) infoPaint.descent()) / 2);
		} else {
			tagRect.setEmpty();
			tagIconRect.setEmpty();
		}

		if (!TextUtils.isEmpty(secondTagText)) {
			// This local x hides the touch field; it holds the right edge of the item the second
			// tag follows, which is the tag label if present and otherwise the info text.
			int x = 0;
			if (!TextUtils.isEmpty(tagText) || !TextUtils.isEmpty(infoText)) {
				if (!TextUtils.isEmpty(tagText)) {
					x = tagRect.right;
				} else if (!TextUtils.isEmpty(infoText)) {
					x = infoRect.right;
				}
				secondTagIconRect.set(x + itemSpacing, bottom - tagIconSize, x + itemSpacing + tagIconSize, bottom);
				secondTagRect.set(secondTagIconRect.right + innerGap, bottom - secondTagSize.height,
						secondTagIconRect.right + innerGap + secondTagSize.width, bottom - ((int) infoPaint.descent()) / 2);
			} else {
				secondTagIconRect.set(defaultOffset, bottom - tagIconSize, defaultOffset + tagIconSize, bottom);
				secondTagRect.set(secondTagIconRect.right + innerGap, bottom - secondTagSize.height - ((int) infoPaint.descent()) / 2,
						secondTagIconRect.right + innerGap + secondTagSize.width, bottom - ((int) infoPaint.descent()) / 2);
			}
		}
		
		// 没有信息则昵称居中显示
		if (TextUtils.isEmpty(infoText) && TextUtils.isEmpty(extraText) && TextUtils.isEmpty(tagText)) {
			// Name and @id move down by a quarter of the avatar size when the bottom row has no
			// info, extra or tag, e.g. 20px for an 80px avatar; a second tag alone does not stop
			// this. The @id shift uses the same width test as its layout.
			nameRect.offset(0, (int) (avatarSize / 4 + 0.5));
			if (Variables.screenWidthForPortrait >= Methods.densityToPx(355)) {
				userIdRect.offset(0, (int) (avatarSize / 4 + 0.5));
			}
		}
		// Recomputed here as well, so a setData on a view that already has a width picks up a
		// changed showFlag.
		layoutFlagRect();
	}

	/**
	 * The flag (showFlag) is the entry's "more" arrow in the top right corner; a tap on it goes to
	 * onSecondTagClick.
	 */
	private void layoutFlagRect() {
		// Square of half the avatar size (20dp), inset leftMargin from the right edge and level
		// with the avatar's top. Before the first layout getWidth() is 0, so the rect stays empty
		// until onSizeChanged calls this again.
		int size = avatarSize / 2;
		if (showFlag && getWidth() > 0) {
			extraTagRect.set(getWidth() - leftMargin - size, topMargin, getWidth() - leftMargin, topMargin + size);
		} else {
			extraTagRect.setEmpty();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutFlagRect();
	}
	
	private boolean handleAvatarClick(int x, int y) {
		if (avatarRect.contains(x, y) || nameRect.contains(x, y) || userIdRect.contains(x, y)) {
			if (headerClickListener != null) {
				headerClickListener.onNameClick();
				return true;
			}
		}
		return false;
	}

	private boolean handleTagClick(int x, int y) {
		// Hit area is a copy of extraRect grown 5dp on every side, so the small text is easier to
		// hit while extraRect itself stays unchanged.
		Rect hittingRect = new Rect(extraRect);
		int margin = Methods.densityToPx(5);
		hittingRect.top -= margin;
		hittingRect.bottom += margin;
		hittingRect.left -= margin;
		hittingRect.right += margin;
		if (hittingRect.contains(x, y)) {
			if (headerClickListener != null) {
				headerClickListener.onTagClick();
				return true;
			}
		}
		return false;
	}
	
	private boolean handleSecondTagClick(int x, int y) {
		if (extraTagRect.contains(x, y)) {
			if (headerClickListener != null) {
				headerClickListener.onSecondTagClick();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Rebuilds the paints, avatarRect, the two tag icons, the badges and the default avatar from
	 * resources, then resets the shader to the placeholder.
	 */
	private void initView(Context context) {
		Resources res = context.getResources();
		namePaint = new TextPaint();
		namePaint.setAntiAlias(true);
		namePaint.setTextSize(res.getDimension(R.dimen.newsfeed_list_item_title_textsize));
		namePaint.setColor(res.getColor(R.color.newsfeed_list_item_title_text_color));
		
		userIdPaint = new TextPaint();
		userIdPaint.setAntiAlias(true);
		userIdPaint.setTextSize(res.getDimension(R.dimen.newsfeed_list_item_title_textsize_sub));
		userIdPaint.setColor(NewsfeedUtils.getColor(R.color.newsfeed_list_item_userId_text_color));
		
		infoPaint = new TextPaint();
		infoPaint.setAntiAlias(true);
		infoPaint.setTextSize(res.getDimension(R.dimen.feed_userinfo_textsize));
		infoPaint.setColor(res.getColor(R.color.newsfeed_list_item_text_color));
		
		extraPaint = new TextPaint();
		extraPaint.setAntiAlias(true);
		extraPaint.setTextSize(res.getDimension(R.dimen.newsfeed_list_item_sub_info_textsize));
		extraPaint.setColor(res.getColor(R.color.newsfeed_list_item_text_color));
		
		avatarPaint = new Paint();
		avatarPaint.setAntiAlias(true);
		avatarRect.set(leftMargin, topMargin, leftMargin + avatarSize, topMargin + avatarSize);
		
		if (tagIconBitmap == null) {
			tagIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.newsfeed_icon_lbs);
		}
		if (secondTagIconBitmap == null) {
			secondTagIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.newsfeed_list_item_vip_icon);
		}

		placeholderBitmap = DefaultIconUtils.getDefaultHeadIcon();
		primaryBadgeBitmap = DefaultIconUtils.getPrimaryBadgeIcon();
		secondaryBadgeBitmap = DefaultIconUtils.getSecondaryBadgeIcon();
		if (defaultAvatarBitmap == null) {
			defaultAvatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
		}
		updateShader(placeholderBitmap);
	}

	/**
	 * Maps the top-left min-by-min square of the bitmap onto avatarRect, and CLAMP repeats edge
	 * pixels beyond the bitmap. onDraw's circle then shows a round crop. E.g. a 200x300 image maps
	 * its top 200x200 square onto an 80px rect at scale 0.4, and the lower rows fall outside the
	 * circle. Null or recycled bitmaps leave the current shader in place.
	 */
	final void updateShader(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
			float radiusScale = avatarSize * 1f / min;
			Matrix matrix = new Matrix();
			matrix.setScale(radiusScale, radiusScale);
			matrix.setRectToRect(new RectF(0, 0, min, min), avatarRect, Matrix.ScaleToFit.FILL);
			shader.setLocalMatrix(matrix);
			avatarPaint.setShader(shader);
		}
	}
	
	/**
	 * Drops the avatar image and shader, so the circle is drawn in the paint's plain colour until
	 * a new shader is set. It then cancels every started load with interruption before forgetting
	 * the futures.
	 */
	public final void cancelPendingLoads() {
		loadedAvatarBitmap = null;
		avatarPaint.setShader(null);
		for (Future<?> f : pendingLoads) {
			if (f != null) {
				f.cancel(true);
			}
		}
		pendingLoads.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Circle centred in avatarRect with radius half the avatar size, filled by the shader's
		// image; badges are drawn after it so they overlay the avatar.
		canvas.drawCircle(avatarRect.left + avatarRect.width() / 2, avatarRect.top + avatarRect.height() / 2, avatarSize / 2, avatarPaint);
		
		drawTextIn(canvas, nameText, nameRect, namePaint);
		// Same 355dp test as in layoutRects, so the @id is drawn only where it was laid out.
		if (Variables.screenWidthForPortrait >= Methods.densityToPx(355)) {
			drawTextIn(canvas, userIdText, userIdRect, userIdPaint);
		}
		
		if (showSecondaryBadge) {
			drawBitmapIn(canvas, secondaryBadgeBitmap, secondaryBadgeRect);
		} else if (showPrimaryBadge) {
			drawBitmapIn(canvas, primaryBadgeBitmap, primaryBadgeRect);
		}
		
		if (!TextUtils.isEmpty(infoText)) {
			drawTextIn(canvas, infoText, infoRect, infoPaint);
		}
		
		if (!TextUtils.isEmpty(extraText)) {
			drawTextIn(canvas, extraText, extraRect, extraPaint);
		}
		
		if (!TextUtils.isEmpty(tagText)) {
			drawBitmapIn(canvas, tagIconBitmap, tagIconRect);
			drawTextIn(canvas, tagText, tagRect, infoPaint);
		}
		
		if (!TextUtils.isEmpty(secondTagText)) {
			drawBitmapIn(canvas, secondTagIconBitmap, secondTagIconRect);
			drawTextIn(canvas, secondTagText, secondTagRect, infoPaint);
		}

		if (showFlag) {
			drawBitmapIn(canvas, flagIconBitmap, extraTagRect);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super runs first so the view's own long-press tracking, which drives the listener set in
		// setOnHeaderClickListener, sees every event; returning true keeps the rest of the gesture
		// coming here.
		super.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressTime = System.currentTimeMillis();
			x = (int) event.getX();
			y = (int) event.getY();
			break;

		case MotionEvent.ACTION_UP:
			// 按下时间短于128ms才视为点击
			if (System.currentTimeMillis() - pressTime < 128) {
				// Handlers are tried in order (avatar/name/@id, then extra text, then flag), each
				// using the ACTION_DOWN point. The first that reports a hit stops the chain; with
				// none, the parent view gets performClick. E.g. a 100ms tap on the avatar calls
				// onNameClick, while a 200ms press does nothing here.
				if (!handleAvatarClick(x, y) && !handleTagClick(x, y) && !handleSecondTagClick(x, y)) {
					if (getParent() instanceof View) {
						((View) getParent()).performClick();
					}
				}
			}
			break;

		default:
			break;
		}
		
		return true;
	}

	public void setData(String headUrl, String name, long userId, String username, String vipUrl, String vipHeadUrl, String tag, String secondTag, String extra, String info,
			boolean newName, boolean isPendingAudit, boolean isRecommended, boolean showFlag, boolean extraFlag) {
		this.infoText = info;
		needsRedraw = false;
		this.headUrl = headUrl;
		this.showPrimaryBadge = isPendingAudit;
		this.showSecondaryBadge = isRecommended;
		this.showFlag = showFlag;
		
		// Names of five characters or fewer are kept whole. Longer ones get 15 text sizes when
		// neither vipUrl nor extra is given, 5 when both are, and 7 when only one is. E.g. at a
		// 16px text size, a name with a vipUrl and no extra is cut at 112px.
		if (!TextUtils.isEmpty(name) && name.length() > TRUNCATE_SHORT) {
			if (TextUtils.isEmpty(vipUrl) && TextUtils.isEmpty(extra)) {
				nameText = ellipsizeText(name, namePaint, TRUNCATE_LONG);
			} else if (!TextUtils.isEmpty(vipUrl) && !TextUtils.isEmpty(extra)) {
				nameText = ellipsizeText(name, namePaint, TRUNCATE_SHORT);
			} else {
				nameText = ellipsizeText(name, namePaint, TRUNCATE_MEDIUM);
			}
		} else {
			nameText = name;
		}
		
		// Narrower screens get shorter tags: on screens at least 355dp wide, tags over 7
		// characters are cut to 7 text sizes; otherwise tags over 5 characters are cut to 5.
		if (Variables.screenWidthForPortrait >= Methods.densityToPx(355)) {
			if (tag != null && tag.length() > TRUNCATE_MEDIUM) {
				tagText = ellipsizeText(tag, infoPaint, TRUNCATE_MEDIUM);
			} else {
				tagText = tag;
			}
		} else {
			if (tag != null && tag.length() > TRUNCATE_SHORT) {
				tagText = ellipsizeText(tag, infoPaint, TRUNCATE_SHORT);
			} else {
				tagText = tag;
			}			
		}
		
		// username wins over the numeric id; a zero id with no username gives an empty string,
		// which hides the @id and empties its rect.
		if (!TextUtils.isEmpty(username)) {
			userIdText = "@" + username;
		} else if (userId != 0) {
			userIdText = "@" + String.valueOf(userId);
		} else {
			userIdText = "";
		}
		
		secondTagText = secondTag;
		extraText = extra;
		
		// Earlier futures are forgotten here, not cancelled; only cancelPendingLoads cancels them,
		// so it has to run before this call to reach them.
		pendingLoads.clear();
		
		// Measuring precedes layout because layoutRects reads the sizes, and both precede the
		// avatar load and the redraw.
		measureTextSizes();

		layoutRects();
		
		setHeadUrl(headUrl);
		setVipUrl(vipUrl);
		setVipHeadUrl(vipHeadUrl);
		
		// requestLayout plus invalidate make the view re-measure and redraw with the new rects.
		requestLayout();
		invalidate();
	}

	/**
	 * Shows the placeholder at once, then starts the load and keeps its future for
	 * cancelPendingLoads. A completion is applied only when its url is the same String object as
	 * the current headUrl, so a load started for an earlier URL does not overwrite a newer one.
	 */
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
		updateShader(placeholderBitmap);
		Future<?> headFuture = RecyclingImageLoader.loadImage(null, headUrl, null, new BaseImageLoadingListener() {
			
			@Override
			public void onLoadingComplete(String url, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean isIconCached) {
				if (url == NewsfeedHeadView.this.headUrl) {
					// The drawable is cast to BitmapDrawable, so any other drawable type would
					// throw ClassCastException; its bitmap becomes the shader source before the
					// redraw.
					loadedAvatarBitmap = ((BitmapDrawable) drawable).getBitmap();
					updateShader(loadedAvatarBitmap);
					invalidate();
				}
			}
		});
		pendingLoads.add(headFuture);
	}

	public void setVipUrl(String vipUrl) {
	}

	public void setVipHeadUrl(String url) {
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		headerClickListener = listener;
		setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(nameRect.contains(x,y)){
					headerClickListener.onNameLongClick();
				}
				if(userIdRect.contains(x,y)){
					headerClickListener.onUserIdLongClick();
				}
				return false;
			}
		});
	}
}
