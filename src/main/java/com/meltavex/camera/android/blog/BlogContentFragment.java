/*
 * Shows one blog post in a fragment. The launcher methods pack the owner id, blog id and preview
 * text into a Bundle, onCreate reads it through readArguments, and createContentView builds the
 * header and a WebView. When the entry animation starts, loadComments fetches the post detail. Its
 * network callback hands the JSON to mHandler, which renders the HTML, fills the counters and
 * installs a mini publisher for comments and likes, and requestBlogInfo then fetches the liker
 * avatars. Menu, share, favorite, copy, delete, edit and forward-to-chat actions all read shared
 * fields such as ownerId, blogId, title, content, likeData and shareState, and the two broadcast
 * receivers registered in onCreate are unregistered in onDestroy.
 */
package com.meltavex.camera.android.blog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.chat.RecentSessionContentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.like.LikeListFragment;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeJsonParser;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.like.MiniLikeUpdater;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherView;
import com.meltavex.camera.android.miniPublisher.PublisherContentChangeCallback;
import com.meltavex.camera.android.miniPublisher.PublisherDismissCallback;
import com.meltavex.camera.android.miniPublisher.PublisherMode;
import com.meltavex.camera.android.miniPublisher.PublisherSendCallback;
import com.meltavex.camera.android.miniPublisher.PublisherShowCallback;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.camera.android.newsfeed.NewsfeedRelationUtil;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MenuEvent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RewardDialogUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.BlogContentScrollView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The BackTop annotation names returnTop, which smooth-scrolls the content back to the top.
 */
@BackTop(methodName = "returnTop")
public class BlogContentFragment extends MiniPublishFragment implements MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {

    /**
     * Floor used for both the minimum font size and the minimum logical font size in the WebView
     * settings.
     */
    private static final int minFontSizeLimit = 8;
    /**
     * Opens html and head but closes neither. mHandler appends extra style rules, then the closing
     * head tag, the content and the closing html tag, so this must stay a prefix. The viewport
     * meta fixes the page scale at 1.0.
     */
    private static String htmlHeader = "<html><head>" +
            "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />" +
            "<meta content='telephone=no' name='format-detection' />" +
            "<meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0' />";

    /**
     * Broadcast action that findFriendReceiver is registered for in onCreate.
     */
    private static String findFriendAction = "action_find_friend";

    private static final String emojiUrlRegex = "^http://www\\.social\\.example/g/[0-9]+$";

    /**
     * The regex is anchored at both ends, so it matches only a whole URL on that host whose path
     * after /g/ is all digits, in any letter case.
     */
    static final Pattern emojiUrlPattern = Pattern.compile(emojiUrlRegex, Pattern.CASE_INSENSITIVE);

    /**
     * Font sizes copied into the WebView settings in both createContentView and initWebSettings: 8
     * for both minimums, 16 for proportional text and 13 for fixed-width text.
     */
    private static int minimumFontSize = minFontSizeLimit;
    private static int minimumLogicalFontSize = minFontSizeLimit;
    private static int defaultFontSize = 16;
    private static int defaultFixedFontSize = 13;
    /**
     * Value of blogFromType that marks the viewer's own blog. readArguments uses it as the default
     * when ownerId equals the logged-in user id, and isOwnBlog tests for it.
     */
    public static int blogFromTypeOwn = 1;
    public static int blogFromTypeNone = 0;

    /**
     * Extra JSON sent along with comments on public-account blogs in sendPublisherContent.
     */
    public static String fromExtraJson = "{\"isFrom\":\"20000001\"}";

    protected Activity mActivity;
    /**
     * Becomes true once loadComments has accepted a detail response that has no error_code.
     */
    boolean mDataLoaded = false;

    BlogContentScrollView scrollView;

    protected WebView webView;

    protected TextView summaryView;

    private String mTitleCache;

    protected MiniPublisherMode publisherMode;

    TextView actionTextView;

    /**
     * Computed once at class load from the application context, so every instance shares it.
     * showLikerAvatars uses it as the gap between avatars.
     */
    private static final int avatarSpacing = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.friends_list_df_margin);

    View headerView;

    AutoAttachRecyclingImageView avatarView;

    AutoAttachRecyclingImageView coverView;

    protected TextView userName;

    protected TextView timeView;
    protected TextView viewCountView;

    EmptyErrorView errorView;
    private FrameLayout webContainer;
    protected long ownerId;

    protected long blogId;

    /**
     * -100 works as the unset value: onClickMenuFavorites does nothing while visible still holds
     * it.
     */
    protected int visible = -100;
    /**
     * 99 is the idle state. handleShareAction refuses to start while shareState holds any other
     * value, and sendBlogShare's callback sets it back to 99.
     */
    int shareState = 99;
    protected Resources resources = RenrenApplication.getContext().getResources();

    protected String name = "";

    protected int feedType;

    private int blogFromType = 0;

    /**
     * Set from the comment count and the share count of the blog detail and passed to
     * createPublisherMode. Both stay -1 until a detail arrives.
     */
    protected int mFirstIndex = -1;
    protected int mLastIndex = -1;

    /**
     * -1 means unknown, and the view-count label is hidden while it holds that value.
     */
    protected int viewCount = -1;

    protected String shareAction;

    /**
     * Replaced by the like data parsed from the detail response. The feed-to-chat message, the
     * comment screen and the like list all read it.
     */
    protected LikeDataImpl likeData = new LikeDataImpl();
    /**
     * Minimal copy of the post built in readArguments. The copy menu action reads it.
     */
    private JsonObject blogInfo;

    private ViewGroup rootView;

    /**
     * True from the moment loadComments starts a detail request until that request's response
     * arrives.
     */
    private boolean mLoadPending;

    private String category = "";

    /**
     * Stays empty unless the post is password protected and owned by someone else. It is sent with
     * the detail request and handed to the like touch listener.
     */
    protected String password = "";

    private int type;
    protected String time = "";

    protected String title = "";

    protected String content = "";

    protected boolean canFavorite = false;
    private String shareChain;

    String imageUrl;

    private View moreView;

    /**
     * Created and registered in onCreate. onDestroy unregisters whichever receiver this field
     * holds at that time.
     */
    private BroadcastReceiver talkReceiver = null;

    private FullScreenGuideView guideView;

    private int scrollOffset;

    /**
     * Used as the mini publisher's left-button listener; it opens the menu through toggleMenu.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            BlogContentFragment.this.toggleMenu();
        }
    };

    // Shows the loaded blog body in the web view
    private Handler mHandler = new Handler() {
        // Built with the no-argument Handler constructor, so messages run on the looper of the
        // thread that constructed the fragment. loadComments' network callback posts the detail
        // here rather than touching views itself.
        @Override
        public void handleMessage(Message msg) {

            // Reset before parsing, so a detail that fails to parse leaves no share count from an
            // earlier load.
            mLastIndex = -1;
            try {
                // Any exception while reading the detail, including a payload that is not a
                // JsonObject, lands in the catch block and closes the host activity.
                JsonObject result = (JsonObject) msg.obj;
                mTitleCache = result.getString("title");
                mDescription = result.getString("description");

                // The view count is narrowed to int. A value of -1 hides the label, the same rule
                // createContentView applies.
                viewCount = (int) result.getNum("view_count");

                if (viewCount != -1) {
                    viewCountView.setText(viewCount + "次浏览");
                    viewCountView.setVisibility(View.VISIBLE);
                } else {
                    viewCountView.setVisibility(View.GONE);
                }

                title = result.getString("title");
                time = result.getString("time");

                // Only a can_favorite value of exactly 1 allows favoriting. onClickMenuFavorites
                // checks this flag.
                canFavorite = result.getNum("can_favorite") == 1;

                userName.setText(name);

                String htmlContent = result.getString("content");

                // Every image gets max-width 100%, so none overflows the page. Together with the
                // 300px width rule added below, an image is 300px wide unless the page is
                // narrower, in which case max-width caps it.
                htmlContent = "<style>img {max-width: 100%!important;height: auto;}</style>" + htmlContent;

                if (webView != null) {
                    // webView is null when createContentView returned early because the user was
                    // not logged in; the detail is then parsed but not drawn. The base URL is
                    // never fetched. The document is assembled as header, extra styles, closing
                    // head tag, content and closing html tag.
                    webView.loadDataWithBaseURL("fake://not/needed", htmlHeader + "<style>img{width:300px!important;} *{color:#3e3e3e!important;}</style>" + "</head>" + htmlContent + "</html>", "text/html", "utf-8", "");
                }

                // The publisher under the blog takes its comments, counted from the detail.
                mFirstIndex = (int) result.getNum("comment_count");
                mLastIndex = (int) result.getNum("share_count");
                // Likes are parsed against ownerId, replacing the empty LikeDataImpl the field
                // started with.
                likeData = LikeJsonParser.parseLikeData(result.getJsonObject("like"), ownerId);
                // Setting mSkipRefresh stops onAnimationStart from requesting the detail again.
                // refresh still reloads it.
                mSkipRefresh = true;
                // The publisher mode receives the comment count and the share count read just
                // above.
                publisherMode = createPublisherMode(mFirstIndex, mLastIndex);
                setPublisherMode(publisherMode);
                showPublisher();
            } catch (Exception e) {
                e.printStackTrace();
                // mActivity is the host activity captured in onCreate.
                mActivity.finish();
            }
        }
    };
    /**
     * Builds a new BlogContentFragment$1 bound to this fragment and calls its onClick with a null
     * view. The more button, the publisher's left button and menuClickListener all open the menu
     * this way.
     */
    private void toggleMenu() {
        new BlogContentFragment$1(this).onClick(null);
    }

    // While the mini publisher is in use a tap on the title bar no longer scrolls back to top.
    private void disableTitleDoubleClick() {
        if (titleBar != null) {
            titleBar.setOnClickListener(null);
        }
    }

    /**
     * Undoes disableTitleDoubleClick by attaching the title bar again through attachTo. It runs
     * from the publisher's dismiss callback.
     */
    private void restoreTitleDoubleClick() {
        if (titleBar != null) {
            attachTo(titleBar);
        }
    }

    private static boolean canShowMenu() {
        return true ;
    }
    private String mDescription;
    /**
     * Menu share item. It passes handleShareAction the same label as the share text button, so it
     * takes the share-publisher path.
     */
    private View.OnClickListener createShareListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareAction("分享");
            }
        };

    }

    /**
     * Only messages with what 0 are handled; other codes are ignored. For what 0, the obj string
     * becomes the share chain for sendBlogShare and the publisher fragment is flagged to refresh.
     * handleShareAction posts what 0 with an empty string for favorites, and it also hands this
     * handler to the share publisher.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    sendBlogShare((String) msg.obj);
                    InputPublisherFragment.setNeedRefresh();
                    break;
            }
        }
    };

    /**
     * Opens the owner's profile from the name or avatar. Owner ids of zero or below are ignored.
     */
    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ownerId > 0) {
                ProfileFragment.openProfileById(getHostActivity(), ownerId);
            }
        }
    };

    /**
     * Delegates to onClickMenuFavorites, which checks visibility, the can_favorite flag and the
     * password before saving.
     */
    private View.OnClickListener createFavoriteListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMenuFavorites();
            }
        };

    }

    /**
     * Forward item, shown in place of favorite for the viewer's own blogs. It sends the post into
     * a chat through onClickMenuFeedShare.
     */
    private View.OnClickListener createForwardListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickMenuFeedShare();
            }
        };

    }

    private static void doNothing() {
    }

    /**
     * Copies the text form of blogInfo's html value when it is present, otherwise blogInfo's
     * content value. blogInfo is null only when readArguments received a null bundle; in that case
     * the tap does nothing.
     */
    private View.OnClickListener createCopyListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blogInfo != null) {

                    String content = blogInfo.getString("content");
                    final String html = blogInfo.getString("html");
                    Methods.copy(mActivity, html != null ? Methods.htmlToText(html) : content);
                    Methods.showToast("复制成功", true);
                }
            }
        };

    }

    /**
     * Deletes the post on the server. Only a response that is a JsonObject, passes Methods.noError
     * and has result 1 causes any reaction; any other answer leaves the page open with no message.
     */
    private View.OnClickListener createDeleteListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // as the profile's blog item deletes it (ProfileBlog): the profile and the feed drop it, and the page closes
                ServiceProvider.deleteBlog(blogId, new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue value) {
                        if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)
                                && ((JsonObject) value).getNum("result") == 1) {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427661), false);
                            // The broadcasts carry blogId both as the profile-blog id and as the
                            // feed id, plus the owner as PID, and are sent before the activity is
                            // finished.
                            Intent deleted = new Intent("com.meltavex.camera.android.DELETE_PROFILE_BLOG");
                            deleted.putExtra("DELETE_PROFILE_BLOG_ID", blogId);
                            deleted.putExtra("PID", ownerId);
                            mActivity.sendBroadcast(deleted);
                            mActivity.sendBroadcast(new Intent("com.meltavex.camera.android.DELETE_FEED_ACTION")
                                    .putExtra("DELETE_FEED_ID", blogId));
                            mActivity.finish();
                        }
                    }
                }, false);
            }
        };

    }

    private View.OnClickListener createEditListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing needs a positive blog id and a post owned by the logged-in user.
                // Otherwise the tap does nothing.
                if (blogId > 0) {
                    if (ownerId == Variables.user_id) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("blogId", blogId);
                        bundle.putString("addcategory", category);
                        bundle.putInt("p", type);
                        bundle.putLong("owerId", ownerId);

                        // The blog editor is the publisher's second tab (InputPublisherActivity casts nothing else)
                        bundle.putString("tag", InputPublisherActivity.STATUS_PUBLISHER_TAG);
                        bundle.putInt("maxlength", InputPublisherActivity.MAX_LENGTH);
                        bundle.putBoolean("is_show_blog", true);
                        startActivity(new Intent(getHostActivity(), InputPublisherActivity.class).putExtras(bundle));
                    }
                }

            }
        };

    }

    /**
     * The click body is empty. fillMenuItems maps this listener to the more_report item for other
     * users' posts.
     */
    private View.OnClickListener createFeedbackListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    /**
     * Builds a BlogContentFragment$11 for this fragment and forwards the tapped view to its
     * onClick. fillMenuItems adds it as the last entry.
     */
    private View.OnClickListener createReportListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BlogContentFragment$11(BlogContentFragment.this).onClick(v);
            }
        };
    }

    /**
     * Scans every installed package, queried with the GET_SERVICES flag. It returns true at the
     * first package named com.adobe.flashplayer, and false when none matches.
     */
    public static boolean isFlashPluginInstalled() {
        List<PackageInfo> packages = RenrenApplication.getContext().getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
        for (PackageInfo pi : packages) {
            if ("com.adobe.flashplayer".equals(pi.packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Applies the same settings createContentView applies: JavaScript and file access on, wide
     * viewport off, narrow-column layout, fixed font sizes and UTF-8 default encoding. webView
     * must already exist, since the first step reads its settings.
     */
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        settings.setMinimumFontSize(minimumFontSize);
        settings.setMinimumLogicalFontSize(minimumLogicalFontSize);
        settings.setDefaultFontSize(defaultFontSize);
        settings.setDefaultFixedFontSize(defaultFixedFontSize);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new BlogContentFragment$12(this)); // links: dial, video, profiles, web pages

        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * The model is stamped with the current time in milliseconds. Owner, blog id, title and
     * content come from the fields filled by readArguments.
     */
    private XiangModel createShareModel() {
        return new XiangShareBolgModel(System.currentTimeMillis(), name, ownerId, blogId, title, content, null);
    }

    /**
     * Looks up the header widgets in rootView and wires their listeners, repeating the setup at
     * the start of createContentView. rootView must already be inflated.
     */
    private void initViews() {
        headerView = rootView.findViewById(R.id.bg_bar);
        moreView = rootView.findViewById(R.id.bar_more);
        actionTextView = (TextView) rootView.findViewById(R.id.action);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareAction("分享");
            }
        });

        userName = (TextView) rootView.findViewById(R.id.user_name);
        userName.setText(name);
        userName.setOnClickListener(userClickListener);

        avatarView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.bloghead);
        coverView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.cover_image);

        avatarView.setOnClickListener(userClickListener);
        timeView = (TextView) rootView.findViewById(R.id.posttime);
        timeView.setText(time);
        viewCountView = (TextView) rootView.findViewById(R.id.views_count);

        if (viewCount != -1) {
            viewCountView.setText(viewCount + "次浏览");
            viewCountView.setVisibility(View.VISIBLE);
        } else {
            viewCountView.setVisibility(View.GONE);
        }

        summaryView = (TextView) rootView.findViewById(R.id.summary);
    }

    int touchSlop;

    /**
     * Tipping is offered only on other users' posts; on the viewer's own post a toast is shown
     * instead. The dialog extras carry the owner's name, the owner id and the blog id.
     */
    private void showRewardDialog() {
        if (ownerId != Variables.user_id) {

            Bundle extras = new Bundle();
            extras.putString("userName", name);
            extras.putLong("userId", ownerId);
            extras.putLong("resourceId", blogId);
            extras.putInt("resourceType", 2);

            RewardDialogUtils.showMainDialog(getHostActivity(), true, extras, null);
        } else {
            Methods.showToast("不能打赏自己呦，快邀请小伙伴给自己鼓励吧！", false);
        }
    }

    /**
     * Asks for up to 16 likers of this blog from offset 0, which matches the 16 avatars
     * showLikerAvatars can place.
     */
    private INetRequest requestBlogInfo() {
        INetResponse blogResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                // Responses that are not objects, or that lack like_list, are dropped and leave
                // the avatar rows as they were.
                if (!(jsonValue instanceof JsonObject)) {
                    return;
                }
                JsonObject result = (JsonObject) jsonValue;
                JsonArray likeList = result.getJsonArray("like_list");
                if (likeList == null) {
                    return;
                }
                final List<String> headUrls = new ArrayList<String>();
                // Each like_list entry is cast to JsonObject, and its head_url is kept in list
                // order.
                for (int i = 0; i < likeList.size(); i++) {
                    headUrls.add(((JsonObject) likeList.get(i)).getString("head_url"));
                }
                final long likeCount = result.getNum("like_count");
                // The rows are built through runOnUiThread, so views are touched on the UI thread
                // whatever thread delivers the response.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLikerAvatars(headUrls, likeCount);
                    }
                });
            }
        };

        return ServiceProvider.getLikeUserList(false, blogResponse, 16, 0, blogId, 2);

    }

    /**
     * Builds the same forward-to-chat bundle as onClickMenuFeedShare but launches nothing.
     */
    private Bundle buildFeedTalkBundle() {
        MessageHistory message = new MessageHistory();

        message.type = MessageType.FEED_TO_TALK;
        message.feedTalk = new FeedTalk();
        int feedType = this.feedType;
        // Maps the incoming feed type to 2012, 601, 2032 or 102, depending on whether the owner is
        // a page. For example, 9004 with a non-page owner becomes 102. A feed type of 5 fails the
        // check below and becomes 601 for a non-page owner.
        if (this.feedType == 9001) {
            if (Methods.isPageId(ownerId)) {
                feedType = 2012;
            } else {
                feedType = 601;
            }

        } else if (this.feedType == 9004) {
            if (Methods.isPageId(ownerId)) {
                feedType = 2032;
            } else {
                feedType = 102;
            }
        }

        if (!(feedType == 2012 || feedType == 601 || feedType == 2032 || feedType == 102)) {
            if (Methods.isPageId(ownerId)) {
                feedType = 2012;
            } else {
                feedType = 601;
            }
        }

        message.feedTalk.type = Integer.toString(feedType);

        message.feedTalk.feedId = Long.toString(0);
        message.feedTalk.userId = Long.toString(ownerId);
        message.feedTalk.sourceId = Long.toString(blogId);
        message.feedTalk.userName = name;
        message.feedTalk.title = title;

        // In source view the type is forced back to 2012 or 601, overriding the mapping above, and
        // the description replaces the content.
        if (viewSource) {
            int newFeedType = Methods.isPageId(ownerId) ? 2012 : 601;
            message.feedTalk.type = Integer.toString(newFeedType);
            message.feedTalk.content = mDescription;
        } else {
            message.feedTalk.content = content;
        }
        message.feedTalk.isFoward = "0";
        message.feedTalk.goodId = likeData.getText();
        message.feedTalk.likeCount = Integer.toString(likeData.getCount());
        // Written as "0" when the viewer has liked the post and "1" when not.
        message.feedTalk.isLike = likeData.isLiked() ? "0" : "1";
        message.feedTalk.fromType = String.valueOf(blogFromType);

        Bundle data = new Bundle();
        data.putInt("action_type", 5);
        data.putInt("type", 7);
        data.putLong("userId", 0L);
        // The same action string talkReceiver is registered for in onCreate.
        data.putString("source_filter", "com.meltavex.camera.android.TALK_FEED_BLOG_TERMINAL_ACTION");
        data.putInt("hash_code", likeData.hashCode());
        data.putInt("model", likeData.hashCode());
        data.putLong("feed_id", 0L);
        data.putSerializable("feed_message", message);
        return data;
    }

    /**
     * Slides the header in or out by animating its top margin, showing or hiding the publisher
     * along with it. mCanAnimate blocks further calls for 500 ms after each call.
     */
    private void animateHeader(boolean show) {
        final MiniPublisherView publisherView = getPublisher();
        if (mCanAnimate) {

            // ObjectAnimator drives the marginTop property by calling the holder's setMarginTop
            // through reflection, so the holder must keep that setter.
            final BlogContentFragment$ViewHolder holder = new BlogContentFragment$ViewHolder(headerView);
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            if (show) {
                if (publisherView.getVisibility() == View.GONE) {
                    Methods.log("show now ");
                    showPublisher();
                }
                // Animates only when the header has been pushed above the top, that is, has a
                // negative margin. With a 120px header it animates -120 to 0 over 200 ms.
                if (params.topMargin < 0) {
                    ObjectAnimator anim = ObjectAnimator.ofInt(holder, "marginTop", new int[] { -headerView.getHeight(), 0 }).setDuration(200);
                    anim.start();
                }
            } else {
                if (publisherView.getVisibility() == View.VISIBLE) {
                    Methods.log("hide now " + scrollView.getScrollY());
                    hideBars();
                }

                // Hides only from the fully shown position, animating 0 to minus the header height
                // over 300 ms. A margin anywhere between the two ends is left alone.
                if (params.topMargin == 0) {
                    ObjectAnimator anim = ObjectAnimator.ofInt(holder, "marginTop", new int[] { 0, -headerView.getHeight() }).setDuration(300);
                    anim.start();
                }

            }

            mCanAnimate = false;
            // The guard stays false for 500 ms, longer than either animation, through a delayed
            // post on the publisher view.
            publisherView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mCanAnimate = true;
                }
            }, 500);

        }
    }

    /**
     * Publishes the publisher's text as a comment. Public accounts use the public-account endpoint
     * with fromExtraJson; all other owners use the blog endpoint with the source tags from
     * buildCommentJson.
     */
    void sendPublisherContent(MiniPublisherMode args) {

        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    // Any error_code other than 0 shows the server's error_msg, or the local
                    // failed_to_publish_comment string when that message is empty.
                    final int errorCode = (int) jsonObject.getNum("error_code");
                    if (errorCode != 0) {
                        String errorMessage = jsonObject.getString("error_msg");
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = mActivity.getString(R.string.failed_to_publish_comment);
                        }
                        Methods.showToast(errorMessage, true);

                        // For error code -667 the publisher's like state is reset as well.
                        if (errorCode == -667) {
                            getPublisher().resetLikeState();
                        }
                    } else {
                        Methods.showToast(mActivity.getResources().getString(R.string.add_blog_comment_suc), true);

                        // On success the draft stored under blogId followed by ownerId is
                        // overwritten with an empty string, and the detail is reloaded. For blogId
                        // 12 and ownerId 345 the key is "12345".
                        MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
                        String key = String.valueOf(blogId) + String.valueOf(ownerId);
                        dao.insertDraft(RenrenApplication.getContext(), key, "");
                        refresh();
                    }
                }
            }
        };

        if (Utils.isPublicAccount(ownerId)) {
            ServiceProvider.addPublicAccountComment(blogId, (int) ownerId, 0, args.getContent(), 2, 0, fromExtraJson, response, false);
        } else {
            ServiceProvider.addBlogComment(blogId, ownerId, 0L, args.getContent(), 0, response, false, buildCommentJson(args.getContent()));
        }

    }

    /**
     * Entry point for both sharing and favoriting. The share label used by the share buttons opens
     * the share publisher. Any other label posts a what-0 message to shareHandler, which calls
     * sendBlogShare with an empty share chain.
     */
    final void handleShareAction(String shareAction) {
        // Any shareState other than 99 refuses the request with a toast instead of queueing it.
        if (shareState != 99) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_friends_share_unknownerror), false);
            return;
        }
        this.shareAction = shareAction;

        boolean isFavorite = (this.shareAction.equals("分享") ? false : true);
        if (isFavorite == true) {
            Message message = shareHandler.obtainMessage();
            message.what = 0;
            message.obj = "";
            shareHandler.sendMessage(message);
        } else {
            // The share preview image is a bundled drawable wrapped as a drawable URI, not an
            // image from the post.
            ArrayList<String> bigImageUrlList = new ArrayList<String>();
            bigImageUrlList.add(RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.intToString(R.drawable.share_iicon)));
            ShareModel shareModel = new ShareModel();
            shareModel.shareText = this.title;
            shareModel.imagePaths = bigImageUrlList;
            // mActivity must be a BaseActivity for this cast. shareHandler and the shareChain from
            // the launch arguments are passed along with buildShareBundle's data.
            InputPublisherActivity.showSharePublisher(((BaseActivity) this.mActivity), buildShareBundle(), this.shareChain, this.shareHandler, this.blogId, this.ownerId, this.feedType, shareModel);
        }
    }

    /**
     * Adds the like icon to the publisher, builds the menu map and routes the icon's clicks to
     * onClickMenuFavorites. onViewCreated takes the same steps after resetting the like state.
     */
    private void setupBottomMenu() {
        View favoriteView = getPublisher().addLikeIcon();
        fillMenuItems(new LinkedHashMap<String, View.OnClickListener>());
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMenuFavorites();
            }
        });
    }

    /**
     * Copies launch or saved-state values into fields. A null bundle leaves every field at its
     * default and blogInfo null. Keys missing from a non-null bundle still overwrite fields with
     * Bundle defaults (0, null or false), so a bundle without name sets name to null.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            ownerId = args.getLong("uid");
            shareChain = args.getString("share_chain");
            blogId = args.getLong("bid");
            title = args.getString("title");
            content = args.getString("content");
            time = args.getString("time");
            name = args.getString("name");
            // Without an explicit blogFromType, posts by the logged-in user count as own (1) and
            // all others as none (0).
            blogFromType = args.getInt("blogFromType", ownerId == Variables.user_id ? blogFromTypeOwn : blogFromTypeNone);
            type = args.getInt("type");
            feedType = args.getInt("feedType");
            category = args.getString("category");
            mDescription = args.getString("description");
            viewSource = args.getBoolean("isViewSource");
            int passwordProtected = args.getInt("passwordProtected");
            // The password is kept only when the post is protected (flag 1) and belongs to someone
            // else. The owner reads the post without it.
            if (passwordProtected == 1) {
                if (ownerId != Variables.user_id) {
                    password = args.getString("password");
                }
            }

            // blogInfo mirrors the launch values, including the protection flag, for the copy
            // action.
            blogInfo = new JsonObject();
            blogInfo.put("id", blogId);
            blogInfo.put("title", title);
            blogInfo.put("content", content);
            blogInfo.put("time", time);
            blogInfo.put("cate", category);
            blogInfo.put("password_protected", passwordProtected);

        }
    }

    /**
     * Shows the default head drawable both while the image loads and when loading fails.
     */
    private static void loadImageWithStub(AutoAttachRecyclingImageView iv, String url) {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        iv.loadImage(url, loadOptions, null);
    }

    /**
     * Registers talkReceiver for the feed-to-chat action, as onCreate does. onDestroy unregisters
     * only the receiver held in the field at that time.
     */
    private void registerReceiver() {
        talkReceiver = new BlogContentFragment$2(this); // a blog shared to a chat: the confirming dialog
        mActivity.registerReceiver(talkReceiver, new IntentFilter("com.meltavex.camera.android.TALK_FEED_BLOG_TERMINAL_ACTION"));
    }

    /**
     * Built fresh for each share, so it reflects the title, content and ids at the moment of the
     * tap.
     */
    private Bundle buildShareBundle() {
        Bundle data = new Bundle();
        data.putString("title", this.title);
        data.putString("description", this.content);
        data.putLong("source_id", this.blogId);
        data.putLong("onwerid", this.ownerId);
        data.putString("type", "blog");
        data.putString("img_url", this.imageUrl);
        return data;
    }

    protected final long getOwnerId() {
        return ownerId;
    }

    protected final long getBlogId() {
        return blogId;
    }

    /**
     * Needs publisherMode, which mHandler sets once the detail has arrived. The like data and the
     * password travel to the comment screen with the post fields.
     */
    protected final void openComments() {
        BlogCommentFragment.startWithLike(mActivity, name, ownerId, blogId, time, title, content, password, this.likeData, publisherMode.getMaxCount(), BaseCommentFragment.DEFAULT_SOURCE);
    }

    /**
     * Public accounts count as own, as does blogFromType own. This decides between report and
     * favorite items or the forward item in fillMenuItems.
     */
    protected final boolean isOwnBlog() {
        return (blogFromType == blogFromTypeOwn || Utils.isPublicAccount(ownerId));
    }

    @Override
    protected final boolean isPublisherVisibleByDefault() {
        return false;
    }

    /**
     * Produces source "blog-end" with action "click" by passing an empty prefix.
     */
    protected final JsonObject buildStatJson() {
        JsonObject statJson = new JsonObject();
        appendSourceParams(statJson, "");
        return statJson;
    }

    public final void warmUpPublisher() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        };
    }
    @Override
    protected final boolean isBottomBarDisabled() {
        return true;
    }
    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        return null;
    }

    /**
     * Inflates feed_blog, wires the header and the scroll view, and returns early, before any
     * WebView exists, when ensureLoggedIn fails. That is why mHandler, onPause, onResume and
     * onDestroy check webView for null.
     */
    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through the application's inflater with no parent, so the root's XML layout
        // params are not resolved against a container.
        LayoutInflater inflate = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) inflate.inflate(R.layout.feed_blog, null);
        // Scaled touch slop for this display, read from the host activity's ViewConfiguration.
        touchSlop = ViewConfiguration.get(getHostActivity()).getScaledTouchSlop();

        headerView = rootView.findViewById(R.id.bg_bar);
        moreView = rootView.findViewById(R.id.bar_more);
        actionTextView = (TextView) rootView.findViewById(R.id.action);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareAction("分享");
            }
        });

        userName = (TextView) rootView.findViewById(R.id.user_name);
        userName.setText(name);
        userName.setOnClickListener(userClickListener);

        avatarView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.bloghead);
        coverView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.cover_image);

        avatarView.setOnClickListener(userClickListener);
        timeView = (TextView) rootView.findViewById(R.id.posttime);
        timeView.setText(time);
        viewCountView = (TextView) rootView.findViewById(R.id.views_count);

        if (viewCount != -1) {
            viewCountView.setText(viewCount + "次浏览");
            viewCountView.setVisibility(View.VISIBLE);
        } else {
            viewCountView.setVisibility(View.GONE);
        }

        summaryView = (TextView) rootView.findViewById(R.id.summary);

        Methods.noOp();
        errorView = new EmptyErrorView(getHostActivity(), rootView);

        scrollView = (BlogContentScrollView) rootView.findViewById(R.id.blog_main);
        scrollView.setVerticalFadingEdgeEnabled(false);
        // A tap on the scroll view, or any touch-down it dispatches, hides the bars.
        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBars();
            }
        });

        scrollView.setDispatchTouchListener(new BlogContentScrollView.DispatchTouchListener() {
            @Override
            public void touchDown(float x, float y, ViewGroup view) {
                hideBars();

            }
        });
        if (!((BaseActivity) mActivity).ensureLoggedIn()) {
            return rootView;
        }
        webContainer = (FrameLayout) rootView.findViewById(R.id.webview_container);
        webView = new WebView(mActivity);

        // Full width, with height wrapping the page, so the web content sets its own height inside
        // the scroll view.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        webContainer.addView(webView, flp);
        // The loading overlay sits on the web container. loadComments shows it when hasOverlay
        // reports one.
        this.addDefaultOverlay(webContainer);

        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        settings.setMinimumFontSize(minimumFontSize);
        settings.setMinimumLogicalFontSize(minimumLogicalFontSize);
        settings.setDefaultFontSize(defaultFontSize);
        settings.setDefaultFixedFontSize(defaultFixedFontSize);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new BlogContentFragment$12(this)); // links: dial, video, profiles, web pages

        webView.setWebChromeClient(new WebChromeClient());
        // Runs the parent's configuration handling once with the current configuration, after the
        // views exist.
        super.onConfigurationChanged(getResources().getConfiguration());

        return rootView;
    }

    /**
     * Starts the detail request with the given owner, blog id and password. The response reaches
     * mHandler, and requestBlogInfo runs only after a detail without error_code.
     */
    protected final void loadComments(final long ownerId, final long blogId, final String category, final String password) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                // Cleared for every response, including the ones rejected below.
                mLoadPending = false;

                if (!(jsonValue instanceof JsonObject)) {
                    return;
                }
                JsonObject jsonObject = (JsonObject) jsonValue;

                // Any response containing error_code is dropped without a message, and mDataLoaded
                // stays false.
                if (jsonObject.containsKey("error_code")) {
                    return;
                }
                mDataLoaded = true;

                Message message = mHandler.obtainMessage();
                message.obj = jsonObject;
                mHandler.sendMessage(message);

                requestBlogInfo();
            }
        };

        mLoadPending = true;

        // The overlay is shown only if createContentView attached one.
        if (hasOverlay()) {
            showOverlay();
        }
        ServiceProvider.getBlogDetail(ownerId, blogId, password, 0, 0, response, false, true);
    }

    /**
     * Loads the owner's head image. Only the first entry of an array reply is used; empty arrays
     * and other reply types leave the view untouched.
     */
    protected final void loadHeadImage(final AutoAttachRecyclingImageView avatarView) {
        INetResponse headResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue instanceof JsonArray) {
                    JsonArray array = (JsonArray) jsonValue;
                    if (!array.isEmpty()) {
                        JsonObject jsonObject = (JsonObject) array.get(0);
                        final String headUrl = jsonObject.getString("head_url");
                        loadImageWithStub(avatarView, headUrl);
                    }
                }
            }
        };
        ServiceProvider.getHeadUrlbyUid(ownerId, 1, headResponse);
    }

    /**
     * Whatever callers ask for, the parent always receives false, so the title bar stays hidden.
     */
    @Override
    public final void setTitleBarShown(boolean show) {
        super.setTitleBarShown(false);
    }

    /**
     * The saved draft for this blog is restored into the new mode. Sending publishes a comment,
     * and showing or editing disables the title-bar tap. Dismissing restores the tap and saves the
     * current text as the draft under the same blogId-plus-ownerId key.
     */
    protected final MiniPublisherMode createPublisherMode(int maxLen, int confirmId) {
        MiniPublisherMode mode = new MiniPublisherMode(102, null, maxLen, confirmId);
        MiniPublisherDraftDAO mPubDAO = new MiniPublisherDraftDAO();
        String key = String.valueOf(blogId) + String.valueOf(ownerId);
        String content = mPubDAO.getDraftByKey(RenrenApplication.getContext(), key);
        mode.setContent(content);
        mode.setSendCallback(new PublisherSendCallback() {
            @Override
            public boolean onSend(MiniPublisherMode args) {
                sendPublisherContent(args);
                return false;
            }
        });

        mode.setContentChangeCallback(new PublisherContentChangeCallback() {
            @Override
            public boolean onContentChange(String currentContent) {
                disableTitleDoubleClick();
                return false;
            }
        });

        mode.setDismissCallback(new PublisherDismissCallback() {
            @Override
            public boolean onDismiss(PublisherMode mode) {
                MiniPublisherDraftDAO publisherDraftDAO;
                restoreTitleDoubleClick();
                if (mode instanceof MiniPublisherMode) {
                    String content = ((MiniPublisherMode) mode).getContent();
                    String key = String.valueOf(blogId) + String.valueOf(ownerId);
                    publisherDraftDAO = new MiniPublisherDraftDAO();
                    publisherDraftDAO.insertDraft(RenrenApplication.getContext(), key, content);
                }
                return false;
            }
        });

        mode.setShowCallback(new PublisherShowCallback() {
            @Override
            public void onShow(PublisherMode args) {
                disableTitleDoubleClick();
            }
        });

        // The like updater is registered with LikeManager and attached only while the fragment is
        // attached. A detached fragment gets a mode without like data or a like touch listener.
        if (!isDetached()) {
            LikeDataImpl like = this.likeData;
            final MiniLikeUpdater updater = new MiniLikeUpdater(like, getPublisher(), this.getHostActivity());
            LikeManager.getInstance().register(updater);
            mode.setLikeData(updater);
            LikeOnTouchListener onTouchListener = new LikeOnTouchListener(updater);
            onTouchListener.setPassword(this.password);
            onTouchListener.setSource("blog_detail");
            mode.setLikeOnTouchListener(onTouchListener);
        }

        // The publisher's left button opens the menu.
        mode.setLeftClickListener(menuClickListener);
        return mode;
    }

    /**
     * LinkedHashMap keeps insertion order. For another user's post that gives more_share_out,
     * more_report, blog_share_person, blog_share_copy, blog_share_delete and the
     * createReportListener entry. For the logged-in user's own post it gives more_share_out,
     * newsfeed_item_forward, the edit entry, copy, delete and the createReportListener entry.
     */
    protected final void fillMenuItems(LinkedHashMap<String, View.OnClickListener> map) {
        map.put(resources.getString(R.string.more_share_out), createShareListener());
        if (!isOwnBlog()) {
            map.put(resources.getString(R.string.more_report), createFeedbackListener());
        }
        if (!isOwnBlog()) {
            map.put(resources.getString(R.string.blog_share_person), createFavoriteListener());
        } else {
            map.put(resources.getString(R.string.newsfeed_item_forward), createForwardListener());
        }
        // The edit entry depends on ownerId alone, not on blogFromType.
        if (ownerId == Variables.user_id) { // the writer edits it (createEditListener)
            map.put("编辑", createEditListener());
        }

        map.put(resources.getString(R.string.blog_share_copy), createCopyListener());

        map.put(resources.getString(R.string.blog_share_delete), createDeleteListener());

        map.put("举报", createReportListener());
    }

    /**
     * The first detail load happens here, when the entry animation starts, unless mHandler has
     * already shown a detail. The relationship query runs on every call.
     */
    @Override
    public final void onAnimationStart(Animation anim) {
        super.onAnimationStart(anim);

        if (!mSkipRefresh) {
            loadComments(ownerId, blogId, category, password);
        }

        NewsfeedRelationUtil.queryRelation(ownerId, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                // On success the relationship number is applied on the UI thread, and only when
                // the publisher currently holds a MiniPublisherMode.
                if (Methods.noError(request, (JsonObject) jsonValue)) {
                    JsonObject data = (JsonObject) jsonValue;
                    final long relation = data.getNum("relationship");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PublisherMode mode = getPublisher().getMode();
                            if (mode instanceof MiniPublisherMode) {
                                MiniPublisherMode miniPublisherMode = (MiniPublisherMode) mode;
                                miniPublisherMode.setRelationShip(relation);
                            }
                        }
                    });

                } else {
                    Methods.showToast("获取权限信息失败", false);
                }
            }
        });
    }

    /**
     * Rebuilds both avatar rows from scratch with at most 16 avatars: indices 0 to 7 go in the
     * first row and 8 to 15 in the second. Each avatar gets an avatarSpacing right margin except
     * index 7, index 15 and the last one. With 10 likers, indices 0 to 6 and 8 get margins, while
     * 7 and 9 do not.
     */
    public final void showLikerAvatars(List<String> list, final long likeCount) {
        final int size = list.size();
        LinearLayout firstLine = (LinearLayout) rootView.findViewById(R.id.feed_avatar_layout);
        LinearLayout secondLine = (LinearLayout) rootView.findViewById(R.id.feed_avatar_layout_second);
        int imageWidth = (int) NewsfeedUtils.getDimensionPixel(R.dimen.feed_avatar_width);
        firstLine.removeAllViews();
        secondLine.removeAllViews();
        for (int i = 0; i < size; i++) {
            if (i >= 16) {
                break;
            }
            RoundedImageView avatar = new RoundedImageView(mActivity);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A corner radius of half the width turns each square image into a circle.
            avatar.setCornerRadius(imageWidth / 2);
            avatar.loadImage(list.get(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            if (i != 7 && i != 15 && i != size - 1) {
                lp.rightMargin = avatarSpacing;
            }
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps open the like list only when the server reported more than zero likes.
                    if (likeCount > 0) {
                        LikeListFragment.openLikeList(mActivity, likeData.getText());
                    }
                }
            });

            if (i < 8) {
                firstLine.addView(avatar, lp);
            }

            if (i >= 8) {
                secondLine.addView(avatar, lp);
            }
        }
    }

    /**
     * Guard for animateHeader. It is false during the 500 ms after each run.
     */
    boolean mCanAnimate = true;

    @Override
    public final void clear() {

    }

    /**
     * Set once mHandler shows a detail, so onAnimationStart skips its load. refresh ignores it.
     */
    protected boolean mSkipRefresh = false;

    /**
     * Publishes a link to the post, built from the blog_share_url format filled with ownerId and
     * then blogId. A null share chain is sent as an empty string.
     */
    public final void sendBlogShare(String sharechain) {
        String url = String.format(getResources().getString(R.string.blog_share_url), ownerId, blogId);
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (Methods.noErrorInServerResult(response)) {
                    Methods.showToast("分享成功", false);
                } else {
                    Methods.showToast("分享失败", false);
                }
                // shareState returns to 99 after success and failure alike, which reopens
                // handleShareAction.
                shareState = 99;
            }
        };

        ServiceProvider.publishLink(title, content, url, 0, "", (sharechain != null ? sharechain : ""), response);
    }

    /**
     * Chooses the stat source by comment kind. When the text from the colon index onward passes
     * Methods.isImageTagText, the source is "ecomment-blog-end"; anything else gives
     * "comment-blog-end". Both carry action "click".
     */
    protected final JsonObject buildCommentJson(String commentContent) {
        JsonObject commentJson = new JsonObject();
        String prefix;
        int position = Methods.findColonIndex(commentContent);
        String subStr = commentContent.substring(position);
        boolean emojiComment = Methods.isImageTagText(subStr);
        if (!emojiComment) {
            prefix = "comment-";
        } else {
            prefix = "ecomment-";
        }
        appendSourceParams(commentJson, prefix);
        return commentJson;
    }

    /**
     * Writes source as the flag followed by "blog-end" and action as "click". An empty flag gives
     * "blog-end".
     */
    private static void appendSourceParams(JsonObject dst, String srcFlag) {
        dst.put("source", srcFlag + "blog-end");
        dst.put("action", "click");
    }

    /**
     * Favorites the post only after three gates: visible must have left its -100 default,
     * can_favorite must have been 1, and visible must equal 99 after 0 is mapped to 99 and any
     * non-empty password forces 4. Example: visible 0 with no password becomes 99 and proceeds;
     * visible 0 with password "abc" becomes 4 and shows the restriction toast.
     */
    @ProguardKeep
    public void onClickMenuFavorites() {
        if (visible != -100) {
            if (canFavorite == false) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_cant_favorite), false);
                return;
            }

            if (visible == 0) {
                visible = 99;
            }

            if (!("".equals(password)) && password != null) {
                visible = 4;
            }

            if (visible != 99) {
                // Blogs with restricted visibility cannot be added to favorites
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.can_not_favorf), true);
                return;
            }

            // The label differs from the share label, so handleShareAction takes its favorite
            // path.
            handleShareAction("收藏");
        }
    }

    /**
     * Reloads the detail unless the loading overlay is showing.
     */
    @ProguardKeep
    public void onClickMenuRefresh() {
        if (!isOverlayShowing())
            refresh();
    }

    @ProguardKeep
    public void onClickMenuReturnTop() {
        returnTop();
    }

    /**
     * Builds a feed-to-chat message for this post and opens RecentSessionContentFragment in a
     * TerminalIAcitvity on top of the current top activity. The type mapping matches
     * buildFeedTalkBundle: for example, 9001 with a page owner gives 2012, and 601 passes through
     * unchanged.
     */
    @ProguardKeep
    public void onClickMenuFeedShare() {
        MessageHistory message = new MessageHistory();

        message.type = MessageType.FEED_TO_TALK;
        message.feedTalk = new FeedTalk();

        int feedType = this.feedType;
        if (this.feedType == 9001) {
            if (Methods.isPageId(ownerId)) {
                feedType = 2012;
            } else {
                feedType = 601;
            }

        } else if (this.feedType == 9004) {
            if (Methods.isPageId(ownerId)) {
                feedType = 2032;
            } else {
                feedType = 102;
            }
        }

        if (!(feedType == 2012 || feedType == 601 || feedType == 2032 || feedType == 102)) {
            if (Methods.isPageId(ownerId)) {
                feedType = 2012;
            } else {
                feedType = 601;
            }
        }

        message.feedTalk.type = Integer.toString(feedType);

        message.feedTalk.feedId = Long.toString(0);
        message.feedTalk.userId = Long.toString(ownerId);
        message.feedTalk.sourceId = Long.toString(blogId);
        message.feedTalk.userName = name;
        message.feedTalk.title = title;

        if (viewSource) {
            int newFeedType = Methods.isPageId(ownerId) ? 2012 : 601;
            message.feedTalk.type = Integer.toString(newFeedType);
            message.feedTalk.content = mDescription;
        } else {
            message.feedTalk.content = content;
        }

        message.feedTalk.isFoward = "0";
        message.feedTalk.goodId = likeData.getText();
        message.feedTalk.likeCount = Integer.toString(likeData.getCount());
        message.feedTalk.isLike = likeData.isLiked() ? "0" : "1";
        message.feedTalk.fromType = String.valueOf(blogFromType);

        Bundle data = new Bundle();
        data.putInt("action_type", 5);
        data.putInt("type", 7);
        data.putLong("userId", 0L);
        data.putString("source_filter", "com.meltavex.camera.android.TALK_FEED_BLOG_TERMINAL_ACTION");
        data.putInt("hash_code", likeData.hashCode());
        data.putInt("model", likeData.hashCode());
        data.putLong("feed_id", 0L);
        data.putSerializable("feed_message", message);
        TerminalIAcitvity.launchWithMap(VarComponent.getTopActivity(), RecentSessionContentFragment.class, data, null);
    }

    /**
     * Launches the post in a TerminalIAcitvity. A feedType of 0 is replaced by 2012 for page
     * owners and 601 otherwise.
     */
    public static void startBlogActivity(Activity fragment, long uid, String name, long bid, String title, String content, String time, int feedType) {
        Bundle v2 = new Bundle();
        v2.putLong("uid", uid);
        v2.putString("name", name);
        v2.putLong("bid", bid);
        v2.putString("title", title);
        v2.putString("content", content);
        v2.putString("time", time);
        if (feedType == 0) {
            feedType = Methods.isPageId(uid) ? 2012 : 601;
        }
        v2.putInt("feedType", feedType);
        TerminalIAcitvity.launch(fragment, BlogContentFragment.class, v2);
    }

    /**
     * Same as startBlogActivity, but it also carries the campus feed ids, the school id, the
     * stype_campus value and the sharer's head URL.
     */
    private static void startCampusBlogActivity(Activity fragment, long uid, String name, long bid, String title, String content, String time, int feedType, long campusFeedId, long campusFeedUserId, int sType, long campusTopSchoolId,
                                                String sharerHeadUrl) {
        Bundle v2 = new Bundle();
        v2.putLong("uid", uid);
        v2.putString("name", name);
        v2.putLong("bid", bid);
        v2.putString("title", title);
        v2.putString("content", content);
        v2.putString("time", time);
        v2.putLong("campusFeedId", campusFeedId);
        v2.putLong("campusFeedUserId", campusFeedUserId);
        v2.putInt("stype_campus", sType);
        v2.putLong("campusTopSchoolId", campusTopSchoolId);
        v2.putString("sharerHeadUrl", sharerHeadUrl);
        if (feedType == 0) {
            feedType = Methods.isPageId(uid) ? 2012 : 601;
        }
        v2.putInt("feedType", feedType);
        TerminalIAcitvity.launch(fragment, BlogContentFragment.class, v2);
    }

    /**
     * Opens the post inside the current activity when the context is a BaseActivity, otherwise in
     * a new TerminalIAcitvity. blogFromType is passed explicitly, so readArguments does not derive
     * it from the owner id.
     */
    public static void startBlogFromContext(Context context, long uid, String name, long bid, String title, String content, String time, int feedType, int blogFromType) {

        Bundle v2 = new Bundle();
        v2.putLong("uid", uid);
        v2.putString("name", name);
        v2.putLong("bid", bid);
        v2.putString("title", title);
        v2.putString("content", content);
        v2.putString("time", time);
        if (feedType == 0) {
            feedType = Methods.isPageId(uid) ? 2012 : 601;
        }
        v2.putInt("feedType", feedType);
        v2.putInt("blogFromType", blogFromType);

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(BlogContentFragment.class, v2, null);
        } else {
            TerminalIAcitvity.launch(context, BlogContentFragment.class, v2);
        }

    }

    /**
     * Builds the same bundle as startBlogActivity, but starts the fragment inside the given
     * BaseActivity.
     */
    public static void startBlogInBaseActivity(BaseActivity activity, long uid, String name, long bid, String title, String content, String time, int feedType) {
        Bundle v2 = new Bundle();
        v2.putLong("uid", uid);
        v2.putString("name", name);
        v2.putLong("bid", bid);
        v2.putString("title", title);
        v2.putString("content", content);
        v2.putString("time", time);
        if (feedType == 0) {
            feedType = Methods.isPageId(uid) ? 2012 : 601;
        }
        v2.putInt("feedType", feedType);
        activity.startFragmentWithParams(BlogContentFragment.class, v2, null);
    }

    /**
     * Campus variant that still launches a TerminalIAcitvity even though it is given a
     * BaseActivity.
     */
    private static void startCampusBlogInBase(BaseActivity activity, long uid, String name, long bid, String title, String content, String time, int feedType, long campusFeedId, long campusFeedUserId, int sType, long campusTopSchoolId,
                                              String sharerHeadUrl) {
        Bundle v2 = new Bundle();
        v2.putLong("uid", uid);
        v2.putString("name", name);
        v2.putLong("bid", bid);
        v2.putString("title", title);
        v2.putString("content", content);
        v2.putString("time", time);
        v2.putLong("campusFeedId", campusFeedId);
        v2.putLong("campusFeedUserId", campusFeedUserId);
        v2.putInt("stype_campus", sType);
        v2.putLong("campusTopSchoolId", campusTopSchoolId);
        v2.putString("sharerHeadUrl", sharerHeadUrl);
        if (feedType == 0) {
            feedType = Methods.isPageId(uid) ? 2012 : 601;
        }
        v2.putInt("feedType", feedType);
        TerminalIAcitvity.launch(activity, BlogContentFragment.class, v2);
    }

    /**
     * Adds the category, the protection flag and the password. readArguments keeps the password
     * only when the flag is 1 and the post is not the viewer's.
     */
    public static void startProtectedBlog(BaseActivity activity, long uid, String name, long bid, String title, String content, String time, String category, int passwordProtected, String password, int feedType) {
        Bundle v2 = new Bundle();
        v2.putLong("uid", uid);
        v2.putString("name", name);
        v2.putLong("bid", bid);
        v2.putString("title", title);
        v2.putString("content", content);
        v2.putString("time", time);
        v2.putString("category", category);
        v2.putInt("passwordProtected", passwordProtected);
        v2.putString("password", password);
        if (feedType == 0) {
            feedType = Methods.isPageId(uid) ? 2012 : 601;
        }
        v2.putInt("feedType", feedType);
        activity.startFragmentWithParams(BlogContentFragment.class, v2, null);
    }

    /**
     * Smooth-scrolls the content to the top. The BackTop annotation and onClickMenuReturnTop both
     * lead here.
     */
    @ProguardKeep
    @Override
    public void returnTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A fresh start reads the launch arguments; after recreation the saved-state bundle is read
     * with the same keys. Both broadcast receivers are registered here and must be unregistered in
     * onDestroy.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mActivity = getHostActivity();

        if (bundle == null) {
            readArguments(arguments);
        } else {
            readArguments(bundle);
        }

        setFlipPage(true);

        talkReceiver = new BlogContentFragment$2(this); // a blog shared to a chat: the confirming dialog
        mActivity.registerReceiver(talkReceiver, new IntentFilter("com.meltavex.camera.android.TALK_FEED_BLOG_TERMINAL_ACTION"));

        // The keyboard starts hidden, and when it opens the window is resized so the content
        // shrinks instead of being covered.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        IntentFilter filter = new IntentFilter(findFriendAction);
        // findFriendReceiver is set by a field initializer, so it already exists when onCreate
        // runs even though it is declared last.
        getHostActivity().registerReceiver(findFriendReceiver, filter);
    }

    /**
     * Removes the web view from its container before destroying it, because WebView.destroy is
     * meant for a view already detached from the hierarchy. webView is then nulled so later
     * lifecycle calls skip it.
     */
    @Override
    public final void onDestroy() {
        if (webContainer != null) {
            webContainer.removeAllViews();
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.loadUrl("");
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }
        // talkReceiver is unregistered only when both it and mActivity exist.
        if (mActivity != null && talkReceiver != null) {
            mActivity.unregisterReceiver(talkReceiver);
        }

        if (findFriendReceiver != null) {
            mActivity.unregisterReceiver(findFriendReceiver);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses the web view by calling WebView.onPause through reflection. Any reflection failure is
     * ignored, and the page is then left running.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            try {
                Class<?> clazz = Class.forName("android.webkit.WebView");
                Method onPause = clazz.getMethod("onPause");
                onPause.invoke(webView);
            } catch (ClassNotFoundException e) {

            } catch (NoSuchMethodException e) {

            } catch (InvocationTargetException e) {

            } catch (IllegalAccessException e) {

            }
        }
    }

    /**
     * Resumes the web view the same way, then reloads the owner's avatar on every resume. rootView
     * must exist, so createContentView has to have run first.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (webView != null) {
            try {
                Class<?> clazz = Class.forName("android.webkit.WebView");
                Method onResume = clazz.getMethod("onResume");
                onResume.invoke(webView);
            } catch (ClassNotFoundException e) {

            } catch (NoSuchMethodException e) {

            } catch (InvocationTargetException e) {

            } catch (IllegalAccessException e) {

            }
        }

        AutoAttachRecyclingImageView head = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.bloghead);
        head.setOnClickListener(userClickListener);
        loadHeadImage(head);

    }

    /**
     * After the view exists, the publisher's like state is reset, the like icon is added and
     * routed to onClickMenuFavorites, and the menu map is built.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPublisher().resetLikeState();
        View favoriteView = getPublisher().addLikeIcon();
        fillMenuItems(new LinkedHashMap<String, View.OnClickListener>());
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMenuFavorites();
            }
        });
    }

    /**
     * Reloads the detail regardless of mSkipRefresh, and mHandler then rebuilds the publisher
     * mode.
     */
    @Override
    public final void refresh() {
        loadComments(ownerId, blogId, category, password);
    }

    /**
     * Taken from the isViewSource argument. When true, forwarding to chat uses the description and
     * type 2012 or 601.
     */
    private boolean viewSource;

    /**
     * Registered in onCreate for findFriendAction and unregistered in onDestroy.
     */
    private BroadcastReceiver findFriendReceiver = new BlogContentFragment$35(this); // finding friends closes the blog
}
