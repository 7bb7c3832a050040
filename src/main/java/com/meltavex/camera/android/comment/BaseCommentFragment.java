/*
 * Shows a content item's comment screen: a list whose header holds the feed head view a subclass
 * binds, two rows of liker and other user avatars, and a load-more button, above comments parsed
 * from the server. Subclasses supply parseArguments and loadData. The request loadData sends
 * answers through createCommentsResponse, which stores responseObject and hands it on the UI
 * thread to onDataLoaded or onDataError. Paging lives in pageNum and resetOnLoad: onLoadMore,
 * onPullRefresh and onRefresh set them before loading, and clearCommentItems reads them.
 * createView must run first (arguments, then views, then like data and publisher), because
 * onAnimationStart starts the comment, like and relation loads against those views.
 */
package com.meltavex.camera.android.comment;



import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$State;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.blog.BlogCommentFragment;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.friends.at.AtFriendsInfo;
import com.meltavex.camera.android.gift.listener.OnSendGiftSuccessListener;
import com.meltavex.camera.android.gift.model.GiftChampionInfo;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.like.AbsLikeDataWrapper;
import com.meltavex.camera.android.like.LikeClickListener;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeJsonParser;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.like.LikeUser;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.newsfeed.NewsfeedHeadView;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedRelationUtil;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedItemLayout;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.photo.AlbumCommentFragment;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.camera.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.camera.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.camera.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MenuEvent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.VideoShareCommentFragment;
import com.meltavex.camera.android.view.NewsFeedScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Subclasses fill in parseArguments, loadData, refreshExtra, getHeadBinder, getXiangModel and
 * buildArguments. Several base methods also branch on the concrete subclass with instanceof, so a
 * new comment screen type gets the default like, forward and image-mode behaviour unless it is
 * added to those checks. The BackTop annotation names backTop, which scrolls the list back to the
 * top.
 */
@BackTop(methodName = "backTop")
public abstract class BaseCommentFragment extends MiniPublishFragment implements CommentInterface, MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback, ScrollOverListView.OnPullDownListener {
    /**
     * Twenty comments per page, the same page size that parseCommentList's hasMore test multiplies
     * pageNum by.
     */
    private static int COUNT = 20;
    private static int reserved;
    /**
     * The fromType of a comment page opened on its own (from a news row, a profile, the desktop): fromTypeDetail,
     * as StatusCommentFragment's own forward link hands on, so the launchers start it in a TerminalIAcitvity over any
     * activity.
     */
    public static int DEFAULT_SOURCE = 3;
    private static int commentTextColor;
    private static int writeCommentTextColor;
    /**
     * Both formats are read once, when the class loads, from the application context, so that
     * context must exist before the first comment screen is created. Each takes one integer: the
     * like total or the size of headItems.
     */
    private static String likeCountFormat = RenrenApplication.getContext().getString(2131429369);
    private static String headCountFormat = RenrenApplication.getContext().getString(2131429368);
    /**
     * Horizontal gap between six 50dp avatars spread over the portrait width, with five gaps
     * between them. At 1080 px wide and 3 px per dp: (1080 - 6 * 150) / 5 = 36 px. If the result
     * is negative, initLikeHeaderViews refreshes the display metrics and computes it again.
     */
    public static int itemMargin = (int) ((Variables.screenWidthForPortrait - Methods.dpToPx(50) * 6) / 5.0);
    /**
     * fromType values read from arguments: readArguments sets needLoadDetail for every value but
     * fromTypeFeed, and createRightView picks its title by comparing against fromTypeDetail.
     */
    public static int fromTypeFeed = 1;
    public static int fromTypeMessage = 2;
    public static int fromTypeDetail = 3;
    public static int fromTypeShare = 4;
    public static int fromTypeNotice = 6;
    protected static int nameColor;
    private static String refreshErrorText;
    protected String headUrl;
    protected String nickName;
    protected String vipIconUrl;
    protected String vipHeadIconUrl;
    protected boolean isStar;
    protected boolean flagSet;
    public long userId;
    private String password;
    public MiniPublisherMode publisherMode;
    protected EmptyErrorView emptyErrorView;
    private FullScreenGuideView guideView;
    private Handler parentHandler;
    private TextView titleView;
    public String inputText;
    protected int feedType;
    public boolean isRefreshing;
    NewsFeedScrollOverListView listView;
    private CommentAdapter adapter;
    View moreButtonView;
    private View extraView;
    public View loadingView;
    ViewGroup headerContainer;
    private LinearLayout headLayout;
    private RelativeLayout likeContainer;
    private View likeDivider;
    public NewsfeedHeadView headView;
    private TextView commentCountView;
    /**
     * Made by createLeftView and later relabelled from relation results by updateWatchButton; null
     * until the title bar has been built.
     */
    TextView watchButton;
    private boolean pendingFlag;
    OnSendGiftSuccessListener sendGiftListener;
    private LinearLayout firstLikeRow;
    private TextView likeCountView;
    public View footerView;
    protected boolean fromMessage;
    private View bottomView;
    private String pendingText;
    private long pendingTimeMs;
    protected long pendingSourceId;
    protected String pendingLocation;
    public String placeName;
    public String address;
    private TextView headCountView;
    GiftChampionInfo championInfo;
    View championView;
    protected LinearLayout headerLayout;
    private String tempText;
    long ownerId;
    long ownerSourceId;
    private View.OnClickListener extraClickListener;
    protected ViewGroup rootView;
    protected int commentCount;
    private int shareCount;
    private int sourceType;
    protected String commentLog;
    protected String logFrom;
    public String deletedToastText;
    /**
     * The last comment-page reply. createCommentsResponse writes it before posting to the UI
     * thread, and onDataLoaded, onDataError and parseCommentList read it there.
     */
    protected JsonObject responseObject;
    private HashSet<String> stringSet;
    private boolean pendingState;
    protected INetResponse netResponse;
    private LinearLayout secondLikeRow;
    public boolean isDeleted;
    public Activity mActivity;
    private long mLatitude;
    private long mLongitude;
    protected long mSourceId;
    public String mTitle;
    /**
     * Stays -1 until readArguments or a saved state supplies a value.
     */
    public int fromType = -1;
    /**
     * 99 is the open value: publishComment refuses to go on when privacy is anything else, unless
     * the new mode setting is on, and buildPublisher turns off the ecomment button when it is 4.
     */
    public int privacy = 99;
    protected boolean hideHeader = false;
    /**
     * Comments in the order they arrived, across all pages loaded since the last reset.
     * showCommentList hands the adapter a reversed copy, so this list itself is never reordered.
     */
    private ArrayList<CommentItem> commentItems = new ArrayList<>();
    private ArrayList<CommentItem> replyItems = new ArrayList<>();
    /**
     * readArguments replaces this with the parcelled like data, and bindLikeData then wraps it.
     * updateLikeData only reaches the inner data once that wrapper is in place.
     */
    public LikeData likeData = new LikeDataImpl();
    /**
     * 1-based page index. onLoadMore raises it before loading, and both refresh paths put it back
     * to 1.
     */
    protected int pageNum = 1;
    private String time = "";
    /**
     * True for a first load or a refresh, false for load more. Only when it is true does a
     * successful load drop the comments already held and stop the shared sound player.
     */
    private boolean resetOnLoad = true;
    public String userName = "";
    public String vipText = "";
    String forwardText = "";
    /**
     * Set after a comment or reply is posted. The next parseCommentList that gets a comment_list
     * selects the last row and clears it.
     */
    boolean scrollToBottom = false;
    /**
     * -1 marks content outside a group. A positive id makes parsed comments group comments, puts
     * "1" in place of each user's count under the avatars, and gives the like button a
     * LikeClickListener instead of a touch listener. Group feeds 1621 and 1622 also take their
     * totals and has_more from the server.
     */
    protected long groupId = -1L;
    protected long groupAlbumId = -1L;
    public boolean isDialog = false;
    public boolean isShareFlag = false;
    /**
     * Set from the arguments: screens opened from a feed item already hold the content, others
     * load its detail together with the comments.
     */
    protected boolean needLoadDetail;
    /**
     * The server's sourceControl; 99 allows sharing.
     */
    protected int sourceControl = 99;
    /**
     * Paging cursor from the last comment page; a request uses it once and clears it.
     */
    protected String commentCursor;
    private boolean loadedOnce = false;
    private BroadcastReceiver talkReceiver = null;
    protected ImageController imageController = ImageController.getInstance();
    public int defaultPrivacy = 99;
    /**
     * Applies a relation reply by posting the new status to the UI thread; failed or status-less
     * replies leave the button as it is.
     */
    IRelationCallback relationCallback = new IRelationCallback() {
        @Override
        public void onRelationResult(boolean success, final RelationStatus status, JsonObject response) {
            if (success && status != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        updateWatchButton(status);
                    }
                });
            }
        }
    };
    /**
     * Reacts to relation changes from RelationSynchManager, but only for the user whose content is
     * shown, so while userId is still 0 nothing matches. createView registers it under a fixed key
     * for non-dialog screens, and onDestroy removes that key.
     */
    private RelationSynchManager$IRelationChangedListener relationChangedListener = new RelationSynchManager$IRelationChangedListener() {
        @Override
        public void onRelationChanged(long changedUserId, RelationStatus originalStatus, RelationStatus status) {
            if (BaseCommentFragment.this.userId != 0L && changedUserId == BaseCommentFragment.this.userId && status != null) {
                updateWatchButton(status);
            }
        }
    };
    /**
     * Stays false until the like reply, or the decision to send no like request, has been handled,
     * and updateLikeHeader does nothing before then. It is written from posted runnables and from
     * requestLikeInfo.
     */
    volatile boolean isLikeDataReady = false;
    /**
     * Six avatar slots in row-major order: indexes 0 to 2 are the first row and 3 to 5 the second,
     * in the order initLikeHeaderViews adds them. bindHeadItems addresses slots by these indexes.
     */
    private List<BaseCommentFragment$CommentLikeItemViewHolder> likeViewHolders = new ArrayList<>();
    private View.OnClickListener likeListClickListener = new View.OnClickListener() {
        public final void onClick(View v) {
        }
    };
    private View.OnClickListener headListClickListener = new View.OnClickListener() {
        public final void onClick(View v) {
        }
    };
    public boolean isVipUser = false;
    public boolean isRedHost = false;
    public String vipUrl = null;
    public String vipHeadIcon = null;
    /**
     * Opens the share publisher with the forward text quoted after the owner's name: userName
     * "Ann" and forward text "nice" give "//Ann:nice", while empty forward text is passed as is.
     * onPrepareShare fills the ShareModel first, and the quoted text is also left in inputText.
     */
    private View.OnClickListener publisherClickListener = new View.OnClickListener() {
        public final void onClick(View arg0) {
            BaseActivity act = BaseCommentFragment.this.getBaseActivity();
            BaseCommentFragment.this.inputText = BaseCommentFragment.this.getForwardText();
            if (!TextUtils.isEmpty(BaseCommentFragment.this.inputText)) {
                BaseCommentFragment.this.inputText = "//" + BaseCommentFragment.this.userName + ":" + BaseCommentFragment.this.inputText;
            }
            ShareModel sm = new ShareModel();
            BaseCommentFragment.this.onPrepareShare(sm);
            InputPublisherActivity.showSharePublisher(act, null, BaseCommentFragment.this.inputText, BaseCommentFragment.this.parentHandler, BaseCommentFragment.this.mSourceId, BaseCommentFragment.this.userId, BaseCommentFragment.this.feedType, sm);
        }
    };
    /**
     * A second user list shown beside the likers and counted with headCountFormat.
     * updateLikeHeader decides how the six slots are shared between it and the likers.
     */
    ArrayList<HeadListItem> headItems = new ArrayList<>();
    /**
     * Lets onStart reload header images only after onStop has released them, not on the first
     * start.
     */
    private boolean wasStopped;
    /**
     * Reply to a comment delete. Only result 1 counts as success: the list reloads and
     * onHeaderReady runs. Everything else shows the failure toast.
     */
    protected INetResponse deleteCommentResponse = new INetResponse() {
        public final void response(INetRequest request, JsonValue jsonValue) {
            if (!(jsonValue instanceof JsonObject) || !Methods.noError(request, (JsonObject) jsonValue)) {
                Methods.showToast(2131427873, false);
            } else if (((JsonObject) jsonValue).getNum("result") == 1) {
                Methods.showToast(2131427874, false);
                BaseCommentFragment.this.runOnUiThread(new Runnable() {
                    public final void run() {
                        // Reloads from page 1 without the progress bar, so the list and the count
                        // come from the server after the delete.
                        BaseCommentFragment.this.onPullRefresh(false);
                        BaseCommentFragment.this.onHeaderReady();
                    }
                });
            } else {
                Methods.showToast(2131427873, false);
            }
        }
    };

    static {
        // nameColor colours the champion's name span, and refreshErrorText is the footer text for
        // the -99 and -97 load errors; both are read from the application resources at class load.
        Resources res = RenrenApplication.getContext().getResources();
        res.getColor(2131558925);
        res.getColor(2131558936);
        nameColor = res.getColor(2131558941);
        refreshErrorText = res.getString(2131428521);
    }

    public BaseCommentFragment() {
        new View.OnClickListener() {
            public final void onClick(View v) {
            }
        };
        this.wasStopped = false;
    }

    /**
     * Sends the like request at once rather than adding it to a batch; onAnimationStart calls it
     * and ignores the returned request.
     */
    final INetRequest createRequest() {
        return requestLikeInfo(this.likeData.getText(), false);
    }

    /**
     * The like request of createRequest; with batchRun it is built for a batch instead of sent.
     */
    protected final INetRequest requestLikeInfo(String likeId, boolean batchRun) {
        INetResponse likeResponse = new INetResponse() {
            public final void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    BaseCommentFragment.this.onLikeResponse((JsonObject) jsonValue);
                } else {
                    // A reply that is not a JSON object still marks likes ready, so the header
                    // shows the like data held before the request instead of staying hidden.
                    BaseCommentFragment.this.runOnUiThread(new Runnable() {
                        public final void run() {
                            BaseCommentFragment.this.isLikeDataReady = true;
                            BaseCommentFragment.this.updateLikeHeader();
                        }
                    });
                }
            }
        };
        // The list type depends on the screen, checked in this order: 2 for blog and shared blog,
        // 1 for photo and shared photo, 4 for short video and shared video. Any other screen sends
        // nothing, marks likes ready and returns null, so the header is drawn from the like data
        // it already has.
        if ((this instanceof BlogCommentFragment) || (this instanceof ShareBlogCommentFragment)) {
            return ServiceProvider.getLikeList(batchRun, likeResponse, 16, 0, this.mSourceId, 2);
        }
        if ((this instanceof PhotoCommentFragment) || (this instanceof SharePhotoCommentFragment)) {
            return ServiceProvider.getLikeList(batchRun, likeResponse, 16, 0, this.mSourceId, 1);
        }
        if (!(this instanceof ShortVideoCommentFragment) && !(this instanceof VideoShareCommentFragment)) {
            this.isLikeDataReady = true;
            updateLikeHeader();
            return null;
        } else {
            return ServiceProvider.getLikeList(batchRun, likeResponse, 16, 0, this.mSourceId, 4);
        }
    }

    /**
     * Asks for the relation between the signed-in user and the content's owner, unless the header
     * is hidden. A reply is applied, on the UI thread, only when error_code is 0 and the status
     * converts.
     */
    private void loadRelation() {
        if (!this.hideHeader) {
            NewsfeedRelationUtil.queryRelation(this.userId, new INetResponse() {
                public final void response(INetRequest request, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject && ((JsonObject) jsonValue).getNum("error_code") == 0L) {
                        final RelationStatus relationStatus = RelationStatus.convert(BaseCommentFragment.this.userId, (JsonObject) jsonValue);
                        if (relationStatus != null) {
                            BaseCommentFragment.this.runOnUiThread(new Runnable() {
                                public final void run() {
                                    BaseCommentFragment.this.updateWatchButton(relationStatus);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Keeps the feed head view from inside the binder's root and hides the container until a
     * subclass calls setHeaderVisible(true). A second view in the container is hidden as well.
     */
    private void bindHeadView() {
        if (this.headerContainer != null) {
            setHeaderVisible(false);
            this.headView = (NewsfeedHeadView) this.headerContainer.findViewById(2131626124);
            this.headerContainer.findViewById(2131624956).setVisibility(View.GONE);
        }
    }

    private void finishListRefresh() {
        if (this.listView != null) {
            this.listView.refreshComplete();
        }
    }

    /**
     * Only a reset load empties the list, so load-more pages are appended to what is shown. The
     * adapter gets the empty list at once, before the new page is parsed, and the footer's minimum
     * height goes back to 0.
     */
    private void clearCommentItems() {
        if (this.resetOnLoad && this.commentItems != null) {
            this.commentItems.clear();
            if (this.footerView != null) {
                this.footerView.setMinimumHeight(0);
            }
            showCommentList(this.commentItems);
        }
    }

    private ArrayList<CommentItem> getReplyItems() {
        return this.replyItems;
    }

    private void clearReplyItems() {
        if (this.replyItems != null) {
            this.replyItems.clear();
        }
    }

    /**
     * Stops the shared player only while it is playing, suspended or loading, and leaves it alone
     * in any other state. It acts on the SoundPlayer singleton, so it stops audio whichever screen
     * started it.
     */
    public static void stopSoundPlayer() {
        SoundPlayer$State state = SoundPlayer.getInstance().getState();
        if (state == SoundPlayer$State.PLAYING || state == SoundPlayer$State.SUSPENDED || state == SoundPlayer$State.LOADING) {
            SoundPlayer.getInstance().stop();
        }
    }

    /**
     * Shares the six slots between likers and headItems. With both present, three likers fill the
     * first row, up to three headItems start at slot 3, and the divider and both counts show. With
     * only likers, up to six of them spread over both rows with the like total; with only
     * headItems, up to six of them with their count in the like count view. With neither, the
     * whole container is hidden. For example, 8 likers and 2 others fill slots 0 to 4 and hide
     * slot 5; the like total comes from getCount, not from the list size.
     */
    final void updateLikeHeader() {
        int styleType = 3;
        if (this.isLikeDataReady) {
            this.likeContainer.setVisibility(View.VISIBLE);
            List<LikeUser> likeList = this.likeData.getUsers();
            if (likeList == null || likeList.size() <= 0 || this.headItems.size() <= 0) {
                this.likeDivider.setVisibility(View.GONE);
                this.headCountView.setVisibility(View.GONE);
                if (likeList == null || likeList.isEmpty()) {
                    if (this.headItems.size() > 0) {
                        this.likeCountView.setText(String.format(headCountFormat, Integer.valueOf(this.headItems.size())));
                        bindHeadItems(this.headItems, 6, 0);
                        this.likeCountView.setOnClickListener(this.headListClickListener);
                        styleType = 6;
                    } else {
                        this.likeContainer.setVisibility(View.GONE);
                        styleType = 6;
                    }
                } else {
                    this.likeCountView.setText(String.format(likeCountFormat, Integer.valueOf(this.likeData.getCount())));
                    bindHeadItems(HeadListItem.fromLikeUsers(likeList), 6, 0);
                    this.likeCountView.setOnClickListener(this.likeListClickListener);
                    styleType = 6;
                }
            } else {
                // This call binds only three likers and so hides slots 3 to 5; the headItems call
                // must come after it to fill those slots again.
                bindHeadItems(HeadListItem.fromLikeUsers(likeList), 3, 0);
                this.likeCountView.setOnClickListener(this.likeListClickListener);
                this.likeCountView.setText(String.format(likeCountFormat, Integer.valueOf(this.likeData.getCount())));
                this.likeDivider.setVisibility(View.VISIBLE);
                bindHeadItems(this.headItems, 3, 3);
                this.headCountView.setOnClickListener(this.headListClickListener);
                this.headCountView.setVisibility(View.VISIBLE);
                this.headCountView.setText(String.format(headCountFormat, Integer.valueOf(this.headItems.size())));
            }
        }
    }

    private static void placeholder() {
    }

    private boolean canShowHeader() {
        return false;
    }

    /**
     * Inflates the like header and collects the six avatar holders. It must run before
     * updateLikeHeader, setHasMore or addHeaderViews, which all use the views found here. In both
     * rows the second and third child get a full itemMargin; the first child keeps its layout
     * margin in the first row and gets half a gap in the second. The load-more button starts
     * hidden and calls onLoadMore when tapped.
     */
    private void initLikeHeaderViews() {
        this.headLayout = (LinearLayout) View.inflate(getBaseActivity().getApplicationContext(), 2130968653, null);
        this.likeContainer = (RelativeLayout) this.headLayout.findViewById(2131624393);
        this.likeDivider = this.headLayout.findViewById(2131624300);
        this.firstLikeRow = (LinearLayout) this.headLayout.findViewById(2131624397);
        this.likeCountView = (TextView) this.headLayout.findViewById(2131624395);
        this.secondLikeRow = (LinearLayout) this.headLayout.findViewById(2131624398);
        // A negative margin is computed again after the display metrics are refreshed from the
        // activity.
        if (itemMargin < 0) {
            Variables.updateDisplayMetrics(getBaseActivity(), true);
            itemMargin = (int) ((Variables.screenWidthForPortrait - Methods.dpToPx(50) * 6) / 5.0);
        }
        for (int i = 0; i < 3; i++) {
            View itemView = this.firstLikeRow.getChildAt(i);
            if (i == 1 || i == 2) {
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = itemMargin;
            }
            this.likeViewHolders.add(new BaseCommentFragment$CommentLikeItemViewHolder(itemView));
        }
        for (int i2 = 0; i2 < 3; i2++) {
            View itemView2 = this.secondLikeRow.getChildAt(i2);
            if (i2 == 1 || i2 == 2) {
                ((ViewGroup.MarginLayoutParams) itemView2.getLayoutParams()).leftMargin = itemMargin;
            } else {
                ((ViewGroup.MarginLayoutParams) itemView2.getLayoutParams()).leftMargin = itemMargin / 2;
            }
            this.likeViewHolders.add(new BaseCommentFragment$CommentLikeItemViewHolder(itemView2));
        }
        this.headCountView = (TextView) this.headLayout.findViewById(2131624396);
        this.commentCountView = (TextView) this.headLayout.findViewById(2131624399);
        this.commentCountView.setVisibility(View.GONE);
        this.moreButtonView = this.headLayout.findViewById(2131624400);
        this.moreButtonView.findViewById(2131628171);
        this.loadingView = this.moreButtonView.findViewById(2131624375);
        this.moreButtonView.setVisibility(View.GONE);
        this.moreButtonView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                BaseCommentFragment.this.onLoadMore();
            }
        });
    }

    private void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Fetches the owner's head URL when none came with the arguments. It needs result 1 and a
     * non-null head_url, and sets the image on the UI thread only if the head view exists by then.
     */
    private void loadHeadUrl(long userId) {
        ServiceProvider.getHeadUrlbyUid(userId, 1, new INetResponse() {
            public final void response(INetRequest request, JsonValue json) {
                if (json instanceof JsonObject && ((JsonObject) json).getNum("result") == 1) {
                    final String url = ((JsonObject) json).getString("head_url");
                    if (url != null) {
                        BaseCommentFragment.this.runOnUiThread(new Runnable() {
                            public final void run() {
                                if (BaseCommentFragment.this.headView != null) {
                                    BaseCommentFragment.this.headView.setHeadUrl(url);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Order: description, then title, then summary, then "".
     */
    protected static String getDisplayText(NewsfeedItem item) {
        return !TextUtils.isEmpty(item.getDescription()) ? item.getDescription() : !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : !TextUtils.isEmpty(item.getExtraText()) ? item.getExtraText() : "";
    }

    /**
     * Writes the keys that readArguments reads back, taking each value from the item getter shown
     * even where the key and getter names differ. Like data with a zero timestamp gets the item's
     * fetch time before it is parcelled. Every screen launched this way is marked as a dialog, and
     * comment_log is "prof" for items from a profile and "feed" otherwise.
     */
    protected static void putFeedArgs(Bundle args, NewsfeedItem item, int fromType) {
        args.putLong("uid", item.getFetchTime());
        args.putString("user_name", item.getSummary());
        args.putString("head_url", item.getHeadUrl());
        args.putString("time", DateFormat.formatTime(item.getTime()));
        args.putString("page_url", item.getSourceUrl());
        args.putLong("origin_page_id", item.getPlayCount());
        args.putLong("source_id", item.getRank());
        args.putLong("lbs_id", item.getMediaSize());
        args.putString("pid", item.getLinkUrl());
        args.putString("place_name", item.getPlainText());
        args.putString("address", item.getHtmlTag());
        args.putLong("latitude", item.getExtraLong2());
        args.putLong("longitude", item.getExtraLong1());
        args.putString("comment_log", (item.isFromProfile || item.isFromMyProfile) ? "prof" : "feed");
        args.putInt("feed_type", item.getType());
        args.putInt("fromType", fromType);
        args.putBoolean("from_message", false);
        args.putInt("share_count", item.getShareCount());
        LikeDataImpl feedLikeData = item.getLikeData();
        if (feedLikeData != null && feedLikeData.getTimestamp() == 0L) {
            feedLikeData.setTimestamp(item.getFetchTime());
        }
        args.putParcelable("like", item.getLikeData());
        args.putBoolean("is_dialog", true);
        args.putBoolean("is_share_flag", item.isEnabled());
        args.putInt("privacy", item.getPriority());
    }

    /**
     * Fills one avatar slot. The badge beside the name depends on the item: extraFlag -2 gives
     * none and -1 a fixed drawable. Otherwise a non-empty extraInfo is loaded as an image and set
     * when it arrives, and failing that the like-type bitmap for extraFlag is drawn at 11dp
     * square. The slot is made visible last because bindHeadItems hides unused slots.
     */
    public static void bindLikeItem(final BaseCommentFragment$CommentLikeItemViewHolder holder, final HeadListItem listItem, String itemHeadUrl, String displayName, View.OnClickListener clickListener) {
        LoadOptions lo = new LoadOptions();
        lo.stubImage = 2130837849;
        lo.imageOnFail = 2130837849;
        holder.avatarView.loadImage(itemHeadUrl, lo, null);
        holder.avatarView.setOnClickListener(clickListener);
        if (listItem.extraFlag == -2) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (listItem.extraFlag == -1) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(RenrenApplication.getContext().getResources().getDrawable(2130839700), null, null, null);
        } else if (!TextUtils.isEmpty(listItem.extraInfo)) {
            RecyclingImageLoader.loadImage(null, listItem.extraInfo, null, new BaseImageLoadingListener() {
                public final void onLoadingComplete(String url, RecyclingImageView view, LoadOptions options, Drawable value, boolean hasDecoded) {
                    try {
                        Bitmap logo = ((BitmapDrawable) value).getBitmap();
                        if (logo != null) {
                            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(RenrenApplication.getContext().getResources(), logo), null, null, null);
                        }
                    } catch (Exception e) {
                        // a missing icon leaves the name without a badge
                    }
                }
            });
        } else {
            Bitmap bitmap = LikePkgManager.getLikeBitmap(listItem.extraFlag);
            BitmapDrawable d = new BitmapDrawable(RenrenApplication.getContext().getResources(), bitmap);
            d.setBounds(0, 0, Methods.dpToPx(11), Methods.dpToPx(11));
            holder.nameText.setCompoundDrawables(d, null, null, null);
        }
        holder.nameText.setCompoundDrawablePadding(Methods.dpToPx(2));
        holder.nameText.setText(displayName);
        holder.itemView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the gift champion row, so headerContainer must already be set; nothing happens when
     * the row is missing or user_id is 0. The message joins the name, champion text, count,
     * contribution text and gift name, with the name span clickable in nameColor and the gift name
     * span drawn without underline. Example: part lengths 2, 3, 2, 2 and 4 give contributionEnd 13
     * and a gift span from 9 to 13.
     */
    void showChampion(final GiftChampionInfo info) {
        this.championView = this.headerContainer.findViewById(2131626118);
        if (this.championView != null && info.user_id != 0L) {
            this.championView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    if (BaseCommentFragment.this.championInfo != null) {
                        BaseCommentFragment.this.createUserClickListener(BaseCommentFragment.this.championInfo.user_id, BaseCommentFragment.this.championInfo.userName).onClick(v);
                    }
                }
            });
            this.championView.findViewById(2131626122).setVisibility(View.VISIBLE);
            View headTopView = this.headerContainer.findViewById(2131626107);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.championView.getLayoutParams();
            // Pushes the row 20dp down only when the top view exists and is visible (visibility
            // 0).
            params.setMargins(0, headTopView != null && headTopView.getVisibility() == 0 ? Methods.dpToPx(20) : 0, 0, 0);
            this.championView.setLayoutParams(params);
            this.championView.setPadding(0, 0, 0, 0);
            RoundedImageView headUrlImageView = (RoundedImageView) this.championView.findViewById(2131626119);
            LoadOptions lo = new LoadOptions();
            lo.stubImage = 2130837849;
            lo.imageOnFail = 2130837849;
            int headUrlWidth = Methods.dpToPx(32);
            lo.setSize(headUrlWidth, headUrlWidth);
            headUrlImageView.setCornerRadius(headUrlWidth / 2);
            RelativeLayout.LayoutParams headUrlLayoutParams = new RelativeLayout.LayoutParams(headUrlWidth, headUrlWidth);
            headUrlLayoutParams.setMargins((int) getResources().getDimension(2131230905), 0, 0, 0);
            // Rule 15 with -1 is RelativeLayout's CENTER_VERTICAL set to true, so the avatar is
            // centred vertically in the row.
            headUrlLayoutParams.addRule(15, -1);
            headUrlImageView.setLayoutParams(headUrlLayoutParams);
            headUrlImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            headUrlImageView.loadImage(info.head_url, lo, null);
            headUrlImageView.setOnClickListener(createUserClickListener(info.user_id, info.userName));
            ((AutoAttachRecyclingImageView) this.championView.findViewById(2131626121)).loadImage(info.giftPicUrl);
            TextView msgText = (TextView) this.championView.findViewById(2131626120);
            String champStr = this.mActivity.getString(2131429029);
            String contributionCount = "" + info.giftTotalCount;
            String contributionStr = this.mActivity.getString(2131429268);
            int contributionEnd = info.userName.length() + champStr.length() + contributionCount.length() + contributionStr.length() + info.giftName.length();
            SpannableString spannable = new SpannableString(info.userName + champStr + contributionCount + contributionStr + info.giftName);
            spannable.setSpan(new ClickableSpan() {
                public final void onClick(View widget) {
                    BaseCommentFragment.this.createUserClickListener(info.user_id, info.userName).onClick(widget);
                }

                public final void updateDrawState(TextPaint textPaint) {
                    textPaint.setColor(nameColor);
                    textPaint.setUnderlineText(false);
                }
            }, 0, info.userName.length(), 33);
            spannable.setSpan(new ClickableSpan() {
                public final void onClick(View widget) {
                }

                public final void updateDrawState(TextPaint textPaint) {
                    textPaint.setUnderlineText(false);
                }
            }, contributionEnd - info.giftName.length(), contributionEnd, 33);
            msgText.setText(spannable);
            // A zero highlight colour keeps the tapped span from being highlighted, and
            // LinkMovementMethod is what routes taps to the ClickableSpans.
            msgText.setHighlightColor(0);
            msgText.setMovementMethod(LinkMovementMethod.getInstance());
            this.championView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relabels the watch button for three relation states. The first two make it unclickable in
     * one style; NO_WATCH makes it clickable in another; any other status leaves the text empty.
     * Nothing happens until createLeftView has made the button.
     */
    void updateWatchButton(RelationStatus status) {
        if (this.watchButton != null) {
            String buttonText = "";
            switch (status) {
                case APPLY_WATCH:
                    buttonText = this.mActivity.getString(2131428380);
                    this.watchButton.setTextAppearance(RenrenApplication.getContext(), 2131296438);
                    this.watchButton.setClickable(false);
                    break;
                case SINGLE_WATCH:
                    buttonText = this.mActivity.getString(2131428386);
                    this.watchButton.setTextAppearance(RenrenApplication.getContext(), 2131296438);
                    this.watchButton.setClickable(false);
                    break;
                case NO_WATCH:
                    buttonText = this.mActivity.getString(2131429230);
                    this.watchButton.setTextAppearance(RenrenApplication.getContext(), 2131296437);
                    this.watchButton.setClickable(true);
                    break;
                default:
                    break;
            }
            this.watchButton.setText(buttonText);
        }
    }

    /**
     * Example: "comment-" gives source "comment-end" and action "click".
     */
    private static void addSourceAction(JsonObject params, String source) {
        params.put("source", source + "end");
        params.put("action", "click");
    }

    /**
     * Walks the slots from startSlot to 5, binding the first min(visible, heads.size()) entries
     * and hiding every later slot. Example: startSlot 3, visible 3 and two entries fill slots 3
     * and 4 and hide slot 5. The signed-in user's own entry takes its icon flags from Variables,
     * while others use createTime and updateTime. An updateTime of 6 shows the second icon;
     * otherwise a createTime of 1 shows the first; otherwise neither shows.
     */
    private void bindHeadItems(List<HeadListItem> heads, int visible, int startSlot) {
        int showItem = heads.size();
        if (visible > showItem) {
            visible = showItem;
        }
        int listIndex = 0;
        int holderIndex = startSlot;
        while (holderIndex < 6) {
            if (listIndex < visible) {
                HeadListItem headItem = heads.get(listIndex);
                final String itemName = headItem.name;
                final long itemUserId = headItem.uid;
                String itemHeadUrl = headItem.headUrl;
                long likeTime;
                long dl;
                if (Variables.user_id == headItem.uid) {
                    likeTime = Variables.hasPendingUpdate ? 1L : 0L;
                    dl = Variables.isFirstLaunch ? 6L : -1L;
                } else {
                    likeTime = headItem.createTime;
                    dl = headItem.updateTime;
                }
                if (dl == 6L) {
                    this.likeViewHolders.get(holderIndex).secondIconView.setVisibility(View.VISIBLE);
                    this.likeViewHolders.get(holderIndex).firstIconView.setVisibility(View.GONE);
                } else if (likeTime == 1L) {
                    this.likeViewHolders.get(holderIndex).firstIconView.setVisibility(View.VISIBLE);
                    this.likeViewHolders.get(holderIndex).secondIconView.setVisibility(View.GONE);
                } else {
                    this.likeViewHolders.get(holderIndex).firstIconView.setVisibility(View.GONE);
                    this.likeViewHolders.get(holderIndex).secondIconView.setVisibility(View.GONE);
                }
                View.OnClickListener clickListener = new View.OnClickListener() {
                    public final void onClick(View v) {
                        BaseCommentFragment.this.createUserClickListener(itemUserId, itemName).onClick(v);
                    }
                };
                // group feeds show a single like per user
                String cnt = this.groupId != -1L ? "1" : headItem.count;
                // cnt, not the user's name, becomes the slot's text in bindLikeItem; itemName is
                // used only for the click.
                bindLikeItem(this.likeViewHolders.get(holderIndex), headItem, itemHeadUrl, cnt, clickListener);
            } else {
                this.likeViewHolders.get(holderIndex).itemView.setVisibility(View.GONE);
            }
            holderIndex++;
            listIndex++;
        }
    }

    /**
     * A comment with a non-empty voice URL gets an AudioModel built from its voice fields before
     * it is appended. A null or empty URL leaves it text only.
     */
    public void addComment(CommentItem comment) {
        if (comment.getVoiceUrl() != null && !"".equals(comment.getVoiceUrl())) {
            comment.setAudio(new AudioModel(0L, comment.getVoiceUrl(), comment.getVoiceId(), comment.getVoiceLength(), comment.getVoiceSize(), comment.getVoiceRate(), comment.getVoiceCount(), comment.getId(), true));
        }
        this.commentItems.add(comment);
    }

    /**
     * Created on first use and then kept for later calls.
     */
    private OnSendGiftSuccessListener getSendGiftListener(View view) {
        if (this.sendGiftListener == null) {
            this.sendGiftListener = new OnSendGiftSuccessListener() {
                public void onSendGiftSuccess() {
                }

                public void onGiftSent(LiveGift giftUsed, JsonObject balanceObj) {
                }
            };
        }
        return this.sendGiftListener;
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        this.isRefreshing = refreshing;
    }

    /**
     * Parses a "like" object from a detail response into the like data shown; as in onLikeResponse, the
     * views change on the UI thread.
     */
    protected final void parseLikeInfo(JsonObject like) {
        final LikeDataImpl data = LikeJsonParser.parseLikeData(like, this.userId);
        runOnUiThread(new Runnable() {
            public final void run() {
                BaseCommentFragment.this.updateLikeData(data);
            }
        });
    }

    private void addReplyItem(CommentItem item) {
        this.replyItems.add(item);
    }

    private void postMiniComment(String commentText, long replyUserId, long replyId) {
        showPublisherWithMode(buildPublisher(commentText, replyUserId, replyId));
    }

    private void setUserName(String username) {
        if (!TextUtils.isEmpty(username)) {
            this.userName = username;
        }
    }

    /**
     * Looks the public account up in the local database first and asks the server only when no row
     * is found. The id string must parse as a long, which holds for the String.valueOf(userId)
     * that refreshHead passes.
     */
    private void loadPublicAccountHead(String accountId) {
        PublicAccount account = Model.load(PublicAccount.class, "account_id = ?", Long.valueOf(accountId));
        if (account != null) {
            setHeadUrl(account.headUrl);
        } else {
            ServiceProvider.getPublicAccountInfo(accountId, new INetResponse() {
                public final void response(INetRequest request, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject && ((JsonObject) jsonValue).getNum("error_code") == 0L) {
                        BaseCommentFragment.this.setHeadUrl(((JsonObject) jsonValue).getString("head_url"));
                    }
                }
            });
        }
    }

    /**
     * Wraps the current like data so that like changes reach this screen's header, registers the
     * wrapper with LikeManager and gives it to the publisher. It must run after the arguments are
     * parsed, because readArguments replaces likeData. Outside groups the like button gets a touch
     * listener carrying the password held at this moment; group content gets a click listener with
     * the group id.
     */
    private void bindLikeData(MiniPublisherMode mode) {
        this.likeData = new BaseCommentFragment$CommentLikeUiUpdater(this, this.likeData, this);
        LikeManager.getInstance().register(this.likeData);
        mode.setLikeData(this.likeData);
        updateLikeHeader();
        if (this.groupId == -1L) {
            LikeOnTouchListener likeOnTouchListener = new LikeOnTouchListener(this.likeData, 6);
            likeOnTouchListener.setSource("comment_detail");
            likeOnTouchListener.setPassword(this.password);
            mode.setLikeOnTouchListener(likeOnTouchListener);
        } else {
            mode.setLikeClickListener(new LikeClickListener(this.likeData, this.groupId, 6));
        }
    }

    /**
     * Shown only for the three password error codes. Confirm stores the typed text and refreshes;
     * the negative button clears the password and stays on the screen; cancelling by back or an
     * outside tap finishes the host activity. Input type 129 is a hidden password text field.
     */
    private void showPasswordDialog(JsonObject response) {
        int code = (int) response.getNum("error_code");
        if (code == 20701 || code == 20003 || code == 20105) {
            final RenrenConceptDialog passwordDialog = new RenrenConceptDialog.Builder(this.mActivity).create();
            passwordDialog.setTitle("请输入密码");
            passwordDialog.setEditText("", "", 2130837864);
            passwordDialog.getEditText().setInputType(129);
            passwordDialog.setPositiveButton("确定", new View.OnClickListener() {
                public final void onClick(View v) {
                    BaseCommentFragment.this.setPassword(passwordDialog.getEditText().getText().toString());
                    passwordDialog.dismiss();
                    BaseCommentFragment.this.refresh();
                }
            });
            passwordDialog.setNegativeButton("取消", new View.OnClickListener() {
                public final void onClick(View v) {
                    BaseCommentFragment.this.setPassword("");
                    passwordDialog.dismiss();
                }
            });
            passwordDialog.setCancelable(true);
            passwordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public final void onCancel(DialogInterface dialog) {
                    BaseCommentFragment.this.getHostActivity().finish();
                }
            });
            passwordDialog.show();
        }
    }

    /**
     * Set-up order matters here. The header layout goes in before setAdapter. initLikeHeaderViews
     * creates the views that addHeaderViews and setHasMore use. The adapter takes mSourceId and
     * userId, so parseArguments must already have run. A clickable footer view is added last.
     */
    private void initView() {
        this.listView = (NewsFeedScrollOverListView) this.rootView.findViewById(2131624260);
        this.listView.setOnPullDownListener(this);
        this.listView.setItemsCanFocus(true);
        this.listView.setFocusable(false);
        this.listView.setAddStatesFromChildren(true);
        this.listView.setFocusableInTouchMode(false);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setCacheColorHint(0);
        this.listView.setDividerHeight(0);
        this.listView.setScrollingCacheEnabled(false);
        this.listView.setRefreshable(false, 1);
        this.emptyErrorView = new EmptyErrorView(this.mActivity, null, (ListView) this.listView);
        this.headerLayout = new LinearLayout(getBaseActivity().getApplicationContext());
        this.headerLayout.setOrientation(1);
        this.listView.addHeaderView(this.headerLayout);
        initLikeHeaderViews();
        initExtraViews();
        addHeaderViews();
        this.listView.setFooterDividersEnabled(false);
        setHasMore(false);
        this.adapter = new CommentAdapter(this, this.mSourceId, getSourceType());
        this.adapter.setOwnerId(this.userId);
        this.listView.setAdapter(this.adapter);
        initProgressBar(this.rootView);
        this.footerView = new View(getBaseActivity());
        this.footerView.setId(2131623942);
        this.footerView.setClickable(true);
        this.listView.addFooterView(this.footerView);
    }

    /**
     * Only image-bearing screens (photo, album, their shared forms, shared video and shared link)
     * send the image mode: 3 maps to "big", 2 to "small" and 1 to "none", and any other mode adds
     * no "other" key.
     */
    private void addImageModeParam(JsonObject params) {
        if (this instanceof PhotoCommentFragment || this instanceof SharePhotoCommentFragment || this instanceof AlbumCommentFragment || this instanceof ShareAlbumCommentFragment || this instanceof VideoShareCommentFragment || this instanceof ShareLinkCommentFragment) {
            String imgMode = null;
            int mode = ImageController.getInstance().getImageMode();
            if (3 == mode) {
                imgMode = "big";
            } else if (2 == mode) {
                imgMode = "small";
            } else if (1 == mode) {
                imgMode = "none";
            }
            if (imgMode != null) {
                params.put("other", imgMode);
            }
        }
    }

    /**
     * Turns one response page into CommentItems and updates the counts and paging. Group feeds
     * 1621 and 1622 take total_count, or comment_count when that is 0, together with the server's
     * has_more. Others use count and have more pages while pageNum * 20 < count: count 45 has more
     * at page 2 (40) but not at page 3 (60). A zero count tags the footer "error" and parses
     * nothing; otherwise the comments in comment_list are appended and the list is redrawn.
     */
    private void parseCommentList(JsonObject response) {
        this.commentCountView.setVisibility(View.VISIBLE);
        int pageCount;
        boolean hasMore;
        if (this.groupId > 0L && (this.feedType == 1621 || this.feedType == 1622)) {
            int totalCount = (int) response.getNum("total_count");
            pageCount = totalCount == 0 ? (int) response.getNum("comment_count") : totalCount;
            hasMore = response.getBool("has_more");
        } else {
            pageCount = (int) response.getNum("count");
            hasMore = this.pageNum * 20 < pageCount;
        }
        this.commentCount = pageCount;
        if (pageCount > 0) {
            this.commentCountView.setVisibility(View.VISIBLE);
            this.commentCountView.setText("评论 " + this.commentCount);
        } else {
            this.commentCountView.setVisibility(View.GONE);
        }
        // The publisher shows the same count as the header.
        getPublisher().setCommentCount(pageCount);
        if (this.commentCount == 0) {
            if (this.footerView != null) {
                this.footerView.setTag("error");
            }
        } else {
            this.emptyErrorView.hide();
            if (hasMore) {
                setHasMore(true);
            } else {
                setHasMore(false);
            }
            JsonArray result = response.getJsonArray("comment_list");
            if (result != null) {
                int countFromServer = result.size();
                if (countFromServer > 0) {
                    JsonObject[] data = new JsonObject[countFromServer];
                    result.copyInto(data);
                    for (int i = 0; i < countFromServer; i++) {
                        CommentItem item = new CommentItem();
                        item.setSourceId(data[i].getNum("user_id"));
                        item.setId(data[i].getNum("id"));
                        item.setName(data[i].getString("user_name"));
                        item.setText(data[i].getString("content"));
                        item.setTime(data[i].getNum("time"));
                        item.setHeadUrl(data[i].getString("head_url"));
                        item.setWhisper((int) data[i].getNum("whisper"));
                        item.setCommentedPhotoUrl(data[i].getString("commented_photo_url"));
                        item.setCommentedPhotoId(data[i].getNum("commented_photo_id"));
                        item.setIsCommentTag((int) data[i].getNum("is_comment_tag"));
                        // Vip and star fields are set only when this object is present, and the
                        // two icon URLs only for a non-zero vip_level.
                        if (data[i].containsKey("userRedAndVipInfoResponse")) {
                            long num = data[i].getJsonObject("userRedAndVipInfoResponse").getNum("vip_level", 0L);
                            if (num != 0L) {
                                item.setVipHeadIconUrl(data[i].getJsonObject("userRedAndVipInfoResponse").getString("vip_head_icon_url"));
                                item.setVipIconUrl(data[i].getJsonObject("userRedAndVipInfoResponse").getString("vip_icon_url_new"));
                            }
                            item.setVipLevel(num);
                            item.setStarIconFlag(data[i].getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L));
                            item.setRedHostFlag(data[i].getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L));
                        }
                        if (this.groupId > 0L) {
                            item.setGroupComment(true);
                        }
                        // Voice fields are copied only from a non-empty voice object; addComment
                        // then builds the AudioModel from them.
                        JsonObject voice = data[i].getJsonObject("voice");
                        if (voice != null && voice.size() > 0) {
                            item.setVoiceId(voice.getNum("voice_id"));
                            item.setVoiceCount((int) voice.getNum("voice_count"));
                            item.setVoiceUrl(voice.getString("voice_url"));
                            item.setVoiceLength((int) voice.getNum("voice_length"));
                            item.setVoiceSize((int) voice.getNum("voice_size"));
                            item.setVoiceRate((int) voice.getNum("voice_rate"));
                        }
                        StringBuffer sb = new StringBuffer();
                        sb.append("<font color=\"#388FC3\">").append(item.getName()).append("</font> ");
                        sb.append("<font color='black'>").append(item.getText()).append("</font>");
                        addComment(item);
                    }
                }
                showCommentList(this.commentItems);
                // The header view is position 0, so selecting commentItems.size() lands on the
                // last comment row.
                if (this.scrollToBottom) {
                    this.listView.setSelection(this.commentItems.size());
                    this.scrollToBottom = false;
                }
            }
        }
    }

    /**
     * Copies before reversing, so commentItems keeps arrival order while the adapter shows [c, b,
     * a] for [a, b, c]. The adapter gets a new list each time.
     */
    private void showCommentList(ArrayList<CommentItem> items) {
        ArrayList<CommentItem> reverseItems = new ArrayList<>();
        reverseItems.addAll(items);
        Collections.reverse(reverseItems);
        this.adapter.setItems(reverseItems);
    }

    /**
     * Saved state wins over arguments. onSaveInstanceState keeps only uid, user_name, source_id
     * and fromType, and sets from_message to true, so a restored screen starts with fewer values
     * than one launched through putFeedArgs. Views are built before the like data because
     * initLikeData calls updateLikeHeader, which uses the like views once likes are ready.
     */
    private View createView(Bundle savedInstanceState) {
        this.mActivity = getBaseActivity();
        this.rootView = (ViewGroup) LayoutInflater.from(this.mActivity.getApplicationContext()).inflate(getLayoutId(), null);
        this.deletedToastText = RenrenApplication.getContext().getResources().getString(2131428639);
        if (savedInstanceState != null) {
            parseArguments(savedInstanceState);
        } else {
            parseArguments(this.arguments);
        }
        initView();
        initLikeData();
        if (!this.isDialog) {
            RelationSynchManager.getInstance();
            RelationSynchManager.addListener("key_base_comment_fragment", this.relationChangedListener);
        }
        return this.rootView;
    }

    /**
     * The sum only decides whether to scroll. At the very top, first visible 0 gives position 0
     * and offset 0, so nothing happens. First visible 5 with the top child 30 px above the edge
     * gives 4 * max item height + 30, and the list scrolls smoothly.
     */
    private void returnTopScroll() {
        if (this.listView != null) {
            // scroll height is estimated from at most ten items above the first visible one
            int position = this.listView.getFirstVisiblePosition() - 1;
            int offset = -this.listView.getChildAt(0).getTop();
            if (position > 9) {
                position = 9;
            }
            if ((position >= 0 ? position : 0) * this.adapter.getMaxItemHeight() + offset != 0) {
                this.listView.smoothScrollToTop();
            }
        }
    }

    /**
     * pageNum goes up before loadData reads it, and resetOnLoad false keeps the earlier pages. The
     * loading view shown here is hidden again by the next setHasMore.
     */
    @Override
    public final void onLoadMore() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        this.pageNum++;
        this.resetOnLoad = false;
        loadData();
    }

    /**
     * Hook run in initView after the like header exists and before addHeaderViews, so extra views
     * are in place before the header is assembled.
     */
    protected void initExtraViews() {
    }

    @Override
    public abstract void loadData();

    protected int getCommentFlag() {
        return 0;
    }

    /**
     * Hook run on the UI thread after a reply is posted and after like data from the like request
     * has been applied.
     */
    public void onPostUpdate() {
    }

    protected AtFriendsInfo getAtFriendsInfo() {
        return null;
    }

    /**
     * Passed to the CommentAdapter in initView, so setSourceType must be called before the view is
     * built.
     */
    protected int getSourceType() {
        return this.sourceType;
    }

    protected final void setSourceType(int type) {
        this.sourceType = type;
    }

    protected abstract Bundle buildArguments();

    protected abstract XiangModel getXiangModel();

    /**
     * addHeaderViews calls this twice: it uses the first result's rootView and hides actionRegion
     * on the second. A null result means no feed head is shown.
     */
    protected abstract <T extends NewsfeedViewBinder> T getHeadBinder();

    @Override
    protected boolean isPublisherVisibleByDefault() {
        return true;
    }

    @Override
    protected final boolean isBottomBarDisabled() {
        return true;
    }

    /**
     * Example for a photo screen in mode 3: source "comment-end", action "click", other "big".
     */
    public final JsonObject buildReplyParams() {
        JsonObject params = new JsonObject();
        addSourceAction(params, "comment-");
        addImageModeParam(params);
        return params;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final long getOwnerId() {
        return this.ownerId;
    }

    /**
     * Redraws the head from the fields parsed from arguments, using the place name, else the
     * address, else an empty location. With no head URL it fetches one, from the public account
     * store when the id is a public account and from the server otherwise. headView is set
     * whenever headerContainer is, by bindHeadView.
     */
    public void refreshHead() {
        if (this.headerContainer != null) {
            String location = "";
            if (!TextUtils.isEmpty(this.placeName)) {
                location = this.placeName;
            } else if (!TextUtils.isEmpty(this.address)) {
                location = this.address;
            }
            this.headView.setData(this.headUrl, this.userName, this.userId, this.vipText, this.vipUrl, this.vipHeadIcon, location, NewsfeedViewBinder.getVisibilityText(this.privacy, this.userId), this.commentLog, this.time, false, this.isVipUser, this.isRedHost, false, true);
            if (TextUtils.isEmpty(this.headUrl)) {
                if (Utils.isPublicAccount(this.userId)) {
                    loadPublicAccountHead(String.valueOf(this.userId));
                } else {
                    loadHeadUrl(this.userId);
                }
            }
            this.headView.setOnHeaderClickListener(new NewsfeedHeadView.OnHeaderClickListener() {
                // Tapping the head or the name closes the page only for the signed-in user's own
                // content.
                public final void onNameClick() {
                    if (BaseCommentFragment.this.userId == Variables.user_id) {
                        BaseCommentFragment.this.getHostActivity().finish();
                    }
                }

                public final void onUserIdLongClick() {
                }

                public final void onNameLongClick() {
                }

                public final void onInfoClick() {
                }

                public final void onTagClick() {
                }

                public final void onSecondTagClick() {
                }
            });
        }
    }

    protected final ArrayList<CommentItem> getCommentItems() {
        return this.commentItems;
    }

    public final int getShareCount() {
        return this.shareCount;
    }

    public final long getSourceId() {
        return this.mSourceId;
    }

    public int getCommentType() {
        return 0;
    }

    public final int getFeedType() {
        return this.feedType;
    }

    public String getForwardText() {
        return this.forwardText;
    }

    /**
     * Builds the top-level publisher with reply ids 0, so its draft key is "sourceId-0-0", then
     * attaches likes and shows it.
     */
    protected void initLikeData() {
        MiniPublisherMode pb = buildPublisher(null, 0L, 0L);
        bindLikeData(pb);
        showPublisherWithMode(pb);
    }

    /**
     * The subclass's model serialised as JSON text, or null when it has none.
     */
    public final String getXiangKey() {
        XiangModel xiangModel = getXiangModel();
        return xiangModel != null ? xiangModel.toJson().toString() : null;
    }

    /**
     * Toasts error_msg for any non-zero error_code; success and non-object replies pass without a
     * message.
     */
    protected final INetResponse createNetResponse() {
        return new INetResponse() {
            public final void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (jsonObject.getNum("error_code") != 0L) {
                        Methods.showToast(jsonObject.getString("error_msg"), false);
                    }
                }
            }
        };
    }

    protected void onLoadSuccess() {
    }

    /**
     * Called first in onDataError, before the footer is tagged and handleError runs.
     */
    protected void onLoadFailure() {
    }

    /**
     * Clears before parsing, so a refresh replaces the list; a load-more keeps it, because
     * clearCommentItems checks resetOnLoad. Replies are always dropped. The sound player stops
     * only on a reset load, so audio keeps playing while more pages arrive.
     */
    protected void onDataLoaded() {
        this.emptyErrorView.hide();
        clearCommentItems();
        clearReplyItems();
        parseCommentList(this.responseObject);
        // After the parse, so that the count it reports is this load's.
        onLoadSuccess();
        if (isProgressBarEnabled()) {
            dismissProgressBar();
        }
        finishListRefresh();
        if (this.listView != null) {
            this.listView.notifyLoadComplete();
        }
        if (this.resetOnLoad) {
            stopSoundPlayer();
        }
    }

    /**
     * handleError runs first for every code. -99 and -97 clear the list and show the load error.
     * The three password codes open the password dialog. 29008 and 200 show the server's message
     * and set isDeleted, which later makes onHeadMenuClick2 show a toast instead of publishing.
     * Any other code only tags the footer and ends the refresh.
     */
    protected void onDataError() {
        long errorCode = this.responseObject.getNum("error_code");
        onLoadFailure();
        if (this.footerView != null) {
            this.footerView.setTag("error");
        }
        handleError(this.responseObject);
        if (errorCode == -99L || errorCode == -97L) {
            clearCommentItems();
            this.emptyErrorView.showMessageRes(2130837880, 2131427886);
            this.listView.showFooterText(refreshErrorText);
            setHasMore(false);
        } else if (errorCode == 20701L || errorCode == 20003L || errorCode == 20105L) {
            showPasswordDialog(this.responseObject);
        } else if (errorCode == 29008L || errorCode == 200L) {
            String errorString = this.responseObject.getString("error_msg");
            clearCommentItems();
            this.emptyErrorView.showErrorText(2130837863, errorString);
            this.isDeleted = true;
            this.listView.showFooterText(errorString);
            setHasMore(false);
        }
        finishListRefresh();
        if (isProgressBarEnabled()) {
            dismissProgressBar();
        }
    }

    /**
     * A handleError that returns true suppresses the toast. The base version always returns false,
     * so any non-empty error_msg is shown.
     */
    protected final INetResponse createErrorResponse() {
        return new INetResponse() {
            public final void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (!BaseCommentFragment.this.handleError(jsonObject)) {
                        String message = jsonObject.getString("error_msg");
                        if (!TextUtils.isEmpty(message)) {
                            Methods.showToast(message, false);
                        }
                    }
                }
            }
        };
    }

    protected final void showSessionExpired() {
        runOnUiThread(new Runnable() {
            public final void run() {
            }
        });
    }

    protected int getLayoutId() {
        return 2130968652;
    }

    /**
     * Clears the header and builds it again, so it can be called more than once; dialog screens
     * get only the like header. The feed head goes in first with 10dp bottom padding, so the like
     * header sits beneath it.
     */
    public void addHeaderViews() {
        this.headerLayout.removeAllViews();
        if (!this.isDialog) {
            NewsfeedViewBinder headBinder = getHeadBinder();
            if (headBinder != null) {
                this.headerContainer = headBinder.rootView;
                getHeadBinder().actionRegion.setVisibility(View.GONE);
                bindHeadView();
                this.headerContainer.setPadding(0, 0, 0, Methods.dpToPx(10));
                this.listView.setHeaderDividersEnabled(true);
                if (this.headerContainer instanceof NewsfeedItemLayout) {
                    ((NewsfeedItemLayout) this.headerContainer).setFromComment(true);
                }
                this.headerLayout.addView(this.headerContainer, new LinearLayout.LayoutParams(-1, -2));
            }
        }
        this.headerLayout.addView(this.headLayout, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Hook run after a successful comment delete, once the reload has been started.
     */
    public void onHeaderReady() {
    }

    public final void setSourceId(long sourceId) {
        this.mSourceId = sourceId;
    }

    /**
     * In a dialog the title bar gets another background and the button a fixed label; elsewhere
     * the button is hidden, though updateWatchButton still sets its text. Either way a tap
     * finishes the host activity.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        this.watchButton = new TextView(getBaseActivity());
        this.watchButton.setTextSize(13.0f);
        this.watchButton.setGravity(17);
        int width = getResources().getDimensionPixelSize(2131230866);
        int height = getResources().getDimensionPixelSize(2131230865);
        LinearLayout.LayoutParams watchBtnParam = new LinearLayout.LayoutParams(width, height);
        watchBtnParam.rightMargin = DisplayUtil.dip2px(10.0f);
        this.watchButton.setLayoutParams(watchBtnParam);
        if (this.isDialog) {
            titleBar.setBackgroundResource(2130837741);
            watchButton.setTextColor(context.getResources().getColorStateList(2131558960));
            watchButton.setText("完成");
        } else {
            watchButton.setVisibility(View.GONE);
        }
        watchButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                BaseCommentFragment.this.getHostActivity().finish();
            }
        });
        return watchButton;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(savedInstanceState);
    }

    /**
     * Logs a visit to this detail page: the owner, the resource key (like "photo_123") and the count.
     */
    protected final void recordVisit(long ownerId, String resourceKey, int count) {
        StatisticsLog.FEED_TO_DETAIL.createBuilder().setExtra1(resourceKey).setExtra2(String.valueOf(ownerId))
                .setExtra3(String.valueOf(count)).commit();
    }

    /**
     * Only error_code 0 counts as success; the next parse then scrolls to the bottom, and
     * onPostUpdate runs on the UI thread. A failed reply gives no message here.
     */
    protected final void sendReply(long sourceId, String content, int type) {
        ServiceProvider.replyComment(new INetResponse() {
            public final void response(INetRequest request, JsonValue json) {
                if (json instanceof JsonObject && ((JsonObject) json).getNum("error_code") == 0L) {
                    BaseCommentFragment.this.runOnUiThread(new Runnable() {
                        public final void run() {
                            BaseCommentFragment.this.scrollToBottom = true;
                            BaseCommentFragment.this.emptyErrorView.hide();
                            BaseCommentFragment.this.onPostUpdate();
                        }
                    });
                }
            }
        }, sourceId, content, 1, Variables.user_id);
    }

    public final void setParentHandler(Handler parent) {
        this.parentHandler = parent;
    }

    /**
     * Drops the comment from the list shown; subclasses then send the delete request.
     */
    @Override
    public void deleteComment(CommentItem item) {
        // remove matches by the item's equality. The adapter gets the shorter list at once, before
        // any server reply, and netResponse is created once and then kept.
        this.commentItems.remove(item);
        showCommentList(this.commentItems);
        if (this.netResponse == null) {
            this.netResponse = new INetResponse() {
                public final void response(INetRequest request, JsonValue value) {
                }
            };
        }
    }

    /**
     * Null data, or data without text, is ignored. Only a wrapper from bindLikeData receives the
     * new data, but the header and the publisher's like state are redrawn either way.
     */
    protected final void updateLikeData(LikeDataImpl data) {
        if (data != null && !TextUtils.isEmpty(data.getText())) {
            if (this.likeData instanceof AbsLikeDataWrapper) {
                ((AbsLikeDataWrapper) this.likeData).setWrappedData(data);
            }
            updateLikeHeader();
            getPublisher().updateLikeState();
        }
    }

    protected void sendComment(MiniPublisherMode mode, long replyUserId) {
    }

    public void onPrepareShare(ShareModel model) {
    }

    /**
     * Opens the publisher with a hint built from footerText: "Ann" gives "Ann: ", and empty text
     * gives no hint. The draft key uses the reply ids, so each reply target keeps its own draft.
     */
    @Override
    public final void sendComment(String footerText, long replyId, long replyUserId, int type) {
        showPublisherWithMode(buildPublisher(TextUtils.isEmpty(footerText) ? null : footerText + ": ", replyUserId, replyId));
    }

    public final void setTime(String time) {
        this.time = time;
    }

    protected final View.OnClickListener createUserClickListener(long clickUserId, String clickUserName) {
        return new View.OnClickListener() {
            public final void onClick(View v) {
            }
        };
    }

    @Override
    public final View createCenterView(Context context, ViewGroup container) {
        return this.isDialog ? null : super.createCenterView(context, container);
    }

    @ProguardKeep
    public void backTop() {
        returnTopScroll();
    }

    /**
     * Goes back to page 1 and replaces the list. With showProgress it also hides load-more and
     * shows the progress bar. The delete and send replies call it with false.
     */
    public final void onPullRefresh(boolean showProgress) {
        this.resetOnLoad = true;
        this.pageNum = 1;
        if (showProgress) {
            setHasMore(false);
            if (isProgressBarEnabled()) {
                showProgressBar();
            }
        }
        loadData();
    }

    protected final void setHeaderVisible(boolean isVisible) {
        if (this.headerContainer != null) {
            if (isVisible) {
                this.headerContainer.setVisibility(View.VISIBLE);
            } else {
                this.headerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts to the UI thread, so network callbacks can call it. It also hides the loading view,
     * which ends a load-more in progress. It needs moreButtonView from initLikeHeaderViews.
     */
    protected void setHasMore(final boolean hasMore) {
        runOnUiThread(new Runnable() {
            public final void run() {
                if (hasMore) {
                    BaseCommentFragment.this.moreButtonView.findViewById(2131628171).setVisibility(View.VISIBLE);
                } else {
                    BaseCommentFragment.this.moreButtonView.findViewById(2131628171).setVisibility(View.GONE);
                }
                if (BaseCommentFragment.this.loadingView != null) {
                    BaseCommentFragment.this.loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The title view is made once. Non-dialog screens with a visible header that were not opened
     * as fromTypeDetail get the fixed title and the theme; the others get a resource string. A
     * non-null getTitleText then replaces the text on every call.
     */
    @Override
    public final View createRightView(Context context, ViewGroup container) {
        if (this.titleView == null) {
            this.titleView = TitleBarUtils.createTitleText(context, "");
            this.titleView.setTextColor(getResources().getColor(2131558901));
            String title;
            if (!this.isDialog && !this.hideHeader && this.fromType != fromTypeDetail) {
                title = "\u8be6\u60c5";
                applyTitleTheme(this.titleView);
            } else {
                title = getResources().getString(2131428059);
            }
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }
        }
        String customTitle = getTitleText();
        if (customTitle != null) {
            this.titleView.setText(customTitle);
        }
        return this.titleView;
    }

    /**
     * Loads start when the screen's animation starts, not in createView: progress bar,
     * refreshExtra, comments, likes and then, outside dialogs and hidden headers, the relation.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        showProgressBar();
        refreshExtra();
        if (!this.isRefreshing) {
            loadData(); // unless refreshExtra started it
        }
        createRequest();
        if (!this.isDialog && !this.hideHeader) {
            loadRelation();
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Reuses one publisherMode and updates its hint and counts on each call. Drafts are keyed by
     * source, reply user and reply id, so "123-0-0" is a top-level comment on 123 and "123-45-678"
     * is a reply. Text changes save the draft, commit clears it and returns false, and send goes
     * to sendComment(mode, replyUserId).
     */
    protected MiniPublisherMode buildPublisher(String hint, final long replyUserId, long replyId) {
        if (this.publisherMode == null) {
            this.publisherMode = new MiniPublisherMode(101, hint, this.commentCount, this.shareCount);
        }
        if (!Methods.isPageAccount(this.userId)) {
            this.publisherMode.setAtFriendsInfo(getAtFriendsInfo());
        }
        this.publisherMode.setHint(hint);
        this.publisherMode.setCommentCount(this.commentCount);
        this.publisherMode.setShareCount(this.shareCount);
        MiniPublisherDraftDAO miniPublisherDraftDAO = new MiniPublisherDraftDAO();
        final String keyReplyToOther = this.mSourceId + "-" + replyUserId + "-" + replyId;
        String draftString = miniPublisherDraftDAO.getDraftByKey(this.mActivity, keyReplyToOther);
        this.publisherMode.setContent(draftString);
        this.publisherMode.setOnTextChangeListener(new MiniPublisherMode.OnTextChangeListener() {
            public final void onTextChanged(String text, long id) {
                new MiniPublisherDraftDAO().insertDraft(BaseCommentFragment.this.mActivity, keyReplyToOther, text);
            }
        });
        this.publisherMode.setOnCommitListener(new MiniPublisherMode.OnCommitListener() {
            public final boolean onCommit(String text) {
                new MiniPublisherDraftDAO().insertDraft(BaseCommentFragment.this.mActivity, keyReplyToOther, "");
                return false;
            }
        });
        this.publisherMode.setOnSendTextListener(new MiniPublisherMode.onSendTextListener() {
            public final void onSendText(MiniPublisherMode mode) {
                BaseCommentFragment.this.sendComment(mode, replyUserId);
            }
        });
        this.publisherMode.setOnVoiceCommitListener(new MiniPublisherMode.OnVoiceCommitListener() {
            public final void onVoiceCommit(AudioModel audio) {
            }
        });
        // ownerId and ownerSourceId default to this content. Shared blog, photo and video screens
        // take the original owner from arguments, and shared video falls back to from_id and
        // collection_source_id when owner_id is 0.
        this.ownerId = this.userId;
        this.ownerSourceId = this.mSourceId;
        if (((this instanceof ShareBlogCommentFragment) || (this instanceof SharePhotoCommentFragment) || (this instanceof VideoShareCommentFragment)) && this.arguments != null) {
            this.arguments.getString("owner_name");
            this.ownerId = this.arguments.getLong("owner_id", 0L);
            this.ownerSourceId = this.arguments.getLong("owner_source_id", 0L);
            if ((this instanceof VideoShareCommentFragment) && this.ownerId == 0L) {
                this.arguments.getString("from_name");
                this.ownerId = this.arguments.getLong("from_id", 0L);
                this.ownerSourceId = this.arguments.getLong("collection_source_id", 0L);
            }
        }
        this.publisherMode.setOnForwardClickListener(this.publisherClickListener);
        // When someone else owns the content, blog and shared screens get forward on, while photo,
        // short video and album get forward off and ecomment on; other screens keep the
        // publisher's defaults. Page accounts and privacy 4 then turn ecomment off, whoever the
        // owner is.
        if (this.ownerId != Variables.user_id) {
            if (!(this instanceof BlogCommentFragment) && !(this instanceof ShareBlogCommentFragment) && !(this instanceof SharePhotoCommentFragment) && !(this instanceof VideoShareCommentFragment)) {
                if ((this instanceof PhotoCommentFragment) || (this instanceof ShortVideoCommentFragment) || (this instanceof AlbumCommentFragment)) {
                    this.publisherMode.setForwardEnabled(false);
                    this.publisherMode.setEcommentEnabled(true);
                    this.publisherMode.setOnEcommentClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                        }
                    });
                }
            } else {
                this.publisherMode.setForwardEnabled(true);
                if (!(this instanceof ShareBlogCommentFragment) && !(this instanceof SharePhotoCommentFragment) && !(this instanceof VideoShareCommentFragment) || !this.isDialog) {
                }
            }
        }
        if (Methods.isPageAccount(this.userId) || this.privacy == 4) {
            this.publisherMode.setEcommentEnabled(false);
        }
        this.publisherMode.setOnGiftClickListener(new MiniPublisherMode.OnGiftClickListener() {
            public final void onGiftClick(View view) {
                BaseCommentFragment.this.getSendGiftListener(view);
            }
        });
        return this.publisherMode;
    }

    /**
     * With privacy other than 99 and the new mode off, only a toast is shown. Otherwise footerText
     * counts as a reply when it differs from one resource string. A reply with a parent handler
     * sends message 0 to it; without a handler, or for that string, the share publisher opens with
     * the forward text quoted as "//name:text". footerText must not be null.
     */
    public void publishComment(String footerText, Bundle extra) {
        new StringBuilder().append(SettingManager.getInstance().isNewMode());
        if (this.privacy != 99 && !SettingManager.getInstance().isNewMode()) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(2131429119), false);
        } else {
            boolean isReply = !footerText.equals(RenrenApplication.getContext().getResources().getString(2131429280));
            BaseActivity act = getBaseActivity();
            this.inputText = footerText;
            if (isReply && this.parentHandler != null) {
                Message msg = this.parentHandler.obtainMessage();
                msg.what = 0;
                msg.obj = "";
                this.parentHandler.sendMessage(msg);
            } else {
                String forward = getForwardText();
                String text = !TextUtils.isEmpty(forward) ? "//" + this.userName + ":" + forward : forward;
                ShareModel sm = new ShareModel();
                onPrepareShare(sm);
                InputPublisherActivity.showSharePublisher(act, extra, text, this.parentHandler, this.mSourceId, this.userId, this.feedType, sm);
            }
        }
    }

    protected final void setHeadUrl(String url) {
        if (this.headerContainer != null) {
            this.headView.setHeadUrl(url);
        }
    }

    public void setForwardText(String text) {
        this.forwardText = text;
    }

    public final void publishSimple(String hint) {
        publishComment(hint, null);
    }

    /**
     * Empty text returns null. Otherwise the part from the colon index is tested: image tag text
     * makes the source "ecomment-", and anything else "comment-".
     */
    protected final JsonObject buildEcommentParams(String footerText) {
        if (TextUtils.isEmpty(footerText)) {
            return null;
        }
        JsonObject params = new JsonObject();
        addSourceAction(params, !Methods.isImageTagText(footerText.substring(Methods.findColonIndex(footerText))) ? "comment-" : "ecomment-");
        addImageModeParam(params);
        return params;
    }

    public final void setShareCount(int count) {
        this.shareCount = count;
    }

    public final void setFeedType(int type) {
        this.feedType = type;
    }

    /**
     * Fetches a comment page by URL; the returned request answers through createCommentsResponse.
     */
    protected final INetRequest requestCommentPage(String url, boolean push) {
        return ServiceProvider.getCommentList(url, 1, 10, createCommentsResponse(), push);
    }

    /**
     * Replies that are not JSON objects are dropped, so neither handler runs. The body is kept in
     * responseObject, which onDataLoaded and onDataError read instead of taking it as an argument,
     * and the error code is read before posting to the UI thread.
     */
    protected final INetResponse createCommentsResponse() {
        return new INetResponse() {
            public final void response(INetRequest request, JsonValue json) {
                if (!(json instanceof JsonObject)) {
                    return;
                }
                BaseCommentFragment.this.responseObject = (JsonObject) json;
                final long errorCode = BaseCommentFragment.this.responseObject.getNum("error_code");
                BaseCommentFragment.this.runOnUiThread(new Runnable() {
                    public final void run() {
                        if (errorCode == 0L) {
                            BaseCommentFragment.this.onDataLoaded();
                        } else {
                            BaseCommentFragment.this.onDataError();
                        }
                    }
                });
            }
        };
    }

    /**
     * A posted comment counts as sent when result, a numeric code and a "success" code add up to
     * one; the list then reloads and scrolls to the newest comment.
     */
    protected final INetResponse createSendCommentResponse() {
        return new INetResponse() {
            public final void response(final INetRequest request, final JsonValue value) {
                BaseCommentFragment.this.runOnUiThread(new Runnable() {
                    public final void run() {
                        if (!(value instanceof JsonObject)) {
                            return;
                        }
                        JsonObject jsonObject = (JsonObject) value;
                        if (Methods.noError(request, jsonObject, true)) {
                            // Example: result 1 with code 0 sums to 1 and counts as sent; result 1
                            // with code 1 sums to 2 and shows the error toast.
                            int i = (int) jsonObject.getNum("result") + (int) jsonObject.getNum("code");
                            int k = "success".equalsIgnoreCase(jsonObject.getString("code")) ? 1 : 0;
                            if (i + k == 1) {
                                BaseCommentFragment.this.scrollToBottom = true;
                                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.comment_added), false);
                            } else {
                                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.comment_add_error_text), false);
                            }
                        }
                        if (BaseCommentFragment.this.commentItems.isEmpty()) {
                            BaseCommentFragment.this.emptyErrorView.hide();
                        }
                        // For every JSON object reply, sent or not, the list reloads from page 1
                        // on the UI thread.
                        BaseCommentFragment.this.onPullRefresh(false);
                    }
                });
            }
        };
    }

    /** This screen's number in a share to a chat ("hash_code"): the id its requests carry (getCommentFlag). */
    final int getExtraCount() {
        return getCommentFlag();
    }

    public final int getCommentCount() {
        return this.commentCount;
    }

    @Override
    public final ListView getListView() {
        return this.listView;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getTime() {
        return this.time;
    }

    public final String getUserName() {
        return this.userName;
    }

    protected abstract void parseArguments(Bundle bundle);

    /**
     * Same reset as onPullRefresh, without touching the progress bar or the load-more button.
     */
    @Override
    public void onRefresh() {
        this.resetOnLoad = true;
        this.pageNum = 1;
        loadData();
    }

    /**
     * Parses on the calling thread and applies the result on the UI thread. A null parse still
     * marks likes ready, so the header shows the older data.
     */
    public final void onLikeResponse(JsonObject response) {
        final LikeDataImpl data = LikeJsonParser.parseLikeData(response, this.userId);
        runOnUiThread(new Runnable() {
            public final void run() {
                if (data != null) {
                    BaseCommentFragment.this.updateLikeData(data);
                    BaseCommentFragment.this.onPostUpdate();
                }
                BaseCommentFragment.this.isLikeDataReady = true;
                BaseCommentFragment.this.updateLikeHeader();
            }
        });
    }

    /**
     * The base handles only 20001, calling showSessionExpired, and always returns false, so
     * callers go on to show the error. An override can return true to stop createErrorResponse's
     * toast.
     */
    public boolean handleError(JsonObject response) {
        if (response.getNum("error_code") == 20001L) {
            showSessionExpired();
        }
        return false;
    }

    /**
     * Reads the keys putFeedArgs writes; several are read and dropped. Missing values fall back to
     * 0, -1 or null, except from_message, which defaults to true, and privacy, which defaults to
     * 99. The class loader must be set before getParcelable so the like data can be rebuilt. The
     * group ids come from this.arguments, not from the bundle passed in.
     */
    protected final void readArguments(Bundle bundle) {
        this.userId = bundle.getLong("uid", 0L);
        this.userName = bundle.getString("user_name");
        bundle.getString("page_url");
        this.headUrl = bundle.getString("head_url");
        this.time = bundle.getString("time");
        bundle.getLong("origin_page_id");
        this.mSourceId = bundle.getLong("source_id", 0L);
        this.shareCount = bundle.getInt("share_count");
        bundle.setClassLoader(LikeDataImpl.class.getClassLoader());
        this.likeData = (LikeDataImpl) bundle.getParcelable("like");
        if (this.likeData == null) {
            this.likeData = new LikeDataImpl();
        }
        bundle.getLong("lbs_id", 0L);
        bundle.getLong("lbs_id", 0L);
        bundle.getString("pid");
        this.placeName = bundle.getString("place_name");
        this.address = bundle.getString("address");
        bundle.getLong("latitude", 0L);
        bundle.getLong("longitude", 0L);
        this.feedType = bundle.getInt("feed_type", -1);
        this.fromType = bundle.getInt("fromType", -1);
        // fromType 1 gives false; 2, 3, 4, 6 and the default -1 all give true.
        this.needLoadDetail = this.fromType != fromTypeFeed;
        this.fromMessage = bundle.getBoolean("from_message", true);
        this.isDialog = bundle.getBoolean("is_dialog", false);
        this.isShareFlag = bundle.getBoolean("is_share_flag", false);
        this.logFrom = bundle.getString("comment_log");
        bundle.getSerializable("gameScoreInfo");
        this.privacy = bundle.getInt("privacy", 99);
        this.groupId = this.arguments.getLong("group_id", -1L);
        this.groupAlbumId = this.arguments.getLong("group_album_id");
    }

    /**
     * The receiver is registered on the activity here and unregistered in onDestroy through
     * mActivity, which createView sets.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.talkReceiver = new BaseCommentFragment$1(this); // a feed shared to a chat from this screen
        getBaseActivity().registerReceiver(this.talkReceiver, new IntentFilter("com.meltavex.camera.android.COMMENT_FEED_TO_TALK_ACTION"));
    }

    /**
     * Unregisters the receiver from onCreate when both it and mActivity exist, and removes the
     * relation listener key that createView uses.
     */
    @Override
    public void onDestroy() {
        if (isProgressBarEnabled()) {
            dismissProgressBar();
        }
        setHasMore(false);
        if (this.mActivity != null && this.talkReceiver != null) {
            this.mActivity.unregisterReceiver(this.talkReceiver);
        }
        RelationSynchManager.getInstance();
        RelationSynchManager.removeListener("key_base_comment_fragment");
        super.onDestroy();
    }

    @ProguardKeep
    public void onHeadMenuClick2() {
        // isDeleted is set by onDataError for the deleted-content codes.
        if (this.isDeleted) {
            Methods.showToast(this.deletedToastText, false);
        } else {
            publishComment(RenrenApplication.getContext().getResources().getString(2131428196), null);
        }
    }

    @ProguardKeep
    public void onHeadMenuClick3() {
        returnTop();
    }

    @ProguardKeep
    public void onHeadMenuClick4() {
        // Ignored while isRefreshing is set, so menu taps cannot stack refreshes.
        if (!this.isRefreshing) {
            refresh();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps only enough to reload: owner, name, source and fromType. from_message is stored as
     * true whatever it was before.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putLong("uid", this.userId);
        bundle.putString("user_name", this.userName);
        bundle.putLong("source_id", this.mSourceId);
        bundle.putInt("fromType", this.fromType);
        bundle.putBoolean("from_message", true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Images released in onStop are reloaded only after a stop has happened.
        if (this.wasStopped) {
            NewsfeedUtils.reloadImages(this.headerContainer);
        }
        SettingManager.getInstance().getGlobalIntFive();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Header images are released while the screen is stopped, and the current image mode is
        // saved to settings.
        NewsfeedUtils.releaseImages(this.headerContainer);
        this.wasStopped = true;
        SettingManager.getInstance().setGlobalIntEight(ImageController.getInstance().getImageMode());
    }

    @Override
    public final void refresh() {
        // Starts the list's own refresh rather than calling loadData directly.
        this.listView.startRefresh();
    }

    @Override
    public void returnTop() {
        if (this.listView != null && this.adapter != null) {
            this.listView.setSelection(0);
        }
    }

    public final void setCommentCount(int count) {
        this.commentCount = count;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * Runs in onAnimationStart before the comment load. If it sets isRefreshing through
     * setRefreshing, the base skips its own loadData.
     */
    public abstract void refreshExtra();
}
