/*
 * Horizontal pager that lays its children side by side, one pageWidth apart, and moves between
 * them by scrolling itself. onInterceptTouchEvent claims a drag once it is mostly horizontal and
 * past the touch slop. onTouchEvent then hands events to a GestureDetector, whose listener drags
 * or flings. Releasing a drag snaps to a page, and a fling advances one page unless that snap
 * already changed it; both end in smoothScrollTo, which runs the motion through the Flinger
 * runnable. Each page change rebuilds the window of nearby pages, clears icons outside it and
 * loads those inside.
 */
package com.meltavex.camera.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.img.DefaultIconUtils;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.ImageLoaderUtils;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现滑动，惯性滚动的翻页控件
 */
@SuppressLint("NewApi")
public class FlipImageLayout extends ViewGroup {

	private static final int DIRECTION_LEFT = 1;
	private static final int DIRECTION_RIGHT = 2;

	private static Handler uiHandler;

	/**
	 * Width of one page in pixels, read once from a dimension resource when the class loads; a
	 * page index becomes a scroll offset by multiplying by it.
	 */
	static final int pageWidth = RenrenApplication.getContext().getResources()
			.getDimensionPixelSize(2131231083);

	private List<IconImageView> iconViews = new ArrayList<IconImageView>();
	private String[] mUrls;

	boolean isScrolling = false;// 表示手指正在滚动图片
	private int iconStyle;
	private int unusedInt, unusedIntB, unusedIntC, unusedIntD, unusedIntE;
	private float unusedFloat;
	private Object unusedObject;
	private boolean unusedBoolean, unusedBooleanB, unusedBooleanC;
	private FlipImageLayout$OnFlipListener onFlipListener;

	/**
	 * Scroll distance from the first page's left edge to the last, set in onLayout; drags and
	 * flings are ignored while it does not exceed mWidth.
	 */
	int contentWidth;
	int maxPage;

	private int iconMode = 2;

	private List<Integer> visiblePages = new ArrayList<Integer>();

	int currentPage = 0;// 页数从0开始
	ImageController imageController = ImageController.getInstance();
	private TextView pageIndicator;
	private GestureDetector gestureDetector;

	Context mContext;

	private FlipImageLayout$Flinger flinger;
	/**
	 * Set when a release snap moved currentPage; advancePage returns early while it is set.
	 */
	boolean pageChanged;

	/**
	 * 1 or 2 as computed by the gesture listener from the latest drag or fling; 2 selects the next
	 * page.
	 */
	int direction;
	int scrollStartX;
	private int touchSlop;

	private boolean isScrollingHorizontally;
	/**
	 * A value of -1 in either coordinate means no sample has been taken yet for this gesture.
	 */
	private float lastRawX;
	private float lastRawY;
	/**
	 * Horizontal movement summed before the layout intercepted the drag.
	 */
	float dragOffset;

	public FlipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The handler is static, so it is created once on the main looper and shared by all
		// instances.
		if (uiHandler == null) {
			uiHandler = new Handler(context.getMainLooper());
		}

		gestureDetector = new GestureDetector(context, new FlipImageLayout$GestureListener(this, this));
		gestureDetector.setIsLongpressEnabled(false);
		flinger = new FlipImageLayout$Flinger(this, context, this);

		this.mContext = context;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
	}

	/**
	 * Rounds the released position up to a page: with pageWidth 300 and scrollX 450, 450/300 gives
	 * page 1, and the remainder 150 makes it page 2. Any nonzero remainder rounds up, whatever the
	 * direction, and the page is then clamped to 0..maxPage.
	 */
	private void snapToNearestPage() {
		int previousPage = currentPage;

		int left = getScrollX();

		float mX = left % pageWidth;
		int page = left / pageWidth;
		if (direction == DIRECTION_RIGHT ? mX > 0 : mX > 0) {
			page += 1;
		}
		if (page > maxPage) {
			page = maxPage;
		}
		if (page < 0) {
			page = 0;
		}

		float pageToScroll = (float) getScrollPage() - (float) page;
		float velocity = 0f;

		int duration = (int) (Math.abs(pageToScroll) / velocity);

		if (page > maxPage) {
			page = maxPage;
		}
		if (page < 0) {
			page = 0;
		}
		currentPage = page;

		int pagePixelX = page * pageWidth;
		// When the view is already aligned, nothing scrolls and isScrolling keeps its value.
		if (pagePixelX != getScrollX()) {
			smoothScrollTo(pagePixelX, duration);
			isScrolling = false;
			refreshIcons();
		}

		// Recording the change lets advancePage, which the detector may call for the same release,
		// skip a second move.
		if (previousPage != currentPage) {
			pageChanged = true;
		}

	}

	/**
	 * Fractional page under the left edge, clamped to 0 and the icon count; scrollX 450 with
	 * pageWidth 300 gives 1.5.
	 */
	final float getScrollPage() {
		float page = (float) getScrollX() / (float) pageWidth;
		if (page < 0.0f) {
			page = 0;
		}
		if (page > iconViews.size()) {
			page = iconViews.size();
		}
		return page;
	}

	/**
	 * Moves exactly one page in the recorded direction, clamped to 0..maxPage, unless a snap
	 * already changed the page during this release.
	 */
	void advancePage() {
		if (pageChanged) {
			return;
		}
		int offsetPage = direction == DIRECTION_RIGHT ? 1 : -1;
		currentPage = currentPage + offsetPage;

		if (currentPage < 0) {
			currentPage = 0;
		}
		if (currentPage > maxPage) {
			currentPage = maxPage;
		}

		// 计算目标位置
		int pagePixelX = currentPage * pageWidth;
		float pageScroll = getScrollPage();
		int delta = currentPage;

		float defaultFlipVelocity = 0;
		float flipVelocity = defaultFlipVelocity;

		int duration = (int) (Math.abs(pageScroll - delta) / flipVelocity);
		smoothScrollTo(pagePixelX, duration);
		isScrolling = false;
		refreshIcons();

	}

	/**
	 * Applies the same round-up rule as snapToNearestPage but returns the page without scrolling.
	 */
	private int getTargetPage() {
		int left = getScrollX();

		int mX = left / pageWidth;
		int iX = left % pageWidth;
		int page = mX;
		if (direction == DIRECTION_RIGHT ? iX > 0 : iX > 0) {
			page += 1;
		}
		if (page > maxPage) {
			page = maxPage;
		}
		if (page < 0) {
			page = 0;
		}
		return page;
	}

	/**
	 * Drops the drawable of every icon view whose index is outside visiblePages, so only nearby
	 * pages hold images.
	 */
	private synchronized void recycleOffscreenIcons() {
		for (int i = 0; i < iconViews.size(); i++) {
			if (!visiblePages.contains(i)) {
				iconViews.get(i).setImageDrawable(null);
			}
		}
	}

	private synchronized void loadVisibleIcons() {
		for (int position : visiblePages) {
			String s = null;
			if (TextUtils.isEmpty(s)) {
				continue;
			}
			final IconImageView itemView = iconViews.get(position);

			final ImageView.ScaleType scaleType = itemView.getScaleType();

			ImageLoaderUtils.CropType cropType = null;
			if (itemView.getScaleType().equals(ImageView.ScaleType.MATRIX)) {
				cropType = ImageLoaderUtils.CropType.CROP_HEAD;
			}

			// A non-http string becomes one file-scheme URL. An http string is tried as the
			// original, then the prefix-stripped form, then each size variant, so three variants
			// give five entries.
			String[] urls;
			if (!s.startsWith("http")) {
				urls = new String[] { RecyclingUtils.Scheme.FILE.wrap(s) };
			} else {
				List<String> urlVariants = imageController
						.getSizeVariants(s);

				int length = 2 + (urlVariants != null ? urlVariants.size() : 0);
				urls = new String[length];
				urls[0] = s;
				urls[1] = imageController.stripPatternPrefix(s);
				for (int i = 2; i < length && urlVariants.size() > i - 2; i++) {
					urls[i] = urlVariants.get(i - 2);
				}
			}
			LoadOptions options = new LoadOptions();
			options.animationForAsync = true;

			options.setRequestWebp(false);
			if (iconMode == 1) {
				options.defaultBitmap = DefaultIconUtils.getDefaultIcon2();
				options.imageOnFail = 2130837879;
			} else {
				options.imageOnFail = 2130838144;
				options.defaultBitmap = NewsfeedImageHelper.getInstance().getPlaceholderBitmap();
			}
			// Views with a MATRIX scale type load with head cropping at the portrait screen
			// height; others request a size of 0 by 0.
			if (ImageLoaderUtils.CropType.CROP_HEAD.equals(cropType)) {
				options.setSize(0, Variables.screenHeightForPortrait);
			} else {
				options.setSize(0, 0);
			}
			if (cropType != null) {
				options.cropType = cropType;
			}
			itemView.loadImage(urls, options, new BaseImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUrl,
						RecyclingImageView view, LoadOptions options,
						Drawable drawable, boolean loadedFromCache) {
					Matrix matrix = null;

					// scaleType was captured before loading, so this follows the view's type at
					// request time even though the failure path changes it.
					if (scaleType.equals(ImageView.ScaleType.MATRIX)) {
						matrix = imageController.computeFitMatrix(
								drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight(), 0, 0);
					}
					if (matrix != null) {
						view.setImageMatrix(matrix);
					}
					super.onLoadingComplete(imageUrl, view, options, drawable,
							loadedFromCache);
				}

				@Override
				public void onLoadingFailed(String imageUri, RecyclingImageView view,
						LoadOptions options, FailReason failReason) {
					// A failed view switches to CENTER_INSIDE before the base listener handles the
					// failure; debug builds also toast the reason.
					view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					super.onLoadingFailed(imageUri, view, options, failReason);
					if (DebugManager.isDebugBuild()) {
						Methods.showToast(FailReason.getFailMessage(mContext,
								failReason), false);
					}
				}
			});
		}
	}

	/**
	 * The window must be recomputed before icons outside it are cleared and icons inside it are
	 * loaded.
	 */
	synchronized final void refreshIcons() {
		updateVisiblePages();
		recycleOffscreenIcons();
		loadVisibleIcons();
	}

	/**
	 * Keeps pages from one view width left of the current page to two view widths right. With
	 * pageWidth 300, mWidth 600 and currentPage 3, that is pages (900-600)/300 = 1 through
	 * (1200+900)/300 = 7, clipped to the last icon index.
	 */
	private synchronized void updateVisiblePages() {
		int pagePixelX = currentPage * pageWidth;

		// 可见范围：当前页左侧一屏到右侧两屏
		int right = (mWidth * 2 + pagePixelX) / pageWidth;
		int left = (pagePixelX - mWidth) / pageWidth;

		if (right > iconViews.size() - 1) {
			right = iconViews.size() - 1;
		}

		if (left < 0) {
			left = 0;
		}
		visiblePages.clear();
		for (int i = left; i <= right; i++) {
			visiblePages.add(i);
		}
	}

	/**
	 * Negative targets become 0; the second argument reaches Scroller.startScroll as the duration
	 * in milliseconds.
	 */
	final void smoothScrollTo(int param, int velocity) {
		if (param < 0) {
			param = 0;
		}
		flinger.startFling(param, velocity);
	}

	/**
	 * Returns movement on axis 1 (x) or y since the previous sample and updates only that axis.
	 * The first call after a reset records both coordinates and returns 0.
	 */
	private float getDragDelta(MotionEvent event, int axis) {
		float result;
		if (lastRawX != -1.0f && lastRawY != -1.0f) {
			if (axis == 1) {
				result = event.getRawX() - lastRawX;
				lastRawX = event.getRawX();
			} else {
				result = event.getRawY() - lastRawY;
				lastRawY = event.getRawY();
			}
		} else {
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
			result = 0.0f;
		}
		return result;
	}

	/**
	 * The local named duration holds the target scroll offset, and minimum_velocity is passed on
	 * as the scroll duration.
	 */
	private void setCurrentPage(int param, int minimum_velocity, boolean bol) {
		if (param > this.maxPage) {
			param = this.maxPage;
		}
		if (param < 0) {
			param = 0;
		}
		this.currentPage = param;
		int duration = param * FlipImageLayout.pageWidth;
		if (duration != getScrollX()) {
			this.smoothScrollTo(duration, minimum_velocity);
			this.isScrolling = false;
			this.refreshIcons();
		}
	}

	private void scrollByIfInRange(int delta) {
		int left = getScrollX() + delta;

		if (left >= 0 && left <= maxPage * pageWidth) {
			scrollBy(delta, 0);
		}
	}

	/**
	 * Shifts currentPage by delta pages, clamped to 0..maxPage, and scrolls there.
	 */
	private void moveByPages(int delta) {
		currentPage += delta;

		if (currentPage < 0) {
			currentPage = 0;
		}
		if (currentPage > maxPage) {
			currentPage = maxPage;
		}

		int pagePixelX = currentPage * pageWidth;
		float pageScroll = getScrollPage();
		int upperPage = currentPage;
		float defaultFlipVelocity = 0;
		float flipVelocity = defaultFlipVelocity;

		smoothScrollTo(pagePixelX, (int) (Math.abs(pageScroll - upperPage) / flipVelocity));
		isScrolling = false;
		refreshIcons();

	}

	private int getFlipDirection(int xDraging) {
		return direction == DIRECTION_RIGHT ? 1 : -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = false;

		switch (MotionEventCompat.getActionMasked(event)) {
		case MotionEvent.ACTION_DOWN:
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();
			// Feeding the down event to onTouchEvent here lets the gesture detector see the start
			// of a gesture even when a child ends up handling it.
			onTouchEvent(event);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragOffset = 0;
			isScrollingHorizontally = false;
			// The -1 sentinels make the first move of the next gesture start with a zero delta.
			lastRawX = -1;
			lastRawY = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a drag is judged horizontal, every later move is intercepted until up or
			// cancel.
			if (isScrollingHorizontally) {
				intercepted = true;
			} else {
				// Y is read before X; each call updates only its own axis, so both compare against
				// the same previous sample.
				float deltaY = getDragDelta(event, 2);
				float deltaX = getDragDelta(event, 1);

				// The offset grows only while below the slop: with slop 16 and x steps of 6 it
				// reaches 18 on the third move, and if y moved less than x on that move the drag
				// is intercepted.
				if (dragOffset < touchSlop) {
					dragOffset += deltaX;
				}
				if (Math.abs(deltaY) < Math.abs(deltaX)
						&& Math.abs(dragOffset) >= touchSlop) {
					isScrollingHorizontally = true;
					intercepted = true;
				}
			}
			break;
		default:
			break;
		}
		return intercepted;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		// With four children and pageWidth 300 this is 900, the offset of the last page.
		contentWidth = childCount * pageWidth - pageWidth;
		int length = childCount;

		int left = 0;

		for (int i = 0; i < length; i++) {
			View child = getChildAt(i);
			// mHeight comes from onMeasure, which runs before layout.
			child.layout(left, 0, left + pageWidth, mHeight);
			left += pageWidth;
		}
	}

	private int mHeight;

	int mWidth;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The release snap runs before the detector sees the event, so a fling from the same
		// release finds pageChanged already set.
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (isScrolling) {
				snapToNearestPage();
			}

			isScrollingHorizontally = false;
			lastRawX = -1;
			lastRawY = -1;
		}
		// The detector's result is returned as is, so for a down event the listener's onDown value
		// decides.
		boolean result = gestureDetector.onTouchEvent(event);

		return result;
	}
}
