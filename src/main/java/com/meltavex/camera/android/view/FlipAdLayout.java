/*
 * Shows a feed item as a horizontal strip of pages, each one screen width wide, that the user
 * drags or flings one page at a time. setAdData picks the gap between pages, resets the scroll to
 * the first page, reuses or rebuilds the child pages, and binds each one through bindItem.
 * onMeasure sets the height from itemHeight and derives maxIndex, and onLayout places the children
 * side by side, each slot being itemWidth plus pageGap. onInterceptTouchEvent claims a horizontal
 * drag once it passes touchSlop and blocks the parents from taking it. onTouchEvent snaps to a
 * page on release and passes every event to the GestureDetector, whose listener, like the Flinger,
 * is given this layout in the constructor. Scrolling runs through smoothScrollTo and the Flinger,
 * and page changes are reported to the optional listener.
 */
package com.meltavex.camera.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.DefaultIconUtils;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.newsfeed.insert.item.FlipperAds;
import com.meltavex.camera.android.newsfeed.insert.model.AppData;
import com.meltavex.camera.android.newsfeed.insert.model.PersonData;
import com.meltavex.camera.android.ui.base.WrapFragmentLayout;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class FlipAdLayout extends ViewGroup {
	/**
	 * Values for flipDirection. Only DIRECTION_RIGHT is tested anywhere in this class, so any
	 * other value, DIRECTION_NONE included, is treated as a backward flip.
	 */
	private final static int DIRECTION_NONE = 0;
	private final static int DIRECTION_LEFT = 1;
	private final static int DIRECTION_RIGHT = 2;

	private Context mContext;
	private LayoutInflater inflater;
	
	/**
	 * Platform touch slop in pixels, scaled for the device. Horizontal travel must reach it before
	 * a move counts as a drag.
	 */
	private int touchSlop;
	/**
	 * The bound data, null until the first setAdData call. createItemView and every bind method
	 * dereference it, so neither may run before data is set.
	 */
	private FlipperAds mAds;
	/**
	 * Natural height of the most recent page built by createItemView. It stays 0 until a page
	 * exists, and while it is 0 onMeasure keeps the default size and leaves maxIndex alone.
	 */
	private int itemHeight;
	int mWidth;
	private int mHeight;
	/**
	 * Horizontal travel collected before a drag is recognised. onInterceptTouchEvent resets it to
	 * 0 on ACTION_UP and ACTION_CANCEL.
	 */
	float dragOffset;
	/**
	 * Last raw touch point used by getDelta. A value of -1 marks that no point has been recorded
	 * yet.
	 */
	private float lastRawX;
	private float lastRawY;
	private boolean isDragging;
	/**
	 * Checked by scrollToNext, which returns at once while this is true. snapToPage sets it when a
	 * release changes the page.
	 */
	boolean isSettling;

	int scrollStartX;
	/**
	 * Total strip width written by onLayout: all slots minus the trailing gap. For example, 3
	 * children of 1080 px with a 20 px gap give 3 × 1100 − 20 = 3280.
	 */
	int contentWidth;
	/**
	 * Number of pages in mAds. It can be smaller than the child count, because setAdData hides
	 * surplus children instead of removing them.
	 */
	int itemCount;

	/**
	 * Static, so it is created once from the first instance's context and shared by every
	 * instance.
	 */
	private static Handler mainHandler; // 主线程的Handler

	/**
	 * Resolved once, when the class loads, from the application context. Used for the person
	 * status text and the subtitle text color.
	 */
	private static final int colorOnline = RenrenApplication.getContext().getResources().getColor(2131558626);
	private static final int colorOffline = RenrenApplication.getContext().getResources().getColor(2131558624);
    private static final int colorSubtitle = RenrenApplication.getContext().getResources().getColor(2131558625);
	/**
	 * Static and reassigned by setAdData, so loading data into one layout changes the gap used by
	 * every other instance's layout and scroll math.
	 */
	static int pageGap = RenrenApplication.getContext().getResources().getDimensionPixelSize(2131230908);
	/**
	 * Left offset onLayout gives the first child when itemCount is 1. With more items, layout
	 * starts at x = 0.
	 */
	private static final int leftPadding = (Variables.screenWidthForPortrait - (Variables.screenWidthForPortrait)) / 2;

	// 手势处理用的字段
	boolean isSnapPending = false;
	/**
	 * Page the strip is on or moving to. Every method that writes it clamps it to [0, maxIndex].
	 */
	int currentIndex = 0;

	private GestureDetector gestureDetector;

	// 可以复用条目视图的类型分组
	private final Integer[][] typeGroups = {
			{ 8030, 8031, 34000000 },
			{ 3902, 3906 } };

	/**
	 * Speed in pages per millisecond. A one-page move takes 1 / 0.0013 ≈ 769 ms, and a half page ≈
	 * 384 ms.
	 */
	float speedFactor = 0.0013f;

	/**
	 * Each page is as wide as the portrait screen. Together with pageGap this sets the slot size
	 * used in all scroll math.
	 */
	int itemWidth = Variables.screenWidthForPortrait;
	/**
	 * Highest page index the scroll may settle on. It is computed in onMeasure from itemCount and
	 * the visible width.
	 */
	int maxIndex;
	/**
	 * Direction of the current gesture, read by snapToPage, computeTargetIndex, scrollToNext and
	 * getDirection.
	 */
	int flipDirection;


	// ==========================================

	public FlipAdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The handler is bound to the main looper of the first context that reaches this line.
		// Later instances reuse it as is.
		if (mainHandler == null) {
			mainHandler = new Handler(context.getMainLooper());

		}

		// The listener is given this layout so it can drive scrolling and read the package-private
		// gesture fields.
		gestureDetector = new GestureDetector(context,
				new FlipAdLayout$GestureListener(this, this));
		// With long press enabled, the detector stops reporting scrolls after a finger rests.
		// Disabling it keeps slow drags scrolling.
		gestureDetector.setIsLongpressEnabled(false);
		// smoothScrollTo delegates every animated scroll to this Flinger.
		flinger = new FlipAdLayout$Flinger(context, this);

		mContext = context;
		// ViewConfiguration supplies a density-scaled slop, so the drag threshold stays the same
		// physical distance on any screen.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * True only when both events are non-null and their item types fall in one row of typeGroups.
	 * A null side, as on the first load, returns false.
	 */
	private boolean isSameGroup(NewsfeedEvent lastAds, NewsfeedEvent nextAds) {
		boolean result = false;
		if (lastAds != null && nextAds != null) {
			int lastType = lastAds.getNewsfeedItem().getType();
			int nextType = nextAds.getNewsfeedItem().getType();
			for (int i = 0; i < typeGroups.length; i++) {
				// Arrays.asList wraps the Integer row, so contains matches the auto-boxed int
				// types. For example, 8030 then 34000000 match row 0 and return true, while 3902
				// then 8030 match no row and return false.
				List<Integer> group = Arrays.asList(typeGroups[i]);
				if (group.contains(lastType) && group.contains(nextType)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Builds one page for the current mAds type, so mAds must be set first. The view is measured
	 * unconstrained to find its natural height, which becomes itemHeight for the whole layout; the
	 * last item created wins.
	 */
	private View createItemView() {
		View view = null;
		// Only the listed types yield a view. For any other type, view stays null and the measure
		// call below throws NullPointerException, so mAds must carry one of these types.
		switch (mAds.getNewsfeedItem().getType()) {
		case 3901:
		case 32100000:
			view = inflater.inflate(2130969055, null);
			break;
		case 3902:
		case 3906:
			view = inflater.inflate(2130969060, null);
			break;
		case 3904:
			view = inflater.inflate(2130969059, null);
			break;
		case 8030:
		case 8031:
		case 34000000:
			view = inflater.inflate(2130969058, null);
			break;
		case 8120:
		case 34200000:
			view = inflater.inflate(2130969056, null);
			break;
		default:
			break;
		}
		// UNSPECIFIED on both axes lets the inflated layout report its full natural height, free
		// of any parent limit.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int measuredHeight = view.getMeasuredHeight();
		Methods.log("height" + measuredHeight);
		itemHeight = measuredHeight;

		// The wrapping LinearLayout is the child actually added to this ViewGroup. bindItem later
		// finds it by index and stores its holder in the container's tag.
		LinearLayout container = new LinearLayout(mContext);
		container.addView(view, new LinearLayout.LayoutParams(itemWidth,
				itemHeight));
		// Making the container clickable lets it take the per-page click listener that the bind
		// methods set.
		container.setClickable(true);
		return container;
	}

	/**
	 * 纠正到某个具体项
	 */
	private void snapToPage() {
		// Settles on a page after a drag ends, rounding toward the drag direction. With a 1080 px
		// item and a 20 px gap (slot 1100), scrollX 1500 gives page 1 plus 400 px. A forward drag
		// (DIRECTION_RIGHT) passes 30% (324) and goes to page 2; a backward drag needs over 70%
		// (756), so it stays on page 1.
		int lastIndex = currentIndex;
		// 当前滚到哪来
		int scrollX = getScrollX();

		// Integer division gives the whole page at the left edge, and the remainder on the next
		// line is the pixels scrolled into the following slot.
		int position = scrollX / (pageGap + itemWidth);

		int remainder = scrollX % (pageGap + itemWidth);

		int nearestPage = position;
		float percent = 0.0f;
		if (flipDirection == DIRECTION_RIGHT) {
			// 向后翻，偏移超过30%则去到下一项
			percent = 0.3f;
			if (remainder > itemWidth * percent) {
				nearestPage++;
			}
		} else {
			// 向前翻，偏移超过70%则去到下一项
			percent = 0.7f;
			if (remainder > itemWidth * percent) {
				nearestPage++;
			}

		}
		// 边界处理
		if (nearestPage > maxIndex) {
			nearestPage = maxIndex;
		}
		if (nearestPage < 0) {
			nearestPage = 0;
		}
		// 滚到具体位置
		int duration = (int) (Math.abs(getScrollPosition() - nearestPage) / speedFactor);
		setCurrentIndex(nearestPage, duration);
		// isSettling is set only when the page changed. It makes the onFling fired by the same
		// ACTION_UP skip scrollToNext, so one gesture never moves two pages.
		if (lastIndex != currentIndex) {
			isSettling = true;
			Methods.log("mCurrentIndex:" + currentIndex);
			if (listener != null) {
				listener.onFlip(currentIndex);
			}
		}
	}

	/**
	 * Fractional page at the left edge, clamped to [0, itemCount]. For example, scrollX 1650 with
	 * an 1100 px slot gives 1.5.
	 */
	final float getScrollPosition() {
		// 当前滚到哪来
		float scrollX = getScrollX();

		// Float division keeps the fraction, which the duration formulas in snapToPage,
		// scrollToNext and moveByDelta need.
		float position = scrollX / (pageGap + itemWidth);

		if (position < 0) {
			position = 0;
		}
		// The upper bound is itemCount, not maxIndex, so the value can exceed the last page a
		// scroll may settle on.
		if (position > itemCount) {
			position = itemCount;
		}
		return position;
	}

	/**
	 * Fling handler that moves exactly one page in flipDirection, clamped to [0, maxIndex]. The
	 * listener is notified even when clamping left the index unchanged at an edge.
	 */
	void scrollToNext() {

		if (isSettling) {
			return;
		}
		// The argument is ignored. The sign comes from the field flipDirection.
		int direction = getDirection(flipDirection);

		// For example, with currentIndex 2, maxIndex 4 and a forward flip, the new index is 3 and
		// the target x is 3 × 1100 = 3300 px. Starting from scrollX 2400 (≈2.18 pages), the
		// duration is about 0.82 / 0.0013 ≈ 629 ms.
		currentIndex += direction;
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		if (currentIndex > maxIndex) {
			currentIndex = maxIndex;
		}

		int duration = (int) (Math.abs(getScrollPosition() - currentIndex) / speedFactor);
		smoothScrollTo(currentIndex * (pageGap + itemWidth), duration);

		// Clearing the flag means a release that reaches onTouchEvent later will not call
		// snapToPage on top of this animation.
		isSnapPending = false;
		Methods.log("mCurrentIndex:" + currentIndex);
		if (listener != null) {
			listener.onFlip(currentIndex);
		}

	}

	/**
	 * Same rounding as snapToPage, but it only returns the page, without scrolling or notifying.
	 */
	private int computeTargetIndex() {
		// 当前滚到哪来
		int scrollX = getScrollX();
		// 目的地定位到某项
		int position = scrollX / (pageGap + itemWidth);
		// 目的地偏移量
		int remainder = scrollX % (pageGap + itemWidth);
		// 目标位置
		int nearestPage = position;
		// 百分比
		float percent = 0.0f;
		// Example with a 1080 px item and 1100 px slot: scrollX 2500 leaves a 300 px remainder.
		// That is below both 324 and 756, so either direction returns page 2.
		if (flipDirection == DIRECTION_RIGHT) {
			// 向后翻，偏移超过30%则定位到下一项
			percent = 0.3f;
			if (remainder > itemWidth * percent) {
				nearestPage++;
			}
		} else {
			// 向前翻，偏移超过70%则定位到下一项
			percent = 0.7f;
			if (remainder > itemWidth * percent) {
				nearestPage++;
			}

		}
		// 边界处理
		if (nearestPage > maxIndex) {
			nearestPage = maxIndex;
		}
		if (nearestPage < 0) {
			nearestPage = 0;
		}
		return nearestPage;

	}

	// 平滑滚动到指定的x位置
	final void smoothScrollTo(int x, int duration) {
		// Negative targets become 0, so the animation never runs past the left edge. The upper
		// bound depends on callers having clamped the index to maxIndex.
		if (x < 0) {
			flinger.startFling(0, duration);
		} else
			flinger.startFling(x, duration);
	}

	/**
	 * Clamps the index, then scrolls only if the target differs from the current scrollX;
	 * isSnapPending is cleared only when a scroll was started. A duration of 0 makes the next
	 * frame jump straight to the target.
	 */
	private void setCurrentIndex(int nearestPage, int duration) {
		if (nearestPage > maxIndex) {
			nearestPage = maxIndex;
		}
		if (nearestPage < 0) {
			nearestPage = 0;
		}
		currentIndex = nearestPage;
		int x = nearestPage * (pageGap + itemWidth);
		int scrollX = getScrollX();
		// When the strip already sits at the target, no animation starts and isSnapPending keeps
		// its value.
		if (x != scrollX) {
			smoothScrollTo(x, duration);
			isSnapPending = false;
		}
	}

	/**
	 * Measures with no constraints, like createItemView, but only returns the height and does not
	 * touch itemHeight.
	 */
	private static int measureHeight(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int measuredHeight = view.getMeasuredHeight();
		Methods.log("height" + measuredHeight);
		return measuredHeight;
	}

	/**
	 * Returns movement since the last call on one axis (1 = X, otherwise Y) and updates only that
	 * axis. A value of -1 in lastRawX or lastRawY means there is no previous point: the call
	 * records both and returns 0.
	 */
	private float getDelta(MotionEvent ev, int direction) {
		float delta = 0;
		if (lastRawX == -1 || lastRawY == -1) {
			lastRawX = ev.getRawX();
			lastRawY = ev.getRawY();
			return 0;
		}
		// Each axis keeps its own last value. onInterceptTouchEvent reads Y first and then X on
		// the same event, so both deltas come from the same previous point. For example, going
		// from (100, 200) to (130, 205) gives deltaY 5 and deltaX 30.
		if (direction == 1) {
			// 水平方向
			delta = ev.getRawX() - lastRawX;
			lastRawX = ev.getRawX();
		} else {
			delta = ev.getRawY() - lastRawY;
			lastRawY = ev.getRawY();
		}
		return delta;
	}


	/**
	 * 绑定指定位置条目的视图
	 */
	private void bindItem(int position) {
		// The case must match the layout createItemView inflated for the same type, because the
		// holder is built from that child's views. Each child builds its holder once and keeps it
		// in its tag, so later binds reuse it.
		switch (mAds.getNewsfeedItem().getType()) {

    		case 3901:
    		case 32100000: {
    		    // Pages are matched to children by index. setAdData makes sure there are at least
    		    // itemCount children before it binds.
    		    View view = getChildAt(position);
    			view.setOnClickListener(mAds.getPrimaryClickListener(position));
                FlipAdLayout$ViewHolder holder = null;
                if (view.getTag() == null) {
                    holder = new FlipAdLayout$ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (FlipAdLayout$ViewHolder) view.getTag();
                }
                // 加载封面图
                LoadOptions options = new LoadOptions();
                // The default icon shows while the image loads, and the resource set on the next
                // line replaces it if the load fails.
                options.defaultBitmap = DefaultIconUtils.getDefaultIcon2();
                options.imageOnFail = 2130837879;
                holder.imageView.loadImage(mAds.getImageUrl(position), options, null);
                // Counts text rows shown above the description, which gets the rest of 6 lines.
                // For example, a title and subtitle leave 4.
                int lines = 0;
                String titleAt = mAds.getTitleAt(position);
                // 显示标题文字，如果没有则不显示
                if (!TextUtils.isEmpty(titleAt)) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(titleAt);
                    lines++;
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }

                // 显示副标题文字，如果没有则不显示
                String subtitle = mAds.getSubtitle(position);
                if (!TextUtils.isEmpty(subtitle)) {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    lines++;
                    // A getTimestamp value of 1 right-aligns the subtitle. Link and extra text
                    // appear only when the value is 2.
                    if (mAds.getTimestamp(position) == 1) {
                        holder.subtitleView.setGravity(Gravity.RIGHT);
                    } else {
                        holder.subtitleView.setGravity(Gravity.LEFT);
                    }
                    holder.subtitleView.setText(NewsfeedUtils.toDisplayText(subtitle));
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }

                // 显示链接文字，如果没有则不显示
                String address = mAds.getAddress(position);
                // The link row shows only when an address exists and getTimestamp returns 2, and
                // each shown row lowers the description's line budget by one.
                if (!TextUtils.isEmpty(address) && mAds.getTimestamp(position) == 2) {
                    holder.linkView.setVisibility(View.VISIBLE);
                    lines++;
                    holder.linkView.setText(address);
                    holder.linkView.setOnClickListener(mAds.getPrimaryClickListener(position));
                } else {
                    holder.linkView.setVisibility(View.GONE);
                }

                // 显示附加文字，如果没有则不显示
                String extraText = mAds.getExtraText(position);
                if (!TextUtils.isEmpty(extraText) && mAds.getTimestamp(position) == 2) {
                    holder.extraView.setVisibility(View.VISIBLE);
                    lines++;
                    holder.extraView.setText(extraText);
                } else {
                    holder.extraView.setVisibility(View.GONE);
                }

                // 显示描述文字，如果没有则不显示
                String description = mAds.getDescriptionAt(position);
                if (!TextUtils.isEmpty(description)) {
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.contentView.setText(description);
                    // 显示区域剩余行数
                    holder.contentView.setMaxLines(6 - lines);
                } else {
                    holder.contentView.setVisibility(View.GONE);
                }
                break;

    		}
    		case 3902:
    		case 3906: {
    		    View view = getChildAt(position);
                view.setOnClickListener(mAds.getPrimaryClickListener(position));
                FlipAdLayout$ViewHolder holder = null;
                if (view.getTag() == null) {
                    holder = new FlipAdLayout$ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (FlipAdLayout$ViewHolder) view.getTag();
                }
                // 加载封面图
                LoadOptions options = new LoadOptions();
                options.defaultBitmap = DefaultIconUtils.getDefaultIcon2();
                options.imageOnFail = 2130837879;
                holder.imageView.loadImage(mAds.getImageUrl(position), options, null);
                holder.imageView.setOnClickListener(mAds.getPrimaryClickListener(position));
                // The audio view shows only when the page has an AudioModel. Otherwise it is
                // hidden, so a reused child does not keep the previous page's audio.
                if (mAds.getAudioModel(position) != null) {
                    holder.audioView.setVisibility(View.VISIBLE);
                    AudioModel audioModel = mAds.getAudioModel(position);
                    holder.audioView.setAudioData(audioModel);
                    holder.audioView.setOnClickListener(mAds.getVoiceClickListener(position));
                } else {
                    holder.audioView.setVisibility(View.GONE);
                }
                // 显示标题文字，如果没有则不显示
                String titleAt = mAds.getTitleAt(position);
                if (!TextUtils.isEmpty(titleAt)) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(titleAt);
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }
                holder.titleView.setOnClickListener(mAds.getPrimaryClickListener(position));
                // 显示副标题文字，如果没有则不显示
                String subtitle = mAds.getSubtitle(position);
                if (!TextUtils.isEmpty(subtitle)) {
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    holder.subtitleView.setTextColor(colorSubtitle);
                    holder.subtitleView.setText(subtitle);
                } else {
                    holder.detailLayout.setVisibility(View.GONE);
                }
                holder.detailLayout.setOnClickListener(mAds.getPrimaryClickListener(position));
                // 显示描述文字
                String description = mAds.getDescriptionAt(position);
                // Unlike the other layouts, the description is always made visible here, even when
                // the text is empty.
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(description);
                holder.contentView.setOnClickListener(mAds.getPrimaryClickListener(position));
                
                // 布局完成后根据标题行数调整描述的最大行数
                post(new FlipAdLayout$1(holder));
                break;
            }
    		case 8120:
    		case 34200000: {
    		    View view = getChildAt(position);
                view.setOnClickListener(mAds.getPrimaryClickListener(position));
                FlipAdLayout$ViewHolder holder = null;
                if (view.getTag() == null) {
                    holder = new FlipAdLayout$ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (FlipAdLayout$ViewHolder) view.getTag();
                }
                // 有应用数据时加载应用图标
                ArrayList<AppData> list =  mAds.getNewsfeedItem().getAppList();
                // options stays null, and nothing is loaded, when the feed item has no app list.
                LoadOptions options = null;
                // The icon is loaded only when the item has app data. Otherwise the image view
                // keeps whatever a previous bind left in it.
                if (list != null && list.size() > 0) {
                    options = new LoadOptions();
                    options.stubImage = 2130839043;
                    options.imageOnFail = 2130839043;
                    holder.imageView.loadImage(mAds.getExtraInfo(position), options, null);
                    holder.imageView.setOnClickListener(mAds.getPrimaryClickListener(position));
                }

                String titleAt = mAds.getTitleAt(position);
                // 显示标题文字，如果没有则不显示
                if (!TextUtils.isEmpty(titleAt)) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(titleAt);
                    holder.titleView.setOnClickListener(mAds.getPrimaryClickListener(position));
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }

                // 显示副标题文字，如果没有则不显示
                String subtitle = mAds.getSubtitle(position);
                if (!TextUtils.isEmpty(subtitle)) {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.subtitleView.setText(NewsfeedUtils.toDisplayText(subtitle));
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }

                // 显示描述文字，如果没有则不显示
                String description = mAds.getDescriptionAt(position);
                if (!TextUtils.isEmpty(description)) {
                    // Must follow the subtitle branch above because it reads the subtitle's
                    // visibility: 3 lines without a subtitle, 2 with one.
                    if (holder.subtitleView.getVisibility() != View.VISIBLE) {
                        holder.contentView.setMaxLines(3);
                    } else {
                        holder.contentView.setMaxLines(2);
                    }
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.contentView.setText(description);
                } else {
                    holder.contentView.setVisibility(View.GONE);
                }
                // 按钮
                if(mAds.getNewsfeedItem().getType() == 34200000) {
                	holder.actionButton.setText(mAds.getActionLabel(position));
                } else {
                	holder.actionButton.setText(mAds.getActionText());
                }
                holder.actionButton.setOnClickListener(mAds.getSecondaryClickListener(position));
                break;

    		}
    		case 8030:
    		case 8031:
    		case 34000000: {
    		    View view = getChildAt(position);
                view.setOnClickListener(mAds.getPrimaryClickListener(position));
                FlipAdLayout$ViewHolder holder = null;
                if (view.getTag() == null) {
                    holder = new FlipAdLayout$ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (FlipAdLayout$ViewHolder) view.getTag();
                }
                // 加载封面图
                LoadOptions options = new LoadOptions();
                options.defaultBitmap = DefaultIconUtils.getDefaultIcon2();
                options.imageOnFail = 2130837879;
                holder.imageView.loadImage(mAds.getImageUrl(position), options, null);
                holder.imageView.setOnClickListener(mAds.getPrimaryClickListener(position));

                String titleAt = mAds.getTitleAt(position);
                // 显示标题文字，如果没有则不显示
                if (!TextUtils.isEmpty(titleAt)) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(titleAt);
                    holder.titleView.setOnClickListener(mAds.getPrimaryClickListener(position));
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }

                // 显示副标题文字，如果没有则不显示
                String subtitle = mAds.getSubtitle(position);
                if (!TextUtils.isEmpty(subtitle)) {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.subtitleView.setText(NewsfeedUtils.toDisplayText(subtitle));
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }

                // 显示描述文字，如果没有则不显示
                String description = mAds.getDescriptionAt(position);
                if (!TextUtils.isEmpty(description)) {
                    if (holder.subtitleView.getVisibility() != View.VISIBLE) {
                        holder.contentView.setMaxLines(3);
                    } else {
                        holder.contentView.setMaxLines(2);
                    }
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.contentView.setText(description);
                } else {
                    holder.contentView.setVisibility(View.GONE);
                }

                // Type 34000000 takes a label for each position, while 8030 and 8031 share the
                // single label from getActionText.
                if(mAds.getNewsfeedItem().getType() == 34000000) {
                	holder.actionButton.setText(mAds.getActionLabel(position));
                } else {
                	holder.actionButton.setText(mAds.getActionText());
                }
                holder.actionButton.setOnClickListener(mAds.getSecondaryClickListener(position));
                break;

            }
            case 3904: {
		    	View item = getChildAt(position);
                PersonData person = mAds.getPerson(position);
                // A missing person leaves this page unbound, still showing whatever it held
                // before.
                if (person == null) {
                    break;
                }

                // The whole page, the avatar and the name all open the primary click listener.
                // Only the action button uses the secondary one.
                item.setOnClickListener(mAds.getPrimaryClickListener(position));
				FlipAdLayout$PersonViewHolder holder ;
				if(item.getTag() == null){
					holder = new FlipAdLayout$PersonViewHolder(item);
					item.setTag(holder);
				}else{
					holder=(FlipAdLayout$PersonViewHolder) item.getTag();
				}
				// 加载头像
                LoadOptions options1 = new LoadOptions();
				options1.defaultBitmap = DefaultIconUtils.getDefaultIcon2();
				options1.imageOnFail = 2130837879;
				holder.imageView.loadImage(person.headUrl, options1, null);
				holder.imageView.setOnClickListener(mAds.getPrimaryClickListener(position));

        		holder.nameView.setText(person.userName);
				holder.nameView.setOnClickListener(mAds.getPrimaryClickListener(position));

				// followerCount == 1 picks the first gender label, and age == 1 picks the online
				// color and label. Any other value picks the second.
				holder.genderView.setText((person.followerCount==1)?"男":"女");
        		holder.statusView.setTextColor((person.age==1)?colorOnline:colorOffline);
        		holder.statusView.setText((person.age==1)?"在线":"离线");
        		holder.descView.setText(person.city);
                // The city goes into descView and the summary for this position goes into
                // infoView.
                holder.infoView.setText(mAds.getSummary(position));

				// 按钮
                holder.actionButton.setOnClickListener(mAds.getSecondaryClickListener(position));
				break;
		    }
			default:
				break;
		}

	}

    /**
     * 绑定人物条目
     */
    private void bindPersonItem(int position) {
            // Binds a person page the same way as the 3904 case of bindItem. A null person returns
            // before the child is touched.
            PersonData person = mAds.getPerson(position);
            if (person == null) {
                return;
            }

            View item = getChildAt(position);
            item.setOnClickListener(mAds.getPrimaryClickListener(position));
            FlipAdLayout$PersonViewHolder holder ;
            if(item.getTag() == null){
                holder = new FlipAdLayout$PersonViewHolder(item);
                item.setTag(holder);
            }else{
                holder=(FlipAdLayout$PersonViewHolder) item.getTag();
            }
            // 加载头像
            LoadOptions options = new LoadOptions();
            options.defaultBitmap = DefaultIconUtils.getDefaultIcon2();
            options.imageOnFail = 2130837879;
            holder.imageView.loadImage(person.headUrl, options, null);
            holder.imageView.setOnClickListener(mAds.getPrimaryClickListener(position));

            holder.nameView.setText(person.userName);
            holder.nameView.setOnClickListener(mAds.getPrimaryClickListener(position));

            holder.genderView.setText((person.followerCount==1)?"男":"女");
            holder.statusView.setTextColor((person.age==1)?colorOnline:colorOffline);
            holder.statusView.setText((person.age==1)?"在线":"离线");
            holder.descView.setText(person.city);
            holder.infoView.setText(mAds.getSummary(position));

            // 按钮
            holder.actionButton.setOnClickListener(mAds.getSecondaryClickListener(position));
    }

    /**
     * 绑定带音频的条目
     */
    private void bindVideoItem(int position) {
            // Binds with the same steps as the 3902/3906 case of bindItem, ending with the same
            // post of FlipAdLayout$1 for the holder.
            View view = getChildAt(position);
            view.setOnClickListener(mAds.getPrimaryClickListener(position));
            FlipAdLayout$ViewHolder holder = null;
            if (view.getTag() == null) {
                holder = new FlipAdLayout$ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (FlipAdLayout$ViewHolder) view.getTag();
            }
            // 加载封面图
            LoadOptions options = new LoadOptions();
            options.defaultBitmap = DefaultIconUtils.getDefaultIcon2();
            options.imageOnFail = 2130837879;
            holder.imageView.loadImage(mAds.getImageUrl(position), options, null);
            holder.imageView.setOnClickListener(mAds.getPrimaryClickListener(position));
            if (mAds.getAudioModel(position) != null) {
                holder.audioView.setVisibility(View.VISIBLE);
                AudioModel audioModel = mAds.getAudioModel(position);
                holder.audioView.setAudioData(audioModel);
                holder.audioView.setOnClickListener(mAds.getVoiceClickListener(position));
            } else {
                holder.audioView.setVisibility(View.GONE);
            }
            // 显示标题文字，如果没有则不显示
            String titleAt = mAds.getTitleAt(position);
            if (!TextUtils.isEmpty(titleAt)) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(titleAt);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            holder.titleView.setOnClickListener(mAds.getPrimaryClickListener(position));
            // 显示副标题文字，如果没有则不显示
            String subtitle = mAds.getSubtitle(position);
            if (!TextUtils.isEmpty(subtitle)) {
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.subtitleView.setTextColor(colorSubtitle);
                holder.subtitleView.setText(subtitle);
            } else {
                holder.detailLayout.setVisibility(View.GONE);
            }
            holder.detailLayout.setOnClickListener(mAds.getPrimaryClickListener(position));
            // 显示描述文字
            String description = mAds.getDescriptionAt(position);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(description);
            holder.contentView.setOnClickListener(mAds.getPrimaryClickListener(position));
            
            // 布局完成后根据标题行数调整描述的最大行数
            post(new FlipAdLayout$1(holder));
    }

    /**
     * 绑定文字+图片视图
     */
    private void bindTextItem(int position) {
            // Binds with the same steps as the 3901/32100000 case of bindItem: the six-line budget
            // is shared between the optional rows and the description.
            View view = getChildAt(position);
            view.setOnClickListener(mAds.getPrimaryClickListener(position));
            FlipAdLayout$ViewHolder holder = null;
            if (view.getTag() == null) {
                holder = new FlipAdLayout$ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (FlipAdLayout$ViewHolder) view.getTag();
            }
            // 加载封面图
            LoadOptions options = new LoadOptions();
            options.defaultBitmap = DefaultIconUtils.getDefaultIcon2();
            options.imageOnFail = 2130837879;
            String url = mAds.getImageUrl(position);
            holder.imageView.loadImage(url, options, null);

            int lines = 0;
            String titleAt = mAds.getTitleAt(position);
            // 显示标题文字，如果没有则不显示
            if (!TextUtils.isEmpty(titleAt)) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(titleAt);
                lines++;
            } else {
                holder.titleView.setVisibility(View.GONE);
            }

            // 显示副标题文字，如果没有则不显示
            String subtitle = mAds.getSubtitle(position);
            if (!TextUtils.isEmpty(subtitle)) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                lines++;
                if (mAds.getTimestamp(position) == 1) {
                    holder.subtitleView.setGravity(Gravity.RIGHT);
                } else {
                    holder.subtitleView.setGravity(Gravity.LEFT);
                }
                holder.subtitleView.setText(NewsfeedUtils.toDisplayText(subtitle));
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }

            // 显示链接文字，如果没有则不显示
            String address = mAds.getAddress(position);
            if (!TextUtils.isEmpty(address) && mAds.getTimestamp(position) == 2) {
                holder.linkView.setVisibility(View.VISIBLE);
                lines++;
                holder.linkView.setText(address);
                holder.linkView.setOnClickListener(mAds.getPrimaryClickListener(position));
            } else {
                holder.linkView.setVisibility(View.GONE);
            }

            // 显示附加文字，如果没有则不显示
            String extraText = mAds.getExtraText(position);
            if (!TextUtils.isEmpty(extraText) && mAds.getTimestamp(position) == 2) {
                holder.extraView.setVisibility(View.VISIBLE);
                lines++;
                holder.extraView.setText(extraText);
            } else {
                holder.extraView.setVisibility(View.GONE);
            }

            // 显示描述文字，如果没有则不显示
            String description = mAds.getDescriptionAt(position);
            if (!TextUtils.isEmpty(description)) {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(description);
                // 显示区域剩余行数
                holder.contentView.setMaxLines(6 - lines);
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
    }

    /**
     * 绑定应用条目
     */
    private void bindAppItem(int position) {
            // Binds with the same steps as the 8120/34200000 case of bindItem: the icon loads only
            // when the feed item has an app list.
            View view = getChildAt(position);
            view.setOnClickListener(mAds.getPrimaryClickListener(position));
            FlipAdLayout$ViewHolder holder = null;
            if (view.getTag() == null) {
                holder = new FlipAdLayout$ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (FlipAdLayout$ViewHolder) view.getTag();
            }
            // 有应用数据时加载应用图标
            ArrayList<AppData> list =  mAds.getNewsfeedItem().getAppList();
            LoadOptions options = null;
            if (list != null && list.size() > 0) {
                options = new LoadOptions();
                options.stubImage = 2130839043;
                options.imageOnFail = 2130839043;
                holder.imageView.loadImage(mAds.getExtraInfo(position), options, null);
                holder.imageView.setOnClickListener(mAds.getPrimaryClickListener(position));
            }

            String titleAt = mAds.getTitleAt(position);
            // 显示标题文字，如果没有则不显示
            if (!TextUtils.isEmpty(titleAt)) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(titleAt);
                holder.titleView.setOnClickListener(mAds.getPrimaryClickListener(position));
            } else {
                holder.titleView.setVisibility(View.GONE);
            }

            // 显示副标题文字，如果没有则不显示
            String subtitle = mAds.getSubtitle(position);
            if (!TextUtils.isEmpty(subtitle)) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(NewsfeedUtils.toDisplayText(subtitle));
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }

            // 显示描述文字，如果没有则不显示
            String description = mAds.getDescriptionAt(position);
            if (!TextUtils.isEmpty(description)) {
                if (holder.subtitleView.getVisibility() != View.VISIBLE) {
                    holder.contentView.setMaxLines(3);
                } else {
                    holder.contentView.setMaxLines(2);
                }
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(description);
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
            // 按钮
            if(mAds.getNewsfeedItem().getType() == 34200000) {
                holder.actionButton.setText(mAds.getActionLabel(position));
            } else {
                holder.actionButton.setText(mAds.getActionText());
            }
            holder.actionButton.setOnClickListener(mAds.getSecondaryClickListener(position));
    }

    /**
     * 绑定带按钮的图文条目
     */
    private void bindImageItem(int position) {
            // 需要加载图片
            View view = getChildAt(position);
            // Binds with the same steps as the 8030/8031/34000000 case of bindItem: the
            // description gets 3 lines without a subtitle and 2 with one.
            view.setOnClickListener(mAds.getPrimaryClickListener(position));
            FlipAdLayout$ViewHolder holder = null;
            if (view.getTag() == null) {
                holder = new FlipAdLayout$ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (FlipAdLayout$ViewHolder) view.getTag();
            }

            LoadOptions options = new LoadOptions();
            options.defaultBitmap = DefaultIconUtils.getDefaultIcon2();
            options.imageOnFail = 2130837879;
            holder.imageView.loadImage(mAds.getImageUrl(position), options, null);
            holder.imageView.setOnClickListener(mAds.getPrimaryClickListener(position));

            String titleAt = mAds.getTitleAt(position);
            // 显示标题文字，如果没有则不显示
            if (!TextUtils.isEmpty(titleAt)) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(titleAt);
                holder.titleView.setOnClickListener(mAds.getPrimaryClickListener(position));
            } else {
                holder.titleView.setVisibility(View.GONE);
            }

            // 显示副标题文字，如果没有则不显示
            String subtitle = mAds.getSubtitle(position);
            if (!TextUtils.isEmpty(subtitle)) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(NewsfeedUtils.toDisplayText(subtitle));
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }

            // 显示描述文字，如果没有则不显示
            String description = mAds.getDescriptionAt(position);
            if (!TextUtils.isEmpty(description)) {
                if (holder.subtitleView.getVisibility() != View.VISIBLE) {
                    holder.contentView.setMaxLines(3);
                } else {
                    holder.contentView.setMaxLines(2);
                }
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(description);
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
            // 按钮
            if(mAds.getNewsfeedItem().getType() == 34000000) {
                holder.actionButton.setText(mAds.getActionLabel(position));
            } else {
                holder.actionButton.setText(mAds.getActionText());
            }
            holder.actionButton.setOnClickListener(mAds.getSecondaryClickListener(position));
    }

    /**
	 * 滚动一定距离。移动时不要超过合法范围
	 *
	 * @param offset
	 */
	void scrollByOffset(int offset) {
		// A move is applied only when the new scrollX stays within [0, maxIndex × slot]. Otherwise
		// it is dropped, not trimmed. For example, with an 1100 px slot and maxIndex 2, scrollX
		// 2150 with offset 100 gives 2250 > 2200, so nothing moves and the strip stays 50 px short
		// of the end.
		int position = getScrollX() + offset;
		// 最小能滚到x为0的位置
		if (position >= 0) {
			// 最大能滚到第maxIndex项的位置
			if (position <= maxIndex * (pageGap + itemWidth)) {
				scrollBy(offset, 0);
			}
		}

	}
	
	/**
	 * 按相对项数移动当前位置
	 * @param delta
	 */
	private void moveByDelta(int delta) {
		
		// Same stepping and timing as scrollToNext, but it does not check isSettling and does not
		// notify the listener. For example, currentIndex 1 with delta −3 clamps to 0.
		currentIndex += delta;
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		if (currentIndex > maxIndex) {
			currentIndex = maxIndex;
		}
		
		int duration = (int) (Math.abs(getScrollPosition() - currentIndex) / speedFactor);
		smoothScrollTo(currentIndex * (pageGap + itemWidth), duration);
		
		isSnapPending = false;
	}

	/**
	 * The result follows the field flipDirection. DIRECTION_RIGHT gives 1; any other value,
	 * including DIRECTION_NONE, gives -1.
	 */
	private int getDirection(int flipDirection) {
		int direction = 0;
		// 向后翻则加1，否则减1
		if (this.flipDirection == DIRECTION_RIGHT) {
			direction = 1;
		} else {
			direction = -1;
		}
		return direction;
	}

	/**
	 * Null data is ignored. Otherwise data must be a FlipperAds, since it is cast below.
	 */
	public final void setAdData(NewsfeedEvent data) {

		if (data != null) {
			// 设置item间距
			if (data.getType() == 8120 || data.getType() == 34200000) {
				int gap = 10;
				pageGap = Methods.dipToPx(gap);
			} else {
				pageGap = RenrenApplication.getContext().getResources()
						.getDimensionPixelSize(2131230908);

			}

			//还原滚动到第一条的位置
			if (!data.equals(mAds)) {
				currentIndex = 0;
				setCurrentIndex(currentIndex, 0);
			}
			// Must compare against the old mAds before it is replaced below.
			boolean isSameGroup = isSameGroup(mAds, data);
			if (!isSameGroup) {
				// 如果不属于同一组，才重新创建条目，否则复用
				removeAllViews();
			}
			// mAds must be assigned before createItemView, which picks the layout from its type.
			mAds = (FlipperAds) data;
			// itemCount is updated before any child is created, so the loops below and onMeasure's
			// maxIndex see the new count.
			itemCount = mAds.getCount();
			
			// 是否需要添加条目视图
			int childCount = getChildCount();
			// 不够，要再补充，否则复用已有的
			if (itemCount > childCount) {
				for (int i = 0; i < childCount; i++) {
					// Children hidden by an earlier, shorter data set must be made visible again
					// before they are reused.
					getChildAt(i).setVisibility(View.VISIBLE);
				}
				int newChildCount = itemCount - childCount;
				for (int i = 0; i < newChildCount; i++) {
					// 创建条目视图并加入ViewGroup
					addView(createItemView());
				}
			} else {
				// 多余的条目隐藏
				for (int i = 0; i < childCount; i++) {
					if (i < itemCount) {
						getChildAt(i).setVisibility(View.VISIBLE);
					} else {
						getChildAt(i).setVisibility(View.GONE);
					}
				}
			}

			// 绑定每个条目的数据
			for (int i = 0; i < itemCount; i++) {
				// Binding runs only after the child count has been brought up to itemCount,
				// because bindItem looks pages up by index.
				bindItem(i);
			}
		}

	}

	// =================================

	public final int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isIntercepted = false;
		// The masked action also covers secondary-pointer actions, which none of these cases
		// handle.
		switch (MotionEventCompat.getActionMasked(ev)) {


		// ACTION_CANCEL falls through, so a cancelled gesture resets the same state as a release.
		case MotionEvent.ACTION_CANCEL:

		case MotionEvent.ACTION_UP: {
			// Clearing dragOffset and the last point makes the next gesture start measuring from
			// zero.
			dragOffset = 0;
			if (itemCount > 1) {
				// With a single item, the parents keep their interception, since there is nothing
				// to page.
				getParent().requestDisallowInterceptTouchEvent(false);
				// 恢复父布局的拦截
				WrapFragmentLayout.setInterceptDisabledInParents(getParent(),false);
			}
			isDragging = false;

			lastRawX = -1;
			lastRawY = -1;
			break;
		}
		case MotionEvent.ACTION_DOWN: {
			// Seeds the last point so the first ACTION_MOVE measures from the down position.
			lastRawX = (int) ev.getRawX();
			lastRawY = (int) ev.getRawY();
			// 交给onTouchEvent，让手势检测收到按下事件
			onTouchEvent(ev);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Once dragging, every later move is intercepted.
			if (isDragging) {
				isIntercepted = true;
			} else {
				// Y is read before X because getDelta treats both axes against one previous point.
				// See getDelta.
				float deltaY = getDelta(ev, 2);
				float deltaX = getDelta(ev, 1);
				// dragOffset accumulates only while below touchSlop. A leftward drag adds negative
				// deltas and keeps growing in magnitude until the abs check passes. The first
				// onScroll folds it into its distance and clears it.
				if (dragOffset < touchSlop) {
					dragOffset += deltaX;
				}
				// Only moves that are more horizontal than vertical can start a drag. For example,
				// with touchSlop 24, X moves of 10, 10 and 8 reach 28 and start it; a move with
				// deltaY 12 and deltaX 8 is ignored.
				if (Math.abs(deltaY) < Math.abs(deltaX)) {
					if (Math.abs(dragOffset) >= touchSlop) {
						isDragging = true;
						if (itemCount > 1) {
							getParent().requestDisallowInterceptTouchEvent(true);
							// 禁止父布局拦截
							WrapFragmentLayout.setInterceptDisabledInParents(getParent(),true);
						}
						isIntercepted = true;
					}
				}
			}
			break;
		}
		}
		// Returning true sends the rest of the gesture to onTouchEvent, and the child that had it
		// receives ACTION_CANCEL.
		return isIntercepted;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every child gets a slot, including children set to GONE. The height is mHeight from
		// onMeasure.
		int count = getChildCount();
		int left = 0;

		if (itemCount == 1) {
			left = leftPadding;
		}
		// For example, with 1080 px items and a 20 px gap, children sit at x = 0, 1100, 2200 and
		// so on.
		contentWidth = (itemWidth + pageGap) * count - pageGap;

		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			view.layout(left, 0, left + itemWidth, mHeight);
			left += itemWidth + pageGap;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super sets the width from the parent's spec. Everything below depends on that value.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = getMeasuredWidth();

		// Until a page has been built, itemHeight is 0, so the default measurement stands and
		// maxIndex keeps its old value.
		if (itemHeight > 0 && itemWidth > 0) {
			// The height is forced to the page height, whatever height the parent's spec allowed.
			setMeasuredDimension(mWidth, itemHeight);
			mHeight = getMeasuredHeight();

			mWidth = getMeasuredWidth();
			// itemCount minus the number of whole slots that fit on screen. For example, width
			// 1080, item 1080 and gap 20 give 1100 / 1100 = 1, so maxIndex = itemCount - 1. With
			// no items it is -1, and callers clamping the upper bound then the lower turn that
			// into 0.
			maxIndex = itemCount - (mWidth + pageGap) / (itemWidth + pageGap);
			// 测量各个项
			int count = getChildCount();

			for (int i = 0; i < count; i++) {
				View view = getChildAt(i);
				// Each child is measured at exactly one page, so its content is laid out at the
				// size onLayout will give it.
				view.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			}
		}

	}

	@Override
	// 手势处理：拖动时滚动视图，抬手时对齐到最近的条目
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// This runs before gestureDetector receives the same UP event, so any page change made
			// by snapToPage is already recorded when a fling is reported.
			if (isSnapPending) {
				snapToPage();
			}
			isDragging = false;

			// Resetting to -1 makes the next getDelta call record a fresh point instead of
			// measuring from the old gesture.
			lastRawX = -1;
			lastRawY = -1;
		}
		// Every event, release included, reaches the GestureDetector, and its result becomes this
		// method's return value.
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Created in the constructor and used by smoothScrollTo for every animated scroll.
	 */
	private FlipAdLayout$Flinger flinger;

    /**
     * Notified from snapToPage and scrollToNext. It may be null.
     */
    FlipAdLayout$OnAdFlipListener listener;

    /**
     * Replaces any earlier listener. Passing null stops notifications, since both callers check
     * for null.
     */
    public void setOnFlipListener(FlipAdLayout$OnAdFlipListener listener) {
        this.listener = listener;
    }
}
