/*
 * Shows a shared link's detail above its comment list and sends shares or forwards of it. Launch
 * methods pack a Bundle, and parseArguments reads it into the title, content, thumbnail and
 * share-URL fields and registers the handler that sends the share. When opened from a message,
 * loadData batches a detail request whose reply refills those fields and calls bindViews.
 * Otherwise only the list is refreshed and refreshExtra rebinds from the arguments. bindViews
 * draws nothing until getHeadBinder has created the link view binder, and getXiangModel and
 * onPrepareShare reuse the same fields to build outgoing share data.
 */
package com.meltavex.camera.android.shareContent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.FlipperHeadMenu;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.CommentActivity;
import com.meltavex.camera.android.comment.ShareCommentFragment;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareLinkViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MenuEvent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.webview.WebProtocolDealUtil;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * A link-share comment screen built on ShareCommentFragment. The class also takes the exit,
 * refresh and return-to-top menu callbacks, and both head-menu arrays hold three entries.
 */
@BackTop(methodName = "backTop")
@FlipperHeadMenu(menuTitles = {2131428205, 2131428492, 2131428491}, menuMethods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
public class ShareLinkCommentFragment extends ShareCommentFragment implements MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
    // Stays null until getHeadBinder or getViewBinder creates it. While it is null, bindViews
    // returns without touching any view.
    private ShareLinkViewBinder viewBinder;
    // Filled from the "title" argument and replaced by the detail reply's "title" on every
    // successful load. It feeds the title view, the share text and the model built by
    // getXiangModel.
    String mTitle;
    // The reply's "description" is used only when this is null or empty, so non-empty launch
    // arguments take priority.
    String mContent;
    // parseArguments replaces the initial empty string with the "thumb_url" argument, which is
    // null when the newsfeed item had no images. Readers therefore check for both null and empty.
    String thumbUrl = "";
    // Slot 0 holds the detail request and slot 1 the share request from createShareRequest.
    // loadData fills both and sends them together through runBatch.
    private INetRequest[] requests = new INetRequest[2];
    // Sends the share or forward entered in the publisher
    private Handler handler = new Handler() {
        // The message carries the typed text in obj, which must be a String, and the chosen target
        // in arg2.
        @Override
        public final void handleMessage(Message state) {
            // Only the plain share action raises the count. The fragment's count goes up first and
            // is then copied onto the publisher, so both hold the same number.
            if ("分享".equals(ShareLinkCommentFragment.this.inputText)) {
                // With a publisher count of 4, the fragment's count becomes 5 and the publisher is
                // then set to 5.
                ShareLinkCommentFragment.this.setShareCount(ShareLinkCommentFragment.this.publisherMode.getShareCount() + 1);
                ShareLinkCommentFragment.this.publisherMode.setShareCount(ShareLinkCommentFragment.this.getShareCount());
            }
            InputPublisherFragment.getInputText();
            String content = (String) state.obj;
            int target = state.arg2;
            InputPublisherFragment.getInputTarget();
            // The plain share action maps to type 0 and any other action to type 1. The same check
            // then selects the success and failure toasts.
            int type = ShareLinkCommentFragment.this.inputText.equals("分享") ? 0 : 1;
            // The reply arrives in the listener below. The extra parameters from buildReplyParams
            // go in as the last argument.
            ServiceProvider.shareResource(ShareLinkCommentFragment.this.getXiangKey(), ShareLinkCommentFragment.this.getSourceId(), ShareLinkCommentFragment.this.getUserId(), 6, type, content, null, 0L, 0L, target, null, false, new QueueCommend.OnResponseListener() {
                @Override
                public final void onResponse(BaseRequest baseRequest, JsonValue jsonValue, BaseRequestModel<?> baseRequestModel) {
                    // On success, a plain share shows a fixed toast and other actions show
                    // inputText followed by a resource string. Only a plain share shows a failure
                    // toast; other actions fail without one.
                    if (Methods.noError(baseRequest, (JsonObject) jsonValue)) {
                        if ("分享".equals(ShareLinkCommentFragment.this.inputText)) {
                            Methods.showToast("示例网分享成功", false);
                        } else {
                            Methods.showToast(ShareLinkCommentFragment.this.inputText + RenrenApplication.getContext().getResources().getString(2131427414), true);
                        }
                        if ((baseRequestModel instanceof ShareRequestModel) && ((ShareRequestModel) baseRequestModel).getType() == 1) {
                        }
                    } else if ("分享".equals(ShareLinkCommentFragment.this.inputText)) {
                        Methods.showToast("示例网分享失败", true);
                    }
                }
            }, ShareLinkCommentFragment.this.buildReplyParams());
        }
    };

    // Packs the user name, uid, feed id (stored under "source_id") and origin type. The detail
    // origin opens through TerminalIAcitvity. Any other origin opens only if the context is a
    // BaseActivity; otherwise the method does nothing.
    public static void launchWithUser(Activity context, String username, long uid, long feedId, int sourceType) {
        Bundle args = new Bundle();
        args.putString("user_name", username);
        args.putLong("uid", uid);
        args.putLong("source_id", feedId);
        args.putInt("fromType", sourceType);
        if (sourceType == BaseCommentFragment.fromTypeDetail) {
            TerminalIAcitvity.launch(context, ShareLinkCommentFragment.class, args);
        } else if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentWithParams(ShareLinkCommentFragment.class, args, null);
        }
    }

    // The keys written here are the ones parseArguments reads back. The item's getVideoName goes
    // into share_url, getOriginTime into owner_id and getAudioUrl into owner_name.
    public static void launchFromNewsfeed(Activity context, NewsfeedItem newsfeedItem, int feedId, int shareType) {
        Bundle args = new Bundle();
        putFeedArgs(args, newsfeedItem, feedId);
        args.putString("title", newsfeedItem.getTitle());
        args.putString("content", newsfeedItem.getDescription());
        // Only the first image URL is used. A null or empty array leaves thumb_url out, so
        // thumbUrl later reads back as null.
        if (newsfeedItem.getImageUrls() != null && newsfeedItem.getImageUrls().length > 0) {
            args.putString("thumb_url", newsfeedItem.getImageUrls()[0]);
        }
        args.putString("share_url", newsfeedItem.getVideoName());
        args.putLong("owner_id", newsfeedItem.getOriginTime());
        args.putString("owner_name", newsfeedItem.getAudioUrl());
        args.putInt("type", shareType);
        args.putString("share_reason", getDisplayText(newsfeedItem));
        CommentActivity.launch(context, ShareLinkCommentFragment.class, args);
    }

    // Uses the same lazy creation as getHeadBinder on the same field, so only one binder exists
    // whichever method runs first.
    private ShareLinkViewBinder getViewBinder() {
        if (this.viewBinder == null) {
            this.viewBinder = (ShareLinkViewBinder) NewsfeedTemplate.SHARE_LINK_DETAIL.createBinder(this);
        }
        return this.viewBinder;
    }

    // Builds the same detail request as slot 0 in loadData and hands it to the caller without
    // sending it.
    private INetRequest sendShareRequest() {
        return ServiceProvider.getShare(getSourceId(), getUserId(), getShareType(), 1, -1, -1, -1, new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue value) {
                // Replies that are not a JsonObject are dropped, so neither bindViews nor
                // handleError runs for them.
                if (value instanceof JsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final JsonObject jsonObject = (JsonObject) value;
                            if (Methods.noError(request, jsonObject)) {
                                // A reply with no flag_set gives true through the default of 1.
                                // isStar is true only for 1 and isRedHost only for 6, and both
                                // default to false.
                                ShareLinkCommentFragment.this.flagSet = jsonObject.getNum("flag_set", 1L) == 1;
                                ShareLinkCommentFragment.this.mTitle = jsonObject.getString("title");
                                ShareLinkCommentFragment.this.nickName = jsonObject.getString("nickName");
                                if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                                    JsonObject object = jsonObject.getJsonObject("userRedAndVipInfoResponse");
                                    ShareLinkCommentFragment.this.isStar = object.getNum("star_icon_flag", 0L) == 1;
                                    ShareLinkCommentFragment.this.isRedHost = object.getNum("red_host_flag", 0L) == 6;
                                    ShareLinkCommentFragment.this.vipIconUrl = object.getString("vip_icon_url_new");
                                    if (!TextUtils.isEmpty(ShareLinkCommentFragment.this.vipIconUrl)) {
                                        ShareLinkCommentFragment.this.headView.setVipUrl(ShareLinkCommentFragment.this.vipIconUrl);
                                    }
                                    ShareLinkCommentFragment.this.vipHeadIconUrl = object.getString("vip_head_icon_url");
                                    if (!TextUtils.isEmpty(ShareLinkCommentFragment.this.vipHeadIconUrl)) {
                                        ShareLinkCommentFragment.this.headView.setVipHeadUrl(ShareLinkCommentFragment.this.vipHeadIconUrl);
                                    }
                                }
                                ShareLinkCommentFragment.this.setForwardText(jsonObject.getString("forward_comment"));
                                // The raw time number is turned into a friendly time string before
                                // it is stored.
                                ShareLinkCommentFragment.this.setTime(DateFormat.formatFriendlyTime(jsonObject.getNum("time")));
                                ShareLinkCommentFragment.this.thumbUrl = jsonObject.getString("photo");
                                // Unlike the title and thumbnail, which are always overwritten,
                                // content and share URL are taken from the reply only when the
                                // arguments left them blank.
                                if (ShareLinkCommentFragment.this.mContent == null || ShareLinkCommentFragment.this.mContent.equals("")) {
                                    ShareLinkCommentFragment.this.mContent = jsonObject.getString("description");
                                }
                                if (ShareLinkCommentFragment.this.getShareUrl() == null || ShareLinkCommentFragment.this.getShareUrl().equals("")) {
                                    ShareLinkCommentFragment.this.setShareUrl(jsonObject.getString("url"));
                                }
                                // Reply type 6 sets feed type 107 and type 21 sets 2005. Any other
                                // type leaves the feed type as it was.
                                if (jsonObject.getNum("type") == 6) {
                                    ShareLinkCommentFragment.this.setFeedType(107);
                                } else if (jsonObject.getNum("type") == 21) {
                                    ShareLinkCommentFragment.this.setFeedType(2005);
                                }
                                JsonObject object2 = jsonObject.getJsonObject("like");
                                ShareLinkCommentFragment.this.parseLikeInfo(object2);
                                // The fields must be set before this call, because bindViews reads
                                // them directly.
                                ShareLinkCommentFragment.this.bindViews();
                                return;
                            }
                            // Error replies go to handleError on the UI thread, and the fields
                            // above keep their earlier values.
                            ShareLinkCommentFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareLinkCommentFragment.this.handleError(jsonObject);
                                }
                            });
                        }
                    });
                }
            }
        }, true, true);
    }

    // Refreshes the forward comment, share reason and share binder in the superclass, then fills
    // the link card. Without a binder the whole method, including showing the header, is skipped.
    final void bindViews() {
        if (this.viewBinder != null) {
            super.applyForwardComment();
            super.updateShareReason();
            super.updateShareBinder();
            SpannableStringBuilder title = RichTextParser.getInstance().buildText(this.mActivity, this.mTitle);
            // A missing thumbnail falls back to the given drawable id. The image has no click
            // listener of its own.
            this.viewBinder.bindImage(this.thumbUrl, (View.OnClickListener) null, 2130839917);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareUrl = getShareUrl();
                    // An empty URL does nothing. A URL containing "//public.example/" is first
                    // offered to openRenrenLink and opens in the web page only if that returns
                    // false. Any other URL goes straight to openWebPage.
                    if (!TextUtils.isEmpty(shareUrl) && (!shareUrl.contains("//public.example/") || !WebProtocolDealUtil.openRenrenLink(v, shareUrl, ShareLinkCommentFragment.this.mActivity))) {
                        Methods.openWebPage(shareUrl, ShareLinkCommentFragment.this.mActivity);
                    }
                }
            };
            // One listener covers the title, link text and whole container, so every tap on the
            // card behaves the same.
            this.viewBinder.bindTitle(title, onClickListener);
            this.viewBinder.bindLinkText(this.mContent, onClickListener);
            this.viewBinder.containerView.setOnClickListener(onClickListener);
            // The header is shown on a successful bind.
            setHeaderVisible(true);
        }
    }

    @Override
    public final void loadData() {
        // Outside the message path, only the list is refreshed here, and the header is bound
        // through refreshExtra from the launch arguments.
        if (!this.fromMessage) {
            refreshList();
            return;
        }
        this.requests[0] = ServiceProvider.getShare(getSourceId(), getUserId(), getShareType(), 1, -1, -1, -1, new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue value) {
                if (value instanceof JsonObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final JsonObject jsonObject = (JsonObject) value;
                            if (Methods.noError(request, jsonObject)) {
                                ShareLinkCommentFragment.this.flagSet = jsonObject.getNum("flag_set", 1L) == 1;
                                ShareLinkCommentFragment.this.mTitle = jsonObject.getString("title");
                                ShareLinkCommentFragment.this.nickName = jsonObject.getString("nickName");
                                if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                                    JsonObject object = jsonObject.getJsonObject("userRedAndVipInfoResponse");
                                    ShareLinkCommentFragment.this.isStar = object.getNum("star_icon_flag", 0L) == 1;
                                    ShareLinkCommentFragment.this.isRedHost = object.getNum("red_host_flag", 0L) == 6;
                                    ShareLinkCommentFragment.this.vipIconUrl = object.getString("vip_icon_url_new");
                                    if (!TextUtils.isEmpty(ShareLinkCommentFragment.this.vipIconUrl)) {
                                        ShareLinkCommentFragment.this.headView.setVipUrl(ShareLinkCommentFragment.this.vipIconUrl);
                                    }
                                    ShareLinkCommentFragment.this.vipHeadIconUrl = object.getString("vip_head_icon_url");
                                    if (!TextUtils.isEmpty(ShareLinkCommentFragment.this.vipHeadIconUrl)) {
                                        ShareLinkCommentFragment.this.headView.setVipHeadUrl(ShareLinkCommentFragment.this.vipHeadIconUrl);
                                    }
                                }
                                ShareLinkCommentFragment.this.setForwardText(jsonObject.getString("forward_comment"));
                                ShareLinkCommentFragment.this.setTime(DateFormat.formatFriendlyTime(jsonObject.getNum("time")));
                                ShareLinkCommentFragment.this.thumbUrl = jsonObject.getString("photo");
                                if (ShareLinkCommentFragment.this.mContent == null || ShareLinkCommentFragment.this.mContent.equals("")) {
                                    ShareLinkCommentFragment.this.mContent = jsonObject.getString("description");
                                }
                                if (ShareLinkCommentFragment.this.getShareUrl() == null || ShareLinkCommentFragment.this.getShareUrl().equals("")) {
                                    ShareLinkCommentFragment.this.setShareUrl(jsonObject.getString("url"));
                                }
                                if (jsonObject.getNum("type") == 6) {
                                    ShareLinkCommentFragment.this.setFeedType(107);
                                } else if (jsonObject.getNum("type") == 21) {
                                    ShareLinkCommentFragment.this.setFeedType(2005);
                                }
                                JsonObject object2 = jsonObject.getJsonObject("like");
                                ShareLinkCommentFragment.this.parseLikeInfo(object2);
                                ShareLinkCommentFragment.this.bindViews();
                                return;
                            }
                            ShareLinkCommentFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareLinkCommentFragment.this.handleError(jsonObject);
                                }
                            });
                        }
                    });
                }
            }
        }, true, true);
        // Both requests go out in one batch, so the detail and share data load together.
        this.requests[1] = createShareRequest();
        // Sends every request in the array, so both slots must be filled first.
        ServiceProvider.runBatch(this.requests);
    }

    @Override
    public final void refreshExtra() {
        // Only the non-message path binds here, because the message path binds when the detail
        // reply arrives.
        if (!this.fromMessage) {
            bindViews();
        }
    }

    @Override
    protected final int getCommentFlag() {
        // The comment flag is this object's hashCode, which ties it to this fragment instance.
        return hashCode();
    }

    @Override
    protected final int getSourceType() {
        // Fixed value of 0 for this link screen, as is the -1 share source type further down.
        return 0;
    }

    @Override
    protected final Bundle buildArguments() {
        return null;
    }

    // Builds a link model stamped with the current time from the title, content, share URL and
    // thumbnail.
    @Override
    public final XiangModel getXiangModel() {
        XiangPhotoInfo xiangPhotoInfo;
        String[] whiteList = new String[1];
        // A non-null thumbUrl, including an empty one, becomes the only entry of the photo list. A
        // null thumbUrl gives no photo info at all.
        if (this.thumbUrl != null) {
            whiteList[0] = this.thumbUrl;
        } else {
            whiteList = null;
        }
        if (whiteList != null) {
            xiangPhotoInfo = new XiangPhotoInfo(whiteList);
        } else {
            xiangPhotoInfo = null;
        }
        return new XiangShareLinkModel(System.currentTimeMillis(), null, this.mTitle, this.mContent, getShareUrl(), xiangPhotoInfo);
    }

    @Override
    protected final NewsfeedViewBinder getHeadBinder() {
        if (this.viewBinder == null) {
            this.viewBinder = (ShareLinkViewBinder) NewsfeedTemplate.SHARE_LINK_DETAIL.createBinder(this);
        }
        return this.viewBinder;
    }

    @Override
    public final String getShareTitle() {
        // Read through the application context of the host activity, so the host must be attached
        // when this is called.
        return getHostActivity().getApplicationContext().getString(2131429418);
    }

    @Override
    protected final boolean isTitleRequired() {
        return true;
    }

    @Override
    protected final boolean isVideoShare() {
        return false;
    }

    @Override
    protected final int getShareSourceType() {
        return -1;
    }

    // Runs the superclass preparation first, then replaces the share text with the title and the
    // image list with one entry.
    @Override
    public final void onPrepareShare(ShareModel model) {
        super.onPrepareShare(model);
        ArrayList<String> imagePaths = new ArrayList<>();
        // A null or empty thumbUrl becomes a wrapped drawable reference to the default image. For
        // example, "" turns into the DRAWABLE scheme wrapping 2130839916.
        imagePaths.add(TextUtils.isEmpty(this.thumbUrl) ? RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.intToString(2130839916)) : this.thumbUrl);
        model.shareText = this.mTitle;
        model.imagePaths = imagePaths;
    }

    // A null bundle skips everything, including registering the handler, so shares typed in the
    // publisher would not be sent.
    @Override
    protected final void parseArguments(Bundle bundle) {
        if (bundle != null) {
            super.readArguments(bundle);
            // Missing owner_id reads as 0 and missing type as 0. Missing strings read as null.
            setFromId(bundle.getLong("owner_id", 0L));
            setFromName(bundle.getString("owner_name"));
            setShareType(bundle.getInt("type", 0));
            setForwardText(bundle.getString("share_reason"));
            setShareUrl(bundle.getString("share_url"));
            this.mTitle = bundle.getString("title");
            this.mContent = bundle.getString("content");
            this.thumbUrl = bundle.getString("thumb_url");
            // Links the publisher to the handler above, so submitted text arrives as a Message
            // there.
            setParentHandler(this.handler);
        }
    }

    // Saves ids, title, user name, the fromMessage flag, content, share URL, share type and feed
    // type. thumbUrl is not among them.
    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("uid", getUserId());
        outState.putLong("sourceId", getSourceId());
        outState.putString("title", this.mTitle);
        outState.putString("user_name", this.userName);
        outState.putBoolean("from_message", this.fromMessage);
        outState.putString("content", this.mContent);
        outState.putString("share_url", getShareUrl());
        outState.putInt("type", getShareType());
        outState.putInt("feedType", getFeedType());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
