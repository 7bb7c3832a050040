/*
 * Announces special viewers entering a live room in a single banner view that slides in, holds and
 * slides out. addComment filters incoming comments and queues them. Each call to scheduleNext
 * waits nextDelay, takes the head entry, has bindAnim build the name text, avatar, combo badge and
 * wing state, and then has scheduleShow post slideIn at once and slideOut after the entry's
 * duration. The animReady and animEnabled flags are shared across all posted runnables and
 * animation callbacks. animReady stops a second entry from starting while one is on screen.
 * animEnabled lets dismiss or destroy stop any step that is already pending, and show reopens both
 * flags.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.live.car.utils.LiveCarUtil;
import com.meltavex.camera.android.live.comment.LiveComingAnim;
import com.meltavex.camera.android.live.comment.LiveUserAnimUtil;
import com.meltavex.camera.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.VerticalImageSpan;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Queues privileged and VIP entry announcements and plays them one at a time in the coming_info
 * view. Each one slides in from the left, holds, then slides back out; animReady is false from
 * scheduling until slide-out ends.
 */
public class LiveComingViewManager {
    private static final String TAG = "LiveComingViewManager";
    private View placeholderView;
    private static final float defaultRatio = 0.4f;
    /**
     * Used by animateWings when the left wing's computed travel fraction falls outside (0, 1).
     */
    private static final float upLineFallback = 0.7f;
    /**
     * Used by animateWings when the right wing's computed travel fraction falls outside (-1, 0);
     * it is negative because that wing moves leftwards.
     */
    private static final float downLineFallback = -0.7f;
    /**
     * Used by animateWings when the tail wing's computed travel fraction falls outside (0, 1).
     */
    private static final float enterLayerFallback = 0.6f;

    /**
     * Text sizes are in the TextView default unit (sp), and setLargeText picks which one bindAnim
     * applies.
     */
    private static int normalTextSize = 12;
    private static int largeTextSize = 15;
    ImageView leftWing;
    ImageView rightWing;
    ImageView tailWing;
    View rootView;
    private View rankView;
    private TextView rankText;
    TextView commentText;
    private TextView secondaryText;
    private TextView tertiaryText;
    /**
     * Master switch checked by scheduleNext and by every posted slide step; clearing it stops
     * pending steps without removing those runnables from the view's queue.
     */
    public boolean animEnabled = true;
    /**
     * True only when no entry is showing; scheduleNext and slideIn's start clear it, and only
     * slideOut's end or show set it back.
     */
    public boolean animReady = true;
    /**
     * Length in ms of each slide, in or out, and not of the hold time.
     */
    public long animDuration = 1000L;
    /**
     * Delay for the next scheduleNext post; it stays 0 until a special-user entry has been shown.
     */
    long nextDelay = 0;
    TextView hintText;
    private int layerIndex;
    private int textSize = normalTextSize;

    private int layerCount;
    /**
     * Entries are appended at the tail and polled from the head, so they play in arrival order;
     * the blocking deque also tolerates addComment running on another thread.
     */
    LinkedBlockingDeque<LiveComingAnim> animQueue = new LinkedBlockingDeque<LiveComingAnim>();
    /**
     * Banner backgrounds indexed by comboLevel - rankOffset, so combo levels 1 to 4 map to indexes
     * 0 to 3; a level above 4 would index past the array.
     */
    private int[] rankDrawables = { R.drawable.live_room_comming_bg_level_1_2, R.drawable.live_room_comming_bg_level_1_3,
            R.drawable.live_room_comming_bg_level_1_4, R.drawable.live_room_comming_bg_level_3_1 };

    /**
     * Badge icons kept parallel to rankDrawables and indexed the same way.
     */
    private int[] rankBadges = { R.drawable.room_view_level_set2_lv_1, R.drawable.room_view_level_set2_lv_4,
            R.drawable.room_view_level_set2_lv_10, R.drawable.room_view_level_set1_lv_listener };

    private int rankOffset = 1;
    private WeakReference<Activity> activityRef;
    LiveGiftShowManager giftShowManager;
    /**
     * Avatar span size is cached from the first avatar that loads and then reused, so every later
     * avatar is drawn at that size.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * One shared span instance, placed on a placeholder character in the guard-title layouts built
     * by bindAnim.
     */
    VerticalImageSpan enterIconSpan;
    /**
     * The activity must still be live here, because activity.get() supplies the context for
     * enterIconSpan.
     */
    public LiveComingViewManager(WeakReference<Activity> activity, View root) {
        activityRef = activity;
        // All child views are looked up inside the coming_info container, not in root, so the ids
        // must sit under that container.
        this.rootView = root.findViewById(R.id.coming_info);
        rankView = rootView.findViewById(R.id.rank_layout);
        rankText = (TextView) rootView.findViewById(R.id.rank_text);
        commentText = (TextView) rootView.findViewById(R.id.user_name);
        secondaryText = (TextView) rootView.findViewById(R.id.default_layer_1);
        tertiaryText = (TextView) rootView.findViewById(R.id.default_layer_2);
        hintText = (TextView) rootView.findViewById(R.id.default_layer_3);
        leftWing = (ImageView) rootView.findViewById(R.id.left_wing);
        rightWing = (ImageView) rootView.findViewById(R.id.right_wing);
        tailWing = (ImageView) rootView.findViewById(R.id.tail_wing);
        enterIconSpan = new VerticalImageSpan(activity.get(), R.drawable.common_enter_right_arrow_white, 1);
    }

    private void findViews() {
        rankView = rootView.findViewById(R.id.rank_layout);
        rankText = (TextView) rootView.findViewById(R.id.rank_text);
        commentText = (TextView) rootView.findViewById(R.id.user_name);
        secondaryText = (TextView) rootView.findViewById(R.id.default_layer_1);
        tertiaryText = (TextView) rootView.findViewById(R.id.default_layer_2);
        hintText = (TextView) rootView.findViewById(R.id.default_layer_3);
        leftWing = (ImageView) rootView.findViewById(R.id.left_wing);
        rightWing = (ImageView) rootView.findViewById(R.id.right_wing);
        tailWing = (ImageView) rootView.findViewById(R.id.tail_wing);
    }

    private void enqueue(LiveComingAnim pda) {
        animQueue.addLast(pda);
    }

    private static void placeholder() {

    }

    private void hide() {
        this.rootView.setVisibility(View.GONE);
    }

    private View getRootView() {
        return rootView;
    }

    final void appendEnterHint() {
        // Builds the plain tail used when the entry has no badge: the fixed suffix string coloured
        // with enter_live and appended after the name.
        SpannableString sb = new SpannableString("进入直播间");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                .getColor(R.color.enter_live));
        sb.setSpan(colorSpan, 0, "进入直播间".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentText.append(sb);
        // A transparent highlight keeps a tap on the text from painting a selection box.
        commentText.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    final void appendClickableName(final LiveComingAnim anim) {
        // The badgeName field on anim is rewritten in place: null becomes empty and any other
        // value gets a leading space, so the badge is separated from the name already in
        // commentText.
        if (anim.badgeName == null) {
            anim.badgeName = "";
        } else {
            anim.badgeName = " " + anim.badgeName;
        }
        // Worked example: badgeName "X" becomes " X" (2 chars), a badgeIcon of 2 chars and the
        // 5-char suffix give end = 9. The name and suffix spans then cover 0..2 and 4..9, and the
        // clickable icon covers 2..4.
        int end = anim.badgeName.length() + anim.badgeIcon.length() + "进入直播间".length();
        SpannableString sb = new SpannableString(anim.badgeName + anim.badgeIcon + "进入直播间");

        StyleSpan ss = new StyleSpan(android.graphics.Typeface.NORMAL);
        sb.setSpan(ss, 0, anim.badgeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan ss2 = new StyleSpan(android.graphics.Typeface.NORMAL);
        sb.setSpan(ss2, end - "进入直播间".length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                .getColor(R.color.enter_live));
        sb.setSpan(colorSpan, 0, anim.badgeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                .getColor(R.color.enter_live));
        sb.setSpan(colorSpan1, end - "进入直播间".length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the badgeIcon range can be tapped, and a tap passes the badge level and rank to
        // LiveCarUtil.onCarClick.
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LiveCarUtil.onCarClick(view,
                        anim.badgeLevel, anim.rank);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Painting the link white without an underline makes the tappable icon look like
                // plain text.
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(false);
            }
        };

        sb.setSpan(click, anim.badgeName.length(), anim.badgeName.length() + anim.badgeIcon.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentText.append(sb);
        commentText.setHighlightColor(android.graphics.Color.TRANSPARENT);
        // LinkMovementMethod is what routes touches on commentText to the ClickableSpan; without
        // it the badge cannot be tapped.
        commentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** mode 2基座样式， 4飞机样式 */
    private void animateWings(long delayMills, int mode) {
        // UNSPECIFIED specs with size 0 let each view report its natural size before it has been
        // laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rankView.measure(w, h);
        leftWing.measure(w, h);
        rightWing.measure(w, h);
        float titleWidth = rankView.getMeasuredWidth();
        float leftWingWidth = leftWing.getMeasuredWidth();
        float rightWingWidth = rightWing.getMeasuredWidth();
        float tailWingWidth = tailWing.getMeasuredWidth();
        // Converts the free space into a fraction of the banner width, which is what
        // RELATIVE_TO_PARENT expects. For example, titleWidth 300 px, leftWing 60 px and 15 dp =
        // 45 px give (300 - 60 - 45) / 300 = 0.65.
        float pixel_leftright_ratio = (titleWidth - leftWingWidth - Methods.densityToPx(15)) / titleWidth;
        // The right wing's fraction is negated so that it travels leftwards; the 20 dp margin
        // takes the place of the left wing's 15 dp.
        float pixel_leftright_ratio2 = -(titleWidth - rightWingWidth - Methods.densityToPx(20)) / titleWidth;
        // The tail wing's travel ignores its own width and subtracts a fixed 110 dp from the
        // banner width.
        float pixel_up_ratio = (titleWidth - Methods.densityToPx(100) - Methods.densityToPx(10)) / titleWidth;
        // A fraction outside (0, 1) means the measure gave nothing usable, such as a zero width
        // that produces NaN or infinity, so a fixed fallback is used instead.
        if (pixel_leftright_ratio >= 1 || pixel_leftright_ratio <= 0) {
            pixel_leftright_ratio = upLineFallback;
        }
        if (pixel_leftright_ratio2 <= -1 || pixel_leftright_ratio2 >= 0) {
            pixel_leftright_ratio2 = downLineFallback;
        }
        if (pixel_up_ratio >= 1 || pixel_up_ratio <= 0) {
            pixel_up_ratio = enterLayerFallback;
        }
        Methods.logInfo(TAG, "upLineRatio: " + pixel_leftright_ratio + ", downLineRatio:" + pixel_leftright_ratio2
                + ", enterLayerRatio:" + pixel_up_ratio);
        // Only the plane style (4) animates; any other mode returns having only measured and
        // logged.
        if (mode == 4) {
            // Horizontal travel is from 0 to the computed fraction of the parent width, with no
            // vertical travel.
            TranslateAnimation tranfromAnimLeftRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, pixel_leftright_ratio, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            TranslateAnimation tranfromAnimLeftRight2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, pixel_leftright_ratio2, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            TranslateAnimation tailWingTranform = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, pixel_up_ratio, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);

            tranfromAnimLeftRight.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The wing is hidden at the end of the flight, so setWingsVisibility(4) must
                    // make it visible again before the next plane entry.
                    leftWing.setVisibility(View.GONE);
                }
            });
            tranfromAnimLeftRight2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rightWing.setVisibility(View.GONE);
                }

            });
            tailWingTranform.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tailWing.setVisibility(View.GONE);

                }

            });

            // All three wings fly for the whole display duration, so they finish when slideOut is
            // posted.
            tranfromAnimLeftRight.setDuration(delayMills);
            tranfromAnimLeftRight2.setDuration(delayMills);
            tailWingTranform.setDuration(delayMills);

            leftWing.startAnimation(tranfromAnimLeftRight);
            rightWing.startAnimation(tranfromAnimLeftRight2);
            tailWing.startAnimation(tailWingTranform);

        }
    }

    /** mode 2基座样式， 4飞机样式 */
    private void setWingsVisibility(int mode) {
        // Mode 2 (base style) hides any wing still showing. Mode 4 (plane style) restores wings
        // that a previous flight left GONE. Any other mode leaves them unchanged.
        if(mode == 2) {
            if(leftWing != null && leftWing.getVisibility() == View.VISIBLE) {
                leftWing.setVisibility(View.GONE);
            }
            if(rightWing != null && rightWing.getVisibility() == View.VISIBLE) {
                rightWing.setVisibility(View.GONE);
            }
            if(tailWing != null && tailWing.getVisibility() == View.VISIBLE) {
                tailWing.setVisibility(View.GONE);
            }
        } else if(mode == 4) {
            if(leftWing != null && leftWing.getVisibility() == View.GONE) {
                leftWing.setVisibility(View.VISIBLE);
            }
            if(rightWing != null && rightWing.getVisibility() == View.GONE) {
                rightWing.setVisibility(View.VISIBLE);
            }
            if(tailWing != null && tailWing.getVisibility() == View.GONE) {
                tailWing.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void addComment(LiveCommentData comment) {
        // Null comments and comments that are neither privileged nor VIP are dropped and never
        // queued.
        if (comment != null && (LiveUserAnimUtil.isPrivilegedComment(comment) || LiveUserAnimUtil.isVipComment(comment))) {
            LiveComingAnim pda = new LiveComingAnim(comment);
            animQueue.addLast(pda);
        }
    }

    public final void setGiftShowManager(LiveGiftShowManager manager) {
        this.giftShowManager = manager;
    }

    public final void scheduleNext() {
        // Does nothing while an entry is on screen or after the manager is disabled; the caller
        // has to call again later.
        if (this.animReady && this.animEnabled) {
            if (this.activityRef == null || this.activityRef.get() == null || this.rootView == null) {
                // A dead activity or missing view disables the manager for good until show is
                // called.
                this.animEnabled = false;
                return;
            }
            // The delay is nextDelay from the previous entry. The flags are checked again inside
            // because dismiss, destroy or another scheduled run may have changed them during the
            // wait.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (animReady && animEnabled) {
                        // An empty queue simply ends this run; nothing reschedules it.
                        final LiveComingAnim anim = animQueue.pollFirst();
                        if (anim != null) {
                            bindAnim(anim);
                            // An entry that is not a special user is still bound but never slid
                            // in, and it leaves animReady and nextDelay unchanged.
                            if (LiveUserAnimUtil.isSpecialUser(anim.vipLevel, anim.userRole, anim.comboLevel)) {
                                animReady = false;
                                scheduleShow(anim.duration, anim.animType);
                                // The next entry waits for the hold plus both slides. For example,
                                // duration 3000 and animDuration 1000 give nextDelay 5000 ms.
                                nextDelay = anim.duration + animDuration * 2;
                            }
                        }
                    }
                }
            }, nextDelay);
        }
    }

    public final void slideOut() {

        // Slides the banner out to the left by its own full width.
        TranslateAnimation recovermAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -1.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        recovermAnimation.setDuration(animDuration);
        recovermAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // INVISIBLE rather than GONE keeps the banner's layout space. Setting animReady
                // here is the only place it returns to true apart from show.
                rootView.setVisibility(View.INVISIBLE);
                animReady = true;
            }
        });
        // Any running slide is cleared first so that the new animation replaces it instead of
        // competing with it.
        rootView.clearAnimation();
        rootView.setAnimation(recovermAnimation);
        recovermAnimation.startNow();
    }

    public final void bindAnim(final LiveComingAnim anim) {
        // Binding is skipped once the activity has been released, and in that case the banner
        // keeps its previous content.
        if (this.activityRef == null || (this.activityRef != null && this.activityRef.get() == null)) {
            return;
        }
        final String userName = anim.userName;
        final int comboCount = anim.comboCount;
        final int comboLevel = anim.comboLevel;

        SpannableString spanText = null;
        // Role 1 entries show the avatar inline, so their text is built later in the image
        // callbacks, which replace whatever commentText held before.
        if (anim.userRole == 1) {
            LoadOptions mOptions = new LoadOptions();
            mOptions.syncFlag = true;
            mOptions.imageOnFail = R.drawable.common_default_head;

            AutoAttachRecyclingImageView mAutoAttachRecyclingImageView = new AutoAttachRecyclingImageView(
                    RenrenApplication.getContext());
            mAutoAttachRecyclingImageView.loadImage(anim.avatarUrl, mOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String url, RecyclingImageView view, LoadOptions options) {

                }

                @Override
                public void onLoadingFailed(String url, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                    SpannableString spanText = null;
                    VerticalImageSpan span = new VerticalImageSpan(RenrenApplication.getContext(), R.drawable.common_default_head);
                    if (anim.isGuard() && !TextUtils.isEmpty(anim.guardHonorName)) {
                        // Layout is title + name + "* *". The first '*' holds enterIconSpan and
                        // the last holds the avatar. For example, "AB" + "cd" + "* *" has length
                        // 7, so the icon spans 4..5 and the avatar spans 6..7.
                        spanText = new SpannableString(anim.guardHonorName + userName + "* *");
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(RenrenApplication.getContext()
                                .getResources().getColor(R.color.enter_live));
                        spanText.setSpan(colorSpan, 0, anim.guardHonorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(enterIconSpan, spanText.length() - 3, spanText.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        // Without a guard title only one '*' is appended, and it carries the
                        // avatar span.
                        spanText = new SpannableString(userName + "*");
                    }
                    spanText.setSpan(span, spanText.length() - 1, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    commentText.setText(spanText);
                    if (anim.hasBadge) {
                        if (giftShowManager.getGiftAnim() != null) {
                            if (anim.rank == 0) {
                                giftShowManager.getGiftAnim().setGiftUrl(anim.badgeUrl);
                            } else if (anim.rank == 1) {
                                giftShowManager.getGiftAnim().enqueueAll(anim.giftItems);
                            }
                        }
                        appendClickableName(anim);
                    } else {
                        appendEnterHint();
                    }
                }

                @Override
                public void onLoadingProgress(int process, int total) {

                }

                @Override
                public void onLoadingComplete(String url, RecyclingImageView view, LoadOptions options, Drawable d, boolean b) {
                    // Only the first loaded avatar sets the size; later drawables are forced into
                    // the same bounds.
                    if (imageWidth == 0) {
                        imageWidth = Methods.scaleDimension(d.getIntrinsicWidth());
                    }
                    if (imageHeight == 0) {
                        imageHeight = Methods.scaleDimension(d.getIntrinsicHeight());
                    }
                    // An ImageSpan draws at the drawable's bounds, so these must be set before the
                    // span is created.
                    d.setBounds(0, 0, imageWidth, imageHeight);
                    VerticalImageSpan span = new VerticalImageSpan(d);
                    SpannableString spanText = null;
                    if (anim.isGuard() && !TextUtils.isEmpty(anim.guardHonorName)) {
                        spanText = new SpannableString(anim.guardHonorName + userName + "* *");
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(RenrenApplication.getContext()
                                .getResources().getColor(R.color.enter_live));
                        spanText.setSpan(colorSpan, 0, anim.guardHonorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(enterIconSpan, spanText.length() - 3, spanText.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spanText = new SpannableString(userName + "*");
                    }
                    spanText.setSpan(span, spanText.length() - 1, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    commentText.setText(spanText);
                    if (anim.hasBadge) {
                        if (giftShowManager.getGiftAnim() != null) {
                            if (anim.rank == 0) {
                                giftShowManager.getGiftAnim().setGiftUrl(anim.badgeUrl);
                            } else if (anim.rank == 1) {
                                giftShowManager.getGiftAnim().enqueueAll(anim.giftItems);
                            }
                        }
                        appendClickableName(anim);
                    } else {
                        appendEnterHint();
                    }
                }

                @Override
                public void onLoadingCancelled(String url, RecyclingImageView view, LoadOptions options) {

                }

                @Override
                public boolean onNeedProgress() {
                    return false;
                }
            });
        } else {
            if (anim.isGuard() && !TextUtils.isEmpty(anim.guardHonorName)) {
                // Without an avatar a single '*' is appended and enterIconSpan takes its place at
                // the end.
                spanText = new SpannableString(anim.guardHonorName + userName + "*");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                        .getColor(R.color.enter_live));
                spanText.setSpan(colorSpan, 0, anim.guardHonorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(enterIconSpan, spanText.length() - 1, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spanText = new SpannableString(userName);
            }
            commentText.setText(spanText);
            if (anim.hasBadge) {
                if (giftShowManager.getGiftAnim() != null) {
                    if (anim.rank == 0) {
                        giftShowManager.getGiftAnim().setGiftUrl(anim.badgeUrl);
                    } else if (anim.rank == 1) {
                        giftShowManager.getGiftAnim().enqueueAll(anim.giftItems);
                    }
                }
                appendClickableName(anim);
            } else {
                appendEnterHint();
            }
        }
        // The size is applied on every bind so that a setLargeText change takes effect on the next
        // entry.
        commentText.setTextSize(textSize);
        hintText.setTextSize(textSize);
        // A combo level of 0 or below hides the banner and skips the badge and wing setup. In the
        // avatar path the image callbacks can still write the text afterwards.
        if (comboLevel <= 0) {

            this.rootView.setVisibility(View.GONE);
            return;
        }
        // A combo level above the array length would throw here, so only levels 1 to 4 are
        // supported.
        this.rankView.setBackgroundDrawable(activityRef.get().getResources()
                .getDrawable(rankDrawables[comboLevel - rankOffset]));
        this.rankText.setText(String.valueOf(comboCount));
        this.rankText.setCompoundDrawablesWithIntrinsicBounds(
                activityRef.get().getResources().getDrawable(rankBadges[comboLevel - rankOffset]), null, null,
                null);
        int imageTextMinWidth = activityRef.get().getResources()
                .getDimensionPixelSize(R.dimen.coming_info_width);
        int imageTextMinHeight = activityRef.get().getResources()
                .getDimensionPixelSize(R.dimen.coming_info_height);

        // Wing visibility is set here, before slideIn, so that animateWings measures and moves
        // wings that are visible.
        if (anim.animType == 2) {
            setWingsVisibility(anim.animType);
        } else if (anim.animType == 4) {
            setWingsVisibility(anim.animType);
        }
    }

    public final void scheduleShow(final long duration, final int animType) {
        // The slide-in is posted right away and the slide-out after duration ms, so the hold is
        // duration minus animDuration. For example, 3000 ms gives a slide in over 0 to 1000 ms, a
        // hold until 3000 ms and a slide out until 4000 ms.
        this.rootView.post(new Runnable() {
            @Override
            public void run() {
                // If animEnabled was cleared in the meantime the slide is skipped. animReady may
                // then stay false until show resets it.
                if (animEnabled) {
                    slideIn(duration, animType);
                }
            }
        });

        this.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (animEnabled) {
                    slideOut();
                }
            }
        }, duration);

    }

    public final void setLargeText(boolean isLargeText) {
        // Takes effect from the next bindAnim, not on text already shown.
        if (isLargeText) {
            textSize = largeTextSize;
        } else {
            textSize = normalTextSize;
        }
    }

    public final void destroy() {
        // Disables the manager and drops every queued entry. Runnables already posted still run,
        // but they exit on the animEnabled check.
        this.animEnabled = false;
        this.animQueue.clear();
    }

    public final void dismiss() {
        // Hides the banner and stops pending steps but keeps the queue, so show followed by
        // scheduleNext resumes with the remaining entries.
        this.rootView.setVisibility(View.INVISIBLE);
        this.animEnabled = false;
    }

    public final void slideIn(long duration, int animType) {
        // Slides the banner in from one full own-width to the left of its resting position.
        TranslateAnimation transformAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                -1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        transformAnimation.setDuration(animDuration);
        transformAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // animReady is cleared again at the start of the slide, so it stays false even
                // when slideIn is called directly rather than through scheduleNext.
                animReady = false;
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                rootView.setVisibility(View.VISIBLE);
                // The selected state is what lets a TextView set to marquee ellipsizing scroll, so
                // long names start moving once the banner has settled.
                commentText.setSelected(true);
                hintText.setSelected(true);
            }
        });
        rootView.clearAnimation();
        rootView.setAnimation(transformAnimation);
        transformAnimation.startNow();
        // Wings fly only for the plane style, and they fly over the full display duration rather
        // than over the slide-in time.
        if (animType == 4) {
            animateWings(duration, animType);
        }
    }

    public final void show() {
        // Resets animReady too, in case a disabled manager skipped slideOut and left the flag
        // false; the next scheduleNext call then starts a new entry.
        this.animEnabled = true;
        this.animReady = true;
    }
}
