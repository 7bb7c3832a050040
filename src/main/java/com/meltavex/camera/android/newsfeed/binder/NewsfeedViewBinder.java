/*
 * Turns one NewsfeedEvent into a feed row: the constructor inflates the layout, looks up the
 * shared header, content, like, comment and action views, and then lets a subclass find its own
 * views through initSubViews. bind stores the event in currentEvent and fills, in order, the
 * header, text, action row, comment area, source label, subclass content and finally the
 * follow-or-like swap. Many click listeners read currentEvent only when clicked, so they act on
 * whichever event was bound last. Like state comes back through LikeCountUpdater, which repaints
 * the like button and the avatar strip on the UI thread. Subclasses call bindGiftRegion,
 * bindGiftButton, initCountView and bindRecommendCount when their layout has those parts.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.gift.GiftMenuUtils;
import com.meltavex.camera.android.gift.listener.OnSendGiftSuccessListener;
import com.meltavex.camera.android.gift.model.GiftChampionInfo;
import com.meltavex.camera.android.gift.ui.GiftRankingFragment;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.like.AbsLikeUiUpdater;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataUpdater;
import com.meltavex.camera.android.like.LikeExecutor;
import com.meltavex.camera.android.like.LikeListFragment;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.like.LikeUser;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.newsfeed.LongClickMenuListener;
import com.meltavex.camera.android.newsfeed.NewsfeedAdapter;
import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedContentRecommendFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedHeadView;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedLikeItemView;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.newsfeed.interaction.FeedSocialInteractionFragment;
import com.meltavex.camera.android.profile.ProfileSubFragment;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.topic.TopicCollectionFragment;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.ClearMovementMethod;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.CollapsibleTextView;
import com.meltavex.camera.android.view.CompoundDrawablesTextView;
import com.meltavex.camera.android.view.CompoundDrawablesTextView.DrawableClickListener;
import com.meltavex.camera.android.view.CompoundDrawablesTextView.DrawableClickListener.DrawablePosition;
import com.meltavex.camera.android.view.TouchTextView;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.utils.json.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base for feed row binders; one instance owns one inflated rootView and is rebound to new events
 * through bind.
 */
public abstract class NewsfeedViewBinder {

    /**
     * Compared with the item's getPlayCount() in bindHeader; a match sets isPhotoVideo, which
     * stops the media icon from being used as the header tag.
     */
    private static long specialFeedIdA = 600006117L;
    private static long specialFeedIdB = 600002551L;

    /**
     * Horizontal distance between like avatars: a 24dp avatar plus a 5dp gap, so at a density of 2
     * this is 48 + 10 = 58px.
     */
    private static int avatarStep = Methods.densityToPx(24) + Methods.densityToPx(5);
    /**
     * Number of like avatars that fit in a portrait row. It subtracts paddings, three scaled-text
     * widths, a 19dp gap and the like icon's width from the screen width, then divides by
     * avatarStep with integer truncation. With 720px, densities of 2 and a 30px icon:
     * 720-40-60-72-38-30 = 480, and 480/58 = 8. It is computed once at class load, so
     * Variables.screenWidthForPortrait and the application context must be ready before this class
     * is first used.
     */
    private static int maxLikeAvatars = (Variables.screenWidthForPortrait - Methods.densityToPx(10) * 2 -
            Methods.densityToPx(15) * 2 - (Methods.scaledDensityToPx(12)) * 3 - Methods.densityToPx(19) -
            RenrenApplication.getContext().getResources().getDrawable(R.drawable.common_like_count_icon).getIntrinsicWidth()) / avatarStep;

    private String TAG;
    /**
     * Created lazily by getGiftListener and then reused for every later gift send from this row.
     */
    OnSendGiftSuccessListener giftSuccessListener;
    /**
     * Replaced on every bindActionRow that can show likes, and wraps that bind's LikeCountUpdater.
     */
    public LikeOnTouchListener likeTouchListener;
    private long feedId;
    private ImageView shareIconView;
    private ImageView avatarImageView;
    private LinearLayout extraLayout;
    private int likeAvatarSize;
    private int likeAvatarStep;
    private boolean hasLikeList;
    /**
     * Set at the start of bind; the comment, like-region and gift-champion listeners dereference
     * it at click time.
     */
    protected NewsfeedEvent currentEvent;
    /**
     * Stays null until bindSourceLabel first needs it and inflates it from its ViewStub.
     */
    protected CompoundDrawablesTextView labelView;
    protected NewsfeedHeadView.OnHeaderClickListener headerClickListener;
    /**
     * Inflated from the header ViewStub the first time a subtype 3 or 4 item is bound, and reused
     * afterwards.
     */
    protected TextView relationButton;
    private boolean relationChecked;
    /**
     * Cleared at each relationButton click and set true on the UI thread after a watch request
     * succeeds.
     */
    protected boolean watchChanged;
    public View countLayout;
    public TextView countText;
    private TextView tipText;
    public int position;
    protected ImageController imageController = ImageController.getInstance();
    private boolean mUseRichText = false;
    /**
     * Views that callers receive through getRecycleViews; entries come from ensureRecyclable and
     * addRecycledView, which skips nulls.
     */
    private ArrayList<View> recycleViews = new ArrayList<View>();
    private boolean comeFromWithoutLogin = false;
    /**
     * Opens the interaction screen on tab 0 for whatever event is current when the click happens,
     * not for the event bound when the listener was set.
     */
    private OnClickListener commentClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            FeedSocialInteractionFragment
                    .launchWithTab(activity,
                            currentEvent.getId(),
                            currentEvent.getNewsfeedItem(),
                            0);
        }
    };
    /**
     * Looked up again on every bindGiftRegion call; bindGiftChampion expects it to be non-null.
     */
    public View giftRegion = null;
    protected BaseFragment fragment;
    public BaseActivity activity;
    private ClipboardManager clipboardManager;
    public ViewGroup rootView;
    protected NewsfeedImageHelper imageHelper;
    protected NewsfeedHeadView headView;
    protected View headDivider;
    private TextView headTipText;
    public CollapsibleTextView contentView;
    private FrameLayout likeAvatarContainer;
    private TextView likeMoreText;
    public RelativeLayout likeRegion;
    private TextView likeCountView;
    private NewsfeedLikeItemView likeItemView;
    public LinearLayout commentRegion;
    //comment region
    private TextView commentCountText;
    private TouchTextView commentContentText;
    public View actionRegion;
    protected ImageView likeIcon;
    public LinearLayout likeButton;
    TextView likeCountLabel;
    public TextView giftButton;
    public TextView commentButton;
    public TextView shareButton;
    private View moreDivider;
    private TextView watchLabel;
    ImageView watchIcon;

    /**
     * Rich text off, so bindText takes its text from getCommentText.
     */
    public NewsfeedViewBinder(int layoutId, BaseFragment f) {
        this(layoutId, f, false);
    }

    public NewsfeedViewBinder(int layoutId, BaseFragment f, boolean useRichText) {
        fragment = f;
        // With no fragment, the fallback activity is used for launching screens and for dialogs.
        if (fragment != null) {
            activity = f.getHostActivity();
        } else {
            activity = VarComponent.getFallbackActivity();
        }

        // Kept for the long-press copy menus built by createLongClickListener.
        clipboardManager =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Inflated with the application context and no parent, so the root's layout_ attributes
        // are not resolved against a parent here.
        rootView = (ViewGroup) View.inflate(RenrenApplication.getContext(), layoutId, null);

        mUseRichText = useRichText;

        imageHelper = NewsfeedImageHelper.getInstance();

        // initViews ends by calling the subclass hook initSubViews. That call runs inside this
        // constructor, before subclass field initializers run, so a subclass field given an
        // initializer would overwrite whatever initSubViews stored in it.
        initViews(rootView);
    }

    /**
     * Maps a feed type code to a share label, or returns null when no group matches. bindHeader
     * uses it as the last fallback for the header tag.
     */
    private static String getShareTypeText(NewsfeedEvent event) {
        String shareType = null;
        int type = event.getType();
        if (type == 102 || type == 2003 || type == 2032 || type == 9004 || type == 2056) {
            shareType = "分享日志";
        } else if (type == 103 || type == 2004 || type == 2036 || type == 9005 || type == 2058) {
            shareType = "分享照片";
        } else if (type == 104 || type == 2009 || type == 2035 || type == 9003 || type == 2057) {
            shareType = "分享相册";
        } else if (type == 107 || type == 4005 || type == 2005 || type == 9007) {
            shareType = "分享链接";
        } else if (type == 126) {
            shareType = "分享BB";
        } else if (type == 110 || type == 2006 || type == 9006 || type == 2055) {
            shareType = "分享视频";
        } else if (type == 150 || type == 157) {
            shareType = "分享名片";
        } else if (type == 117) {
            shareType = "分享直播";
        } else if ((type == 4002 || type == 502 || type == 2008 || type == 9002 || type == 1620 || type == 2060)
                && event.getNewsfeedItem().getDuration() != 0L) {
            shareType = "分享状态";
        }

        return shareType;
    }

    /**
     * The item's own more-text, when non-empty, replaces the default text. A right arrow drawable,
     * and a listener for taps on it, are added only when isArrow is true.
     */
    private void bindLabel(final NewsfeedEvent event, String text, int drawable, boolean isArrow) {
        if (labelView != null) {
            String m = event.getNewsfeedItem().getMoreText();
            labelView.setText(!TextUtils.isEmpty(m) ? m : text);
            labelView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, isArrow ? R.drawable.arrow_right : 0, 0);
            if (isArrow) {
                labelView.setDrawableClickListener(new DrawableClickListener() {
                    @Override
                    public void onDrawableClick(DrawablePosition target) {
                        switch (target) {
                            case RIGHT:
                                // A tap on the right drawable runs the item's second-click
                                // listener as though labelView itself had been clicked.
                                NewsfeedEvent.createSecondClickListener(event.getNewsfeedItem()).onClick(labelView);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs only when the item carries like data with non-empty text. For sub types 3 and 4 with
     * status NO_WATCH, the like button is swapped for a follow icon whose click is forwarded to
     * relationButton. Otherwise the follow icon is hidden and the like button is shown, except for
     * type 9008.
     */
    private void updateWatchState() {
        if (currentEvent == null || currentEvent.getNewsfeedItem() == null || currentEvent.getNewsfeedItem().getLikeData() == null
                || TextUtils.isEmpty(currentEvent.getNewsfeedItem().getLikeData().getText())) {
            return;
        }
        // Reached only for items whose like data has non-empty text.
        NewsfeedItem item = currentEvent.getNewsfeedItem();
        if ((item.getFeedSubType() == 3 || item.getFeedSubType() == 4)
                && currentEvent.relationStatus == RelationStatus.NO_WATCH) {
            watchIcon.setImageResource(R.drawable.add_attention);
            Methods.setViewVisible(watchIcon, true);
            Methods.setViewVisible(likeButton, false);
            watchIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reuses the watch request set up on relationButton. The button exists at this
                    // point because bindHeader inflates it for subtypes 3 and 4 earlier in bind.
                    relationButton.performClick();
                }
            });
        } else {
            // Type 9008 keeps the like button hidden, which matches bindActionRow, where the same
            // type turns likes off.
            Methods.setViewVisible(likeButton, currentEvent.getType() != 9008);
            Methods.setViewVisible(watchIcon, false);
        }
    }

    /**
     * Shows only the first champion, so infoList must hold at least one entry. Clicking the
     * region, or the gift name inside the text, opens the ranking for the current event, and the
     * avatar and the user name open that user's profile.
     */
    final void bindGiftChampion(List<GiftChampionInfo> infoList) {
        giftRegion.setVisibility(View.VISIBLE);
        giftRegion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftRankingFragment.launch(activity, currentEvent.getNewsfeedItem().getRank(), currentEvent.getLayoutType());
            }
        });
        final LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.user_default_bg;
        options.imageOnFail = R.drawable.user_default_bg;

        final GiftChampionInfo info = infoList.get(0);
        RoundedImageView champAvatar = (RoundedImageView) giftRegion.findViewById(R.id.gift_champion_avatar);
        champAvatar.loadImage(info.head_url, options, null);

        //点击事件
        champAvatar.setOnClickListener(createUserClickListener(info.user_id, info.userName));

        AutoAttachRecyclingImageView giftPic = (AutoAttachRecyclingImageView) giftRegion.findViewById(R.id.gift_pic);
        giftPic.loadImage(info.giftPicUrl);
        TextView desText = (TextView) giftRegion.findViewById(R.id.gift_champion_des);
        String replace1 = activity.getString(R.string.has_donate);
        String replace2 = "" + info.giftTotalCount;
        String replace3 = activity.getString(R.string.donate_count);
        // nameLength equals finalStr.length(), so the gift span covers the last giftName.length()
        // characters. For a 3-char name, 2-char and 2-char resource strings, count "5" and a
        // 4-char gift: total 12, name span 0..3, gift span 8..12.
        int nameLength = info.userName.length() + replace1.length() + replace2.length() + replace3.length() + info.giftName.length();
        String finalStr = info.userName + replace1 + replace2 + replace3 + info.giftName;
        SpannableString spannableString = new SpannableString(finalStr);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                createUserClickListener(info.user_id, info.userName).onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(RenrenApplication.getContext().getResources().getColor(R.color.normal_blue));
                ds.setUnderlineText(false);
            }
        }, 0, info.userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GiftRankingFragment.launch(activity, currentEvent.getNewsfeedItem().getRank(), currentEvent.getLayoutType());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(RenrenApplication.getContext().getResources().getColor(R.color.normal_blue));
                ds.setUnderlineText(false);
            }
        }, nameLength - info.giftName.length(), nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        desText.setText(spannableString);
        // A transparent highlight keeps the text from flashing when a span is tapped.
        desText.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it their onClick
        // never runs.
        desText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The listener, and the parent view it captured, are created on the first call only; later
     * calls return the same object whatever parent they pass.
     */
    private OnSendGiftSuccessListener getGiftListener(final View parent) {
        if (null == giftSuccessListener) {
            giftSuccessListener = new OnSendGiftSuccessListener() {
                @Override
                public final void onSendGiftSuccess() {
                }

                @Override
                public final void onGiftSent(LiveGift gift, JsonObject statusObject) {
                    // The totals reported by the send response describe this user's giving and
                    // feed the possible new champion entry below.
                    int myTotalPrice = (int) statusObject.getNum("giftTotalPrice");
                    int myGiftCount = (int) statusObject.getNum("maxGiftCount");
                    String myGiftName = statusObject.getString("maxGiftName");
                    String giftPicUrl = statusObject.getString("giftPicUrl");
                    // Queues the gift on the view given to the first getGiftListener call.
                    GiftMenuUtils.getInstance().addGiftToQueue(gift, parent);

                    // Expects the item's champion list to be non-null; it is edited in place, so
                    // the item keeps the new champion.
                    List<GiftChampionInfo> infoList = currentEvent.getNewsfeedItem().getGiftChampions();
                    // 送礼总价不低于当前榜首时替换榜首
                    if (infoList.size() == 0 || infoList.size() != 0 && myTotalPrice >= infoList.get(0).totalTokens) {
                        GiftChampionInfo info = GiftChampionInfo.fromLiveGift(gift);
                        info.giftTotalCount = myGiftCount;
                        info.giftName = myGiftName;
                        info.totalTokens = myTotalPrice;
                        info.giftPicUrl = giftPicUrl;
                        infoList.clear();
                        infoList.add(info);
                        // Rebinding also makes giftRegion visible even if it was hidden because
                        // the list had been empty.
                        bindGiftChampion(infoList);
                    }
                }
            };
        }
        return giftSuccessListener;
    }

    /**
     * The comment and action lookups are not guarded, so baseView must be non-null. The head and
     * like views are looked up on rootView, which is the same view that the constructor passes in.
     */
    private void initViews(View baseView) {
        if (baseView != null) {
            headView = (NewsfeedHeadView) rootView.findViewById(R.id.newsfeed_photo_content_head);
            headDivider = rootView.findViewById(R.id.head_divider);
            headTipText = (TextView) rootView.findViewById(R.id.textview_tips);
        }

        if (baseView != null) {
            View contentView = baseView.findViewById(R.id.common_content_view);
            if (contentView instanceof CollapsibleTextView) {
                this.contentView = (CollapsibleTextView) contentView;
            }
        }

        if (baseView != null) {
            likeAvatarContainer = (FrameLayout) rootView.findViewById(R.id.newsfeed_like_container);
            likeMoreText = (TextView) rootView.findViewById(R.id.newsfeed_like_container_more_like);
            rootView.findViewById(R.id.newsfeed_like_count_compound);

            // The like region opens the interaction screen on tab 1 for whatever event is current
            // at click time.
            likeRegion = (RelativeLayout) baseView.findViewById(R.id.likes_region);

            likeCountView = (TextView) rootView.findViewById(R.id.news_feed_like_count);
            likeItemView = (NewsfeedLikeItemView) rootView.findViewById(R.id.like_item_holder_in_like_region);

            if (likeRegion != null) {
                likeRegion.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FeedSocialInteractionFragment.launchWithTab(activity,
                                currentEvent.getId(), currentEvent.getNewsfeedItem(),
                                1);
                    }
                });
            }
        }

        commentRegion = (LinearLayout) baseView.findViewById(R.id.comment_division);
        if (commentRegion != null) {
            commentCountText = (TextView) commentRegion.findViewById(R.id.newsfeed_comment_tip);
            commentContentText = (TouchTextView) commentRegion.findViewById(R.id.newsfeed_comment_content_view);
        }

        actionRegion = baseView.findViewById(R.id.action_layout);
        if (actionRegion != null) {
            actionRegion.findViewById(2131625037);
            actionRegion.findViewById(2131626322);
            likeIcon = (ImageView) actionRegion.findViewById(R.id.like_btn_img);
            likeButton = (LinearLayout) actionRegion.findViewById(R.id.like_btn);
            likeCountLabel = (TextView) actionRegion.findViewById(R.id.like_count_text);
            giftButton = (TextView) actionRegion.findViewById(2131626317);
            commentButton = (TextView) actionRegion.findViewById(R.id.comment_btn);
            shareButton = (TextView) actionRegion.findViewById(R.id.share_btn);
            moreDivider = actionRegion.findViewById(R.id.relation_divider);
            watchLabel = (TextView) actionRegion.findViewById(R.id.watch_label);
            actionRegion.findViewById(2131625312);
            watchIcon = (ImageView) actionRegion.findViewById(R.id.count_icon_img);

            // Adds these action views to recycleViews under the conditions that ensureRecyclable
            // checks.
            ensureRecyclable(giftButton);
            ensureRecyclable(likeCountLabel);
            ensureRecyclable(commentButton);
            ensureRecyclable(shareButton);
            ensureRecyclable(moreDivider);
            ensureRecyclable(watchLabel);
        }

        // Runs last, so the subclass can rely on every shared view field being set.
        initSubViews(baseView);
    }

    /**
     * Does the same head-view lookups as the head block in initViews.
     */
    private void initHeadViews(View baseView) {
        if (baseView != null) {
            headView = (NewsfeedHeadView) rootView.findViewById(R.id.newsfeed_photo_content_head);
            headDivider = rootView.findViewById(R.id.head_divider);
            headTipText = (TextView) rootView.findViewById(R.id.textview_tips);
        }
    }

    /**
     * Does the same content-view lookup as initViews; a view that is not a CollapsibleTextView
     * leaves contentView unchanged.
     */
    private void initContentView(View baseView) {
        if (baseView != null) {
            View contentView = baseView.findViewById(R.id.common_content_view);
            if (contentView instanceof CollapsibleTextView) {
                this.contentView = (CollapsibleTextView) contentView;
            }
        }
    }

    /**
     * Does the same like-view lookups and like-region click wiring as initViews.
     */
    private void initLikeViews(View baseView) {
        if (baseView != null) {
            likeAvatarContainer = (FrameLayout) rootView.findViewById(R.id.newsfeed_like_container);
            likeMoreText = (TextView) rootView.findViewById(R.id.newsfeed_like_container_more_like);
            rootView.findViewById(R.id.newsfeed_like_count_compound);

            likeRegion = (RelativeLayout) baseView.findViewById(R.id.likes_region);

            likeCountView = (TextView) rootView.findViewById(R.id.news_feed_like_count);
            likeItemView = (NewsfeedLikeItemView) rootView.findViewById(R.id.like_item_holder_in_like_region);

            if (likeRegion != null) {
                likeRegion.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FeedSocialInteractionFragment.launchWithTab(activity,
                                currentEvent.getId(), currentEvent.getNewsfeedItem(),
                                1);
                    }
                });
            }
        }
    }

    /**
     * Does the same comment lookups as initViews, but against the view that is passed in.
     */
    private void initCommentViews(View commentView) {
        if (commentView != null) {
            commentCountText = (TextView) commentView.findViewById(R.id.newsfeed_comment_tip);
            commentContentText = (TouchTextView) commentView.findViewById(R.id.newsfeed_comment_content_view);
        }
    }

    /**
     * Does the same action-row lookups and recycle registration as initViews.
     */
    private void initActionViews(View actionView) {
        if (actionView != null) {
            actionView.findViewById(2131625037);
            actionView.findViewById(2131626322);
            likeIcon = (ImageView) actionView.findViewById(R.id.like_btn_img);
            likeButton = (LinearLayout) actionView.findViewById(R.id.like_btn);
            likeCountLabel = (TextView) actionView.findViewById(R.id.like_count_text);
            giftButton = (TextView) actionView.findViewById(2131626317);
            commentButton = (TextView) actionView.findViewById(R.id.comment_btn);
            shareButton = (TextView) actionView.findViewById(R.id.share_btn);
            moreDivider = actionView.findViewById(R.id.relation_divider);
            watchLabel = (TextView) actionView.findViewById(R.id.watch_label);
            actionView.findViewById(2131625312);
            watchIcon = (ImageView) actionView.findViewById(R.id.count_icon_img);

            ensureRecyclable(giftButton);
            ensureRecyclable(likeCountLabel);
            ensureRecyclable(commentButton);
            ensureRecyclable(shareButton);
            ensureRecyclable(moreDivider);
            ensureRecyclable(watchLabel);
        }
    }

    /**
     * Collects the view when running below Honeycomb, or when it already uses a software layer. On
     * Honeycomb and above, v must be non-null because getLayerType is called before
     * addRecycledView's null check.
     */
    private void ensureRecyclable(View v) {
        if (!Methods.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB) || v.getLayerType() == View.LAYER_TYPE_SOFTWARE) {
            addRecycledView(v);
        }
    }

    /**
     * Shows the builder's text and hides the view again when the resulting text is empty; a tap
     * opens the comment tab.
     */
    private void setCommentText(SpannableStringBuilder spannableStringBuilder) {
        if (commentContentText != null) {
            commentContentText.setVisibility(View.VISIBLE);
            commentContentText.setText("");
            commentContentText.setText(spannableStringBuilder);
            if (TextUtils.isEmpty(commentContentText.getText())) {
                commentContentText.setVisibility(View.GONE);
            }
            commentContentText.setOnClickListener(commentClickListener);
        }
    }

    /**
     * Returns null for the signed-in user's own items and for any priority other than 0, 7 or -1.
     * Example: another user's item with priority 7 gives the friends-only string.
     */
    public static String getVisibilityText(int priority, long authId) {
        String _getVisibilityText = null;
        if (authId != Variables.user_id) {
            if (priority == 0) {
                _getVisibilityText = NewsfeedUtils.getString(R.string.newsfeed_visibility_all_text);
            } else if (priority == 7) {
                _getVisibilityText = NewsfeedUtils.getString(R.string.newsfeed_visibility_friends_text);
            } else if (priority == -1) {
                _getVisibilityText = NewsfeedUtils.getString(R.string.newsfeed_visibility_invisible_text);
            }
        }
        return _getVisibilityText;
    }

    private LikeCountUpdater createLikeUpdater(LikeData likeData) {
        return new LikeCountUpdater(likeData, activity);
    }

    /**
     * Uses the same geometry as the avatar strip in updateLikeUsers: index 2 gets a left margin of
     * 2 * avatarStep.
     */
    private View createLikeView(int index) {
        NewsfeedLikeItemView itemView = new NewsfeedLikeItemView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Methods.densityToPx(24), Methods.densityToPx(28));
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.leftMargin = avatarStep * index;
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    private static String checkShareType(NewsfeedItem newsfeedItem) {
        String shareType = null;
        int type = newsfeedItem.getType();
        if (type == 502 || type == 701 || type == 709 || type == 9002 || type == 1011) {
            getVisibilityText(newsfeedItem.getPriority(), newsfeedItem.getFetchTime());
        }
        return shareType;
    }

    /**
     * Does the same work as the relation block in bindHeader. For subtypes 3 and 4 it inflates the
     * button once, hides it and styles it for the current status; a click sends a watch request
     * only when the status is NO_WATCH.
     */
    private void updateRelationButton(final NewsfeedEvent event) {
        final NewsfeedItem newsfeedItem = event.getNewsfeedItem();

        if (newsfeedItem.getFeedSubType() == 3 || newsfeedItem.getFeedSubType() == 4) {
            if (relationButton == null) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.header_watch_view_stub);
                relationButton = (TextView) stub.inflate();
            }

            relationButton.setVisibility(View.GONE);
            RelationUtils.updateRelationButton(relationButton, event.relationStatus);
            relationButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    watchChanged = false;
                    if (event.relationStatus == RelationStatus.NO_WATCH) {

                        IRelationCallback action = new IRelationCallback() {
                            @Override
                            public final void onRelationResult(boolean success, RelationStatus newStatus, JsonObject extras) {
                                if (success) {
                                    event.relationStatus = newStatus;
                                    // The result callback may arrive off the main thread, so view
                                    // updates are posted through runOnUiThread.
                                    VarComponent.getFallbackActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            watchChanged = true;
                                            // When the follow icon is showing, it flips to the
                                            // followed image, then after 1000 ms gives its place
                                            // back to the like button.
                                            if (watchIcon.getVisibility() == View.VISIBLE) {
                                                watchIcon.setImageResource(R.drawable.added_attention);
                                                rootView.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Methods.setViewVisible(watchIcon, false);
                                                        Methods.setViewVisible(likeButton, true);
                                                    }
                                                }, 1000L);
                                            }

                                            rootView.invalidate();

                                            RelationUtils.updateRelationButton(relationButton, event.relationStatus);
                                        }
                                    });
                                }
                            }
                        };

                        // Subtype 3 uses a fixed source tag, subtype 4 with type 1113 uses the
                        // live tag, and any other case uses the item's own tag.
                        String sourceTag = newsfeedItem.getFeedSubType() == 3 ? "3G_ANDROID_FEED_STAR" : newsfeedItem.getSourceTag();
                        String watchSource = event.getNewsfeedItem().getFeedSubType() == 4
                                && event.getNewsfeedItem().getType() == 1113 ? "3G_ANDROID_LIVEABINDFEED" : sourceTag;

                        // The getFetchTime() value is what this class passes wherever the author's
                        // user id is expected.
                        RelationUtils.requestWatch(VarComponent.getFallbackActivity(), newsfeedItem.getFetchTime(), false, action, watchSource);
                    }
                }
            });
        } else {
            if (relationButton != null) {
                relationButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the comment count unless the item is a recommendation. Special types need any
     * comments; other types need more comments than photos, so 3 comments on 3 photos stays hidden
     * and 4 shows. Both comment text views must be non-null.
     */
    private void updateCommentCount(NewsfeedEvent event) {
        int commentCount = event.getNewsfeedItem().getCommentCount();
        String[] photos = event.getNewsfeedItem().getPhotoLinks();
        int photoCount = photos == null ? 0 : photos.length;
        boolean showCommentTag = !(NewsfeedEvent.isRecommendItem(event.getNewsfeedItem())) &&
                (event.isSpecialType() ? /* 特殊类型，有评论即可 */ (commentCount != 0) : /* 非特殊类型，需要评论数大于图片数 */(commentCount != 0 && (commentCount > photoCount)));

        if (!showCommentTag) {
            commentCountText.setVisibility(View.GONE);
            commentContentText.setVisibility(View.GONE);
        } else {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_comment_top)
                    + Methods.formatCountCompact(event.getNewsfeedItem().getCommentCount()) + RenrenApplication.getContext().getResources().getString(R.string.newsfeed_comment_back));
            commentRegion.setOnClickListener(commentClickListener);
        }
    }

    /**
     * Shows the first comment text only for non-special, non-recommend items that have comments
     * and non-empty span content.
     */
    private void updateCommentContent(NewsfeedEvent event) {
        if (commentContentText != null) {
            commentContentText.setVisibility(View.GONE);
        }
        int commentCount = event.getNewsfeedItem().getCommentCount();
        SpannableStringBuilder sb = event.getNewsfeedItem().getSpanContent();
        boolean showCommentText = !event.isSpecialType() && !NewsfeedEvent.isRecommendItem(event.getNewsfeedItem()) ? (commentCount > 0 && !TextUtils.isEmpty(sb)) : false;
        if (showCommentText && commentContentText != null) {
            commentContentText.setVisibility(View.VISIBLE);
            commentContentText.setText("");
            commentContentText.setText(sb);
            if (TextUtils.isEmpty(commentContentText.getText())) {
                commentContentText.setVisibility(View.GONE);
            }
            commentContentText.setOnClickListener(commentClickListener);
        }
    }

    /**
     * A loaded placeholder only shows the row and divider and returns, keeping whatever buttons
     * and listeners the previous bind left.
     */
    protected void bindActionRow(NewsfeedEvent event) {
        if (event.isLoaded) {
            actionRegion.setVisibility(View.VISIBLE);
            moreDivider.setVisibility(View.VISIBLE);
            return;
        } else {
            moreDivider.setVisibility(View.GONE);
        }

        final int newsFeedType = event.getType();

        watchLabel.setText(event.getTimeSpannable());
        // The row stays visible if any one of comment, share or like is allowed.
        boolean canShowComment = event.canShowActions();

        //转发显示规则
        boolean isEnabledShare = event.isEnabled();
        //点赞显示规则 假如item中有点赞的数据
        boolean canShowLike = false;

        final LikeData likeData = event.getNewsfeedItem().getLikeData();

        // Likes are possible only when the like data exists and has non-empty text.
        if (likeData != null && !TextUtils.isEmpty(likeData.getText())) {
            canShowLike = true;
        }
        if (newsFeedType == 9008) {
            isEnabledShare = false;
            canShowLike = false;
        }

        boolean isShowActionsRegion = canShowComment || isEnabledShare || canShowLike;

        actionRegion.setVisibility(isShowActionsRegion ? View.VISIBLE : View.GONE);

        if (canShowLike) {
            // A new updater is registered with LikeManager on every bind that allows likes, and
            // the touch listener is rebuilt around it.
            final LikeCountUpdater likeUiUpdater = new LikeCountUpdater(likeData, activity);
            LikeManager.getInstance().register(likeUiUpdater);
            likeTouchListener = new LikeOnTouchListener(likeUiUpdater, 7);
            // The like source reported depends on the hosting fragment type and, inside the main
            // feed, on whether the item is a recommendation or subtype 6.
            if (fragment instanceof NewsfeedContentFragment) {
                if (NewsfeedEvent.isRecommendItem(event.getNewsfeedItem()) || event.getNewsfeedItem().getFeedSubType() == 6) {
                    likeTouchListener.setSource("recommend_feed");
                    likeTouchListener.setExtra(event.getNewsfeedItem().getSourceTag());
                } else {
                    String source = "common_feed";
                    likeTouchListener.setSource(source);
                }

            } else if (fragment instanceof ProfileSubFragment) {
                likeTouchListener.setSource("profile_feed");
            } else if (fragment instanceof TopicCollectionFragment) {
                likeTouchListener.setSource("topic_page");
            }

            // With maxCount 100 and repeatCount 0 the like gesture is removed and a tap only shows
            // a toast; any other combination uses the normal like touch handling.
            if (event.getNewsfeedItem().maxCount > 0 && event.getNewsfeedItem().maxCount == 100) {
                if (event.getNewsfeedItem().repeatCount == 0) {
                    likeButton.setOnTouchListener(null);

                    likeButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Methods.showToast("视频审核未通过", false);
                        }
                    });
                } else {
                    likeButton.setOnTouchListener(likeTouchListener);
                }

            } else {
                likeButton.setOnTouchListener(likeTouchListener);
            }
            // Feeding the current state back through setLiked paints the icon and count and
            // redraws the liker avatars for this item.
            likeUiUpdater.setLiked(likeUiUpdater.isLiked());

        } else {
            // Without likes, the like button, the follow icon and the likes region are all hidden.
            likeButton.setVisibility(View.GONE);
            Methods.setViewVisible(watchIcon, false);
            Methods.setViewVisible(likeRegion, false);
        }

        if (canShowComment) {
            commentButton.setVisibility(View.VISIBLE);
            if (event.getNewsfeedItem().getCommentCount() > 0) {
                commentButton.setText("");
            } else {
                commentButton.setText("");
            }
        } else {
            commentButton.setVisibility(View.GONE);
        }

        if (isEnabledShare) {
            shareButton.setVisibility(View.VISIBLE);
            if (event.getNewsfeedItem().getReadCount() > 0) {
                shareButton.setText("");
            } else {
                shareButton.setText("");
            }

        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the region when there is no event or no champion; otherwise shows the first champion.
     */
    protected final void bindGiftRegion(NewsfeedEvent event) {
        giftRegion = rootView.findViewById(R.id.gift_region);
        if (giftRegion != null) {
            if (event == null || event.getNewsfeedItem().getGiftChampions() == null || event.getNewsfeedItem().getGiftChampions().size() == 0) {
                giftRegion.setVisibility(View.GONE);
            } else {
                bindGiftChampion(event.getNewsfeedItem().getGiftChampions());
            }
        }
    }

    /**
     * The LinkedHashMap keeps insertion order, which fixes the menu order. Example: liked with
     * {watch, delete, report} gives {report}, then {report, unlike}, then {report, unlike, watch,
     * delete}, and after moving report {unlike, watch, delete, report}.
     */
    public final void updateMoreMenuListeners(LinkedHashMap<String, View.OnClickListener> clickListeners, final LikeData likeData) {
        if (likeData.isLiked()) {
            if (!clickListeners.containsKey(NewsfeedEvent.ACTION_UNLIKE)) {
                View.OnClickListener watchListener = clickListeners.remove(NewsfeedEvent.ACTION_WATCH);
                View.OnClickListener deleteListener = clickListeners.remove(NewsfeedEvent.ACTION_DELETE);
                clickListeners.put(NewsfeedEvent.ACTION_UNLIKE, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like key is the hash of the timestamp string joined to the like
                        // text; the executor marks it unliked before the remote removal and the
                        // local update.
                        int key = (String.valueOf(likeData.getTimestamp()) + likeData.getText()).hashCode();
                        LikeExecutor.SINGLETON.setLikeState(key, false);
                        new StringBuilder("remove ").append(key).append(", gid:").append(likeData.getText()).append(", ownerId:").append(likeData.getTimestamp());
                        ServiceProvider.removeLikeUser(likeData.getText(), likeData.getTimestamp(), null, null, false);
                        LikeDataUpdater.removeLike(likeData);
                    }
                });
                if (watchListener != null) {
                    clickListeners.put(NewsfeedEvent.ACTION_WATCH, watchListener);
                }
                if (deleteListener != null) {
                    clickListeners.put(NewsfeedEvent.ACTION_DELETE, deleteListener);
                }
            }
        } else if (clickListeners.containsKey(NewsfeedEvent.ACTION_UNLIKE)) {
            // For an item that is not liked, any earlier unlike entry is dropped so the menu
            // cannot offer it.
            clickListeners.remove(NewsfeedEvent.ACTION_UNLIKE);
        }
        // 举报项始终放在最后
        if (clickListeners.containsKey(NewsfeedEvent.ACTION_REPORT)) {
            View.OnClickListener reportListener = clickListeners.get(NewsfeedEvent.ACTION_REPORT);
            clickListeners.remove(NewsfeedEvent.ACTION_REPORT);
            clickListeners.put(NewsfeedEvent.ACTION_REPORT, reportListener);
        }
    }

    /**
     * Must run before bindRecommendCount, which dereferences countLayout and countText.
     */
    protected final void initCountView() {
        if (rootView != null) {
            countLayout = rootView.findViewById(R.id.recommend_count_layout);
            countText = (TextView) rootView.findViewById(R.id.recommend_count_text);
        }
    }

    public final ArrayList<View> getRecycleViews() {
        return recycleViews;
    }

    /**
     * Opens the profile unless the host is a ProfileSubFragment already showing that same user.
     */
    public final View.OnClickListener createUserClickListener(final long userId, final String userName) {
        return new OnClickListener() {
            public void onClick(View v) {
                if (!(fragment instanceof ProfileSubFragment) || ((ProfileSubFragment) fragment).getUserId() != userId) {
                    UserFragment2.openProfile(activity, userId, userName);
                }
            }
        };
    }

    /**
     * Called from the constructor after the shared views are found; subclasses look up their own
     * views here.
     */
    protected abstract void initSubViews(View baseView);

    public final void addRecycledView(View v) {
        if (v != null) {
            recycleViews.add(v);
        }
    }

    /**
     * Returns early, hiding the strip and the region, when there is no container, no like text or
     * no users. When the first user is non-null it shows one like item with that user's head and
     * the total count, and stops there. The avatar-strip steps after that block handle a list
     * whose first entry is null.
     */
    protected void updateLikeUsers(final LikeData likeData) {
        if (likeAvatarContainer == null) {
            return;
        }
        if (likeData == null || TextUtils.isEmpty(likeData.getText())) {
            Methods.setViewVisible(this.likeAvatarContainer, false);
            Methods.setViewVisible(likeRegion, false);
            return;
        }

        final List<LikeUser> userList = likeData.getUsers();
        int likeCount = likeData.getCount();
        boolean hasUserList = userList != null && userList.size() > 0;
        if (!hasUserList) {
            Methods.setViewVisible(this.likeAvatarContainer, false);
            Methods.setViewVisible(likeRegion, false);
            return;
        }

        final LikeUser likeUser = userList.get(0);

        if (likeUser != null) {
            Methods.setViewVisible(likeRegion, true);
            Methods.setViewVisible(this.likeAvatarContainer, false);
            Methods.setViewVisible(likeMoreText, false);
            String likeUserViewInfo = Methods.formatCountCompactLong(likeUser.userType);
            likeItemView.setData(likeUser.headUrl, likeUserViewInfo, false, 0);
            likeCountView.setText(Methods.formatCountCompactLong(likeCount));
            return;
        }

        int maxLikeNum = maxLikeAvatars;

        // Caps the number of avatars at maxLikeAvatars.
        int sizeToShow = userList.size() < maxLikeNum ? userList.size() : maxLikeNum;

        final int likeItemViewCount = likeAvatarContainer.getChildCount();
        if (likeItemViewCount < (sizeToShow + 1)) {
            // 需要添加
            for (int i = likeItemViewCount - 1/* 第一个有个固定的TextView */; i < sizeToShow; i++) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Methods.densityToPx(24), Methods.densityToPx(28));
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.leftMargin = avatarStep * i;
                final NewsfeedLikeItemView likeItemView = new NewsfeedLikeItemView(activity);
                likeItemView.setLayoutParams(layoutParams);
                this.likeAvatarContainer.addView(likeItemView);
                new StringBuilder("add like view, i is ").append(i);
            }
        } else {
            // Surplus avatars are hidden, not removed. With 6 children and 3 to show, children 4
            // and 5 are hidden.
            for (int i = sizeToShow + 1; i < likeItemViewCount; i++) {
                Methods.setViewVisible(likeAvatarContainer.getChildAt(i), false);
            }
        }

        for (int i = 0; i < sizeToShow; i++) {
            // The i + 1 offset skips the fixed TextView at child 0.
            View childAt = likeAvatarContainer.getChildAt(i + 1);
            if (childAt instanceof NewsfeedLikeItemView) {
                final NewsfeedLikeItemView likeItemView = (NewsfeedLikeItemView) childAt;
                Methods.setViewVisible(likeItemView, true);
                LikeUser user = userList.get(i);
                final String infoText = Methods.formatCountCompactLong(user.userType);
                likeItemView.setOnClickListener(createUserClickListener(user.userId, user.name));
                likeItemView.setData(user.headUrl, infoText, false, i);
            } else {
                new StringBuilder("likeRegion.getChildAt()  at postion ").append(i).append(" is not  newsfeedLikeItemViewHolder");
            }
        }
        // The overflow count sits just after the last avatar, at sizeToShow * avatarStep, and
        // opens the full like list.
        if (likeCount > maxLikeNum) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) likeMoreText.getLayoutParams();
            layoutParams.leftMargin = avatarStep * sizeToShow;
            likeMoreText.setVisibility(View.VISIBLE);
            likeMoreText.setText(Methods.formatCountCompactLong(likeCount));
            likeMoreText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LikeListFragment.openLikeList(activity, likeData.getText());
                }
            });

        } else {
            likeMoreText.setVisibility(View.GONE);
        }

        Methods.setViewVisible(likeAvatarContainer, true);
        likeAvatarContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeListFragment.openLikeList(activity, likeData.getText());
            }
        });
        // Makes commentRegion visible because the strip lives inside it.
        Methods.setViewVisible(commentRegion, true);
    }

    protected abstract void bindContent(NewsfeedEvent event);

    /**
     * A loaded placeholder hides the whole comment region. Otherwise the count rule matches
     * updateCommentCount, the text rule matches updateCommentContent, and the region shows if the
     * avatars, the count or the text are visible, so likeAvatarContainer must be non-null.
     */
    protected void updateCommentArea(NewsfeedEvent event) {
        final boolean showCommentTag;
        if (event.isLoaded) {
            commentRegion.setVisibility(View.GONE);
            return;
        } else {
            int commentCount = event.getNewsfeedItem().getCommentCount();
            String[] photos = event.getNewsfeedItem().getPhotoLinks();
            int photoCount = photos == null ? 0 : photos.length;
            showCommentTag = !(NewsfeedEvent.isRecommendItem(event.getNewsfeedItem())) &&
                    (event.isSpecialType() ? /* 特殊类型，有评论即可 */ (commentCount != 0) : /* 非特殊类型，需要评论数大于图片数 */(commentCount != 0 && (commentCount > photoCount)));
        }

        if (!showCommentTag) {
            commentCountText.setVisibility(View.GONE);
            commentContentText.setVisibility(View.GONE);
        } else {
            commentCountText.setVisibility(showCommentTag ? View.VISIBLE : View.GONE);
            if (showCommentTag) {
                commentCountText.setText(RenrenApplication.getContext().getResources().getString(R.string.newsfeed_comment_top)
                        + Methods.formatCountCompact(event.getNewsfeedItem().getCommentCount()) + RenrenApplication.getContext().getResources().getString(R.string.newsfeed_comment_back));
            }

            commentRegion.setOnClickListener(commentClickListener);
        }

        if (commentContentText != null) {
            commentContentText.setVisibility(View.GONE);
        }

        final SpannableStringBuilder sb = event.getNewsfeedItem().getSpanContent();
        final boolean showCommentText = !event.isSpecialType() && !NewsfeedEvent.isRecommendItem(event.getNewsfeedItem()) ? (event.getNewsfeedItem().getCommentCount() > 0 && !TextUtils.isEmpty(sb)) : false;
        if (showCommentText && commentContentText != null) {
            commentContentText.setVisibility(View.VISIBLE);
            commentContentText.setText("");
            commentContentText.setText(sb);
            if (TextUtils.isEmpty(commentContentText.getText())) {
                commentContentText.setVisibility(View.GONE);
            }
            commentContentText.setOnClickListener(commentClickListener);
        }

        // The region is clickable only while the count line is visible; otherwise its listener is
        // cleared.
        if (commentCountText.getVisibility() == View.VISIBLE) {
            commentRegion.setOnClickListener(commentClickListener);
        } else {
            commentRegion.setOnClickListener(null);
        }
        if (likeAvatarContainer.getVisibility() == View.VISIBLE
                || (commentCountText.getVisibility() == View.VISIBLE) ||
                commentContentText.getVisibility() == View.VISIBLE) {
            commentRegion.setVisibility(View.VISIBLE);
        } else {
            commentRegion.setVisibility(View.GONE);
        }
    }

    /**
     * Default text for bindText when rich text is off; subclasses can override it to show other
     * text.
     */
    protected SpannableStringBuilder getCommentText(NewsfeedEvent event) {
        return event.getNewsfeedItem().getTitleSpan();
    }

    /**
     * Builds a long-press copy menu for the given text using this binder's activity and clipboard.
     */
    public final View.OnLongClickListener createLongClickListener(String copyText) {
        return new LongClickMenuListener(activity, copyText, clipboardManager);
    }

    /**
     * Opens the author's profile with stats unless the host already shows that user or the id is
     * 0. The PoiNewDetailListFragment host, matched by simple class name, uses stat code 6 without
     * feed fields; every other host uses code 1 plus feedid and stype.
     */
    protected final View.OnClickListener createItemClickListener(final NewsfeedItem nItem) {
        return new OnClickListener() {
            public void onClick(View v) {
                if ((!(fragment instanceof UserFragment2) || ((UserFragment2) fragment).getUid() != nItem.getFetchTime())
                        && (!(fragment instanceof ProfileSubFragment) || ((ProfileSubFragment) fragment).getUserId() != nItem.getFetchTime())
                        && nItem.getFetchTime() != 0L) {
                    if (NewsfeedEvent.isRecommendItem(nItem)) {
                        OpLog.create("Hc").setAction("HOMERECOM").commit();
                    }
                    JsonObject statObj;
                    if (fragment != null && "PoiNewDetailListFragment".equals(fragment.getClass().getSimpleName())) {
                        statObj = NewsfeedUtils.buildTerminalHomeParams(6);
                    } else {
                        statObj = NewsfeedUtils.buildTerminalHomeParams(1);
                        statObj.put("feedid", nItem.getId());
                        statObj.put("stype", nItem.getType());
                    }
                    UserFragment2.openProfileWithStats(activity,
                            nItem.getFetchTime(), nItem.getSummary(), null, statObj);
                }
            }
        };
    }

    /**
     * Each section runs only when its view exists. updateWatchState comes last because it needs
     * relationButton from bindHeader and may override the like button visibility that
     * bindActionRow set.
     */
    public final void bind(NewsfeedEvent event) {
        currentEvent = event;

        if (headView != null) {
            bindHeader(currentEvent);
        }

        if (contentView != null) {
            bindText(currentEvent);
        }

        if (actionRegion != null) {
            bindActionRow(currentEvent);
        }

        if (commentRegion != null) {
            updateCommentArea(currentEvent);
        }
        bindSourceLabel(currentEvent);

        bindContent(currentEvent);
        updateWatchState();
    }

    /**
     * Subtype 0, or hosting inside the recommend fragment, hides the label. Other subtypes inflate
     * it once and pick text and icon; subtypes 3, 4 and 6 add a tappable arrow, and unknown
     * subtypes hide it.
     */
    protected void bindSourceLabel(NewsfeedEvent event) {
        int tag = event.getNewsfeedItem().getFeedSubType();
        if (tag == 0 || fragment instanceof NewsfeedContentRecommendFragment) {
            if (labelView != null) {
                labelView.setVisibility(View.GONE);
            }
        } else {
            if (labelView == null) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.label_view_stub);
                labelView = (CompoundDrawablesTextView) stub.inflate();
            }
            labelView.setVisibility(View.VISIBLE);
            if (tag == 1) {
                bindLabel(event, "关注内容", R.drawable.icon_tray_focus_on_tags, false);
            } else if (tag == 2) {
                bindLabel(event, "推荐", R.drawable.icon_tray_recommended, false);
            } else if (tag == 3) {
                bindLabel(event, "原创红人推荐", R.drawable.icon_tray_superman_hot, true);
            } else if (tag == 4) {
                String m;
                int drawable;
                if (event.getNewsfeedItem().getType() == 1113) {
                    m = "实时视频直播推荐";
                    drawable = R.drawable.icon_tray_live;
                } else {
                    m = "热门推荐";
                    drawable = R.drawable.icon_tray_hotrecomm;
                }

                bindLabel(event, m, drawable, true);
            } else if (tag == 6) {
                bindLabel(event, "过往的今天", R.drawable.icon_tray_likelytoknow, true);
            } else {
                labelView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tag is picked in this order: subtype 4's tip text, the media icon unless it is a
     * photo-video, type 501, type 708, then the share label, which may be null.
     */
    protected void bindHeader(final NewsfeedEvent event) {
        final NewsfeedItem newsfeedItem = event.getNewsfeedItem();
        final LinkedHashMap<String, View.OnClickListener> clickListeners = event.getClickListeners();

        boolean isPhotoVideo = false;
        if (newsfeedItem.getPlayCount() == specialFeedIdA
                || newsfeedItem.getPlayCount() == specialFeedIdB) {
            isPhotoVideo = true;
        }

        final boolean isSpecialFriendFeedMarkType = !TextUtils.isEmpty(newsfeedItem.getMediaIcon()) && !isPhotoVideo;
        String tag;
        if (newsfeedItem.getFeedSubType() == 4) {
            tag = newsfeedItem.getTipText();
        } else if (isSpecialFriendFeedMarkType) {
            tag = newsfeedItem.getMediaIcon();
        } else if (event.getNewsfeedItem().getType() == 501) {
            tag = "更新头像";
        } else if (event.getNewsfeedItem().getType() == 708) {
            tag = "有照片被回复";
        } else {
            tag = NewsfeedViewBinder.getShareTypeText(event);
        }

        // The menu entry in the header, and headTipText, appear only when the event has at least
        // one menu action.
        boolean showSecondTag = clickListeners != null && clickListeners.size() > 0;

        String info = newsfeedItem.getHeadUrl();
        String name = newsfeedItem.getSummary();
        long userId = newsfeedItem.getFetchTime();
        // Shows the secondary text when present, otherwise the numeric id as a string.
        String uid = !TextUtils.isEmpty(newsfeedItem.getSecondaryText()) ? newsfeedItem.getSecondaryText() : String.valueOf(newsfeedItem.getFetchTime());
        String vipIcon = newsfeedItem.getVipIconUrl();
        String tagLine = newsfeedItem.getTagLine();
        String graduate = newsfeedItem.getPlainText();
        int type = newsfeedItem.getType();
        if (type == 502 || type == 701 || type == 709 || type == 9002 || type == 1011) {
            getVisibilityText(newsfeedItem.getPriority(), newsfeedItem.getFetchTime());
        }
        headView.setData(info, name, userId, uid, vipIcon, tagLine, graduate, null, tag, event.getTimeSpannable().toString(), isPhotoVideo, newsfeedItem.isSubscribed(),
                newsfeedItem.isPinned(), showSecondTag, false);

        headerClickListener = new NewsfeedHeadView.OnHeaderClickListener() {
            @Override
            public final void onInfoClick() {
                BaseWebViewFragment.openWebPageSimple(activity, null, "http://i.app.example/client/home?wc=2014111");
            }

            @Override
            public final void onSecondTagClick() {
                // Does nothing for loaded placeholders or an empty action map.
                if (event.isLoaded || clickListeners == null || clickListeners.size() == 0) {
                    return;
                }
                // A fresh, unregistered updater is used only to read whether the item is liked;
                // the reordering that follows matches updateMoreMenuListeners.
                final LikeData likeData = new LikeCountUpdater(newsfeedItem.getLikeData(), activity);

                if (likeData.isLiked()) {
                    if (!clickListeners.containsKey(NewsfeedEvent.ACTION_UNLIKE)) {
                        final View.OnClickListener watchListener = clickListeners.remove(NewsfeedEvent.ACTION_WATCH);
                        final View.OnClickListener deleteListener = clickListeners.remove(NewsfeedEvent.ACTION_DELETE);
                        clickListeners.put(NewsfeedEvent.ACTION_UNLIKE, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int key = (String.valueOf(likeData.getTimestamp()) + likeData.getText()).hashCode();
                                LikeExecutor.SINGLETON.setLikeState(key, false);
                                new StringBuilder("remove ").append(key).append(", gid:").append(likeData.getText()).append(", ownerId:").append(likeData.getTimestamp());
                                ServiceProvider.removeLikeUser(likeData.getText(), likeData.getTimestamp(), null, null, false);
                                LikeDataUpdater.removeLike(likeData);
                            }
                        });
                        if (watchListener != null) {
                            clickListeners.put(NewsfeedEvent.ACTION_WATCH, watchListener);
                        }
                        if (deleteListener != null) {
                            clickListeners.put(NewsfeedEvent.ACTION_DELETE, deleteListener);
                        }
                    }
                } else {
                    if (clickListeners.containsKey(NewsfeedEvent.ACTION_UNLIKE)) {
                        clickListeners.remove(NewsfeedEvent.ACTION_UNLIKE);
                    }
                }
                if (clickListeners.containsKey(NewsfeedEvent.ACTION_REPORT)) {
                    final View.OnClickListener reportListener = clickListeners.get(NewsfeedEvent.ACTION_REPORT);
                    clickListeners.remove(NewsfeedEvent.ACTION_REPORT);
                    clickListeners.put(NewsfeedEvent.ACTION_REPORT, reportListener);
                }
                // The labels are snapshotted in map order, so dialog position i maps back to
                // items[i].
                final String[] items = new String[clickListeners.size()];
                clickListeners.keySet().toArray(items);

                final AdapterView.OnItemClickListener listener =
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Guards against positions beyond the snapshot, such as extra rows
                                // added by the dialog.
                                if (position < items.length) {
                                    clickListeners.get(items[position]).onClick(view);
                                }
                            }
                        };
                // 删除项的位置，没有则为-1
                int index = 0;
                while (true) {
                    if (index >= items.length) {
                        index = -1;
                        break;
                    }
                    if (items[index].equals(NewsfeedEvent.ACTION_DELETE)) {
                        break;
                    }
                    index++;
                }
                // With items {unlike, watch, delete, report} the delete entry is at 2, so {2} is
                // marked destructive; with no delete entry nothing is marked.
                int[] destructiveItem = index >= 0 ? new int[]{index} : null;

                // A finishing activity gets no dialog. The configured theme is used only when one
                // is set and the host is a DexLoadActivity.
                if (activity != null && !activity.isFinishing()) {
                    if (NewsfeedAdapter.dialogTheme != -1 && activity instanceof DexLoadActivity) {
                        new RenrenConceptDialog.Builder(activity)
                                .setItems(items, listener, destructiveItem).create(NewsfeedAdapter.dialogTheme).show();
                        return;
                    }
                    new RenrenConceptDialog.Builder(activity)
                            .setItems(items, listener, destructiveItem).create().show();
                }
            }

            @Override
            public final void onTagClick() {
                // Only media-icon tags link anywhere; tapping any other tag does nothing.
                if (isSpecialFriendFeedMarkType) {
                    BaseWebViewFragment.openWebPageSimple(VarComponent.getFallbackActivity(), "", newsfeedItem.getSourceUrl());
                }
            }

            @Override
            public final void onNameLongClick() {
                createLongClickListener(newsfeedItem.getSummary()).onLongClick(headView);
            }

            @Override
            public final void onUserIdLongClick() {
                // Copies the same identifier that the header shows: the secondary text when
                // present, otherwise the numeric id.
                if (!TextUtils.isEmpty(newsfeedItem.getSecondaryText())) {
                    createLongClickListener(newsfeedItem.getSecondaryText()).onLongClick(headView);
                } else {
                    createLongClickListener(String.valueOf(newsfeedItem.getFetchTime())).onLongClick(headView);
                }
            }

            @Override
            public final void onNameClick() {
                createItemClickListener(newsfeedItem).onClick(headView);
            }
        };

        headView.setOnHeaderClickListener(headerClickListener);

        // Follow button handling, the same as updateRelationButton: inflate once for subtypes 3
        // and 4, start hidden, and on click send a watch request only when the status is NO_WATCH.
        final NewsfeedItem relationItem = event.getNewsfeedItem();
        if (relationItem.getFeedSubType() == 3 || relationItem.getFeedSubType() == 4) {
            if (relationButton == null) {
                ViewStub stub = (ViewStub) rootView.findViewById(R.id.header_watch_view_stub);
                relationButton = (TextView) stub.inflate();
            }
            relationButton.setVisibility(View.GONE);

            RelationUtils.updateRelationButton(relationButton, event.relationStatus);
            relationButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    watchChanged = false;
                    if (event.relationStatus == RelationStatus.NO_WATCH) {

                        IRelationCallback action = new IRelationCallback() {
                            @Override
                            public final void onRelationResult(boolean success, RelationStatus newStatus, JsonObject extras) {
                                if (success) {
                                    event.relationStatus = newStatus;
                                    VarComponent.getFallbackActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            watchChanged = true;
                                            if (watchIcon.getVisibility() == View.VISIBLE) {
                                                watchIcon.setImageResource(R.drawable.added_attention);
                                                rootView.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Methods.setViewVisible(watchIcon, false);
                                                        Methods.setViewVisible(likeButton, true);
                                                    }
                                                }, 1000L);
                                            }

                                            rootView.invalidate();
                                            RelationUtils.updateRelationButton(relationButton, event.relationStatus);
                                        }
                                    });
                                }
                            }
                        };

                        String sourceTag = relationItem.getFeedSubType() == 3 ? "3G_ANDROID_FEED_STAR" : relationItem.getSourceTag();
                        String watchSource = event.getNewsfeedItem().getFeedSubType() == 4
                                && event.getNewsfeedItem().getType() == 1113 ? "3G_ANDROID_LIVEABINDFEED" : sourceTag;

                        RelationUtils.requestWatch(VarComponent.getFallbackActivity(), relationItem.getFetchTime(), false, action, watchSource);
                    }
                }
            });
        } else {
            if (relationButton != null) {
                relationButton.setVisibility(View.GONE);
            }
        }

        // The tip text forwards its click to onSecondTagClick, so tapping it opens the same action
        // menu.
        if (showSecondTag) {
            headTipText.setVisibility(View.VISIBLE);

            if (headerClickListener != null) {
                headTipText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        headerClickListener.onSecondTagClick();
                    }
                });
            }
        } else {
            headTipText.setVisibility(View.GONE);
            headTipText.setOnClickListener(null);
        }
    }

    /**
     * Read by bindLoginTip to decide whether to show the login tip.
     */
    public final void setFromNewsfeedWithoutLoginFragment(boolean flag) {
        comeFromWithoutLogin = flag;
    }

    /**
     * Shows the tip only for the signed-out feed. On ACTION_DOWN it logs and stores the author id
     * as a one-element JSON array, for example [{"focusTargetId":42}], and consumes only that
     * event.
     */
    public final void bindLoginTip(final NewsfeedEvent event) {
        new StringBuilder("isComeFromWithoutLogin:").append(comeFromWithoutLogin);
        final TextView loginButtonTip = (TextView) rootView.findViewById(R.id.had_not_login_tip);
        if (comeFromWithoutLogin) {
            if (loginButtonTip != null) {
                loginButtonTip.setVisibility(View.VISIBLE);
                loginButtonTip.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        boolean consumed;
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                OpLog.create("Zh").setAction("Ca").commit();
                                final NewsfeedItem item = event.getNewsfeedItem();
                                new StringBuilder("focusTargetId=").append(item.getFetchTime());
                                try {
                                    final JSONArray array = new JSONArray();
                                    final JSONObject temp = new JSONObject();
                                    temp.put("focusTargetId", item.getFetchTime());
                                    array.put(temp);
                                    SettingManager.getInstance().setFocusTargetIds(array.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                consumed = true;
                                break;
                            }
                            default:
                                consumed = false;
                                break;
                        }
                        return consumed;
                    }
                });
            }
        } else {
            if (loginButtonTip != null) {
                loginButtonTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With rich text on, the content span is used only for enabled items; otherwise the text comes
     * from getCommentText. Loaded placeholders get a movement method without link handling.
     */
    protected void bindText(NewsfeedEvent event) {
        if (contentView != null) {
            SpannableStringBuilder textSB;
            if (mUseRichText) {
                if (event.getNewsfeedItem().isEnabled()) {
                    textSB = event.getNewsfeedItem().getContentSpan();
                } else {
                    textSB = null;
                }
            } else {
                textSB = getCommentText(event);
            }
            if (!TextUtils.isEmpty(textSB)) {
                contentView.setVisibility(View.VISIBLE);
                if (event.isLoaded) {
                    contentView.setMovementMethod(ClearMovementMethod.getInstance());
                } else {
                    contentView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                }
                contentView.setOnLongClickListener(createLongClickListener(textSB.toString()));

                // Status-like types with zero duration collapse after 8 lines; everything else
                // collapses after 5.
                if (event.getNewsfeedItem() != null &&
                        (event.getNewsfeedItem().getType() == 4002 ||
                                event.getNewsfeedItem().getType() == 502 ||
                                event.getNewsfeedItem().getType() == 2008 ||
                                event.getNewsfeedItem().getType() == 9002 ||
                                event.getNewsfeedItem().getType() == 1620 ||
                                event.getNewsfeedItem().getType() == 2060)
                        && event.getNewsfeedItem().getDuration() == 0L) {
                    contentView.setCollapsibleText(textSB, event.getNewsfeedItem().getId(), 8);
                } else {
                    contentView.setCollapsibleText(textSB, event.getNewsfeedItem().getId(), 5);
                }
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs initCountView first. Shows the live video's width field as the count text, and a tap
     * opens the interaction screen on tab 2.
     */
    protected final void bindRecommendCount(final NewsfeedEvent event) {
        if (event != null && event.getNewsfeedItem() != null && event.getNewsfeedItem().getLiveVideo() != null) {
            countLayout.setVisibility(View.VISIBLE);
            countText.setText("" + event.getNewsfeedItem().getLiveVideo().width);
            countLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedSocialInteractionFragment.launchWithTab(activity,
                            event.getId(), event.getNewsfeedItem(),
                            2);
                }
            });
        } else {
            countLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden on the signed-in user's own items. A tap logs, then opens the gift menu for the
     * author, passing the like text or null and the shared success listener.
     */
    protected final void bindGiftButton(final NewsfeedEvent event) {
        if (event.getNewsfeedItem().getFetchTime() == Variables.user_id) {
            giftButton.setVisibility(View.GONE);
        } else {
            giftButton.setVisibility(View.VISIBLE);
            giftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpLog.create("Av").setAction("Aa").commit();
                    final LikeData likeData = event.getNewsfeedItem().getLikeData();
                    GiftMenuUtils.getInstance().show(giftButton, event.getNewsfeedItem().getFetchTime(),
                            likeData != null ? likeData.getText() : null,
                            getGiftListener(v));
                }
            });
        }
    }

    /**
     * Inner class, so it can repaint this binder's like views. It is also used as the LikeData
     * handed to updateLikeUsers.
     */
    public class LikeCountUpdater extends AbsLikeUiUpdater {

        public LikeCountUpdater(LikeData likeData, Activity activity) {
            super(likeData, null, activity);
        }

        @Override
        public final void setLiked(final boolean liked) {
            super.setLiked(liked);
            // The view work is posted to the UI thread because setLiked may be called off the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (likeCountLabel != null && likeIcon != null) {
                        if (liked) {
                            // The "1" and "0" tag records which icon is showing, so the image is
                            // reset only when the state actually changes.
                            if (!"1".equals(likeIcon.getTag())) {
                                likeIcon.setTag("1");
                                likeIcon.setImageResource(R.drawable.common_like_btn_img);
                            }
                        } else {
                            if (!"0".equals(likeIcon.getTag())) {
                                likeIcon.setImageResource(R.drawable.common_unlike_btn_img);
                                likeIcon.setTag("0");
                            }
                        }

                        int totalCount = getTotalCount();

                        // A total of zero hides the label instead of showing 0.
                        if (totalCount > 0) {
                            likeCountLabel.setText(Methods.formatCountCompactLong(totalCount));
                            likeCountLabel.setVisibility(View.VISIBLE);
                        } else {
                            likeCountLabel.setVisibility(View.GONE);
                        }
                    }

                    // The avatar strip is redrawn from this updater's own data after every like
                    // state change.
                    updateLikeUsers(LikeCountUpdater.this);
                }
            });
        }
    }
}
