/*
 * Draws an image cell with optional overlays on top of the loaded picture: a corner badge with a
 * short caption, or a centered play icon that follows the view's drawable state; a darkened
 * upload-count panel; and a bottom strip with a live-video status icon and text. Setters choose
 * what to show and compute drawable bounds and text positions. Because bounds depend on the view
 * size, the setters call requestLayout and onMeasure redoes that layout once the measured width
 * and height are known. onDraw only paints what those steps placed. Icon resources are shared
 * across instances through static weak references.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.newsfeed.ImageViewSetting;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.lang.ref.WeakReference;

public class IconImageView extends AutoAttachRecyclingImageView {
	private static final String uploadLabel = "共上传:";
	private static final String countUnitLabel = "张";
	/**
	 * Both caches are shared by all instances. The bitmap is decoded again once the reference is
	 * cleared or the bitmap is recycled. The video drawable is reloaded only when cleared, and
	 * each VIDEO_ICON view draws with its own copy made from it.
	 */
	private static WeakReference<Bitmap> bitmapIconCache;
	private static WeakReference<StateListDrawable> videoIconCache;
	/**
	 * Caption drawn centered over the corner badge; empty means no caption is drawn.
	 */
	private String iconText = "";
	private PointF iconTextPos = new PointF();
	/**
	 * Icon size in pixels: the drawable's intrinsic size times scale, rounded to nearest.
	 */
	private int iconWidth;
	private int iconHeight;
	private Drawable iconDrawable;
	private TextPaint statusPaint = new TextPaint();
	private TextPaint labelPaint = new TextPaint();
	private TextPaint countPaint = new TextPaint();
	private Context mContext;
	/**
	 * Multiplier for icon sizes, text sizes and the badge offset; nothing shown changes it from
	 * 1.0.
	 */
	private float scale = 1.0f;
	/**
	 * Both are set in onMeasure, so they are 0 until the first measure pass.
	 */
	private int mWidth; // View width
	private int mHeight; // View height
	private IconType iconType;
	private VideoStatusIconType videoStatusIconType;
	private String statusText = "";
	private Drawable statusBackground;
	private Drawable statusIconDrawable;
	private PointF statusTextPos = new PointF();
	/**
	 * Null or empty hides the whole upload-count overlay; the three positions below are set in the
	 * same call that makes it non-empty.
	 */
	private String imageCountText;
	private PointF uploadLabelPos;
	private PointF countPos;
	private PointF unitPos;

	private ImageViewSetting imageSetting;

	public IconImageView(Context ctx) {
		super(ctx);
		initView(ctx);
	}

	public IconImageView(Context ctx, IconType iconType) {
		super(ctx);
		initView(ctx);
		setIconType(iconType);
		this.iconType = iconType;
	}

	public IconImageView(Context ctx, IconType iconType,
			VideoStatusIconType videoStatusIconType) {
		super(ctx);
		initView(ctx);
		setIconType(iconType);
		this.iconType = iconType;
		setVideoStatusIconType(videoStatusIconType);
		this.videoStatusIconType = videoStatusIconType;
	}

	public IconImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public IconImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@SuppressWarnings("deprecation")
	private void updateIconBounds(IconType type) {
		// Without an icon nothing is positioned, so NO_ICON views skip all layout here.
		if (iconDrawable != null) {
			Rect bounds = new Rect();
			int width = iconWidth;
			int height = iconHeight;
			if (type.equals(IconType.VIDEO_ICON)) {
				// Centers the play icon; e.g. view width 300 and icon width 60 give left = 120.
				int left = (int) ((mWidth - width) / 2 + 0.5);
				int top = (int) ((mHeight - height) / 2 + 0.5);
				bounds.set(left, top, left + width, top + height);
				iconDrawable.setBounds(bounds);

			} else if (IconType.GIF_ICON.equals(type)
					|| IconType.LONG_ICON.equals(type)
					|| IconType.WIDE_ICON.equals(type)
					|| IconType.VOICE_ICON.equals(type)) {
				// Badge types sit flush with the right edge, 10dp (times scale) below the top; at
				// density 2 and scale 1 that is 20 px.
				int left = mWidth - width;
				int top = (int) (10 * scale * Variables.density + 0.5);
				bounds.set(left, top, left + width, top + height);
				iconDrawable.setBounds(bounds);
				if (!TextUtils.isEmpty(iconText)) {
					float textWidth = labelPaint.measureText(iconText, 0,
							iconText.length());
					// Centers the caption horizontally inside the badge bounds, not inside the
					// view.
					float textX = left
							+ (bounds.width() - textWidth)
							/ 2;
					iconTextPos.x = textX;
					float textY = 0.0f;
					Paint.FontMetrics fm = labelPaint.getFontMetrics();
					// Turns the badge's vertical center into a text baseline; fm.top is negative.
					// With top 20, height 40, fm.top -15 and fm.bottom 5 the text box is 20 high,
					// so y = 20 + 10 + 15 = 45.
					textY = bounds.top + (bounds.bottom - bounds.top - fm.bottom + fm.top) / 2
							- fm.top;
					iconTextPos.y = textY;
				}
			}
		}
	}

	private void layoutCountText() {
		int cellWidth = NewsfeedImageHelper.getInstance().smallCellSize;

		float labelX = (cellWidth - labelPaint.measureText(uploadLabel)) / 2;
		float labelY = (cellWidth - Methods.densityToPx(45)) / 2
				+ Methods.densityToPx(12);
		uploadLabelPos = new PointF(labelX, labelY);

		float wordIconWidth = countPaint.measureText(imageCountText);
		float wordIconX = (cellWidth - wordIconWidth - labelPaint.measureText("张")) / 2;
		float wordIconY = labelY + Methods.densityToPx(36);
		countPos = new PointF(wordIconX, wordIconY);

		unitPos = new PointF(wordIconX + wordIconWidth, wordIconY);

	}

	private void updateTextSizes() {
		// Sizes are in sp, converted with scaledDensity and rounded; at scaledDensity 2 these give
		// 20, 24 and 60 px.
		int statusTextSize = (int) (10 * Variables.scaledDensity * scale + 0.5);
		int labelTextSize = (int) (12 * Variables.scaledDensity * scale + 0.5);
		int textSize = (int) (30 * Variables.scaledDensity * scale + 0.5);
		statusPaint.setTextSize(statusTextSize);
		labelPaint.setTextSize(labelTextSize);
		countPaint.setTextSize(textSize);

	}

	@SuppressWarnings("deprecation")
	private void setupBitmapIcon() {
		if (bitmapIconCache == null || bitmapIconCache.get() == null
				|| bitmapIconCache.get().isRecycled()) {
			bitmapIconCache = new WeakReference<Bitmap>(BitmapFactory
					.decodeResource(mContext.getResources(),
							R.drawable.control_play));
		}
		iconDrawable = new BitmapDrawable(mContext.getResources(),
				bitmapIconCache.get());
		if (IconType.GIF_ICON.equals(iconType)) {
			iconText = "GIF";
		} else if (IconType.LONG_ICON.equals(iconType)) {
			iconText = "长图";
		} else if (IconType.WIDE_ICON.equals(iconType)) {
			iconText = "宽图";
		} else if (IconType.VOICE_ICON.equals(iconType)) {
			iconText = "语音";
		} else {
			iconText = "";
		}
		iconWidth = (int) (iconDrawable.getIntrinsicWidth() * scale + 0.5);
		iconHeight = (int) (iconDrawable.getIntrinsicHeight() * scale + 0.5);
	}

	@SuppressWarnings("deprecation")
	private void setupVideoIcon() {
		if (videoIconCache == null || videoIconCache.get() == null) {
			videoIconCache = new WeakReference<StateListDrawable>(
					(StateListDrawable) mContext.getResources().getDrawable(
							R.drawable.image_broadcast));
		}
		iconDrawable = videoIconCache.get();
		iconWidth = (int) (iconDrawable.getIntrinsicWidth() * scale + 0.5);
		iconHeight = (int) (iconDrawable.getIntrinsicHeight() * scale + 0.5);
	}

	private void layoutStatus() {
		// Without a background there is no status strip, so the icon and text are left unplaced.
		if (statusBackground != null) {
			Rect bounds = new Rect();
			// The strip is 19dp tall and spans the full width along the bottom edge.
			int height = Methods.densityToPx(19);
			bounds.set(0, mHeight - height, mWidth, mHeight);
			statusBackground.setBounds(bounds);
			if (!TextUtils.isEmpty(statusText) && statusIconDrawable != null) {
				float textWidth = statusPaint.measureText(statusText, 0,
						statusText.length());
				Rect iconBounds = new Rect();
				int width = statusIconDrawable.getIntrinsicWidth();
				int iconHeight = statusIconDrawable.getIntrinsicHeight();
				// Centers icon, 5dp gap and text as one group; view width 300, icon 20, gap 10 and
				// text 80 give left = 95, so the text starts at 125.
				int left = (int) (mWidth - width - Methods.densityToPx(5) - textWidth) / 2;
				// Centers the icon vertically within the strip rather than the whole view.
				int top = mHeight - height + (height - iconHeight) / 2;
				iconBounds.set(left, top, left + width, top + iconHeight);
				statusIconDrawable.setBounds(iconBounds);
				float textX = iconBounds.right + Methods.densityToPx(5);
				statusTextPos.x = textX;
				Paint.FontMetrics fm = statusPaint.getFontMetrics();
				// Same baseline centering as the badge caption, measured against the strip bounds.
				float textY = bounds.top + (bounds.bottom - bounds.top - fm.bottom + fm.top) / 2
						- fm.top;
				statusTextPos.y = textY;
			}
		}
	}

	private void initView(Context ctx) {
		mContext = ctx;
		// The status paint gets no color here; each status in setVideoStatusIconType picks its
		// own.
		statusPaint.setAntiAlias(true);
		labelPaint.setColor(Color.WHITE);
		labelPaint.setAntiAlias(true);
		countPaint.setColor(Color.WHITE);
		countPaint.setAntiAlias(true);
		updateTextSizes();
	}

	public final ImageViewSetting getImageSetting() {
		return imageSetting;
	}

	@Override
	protected void drawableStateChanged() {
		// Passes the view's state (for example pressed) to the play icon so the StateListDrawable
		// shows the matching picture; badge bitmaps have no states and are skipped.
		if (IconType.VIDEO_ICON.equals(iconType) && iconDrawable != null
				&& iconDrawable.isStateful()) {
			((StateListDrawable) iconDrawable).setState(getDrawableState());
		}
		super.drawableStateChanged();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The picture is drawn first so every overlay below paints on top of it.
		super.onDraw(canvas);
		if (iconDrawable != null) {
			iconDrawable.draw(canvas);
		}
		if (!TextUtils.isEmpty(imageCountText)) {
			// Darkens the whole view with black at alpha 165 of 255 before the count text, so it
			// also covers the icon drawn above.
			canvas.drawARGB(165, 0, 0, 0);
			canvas.drawText(uploadLabel, uploadLabelPos.x, uploadLabelPos.y,
					labelPaint);

			canvas.drawText(imageCountText, countPos.x, countPos.y, countPaint);

			canvas.drawText(countUnitLabel, unitPos.x, unitPos.y, labelPaint);
		}
		// Only badge types set a caption, so this draws nothing for video or no-icon views.
		if (!TextUtils.isEmpty(iconText)) {
			canvas.drawText(iconText, iconTextPos.x, iconTextPos.y, labelPaint);
		}

		// The strip background is drawn before its text and icon so they stay visible on it.
		if (statusBackground != null) {
			statusBackground.draw(canvas);
		}
		if (!TextUtils.isEmpty(statusText)) {
			canvas.drawText(statusText, statusTextPos.x, statusTextPos.y,
					statusPaint);
		}
		if (statusIconDrawable != null) {
			statusIconDrawable.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measured size is read after super.onMeasure, then icon and status bounds are recomputed
		// for it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
		updateIconBounds(iconType);
		layoutStatus();
	}

	public void setIconType(IconType type) {
		// Setting the same type again does nothing, so bounds and drawables are not rebuilt.
		if (iconType != type) {
			iconType = type;

			if (IconType.GIF_ICON.equals(iconType)
					|| IconType.LONG_ICON.equals(iconType)
					|| IconType.WIDE_ICON.equals(iconType)
					|| IconType.VOICE_ICON.equals(iconType)) {
				// Reuses the shared decoded bitmap and decodes it again only when it was collected
				// or recycled; each view wraps it in its own BitmapDrawable.
				if (bitmapIconCache == null || bitmapIconCache.get() == null
						|| bitmapIconCache.get().isRecycled()) {
					bitmapIconCache = new WeakReference<Bitmap>(BitmapFactory
							.decodeResource(mContext.getResources(),
									R.drawable.control_play));
				}
				iconDrawable = new BitmapDrawable(mContext.getResources(),
						bitmapIconCache.get());
				if (IconType.GIF_ICON.equals(iconType)) {
					iconText = "GIF";
				} else if (IconType.LONG_ICON.equals(iconType)) {
					iconText = "长图";
				} else if (IconType.WIDE_ICON.equals(iconType)) {
					iconText = "宽图";
				} else if (IconType.VOICE_ICON.equals(iconType)) {
					iconText = "语音";
				} else {
					iconText = "";
				}
				iconWidth = (int) (iconDrawable.getIntrinsicWidth() * scale + 0.5);
				iconHeight = (int) (iconDrawable.getIntrinsicHeight() * scale + 0.5);
			} else if (IconType.VIDEO_ICON.equals(iconType)) {
				if (videoIconCache == null || videoIconCache.get() == null) {
					videoIconCache = new WeakReference<StateListDrawable>(
							(StateListDrawable) mContext.getResources()
							.getDrawable(R.drawable.image_broadcast));
				}
				// newDrawable gives this view its own drawable sharing the cached one's constant
				// state, so setting its state here does not change other views' icons.
				iconDrawable = videoIconCache.get().getConstantState()
						.newDrawable(mContext.getResources());
				iconWidth = (int) (iconDrawable.getIntrinsicWidth() * scale + 0.5);
				iconHeight = (int) (iconDrawable.getIntrinsicHeight() * scale + 0.5);
				iconText = "";
			} else if (IconType.NO_ICON.equals(iconType)) {
				iconDrawable = null;
				iconText = "";
			}
			// This uses the last measured size; requestLayout makes onMeasure place the icon again
			// with the current size.
			updateIconBounds(iconType);
			requestLayout();
		}
	}

	public void setImageCount(int count) {
		// Zero hides the overlay; 1 to 999 show the number itself and 1000 or more show 999+.
		if (count == 0) {
			imageCountText = null;
		} else {
			if (count < 1000) {
				imageCountText = count + "";
			} else {
				imageCountText = "999+";
			}

			// Positions are computed against the small grid cell size, not this view's measured
			// size.
			int cellWidth = NewsfeedImageHelper.getInstance().smallCellSize;

			float labelX = (cellWidth - labelPaint.measureText(uploadLabel)) / 2;
			// At density 2 with cell width 300: densityToPx(45) = 90, so labelY = 105 + 24 = 129
			// and the count baseline is 129 + 72 = 201.
			float labelY = (cellWidth - Methods.densityToPx(45)) / 2
					+ Methods.densityToPx(12);
			uploadLabelPos = new PointF(labelX, labelY);

			float wordIconWidth = countPaint.measureText(imageCountText);
			// Centers the count and the unit label as one pair; the unit is then drawn right after
			// the count's measured width.
			float wordIconX = (cellWidth - wordIconWidth - labelPaint.measureText("张")) / 2;
			float wordIconY = labelY + Methods.densityToPx(36);
			countPos = new PointF(wordIconX, wordIconY);

			unitPos = new PointF(wordIconX + wordIconWidth, wordIconY);
		}
	}

	public void setImageSetting(ImageViewSetting imageSetting) {
		this.imageSetting = imageSetting;
	}

	public void setVideoStatusIconType(VideoStatusIconType type) {
		// The same status again is ignored; any other value reloads the strip background from the
		// application context.
		if (videoStatusIconType != type) {
			videoStatusIconType = type;
			statusBackground = RenrenApplication
					.getContext()
					.getResources()
					.getDrawable(R.drawable.image_broadcast_text_background);

			if (VideoStatusIconType.LIVE_VIDEO_PLAYING_ICON
					.equals(videoStatusIconType)) {
				statusIconDrawable = RenrenApplication
						.getContext()
						.getResources()
						.getDrawable(R.drawable.image_broadcasting);
				statusPaint.setColor(NewsfeedUtils.getColor(R.color.feed_item_timeNote_textcolor));
				statusText = "正在直播";
			} else if (VideoStatusIconType.LIVE_VIDEO_FINISH_ICON
					.equals(videoStatusIconType)) {
				statusPaint.setColor(NewsfeedUtils.getColor(R.color.info_blue_text_color));
				statusIconDrawable = RenrenApplication
						.getContext()
						.getResources()
						.getDrawable(R.drawable.image_broadcasted);
				statusText = "直播完成";
			} else if (VideoStatusIconType.LIVE_VIDEO_PLAYBACK_ICON
					.equals(videoStatusIconType)) {
				statusPaint.setColor(NewsfeedUtils.getColor(R.color.info_blue_text_color));
				statusIconDrawable = RenrenApplication
						.getContext()
						.getResources()
						.getDrawable(R.drawable.image_broadcasted);
				statusText = "回放REPLAY";
			} else if (VideoStatusIconType.LIVE_VIDEO_PLAYTRANS_ICON
					.equals(videoStatusIconType)) {
				statusPaint.setColor(NewsfeedUtils.getColor(R.color.all_friend_tips_text_color));
				statusIconDrawable = RenrenApplication
						.getContext()
						.getResources()
						.getDrawable(R.drawable.image_before_broadcast);
				statusText = "回放准备中";
			} else {
				statusBackground = null;
				statusIconDrawable = null;
				statusText = "";
			}
			layoutStatus();
			requestLayout();
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Registers the icon drawable with this view so its invalidation and scheduling callbacks
		// are accepted.
		return who.equals(iconDrawable) || super.verifyDrawable(who);
	}

	/**
	 * NO_ICON removes the icon; GIF, LONG, WIDE and VOICE share one corner badge with different
	 * captions; VIDEO_ICON is a centered state-aware play icon.
	 */
	public enum IconType {
		NO_ICON,
		GIF_ICON,
		VIDEO_ICON,
		LONG_ICON,
		WIDE_ICON,
		VOICE_ICON
	}

	/**
	 * Picks the bottom status strip's icon, text color and text; LIVE_VIDEO_NO_STATE removes the
	 * strip.
	 */
	public enum VideoStatusIconType {
		LIVE_VIDEO_NO_STATE,
		LIVE_VIDEO_PLAYING_ICON,
		LIVE_VIDEO_FINISH_ICON,
		LIVE_VIDEO_PLAYBACK_ICON,
		LIVE_VIDEO_PLAYTRANS_ICON
	}
}
