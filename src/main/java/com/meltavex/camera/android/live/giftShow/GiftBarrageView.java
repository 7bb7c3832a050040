/*
 * Runs a barrage overlay: text or icon rows are added as children, slid from the right edge to
 * past the left edge with translationX animators, then removed and returned to a shared item pool.
 * showGift builds one styled TextView from LiveGiftShowData according to its type, and timing
 * comes from the data or a fixed default. showNotice builds a row of text and image children from
 * LiveNoticeData and moves them at a constant pixel speed. It works with a LiveNoticeShowManager
 * through the shared fields isRunning, pendingCount, shownCount and scheduleNext, so the next
 * notice can be queued and the enclosing panels hidden after the last one. Optional listeners are
 * told about every child added or removed and receive click actions.
 */
package com.meltavex.camera.android.live.giftShow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.utils.VerticalImageSpan;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Future;

public class GiftBarrageView extends RelativeLayout
{
    private final String TAG = "GiftBarrageView";
    private String lastNoticeText;
    private int lastMeasuredWidth;
    private int lastRowOffset;
    /**
     * Set when a gift is placed on row 0. It is cleared when a gift animation ends whose type is 0
     * or whose path is "1", so it can stay set after other gifts finish. Read through isBusy().
     */
    boolean busy;
    private Context mContext;
    private int pendingRowCount;
    private int spareRowCount;
    /**
     * Seeded with the current time. It is used only to pick a replacement row when the requested
     * row is beyond the rows that fit.
     */
    private Random random = new Random(System.currentTimeMillis());

    // 缓存item
    BarrageItemPool itemPool;

    private int measuredHeight = 0;
    /**
     * Fixed row pitch of 35sp in pixels. Rows are placed at row * rowHeight, and maxRows is
     * measuredHeight / rowHeight.
     */
    private int rowHeight = Methods.spToPx(35);
    /**
     * A value of 0 means the row count is not known yet. It is filled lazily from
     * getMeasuredHeight() in showGift/showNotice, and recomputed on every window focus change.
     */
    private int maxRows = 0;
    /**
     * Piecewise curve whose pieces meet where they join. At 0.25 the quadratic gives 8 * 0.0625 =
     * 0.5 and the linear part gives 0.125 + 0.375 = 0.5. At 0.75 the linear part gives 0.375 +
     * 0.375 = 0.75 and 4/3 * 0.5625 also gives 0.75.
     */
    private TimeInterpolator interpolator = new TimeInterpolator()
    {

        @Override
        public float getInterpolation(float proportion)
        {
            if (proportion <= 0.25)
            {
                return (float)(8.0 * Math.pow(proportion, 2));
            }
            else if (proportion >= 0.75)
            {
                return (float)(4.0 / 3.0 * Math.pow(proportion, 2));
            }
            else
            {
                return (float)(proportion / 2 + 3.0 / 8.0);
            }
        }
    };
    
    /**
     * Image loads started by loadNoticeIcon. They are kept so that cancelPendingLoads can
     * interrupt them before the next notice is built.
     */
    private ArrayList<Future<?>> pendingFutures = new ArrayList<Future<?>>();

    public GiftBarrageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // The pool must exist before init runs, because init calls itemPool.init with the context.
        itemPool = new BarrageItemPool();
        init(context);
    }

    public GiftBarrageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        itemPool = new BarrageItemPool();
        init(context);
    }

    public GiftBarrageView(Context context)
    {
        super(context);
        itemPool = new BarrageItemPool();
        init(context);
    }
    
    /**
     * Estimates the on-screen width used as the travel distance past the left edge. It adds the
     * pixel bounds of the TextView's current text, the bounds width of the given drawable when
     * there is one, and a fixed 20dp for horizontal padding. For example, text 300px wide plus a
     * 60px image at density 3 gives 300 + 60 + 60 = 420.
     */
    private static int measureItemWidth(BarrageItem item, Drawable imageDrawable) {
        int speedx = 0;

        Rect rect = new Rect();
        TextPaint paint = item.viewHolder.textView.getPaint();
        String text = item.viewHolder.textView.getText().toString();

        if (!TextUtils.isEmpty(text))
        {
            paint.getTextBounds(text, 0, text.length(), rect); // text为字符串
            speedx += rect.width();
        }
        
        if (imageDrawable != null) {
            speedx += imageDrawable.getBounds().width();
        }

        // 20dp matches the 10dp left and 10dp right padding that showGift puts on the gift
        // TextView.
        speedx += Methods.densityToPx(20);
        return speedx;
    }
    
    /**
     * Fills one TextView from a notice content item and returns the pixel width of its text. Size
     * defaults to 12 when the item size is 0, and colour defaults to white when no colour string
     * is given. With empty pureContent the view is set to GONE and 0 is returned, so it adds
     * nothing to a summed width.
     */
    private int applyNoticeItemText(LiveNoticeData.LiveNoticeDataListItem item, TextView tx) {
        int drawWidth = 0;
        if (!TextUtils.isEmpty(item.pureContent))
        {
            tx.setText(item.pureContent);
            if (item.size != 0)
            {
                tx.setTextSize(item.size);
            }
            else
            {
                tx.setTextSize(12);
            }
            if (!TextUtils.isEmpty(item.color))
            {
                setTextColorSafely(tx, item.color);
            }
            else
            {
                setTextColorSafely(tx, "#FFFFFF");
            }
            tx.setVisibility(View.VISIBLE);
            Rect rect = new Rect();
            TextPaint paint = tx.getPaint();
            paint.getTextBounds(item.pureContent, 0, item.pureContent.length(), rect); // text为字符串
            drawWidth = rect.width();
        }
        else
        {
            tx.setVisibility(View.GONE);
        }
        return drawWidth;
    }
    
    /**
     * Wires the gift text to the gift listener's send-click callback. It forwards the player and
     * room fields of giftData, with giftActUrl turned into a string so a null becomes "null"
     * rather than a null reference. Nothing happens when no listener is set at click time.
     */
    private void bindItemClick(final BarrageItem item, final LiveGiftShowData giftData) {
        item.viewHolder.textView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (liveYinheClickListener != null)
                {
                    liveYinheClickListener.onGiftSendClick(giftData.playerHeadUrl, giftData.playerId, giftData.playerName,
                            giftData.roomId, "" + giftData.giftActUrl, giftData.hasBackground);
                }
            }
        });
    }
    
    /**
     * Adds the item's TextView at its row and runs the same slide as the tail of showGift. It
     * expects item.offsetY (top margin), item.speed (width in px) and item.offsetX (duration in
     * ms) to be filled already.
     */
    private void startGiftAnimation(final BarrageItem item, final LiveGiftShowData giftData) {
        
        // Start position is the view's own width minus its left padding, so the item begins just
        // off the right side of the content area.
        int maxOffsetX = getRight() - getLeft() - getPaddingLeft();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.topMargin = item.offsetY;

        if (liveYinheClickListener != null)
        {
            liveYinheClickListener.addView(item.viewHolder.textView);
        }
        addView(item.viewHolder.textView, param);

        final ValueAnimator valueAnimator = ObjectAnimator.ofFloat(item.viewHolder.textView,
                "translationX", new float[] { (float) maxOffsetX, 0f - item.speed });
        // offsetX holds the duration in milliseconds here, not a position.
        valueAnimator.setDuration(item.offsetX);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationStart(Animator animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (liveYinheClickListener != null)
                {
                    liveYinheClickListener.removeView(item.viewHolder.textView);
                }
                removeView(item.viewHolder.textView);
                // Returned to the pool as a gift item; the false flag selects the gift kind, and
                // true is used for notice containers.
                itemPool.recycleItem(item, false);
                // Only type 0 gifts and gifts whose path is "1" release the busy flag set for row
                // 0.
                if (giftData.type == 0 || giftData.path.equals("1"))
                {
                    busy = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
            }
        });
        valueAnimator.start();
    }
    
    /**
     * Same placement and slide as the tail of showNotice, for a notice item whose container,
     * speed, duration and row offset are already filled. manager must not be null, because its
     * enabled flag is read before any null check.
     */
    private void startNoticeAnimation(final BarrageItem item, final LiveNoticeData noticeData, final LiveNoticeShowManager manager) {
        int maxOffsetX = getRight() - getLeft() - getPaddingLeft();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.topMargin = item.offsetY;

        if (noticeClickListener != null)
        {
            noticeClickListener.addView(item.noticeHolder.container);
        }
        addView(item.noticeHolder.container, param);
        
        final ViewGroup p = (ViewGroup) getParent();
        int firstPivotX = 0;
        if (manager.enabled)
        {
            // The start X is the portrait screen width minus a 42dp margin and 160dp (manager
            // enabled) or 180dp (disabled). At density 3 on a 1080px screen that is 1080 - 480 -
            // 126 = 474 when enabled.
            firstPivotX = Variables.screenWidthForPortrait - Methods.densityToPx(160) - Methods.densityToPx(42);
        }
        else
        {
            firstPivotX = Variables.screenWidthForPortrait - Methods.densityToPx(180) - Methods.densityToPx(42);
        }
        
        final ValueAnimator valueAnimator = ObjectAnimator.ofFloat(item.noticeHolder.container,
                "translationX", new float[] { (float) firstPivotX, 0f - item.speed });
        valueAnimator.setDuration(item.offsetX);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationStart(Animator animation)
            {
                // On start the manager is marked running. When more notices are queued, the next
                // one is scheduled for when this one has moved its own width from the start point,
                // plus a gap. The gap is circleTime seconds, or 300ms when circleTime is 0.
                if (manager != null)
                {
                    manager.isRunning = true;
                    if (manager.noticeQueue.size() > 0)
                    {
                        if (noticeData.circleTime != 0)
                        {
                            // The delay is width * 1000 / (3 * 12sp in px), at the same
                            // pixels-per-second rate used for the duration. For example, 300px at
                            // 108 px/s gives 2777ms, plus the gap.
                            manager.scheduleNext(item.speed * 1000 / (Methods.spToPx(12) * 3)
                                    + noticeData.circleTime * 1000L);
                        }
                        else
                        {
                            manager.scheduleNext(item.speed * 1000 / (Methods.spToPx(12) * 3) + 300);
                        }
                    }
                    else
                    {
                        // With an empty queue, the width of the notice still on screen is stored
                        // in pendingCount, and nothing is scheduled.
                        manager.pendingCount = item.speed;
                    }
                }
                GiftBarrageView.this.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                item.noticeHolder.container.clearAnimation();
                
                if (noticeClickListener != null)
                {
                    noticeClickListener.removeView(item.noticeHolder.container);
                }
                item.noticeHolder.container.removeAllViews();
                removeView(item.noticeHolder.container);
                itemPool.recycleItem(item, true);
                if (manager != null)
                {
                    // Each finished notice lowers the manager's count. The last one resets the
                    // manager, hides this view, and then collapses the grandparent horizontally
                    // over 300ms before setting the parent and grandparent to GONE.
                    manager.shownCount--;
                    if (manager.shownCount == 0)
                    {
                        manager.pendingCount = 0;
                        manager.isRunning = false;
                        GiftBarrageView.this.setVisibility(View.GONE);
                        // The scale-down targets the grandparent, so the whole surrounding panel
                        // shrinks. It is skipped when this view is detached or has no grandparent.
                        if (p != null && p.getParent() != null)
                        {
                            // 缩小收回
                            Animator scaleDownAnim = ObjectAnimator.ofFloat(p.getParent(), "scaleX", new float[] { 1f, 0f }).setDuration(300);
                            scaleDownAnim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator ani) {
                                    super.onAnimationEnd(ani);
                                    p.setVisibility(View.GONE);
                                    ((ViewGroup)p.getParent()).setVisibility(View.GONE);
                                }
                            });
                            scaleDownAnim.start();
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
            }
        });
        // If the surrounding panel was collapsed, it is first expanded from the right screen edge
        // over 300ms with the direct parent kept GONE, and the notice slide starts only after
        // that. Otherwise the slide starts at once.
        if (p != null && p.getParent() != null && ((ViewGroup)p.getParent()).getVisibility() == View.GONE)
        {
            ((ViewGroup)p.getParent()).setPivotX(Variables.screenWidthForPortrait);
            ((ViewGroup)p.getParent()).setVisibility(View.VISIBLE);
            p.setVisibility(View.GONE);
            
            // 展开显示
            Animator scaleAnim = ObjectAnimator.ofFloat(p.getParent(), "scaleX", new float[] { 0f, 1f }).setDuration(300);
            scaleAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator ani) {
                    super.onAnimationEnd(ani);
                    p.setVisibility(View.VISIBLE);
                    ((ViewGroup)p.getParent()).setVisibility(View.VISIBLE);
                    valueAnimator.start();
                }
            });
            scaleAnim.start();
        }
        else
        {
            valueAnimator.start();
        }
    }

    /**
     * Starts an asynchronous load of iconUrl. On completion it shows the image as the TextView's
     * left compound drawable at its minimum size with 5dp padding. The Future is stored so a later
     * notice can cancel the load.
     */
    private void loadNoticeIcon(final String iconUrl, final TextView tx) {
        Future future = RecyclingImageLoader.loadImage(null, iconUrl, null,
                new BaseImageLoadingListener()
                {

                    @Override
                    public void onLoadingComplete(String imageUri, RecyclingImageView view,
                            LoadOptions options, Drawable drawable, boolean imageCached)
                    {
                        // Only a completion for the requested URI is applied. The bounds must be
                        // set, because setCompoundDrawables does not size the drawable itself.
                        if (imageUri != null && imageUri.equals(iconUrl))
                        {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            tx.setCompoundDrawables(drawable, null, null, null);
                            tx.setCompoundDrawablePadding(Methods.densityToPx(5));
                            tx.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // The raw Future is kept even if loadImage returns null; cancelPendingLoads skips null
        // entries.
        pendingFutures.add(future);
    }

    /**
     * Parses a colour string and applies it. Any parse failure is swallowed, and the TextView
     * keeps whatever colour it had.
     */
    private static void setTextColorSafely(TextView tx, String colorStr) {
        try
        {
            tx.setTextColor(Color.parseColor(colorStr));
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Cancels every stored load with interruption allowed, then empties the list so each Future is
     * cancelled at most once through this path.
     */
    private void cancelPendingLoads() {
        for (Future future : pendingFutures) {
            if (future != null) {
                future.cancel(true);
            }
        }
        pendingFutures.clear();
    }

    /**
     * Common setup for all three constructors, run after the item pool has been created.
     */
    private void init(Context context)
    {
        // Asks the ViewGroup to keep the drawing caches created for animations, since every child
        // here is animated.
        this.setPersistentDrawingCache(PERSISTENT_ANIMATION_CACHE);
        mContext = context;
        itemPool.init(context);
    }
    
    
    /**
     * Builds one gift barrage item, picks its row and slides it across. The text layout depends on
     * giftData.type, from 0 to 4. Types 0, 1, 2 and 4 return early, after recycling the item, when
     * required fields are empty or counts are not positive. Nothing is added to the view in that
     * case, and busy is left untouched.
     */
    public final void showGift(final LiveGiftShowData giftData, int row)
    {
        // The item is taken from the pool before validation, so every early return must hand it
        // back with recycleItem.
        final BarrageItem item = itemPool.obtainItem(false);
        String tempString = "";
        int topPadding = 5;
        int bottomPadding = 5;
        SpannableStringBuilder spanned = new SpannableStringBuilder();
        // 设置弹幕广播的形式
        VerticalImageSpan imageSpan = null;
        Bitmap b = null;
        if (giftData.type == 0)
        {
            // Type 0 needs a sender name, a player name, a gift name and a positive count.
            if (TextUtils.isEmpty(giftData.user_name) || TextUtils.isEmpty(giftData.playerName) || TextUtils.isEmpty(giftData.giftName)
                    || giftData.giftCount <= 0)
            {
                itemPool.recycleItem(item, false);
                return;
            }
            bindItemClick(item, giftData);

            int clickuserameStart = 0;
            int clickuserameEnd = 0;
            int clickapplyNickNameStart = 0;
            int clickapplyNickNameEnd = 0;

            // Highlight spans cover the sender name and the player name. For a 3-char sender name
            // the first span is [0, 3), the connector adds 2 chars, and a 2-char player name gives
            // the second span [5, 7). The count, gift name and trailing text stay uncoloured.
            clickuserameEnd += giftData.user_name.length();
            tempString = giftData.user_name + "送给";
            clickapplyNickNameStart = tempString.length();
            tempString += giftData.playerName;
            clickapplyNickNameEnd += tempString.length();

            tempString += giftData.giftCount + "个" + giftData.giftName + "!土豪，我们做朋友吧";
            spanned.append(tempString);

            // Span ranges outside the built text raise IndexOutOfBoundsException. That is caught
            // and logged, and the text is still shown with whatever spans were set before the
            // failure.
            try
            {
                spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd600")),
                        clickuserameStart, clickuserameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd600")),
                        clickapplyNickNameStart, clickapplyNickNameEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (IndexOutOfBoundsException e)
            {
                Methods.logInfo(TAG, "弹幕截取出现数组越界 ");
            }
            topPadding = 5;
            bottomPadding = 5;
        }
        else if (giftData.type == 1)
        {
            // Type 1 needs only the user name, which is highlighted right after the fixed leading
            // literal. A 2-char literal and a 4-char name give the span [2, 6).
            if (TextUtils.isEmpty(giftData.user_name))
            {
                itemPool.recycleItem(item, false);
                return;
            }

            int clickuserameStart = 0;
            int clickuserameEnd = 0;

            // The start is the literal's length, and the end adds the name length to the same
            // literal length.
            clickuserameStart += "恭喜".length();
            tempString = "恭喜";
            clickuserameEnd += tempString.length() + giftData.user_name.length();
            tempString += giftData.user_name + "，成功升级啦~";

            spanned.append(tempString);
            try
            {
                spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd600")),
                        clickuserameStart, clickuserameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (IndexOutOfBoundsException e)
            {
                Methods.logInfo(TAG, "弹幕截取出现数组越界 ");
            }
            topPadding = 5;
            bottomPadding = 5;
        }
        else if (giftData.type == 2)
        {

            // Type 2 needs both names and a positive level. It highlights both names as in type 0,
            // but behind the 2-char leading literal.
            if (TextUtils.isEmpty(giftData.user_name) || TextUtils.isEmpty(giftData.playerName)
                    || giftData.level <= 0)
            {
                itemPool.recycleItem(item, false);
                return;
            }

            int clickuserameStart = 0;
            int clickuserameEnd = 0;
            int clickapplyNickNameStart = 0;
            int clickapplyNickNameEnd = 0;

            clickuserameStart += "恭喜".length();
            tempString = "恭喜";
            clickuserameEnd += tempString.length() + giftData.user_name.length();
            tempString += giftData.user_name + "在";
            clickapplyNickNameStart = tempString.length();
            tempString += giftData.playerName;
            clickapplyNickNameEnd += tempString.length();

            tempString += "的直播间内，成功升级为";
            int cursor = tempString.length();

            // Levels 51 to 75 and levels above 75 each get a decoded bitmap resource; level 50 and
            // below gets none, and the level is written as plain text.
            if (giftData.level > 50 && giftData.level <= 75)
            {
                b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_image);
            }
            else if (giftData.level > 75)
            {
                b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_face);
            }
            // 有等级图标时用%占位
            if (b != null)
            {
                // The "%" sits at cursor, just after the fixed text, so the image span can cover
                // exactly that one character. For level 60 the tail is "%60级", with the span on
                // the "%".
                tempString += "%" + giftData.level + "级";
            }
            else
            {
                tempString += giftData.level + "级";
            }
            spanned.append(tempString);
            try
            {
                spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd600")),
                        clickuserameStart, clickuserameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd600")),
                        clickapplyNickNameStart, clickapplyNickNameEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (b != null)
                {
                    // The image replaces the "%" placeholder in [cursor, cursor + 1). If any span
                    // fails, imageSpan is reset to null so its drawable is not counted in the
                    // width.
                    imageSpan = new VerticalImageSpan(mContext, b, 1);
                    spanned.setSpan(imageSpan, cursor, cursor + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            catch (IndexOutOfBoundsException e)
            {
                Methods.logInfo(TAG, "弹幕截取出现数组越界 ");
                imageSpan = null;
            }
            topPadding = 5;
            bottomPadding = 5;

        }
        else if (giftData.type == 3)
        {

            // Type 3 joins up to five optional segments in the order prefix, user name, middle,
            // player name, suffix. tempString tracks the running length so each span starts where
            // its segment was appended. Plain segments get normalColor only when it is set, and
            // name segments get highlightColor or the default yellow.
            if (!TextUtils.isEmpty(giftData.prefixText))
            {
                tempString += giftData.prefixText;
                int length = tempString.length();
                spanned.append(giftData.prefixText);
                if (!TextUtils.isEmpty(giftData.normalColor))
                {
                    spanned.setSpan(
                            new ForegroundColorSpan(Color.parseColor(giftData.normalColor)), 0,
                            length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The name span runs from the length before appending to the length after it. After a
            // 4-char prefix, a 3-char name is coloured over [4, 7).
            if (!TextUtils.isEmpty(giftData.user_name))
            {
                int clickuserameStart = 0;
                int clickuserameEnd = 0;
                clickuserameStart = tempString.length();
                tempString += giftData.user_name;
                clickuserameEnd = tempString.length();
                spanned.append(giftData.user_name);
                spanned.setSpan(new ForegroundColorSpan(Color.parseColor(TextUtils
                        .isEmpty(giftData.highlightColor) ? "#ffd600" : giftData.highlightColor)), clickuserameStart,
                        clickuserameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(giftData.middleText))
            {
                int length = tempString.length();
                tempString += giftData.middleText;
                spanned.append(giftData.middleText);
                if (!TextUtils.isEmpty(giftData.normalColor))
                {
                    spanned.setSpan(
                            new ForegroundColorSpan(Color.parseColor(giftData.normalColor)), length,
                            tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if (!TextUtils.isEmpty(giftData.playerName))
            {
                int length = tempString.length();
                tempString += giftData.playerName;
                spanned.append(giftData.playerName);
                spanned.setSpan(new ForegroundColorSpan(Color.parseColor(TextUtils
                        .isEmpty(giftData.highlightColor) ? "#ffd600" : giftData.highlightColor)), length, tempString
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The suffix is not added to tempString, because it is the last segment and its end is
            // computed as length plus the suffix length.
            if (!TextUtils.isEmpty(giftData.suffixText))
            {
                int length = tempString.length();
                spanned.append(giftData.suffixText);
                if (!TextUtils.isEmpty(giftData.normalColor))
                {
                    spanned.setSpan(new ForegroundColorSpan(Color.parseColor(giftData.normalColor)),
                            length, length + giftData.suffixText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            topPadding = 5;
            bottomPadding = 5;
            bindItemClick(item, giftData);
        }
        else if (giftData.type == 4)
        {
            // Type 4 needs the user name, the gift name and a positive count. The count is drawn
            // as an image in place of a "%" placeholder that sits just after the connector.
            if (TextUtils.isEmpty(giftData.user_name) || TextUtils.isEmpty(giftData.giftName) || giftData.giftCount <= 0)
            {
                itemPool.recycleItem(item, false);
                return;
            }

            int clickuserameStart = 0;
            int clickuserameEnd = 0;
            int cursor = 0;
            clickuserameEnd += giftData.user_name.length();
            tempString = giftData.user_name + "送了";
            cursor = tempString.length();
            tempString += "%个" + giftData.giftName;
            //换算数字
            Bitmap bitmap = itemPool.getBitmapByCode(giftData.giftCount);
            // The count bitmap comes from the pool's lookup by code. The span is created before
            // the text is appended, and applied over [cursor, cursor + 1).
            imageSpan = new VerticalImageSpan(mContext, bitmap, 1);
            spanned.append(tempString);
            try
            {
                spanned.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd600")),
                        clickuserameStart, clickuserameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanned.setSpan(imageSpan, cursor, cursor + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            catch (IndexOutOfBoundsException e)
            {
                Methods.logInfo(TAG, "弹幕截取出现数组越界 ");
            }
            // Type 4 uses no top padding, probably because the count image is taller; the bottom
            // padding stays at 5dp.
            topPadding = 0;
            bottomPadding = 5;
        }
        else
        {
            // Any other type leaves the text empty with zero vertical padding. The item is still
            // styled, measured and animated.
            topPadding = 0;
            bottomPadding = 0;
        }
        
        // Only gifts requested for row 0 mark the view busy, and this is decided before the row is
        // remapped below.
        if (row == 0) {
            busy = true;
        }

        // Shared styling is applied after the spans are built. The white base colour affects only
        // the characters not covered by a ForegroundColorSpan.
        item.viewHolder.textView.setText(spanned);
        item.viewHolder.textView.setBackgroundResource(R.drawable.live_gift_barage_bg);
        item.viewHolder.textView.setPadding(Methods.densityToPx(10),
                Methods.densityToPx(topPadding), Methods.densityToPx(10),
                Methods.densityToPx(bottomPadding));
        item.viewHolder.textView.setGravity(Gravity.CENTER_VERTICAL);
        item.viewHolder.textView.setTextSize(13);
        item.viewHolder.textView.setTextColor(Color.WHITE);

        // 图文混排
        int speedx = measureItemWidth(item, imageSpan != null ? imageSpan.getDrawable() : null);
        // speed holds the item's measured width in pixels. The slide ends at -speed, so the item
        // fully leaves the left edge.
        item.speed = speedx;
        
        // 显示时间
        if (giftData.type == 4)
        {
            // Duration in ms: mulShowSecond seconds when non-zero, otherwise 7s for type 4 and 8s
            // for the other types. The whole path is covered in that time, so wider or
            // longer-travelling items move faster.
            if (giftData.mulShowSecond != 0)
            {    
                item.offsetX = 1000 * giftData.mulShowSecond;
            }
            else
            {
                item.offsetX = 1000 * 7;
            }
        }
        else
        {
            
            if (giftData.mulShowSecond != 0)
            {
                item.offsetX = 1000 * giftData.mulShowSecond;
            }
            else
            {
                item.offsetX = 1000 * 8;
            }
        }
        // 展示的排数
        if (maxRows == 0)
        {
            // The row count is computed only while it is still unknown. If the view has not been
            // measured, the height is 0, maxRows stays 0, and the requested row is used unchanged.
            measuredHeight = getMeasuredHeight();
            if (measuredHeight != 0 && rowHeight != 0)
            {
                maxRows = measuredHeight / rowHeight;
            }
        }

        // Rows at or above maxRows are replaced by a random row in [0, maxRows). While maxRows is
        // still 0 (no layout yet), the requested row is used as given.
        if (maxRows != 0 && row >= maxRows)
        {
            row = random.nextInt(maxRows);
        }
        // For example, with rowHeight 105px and a 420px view, maxRows is 4. A requested row 6
        // becomes a random row 0 to 3, and row 2 is placed at topMargin 210.
        item.offsetY = row * rowHeight;

        // 定位最大偏移量
        int maxOffsetX = getRight() - getLeft() - getPaddingLeft();
        // The item is positioned by its top margin within this RelativeLayout; horizontal
        // placement is done by translationX alone.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.topMargin = item.offsetY;

        if (liveYinheClickListener != null)
        {
            liveYinheClickListener.addView(item.viewHolder.textView);
        }

        addView(item.viewHolder.textView, param);

        // 实现动画
        final ValueAnimator valueAnimator = ObjectAnimator.ofFloat(item.viewHolder.textView,
                "translationX", new float[] { (float) maxOffsetX, 0f - item.speed });
        // A linear interpolator keeps the speed constant over offsetX milliseconds.
        valueAnimator.setDuration(item.offsetX);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationStart(Animator animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (liveYinheClickListener != null)
                {
                    liveYinheClickListener.removeView(item.viewHolder.textView);
                }
                removeView(item.viewHolder.textView);
                // On end the view leaves both the listener and this layout before it is pooled, so
                // a reused item is never still attached here.
                itemPool.recycleItem(item, false);
                // giftData is captured from this call, so the busy release depends on the finished
                // item's own type and path.
                if (giftData.type == 0 || giftData.path.equals("1"))
                {
                    busy = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
            }
        });
        valueAnimator.start();
    }
    
    
    /**
     * Builds one notice row from its content items, then slides it from a fixed start point to
     * past the left edge at 3 * 12sp pixels per second. manager must not be null, because its
     * enabled flag is read directly. The click handler and the animation callbacks drive the
     * manager's queue and the collapsing of the surrounding panel.
     */
    public final void showNotice(final LiveNoticeData noticeData, int row,
            final LiveNoticeShowManager manager)
    {
        // Icon loads started for an earlier notice are cancelled before building this one.
        cancelPendingLoads();
        
        final BarrageItem item = itemPool.obtainItem(true);
        item.noticeHolder.container.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // 跳转界面
                if (noticeClickListener != null && manager != null && !manager.enabled)
                {
                    // Clicks act only with a notice listener, a manager, and the manager's enabled
                    // flag off. Redirect type 1 opens the room only when roomId is non-zero, and
                    // type 2 opens the H5 link only when it is non-empty.
                    OpLog.create("Bl").setAction("Qa").commit();
                    if (noticeData.redirectType == 1)
                    {
                        if (noticeData.roomId != 0)
                        {
                            noticeClickListener.onNoticeActionClick(null, noticeData.fromId, null, noticeData.roomId, null, false);
                        }
                    }
                    else if (noticeData.redirectType == 2 && !TextUtils.isEmpty(noticeData.h5Url)) {
                            noticeClickListener.onNoticeLinkClick(noticeData.h5Url);
                    }
                }
            }
        });
        // 图文混排
        int drawWidth = 0;
        int speedx = 0;
        int imageCount = 0;
        
        // Items are added in list order. Type 1 items with a picture URL become 14dp image views,
        // and other items with text become single-line TextViews. Items matching neither rule are
        // skipped and add no width.
        if (noticeData.contentItems != null && noticeData.contentItems.size() > 0)
        {
            for (int i=0; i<noticeData.contentItems.size(); i++) {
                LiveNoticeData.LiveNoticeDataListItem tmpItem = noticeData.contentItems.get(i);
                if (tmpItem.type == 1 && !TextUtils.isEmpty(tmpItem.picUrl))
                {
                    imageCount++;
                    LoadOptions options = LoadOptions.defaultOption();
                    options.stubImage = R.drawable.default_head_background;
                    options.imageOnFail = R.drawable.default_head_background;
                    // Images are requested at 14dp square but laid out 14dp wide and 35dp tall,
                    // centred in the row, with a 2dp right margin. Each one therefore counts 16dp
                    // towards the width.
                    options.setSize(Methods.densityToPx(14),
                            Methods.densityToPx(14));
                    AutoAttachRecyclingImageView iv = new AutoAttachRecyclingImageView(
                            mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            Methods.densityToPx(14), Methods.densityToPx(35));
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    lp.setMargins(0, 0, Methods.densityToPx(2), 0);
                    iv.loadImage(tmpItem.picUrl, options, null);
                    item.noticeHolder.container.addView(iv, lp);
                }
                else if (!TextUtils.isEmpty(tmpItem.pureContent))
                {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, Methods.densityToPx(35));
                    textLp.gravity = Gravity.CENTER_VERTICAL ;
                    textView.setSingleLine();
                    textView.setIncludeFontPadding(false);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(tmpItem.pureContent);
                    if (tmpItem.size != 0)
                    {
                        textView.setTextSize(tmpItem.size);
                    }
                    else
                    {
                        textView.setTextSize(12);
                    }
                    if (!TextUtils.isEmpty(tmpItem.color))
                    {
                        setTextColorSafely(textView, tmpItem.color);
                    }
                    else
                    {
                        setTextColorSafely(textView, "#FFFFFF");
                    }
                    Rect rect = new Rect();
                    TextPaint paint = textView.getPaint();
                    paint.getTextBounds(tmpItem.pureContent, 0, tmpItem.pureContent.length(), rect); // text为字符串
                    // Only the text glyph bounds are summed, so the total is the sum of the text
                    // widths plus 16dp per image.
                    drawWidth += rect.width();
                    item.noticeHolder.container.addView(textView, textLp);
                }
            }
        }
            
        // 测量动画速度
        speedx = drawWidth + (Methods.densityToPx(14) + Methods.densityToPx(2)) * imageCount;
        // For example, 300px of text and two images at density 3 give 300 + 2 * 48 = 396.
        item.speed = speedx;

        // 定位最大偏移量
        int maxOffsetX = 0;
        // The travel distance is the start X (screen width minus 42dp and minus 160dp or 180dp)
        // plus the item width, because the slide runs from that start to -width.
        if (manager.enabled)
        {
            maxOffsetX = Variables.screenWidthForPortrait - Methods.densityToPx(160) - Methods.densityToPx(42) + item.speed;
        }
        else
        {
            maxOffsetX = Variables.screenWidthForPortrait - Methods.densityToPx(180) - Methods.densityToPx(42) + item.speed;
        }        

        // Duration in ms is distance * 1000 / (3 * 12sp in px). At 36px per 12sp (108 px/s), a
        // distance of 474 + 396 = 870 gives 8055ms.
        int x = maxOffsetX * 1000 / (Methods.spToPx(12) * 3);

        item.offsetX = x;

        // 展示的排数
        if (maxRows == 0)
        {
            measuredHeight = getMeasuredHeight();
            if (measuredHeight != 0 && rowHeight != 0)
            {
                maxRows = measuredHeight / rowHeight;
            }
        }
        // As in showGift, an over-range row is replaced by a random row, but only once maxRows is
        // known.
        if (maxRows != 0 && row >= maxRows)
        {
            row = random.nextInt(maxRows);
        }
        item.offsetY = row * rowHeight;

        getRight();
        getLeft();
        getPaddingLeft();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.topMargin = item.offsetY;

        if (noticeClickListener != null)
        {
            noticeClickListener.addView(item.noticeHolder.container);
        }
        addView(item.noticeHolder.container, param);
        
        // The parent and grandparent are captured now, so both end callbacks use the hierarchy
        // this notice was added under.
        final ViewGroup p = (ViewGroup) getParent();
        int firstPivotX = 0;
        // Must match the start X used for the distance at 870, or the speed would no longer be the
        // intended 3 * 12sp per second.
        if (manager.enabled)
        {
            firstPivotX = Variables.screenWidthForPortrait - Methods.densityToPx(160) - Methods.densityToPx(42);
        }
        else
        {
            firstPivotX = Variables.screenWidthForPortrait - Methods.densityToPx(180) - Methods.densityToPx(42);
        }
        
        
        final ValueAnimator valueAnimator = ObjectAnimator.ofFloat(item.noticeHolder.container,
                "translationX", new float[] { (float) firstPivotX, 0f - item.speed });
        // offsetX is the duration computed from the travel distance, so every notice moves at the
        // same pixel rate whatever its width.
        valueAnimator.setDuration(item.offsetX);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationStart(Animator animation)
            {
                if (manager != null)
                {
                    manager.isRunning = true;
                    // The next notice is scheduled when this one's trailing edge has cleared the
                    // start point, plus circleTime seconds or 300ms. With nothing queued, the
                    // width is stored in pendingCount instead.
                    if (manager.noticeQueue.size() > 0)
                    {
                        if (noticeData.circleTime != 0)
                        {
                            manager.scheduleNext(item.speed * 1000 / (Methods.spToPx(12) * 3)
                                    + noticeData.circleTime * 1000L);
                        }
                        else
                        {
                            manager.scheduleNext(item.speed * 1000 / (Methods.spToPx(12) * 3) + 300);
                        }
                    }
                    else
                    {
                        // The manager keeps this width while the queue is empty.
                        manager.pendingCount = item.speed;
                    }
                }
                GiftBarrageView.this.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                item.noticeHolder.container.clearAnimation();
                if (noticeClickListener != null)
                {
                    noticeClickListener.removeView(item.noticeHolder.container);
                }
                item.noticeHolder.container.removeAllViews();
                removeView(item.noticeHolder.container);
                
                itemPool.recycleItem(item, true);
                if (manager != null)
                {
                    // Reaching zero means no notice remains on screen. The manager is reset, this
                    // view hides, and the surrounding panel collapses to scaleX 0 before its views
                    // are set to GONE.
                    manager.shownCount--;
                    if (manager.shownCount == 0)
                    {
                        manager.pendingCount = 0;
                        manager.isRunning = false;
                        GiftBarrageView.this.setVisibility(View.GONE);
                        if (p != null && p.getParent() != null)
                        {
                            // 缩小收回
                            Animator scaleDownAnim = ObjectAnimator.ofFloat(p.getParent(), "scaleX", new float[] { 1f, 0f }).setDuration(300);
                            scaleDownAnim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator ani) {
                                    super.onAnimationEnd(ani);
                                    p.setVisibility(View.GONE);
                                    ((ViewGroup)p.getParent()).setVisibility(View.GONE);
                                }
                            });
                            scaleDownAnim.start();
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
            }
        });
        // Expanding uses the screen's right edge as pivot, so the panel grows leftwards from
        // there. The slide waits for the expansion to end.
        if (p != null && p.getParent() != null && ((ViewGroup)p.getParent()).getVisibility() == View.GONE)
        {
            ((ViewGroup)p.getParent()).setPivotX(Variables.screenWidthForPortrait);
            ((ViewGroup)p.getParent()).setVisibility(View.VISIBLE);
            // The direct parent stays hidden while the grandparent scales, and is shown together
            // with it when the expansion ends.
            p.setVisibility(View.GONE);
            
            // 展开显示
            Animator scaleAnim = ObjectAnimator.ofFloat(p.getParent(), "scaleX", new float[] { 0f, 1f }).setDuration(300);
            scaleAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator ani) {
                    super.onAnimationEnd(ani);
                    p.setVisibility(View.VISIBLE);
                    ((ViewGroup)p.getParent()).setVisibility(View.VISIBLE);
                    valueAnimator.start();
                }
            });
            scaleAnim.start();
        }
        else
        {
            valueAnimator.start();
        }
    }

    /**
     * Reflects only the row-0 flag described at the busy field; it does not count running
     * animations.
     */
    public final boolean isBusy()
    {
        return busy;
    }

    /**
     * Tears down the item pool; the pool is created in every constructor.
     */
    public final void release()
    {
        if (itemPool != null)
        {
            itemPool.destroy();
        }
    }

    /**
     * Recomputes the row count from the current measured height on each focus change. A height of
     * 0 resets maxRows to 0, which makes the next show call try to measure again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);
        measuredHeight = getMeasuredHeight();
        // Integer division drops any partial row, so only rows that fit completely are counted.
        maxRows = measuredHeight / rowHeight;
    }

    /**
     * Gift-side host callbacks. onGiftSendClick is fired by gift text clicks, and
     * addView/removeView are called with every gift TextView as it enters and leaves this layout.
     */
    public interface LiveYinheClickListener
    {
        void onGiftSendClick(String headUrl, long playerId, String playerName, long roomId, String giftActUrl,
                boolean hasBackground);

        void onGiftClick(String headUrl, long userId, String name);

        void onUserClick(String headUrl, long userId, String name);

        /**
         * Called before the view is added here and again when its animation ends, so the host can
         * track the live barrage views.
         */
        void addView(View view);

        void removeView(View view);
    }
    
    /**
     * May be null; every call site checks it before use.
     */
    LiveYinheClickListener liveYinheClickListener;
    
    public void setLiveYinheClickListener(LiveYinheClickListener listener)
    {
        liveYinheClickListener = listener;
    }
    
    /**
     * Notice-side host callbacks: link and action clicks from notice containers, plus add/remove
     * notifications for every notice container.
     */
    public interface NoticeClickListener
    {
        // 只需要跳转H5页面的点击
        void onNoticeLinkClick(String url);

        // 需要跳转到活动界面的点击
        void onNoticeActionClick(String action, long userId, String userName, long roomId,
                String encryptId, boolean liveType);

        void addView(View view);

        void removeView(View view);
    }

    /**
     * May be null; when it is, notice clicks do nothing and no add/remove calls are made.
     */
    NoticeClickListener noticeClickListener;

    public void setNoticeClickListener(NoticeClickListener listener)
    {
        noticeClickListener = listener;
    }
}
