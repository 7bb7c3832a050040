/*
 * Shows the comment page for a shared photo album and keeps the album's title, summary, photo
 * URLs, ids and sizes in fields. Those fields are filled either from launch arguments in
 * parseArguments or from the share-detail response in requestAlbumDetail. refreshContent then
 * binds them onto a multi-image header binder that is created lazily. loadData either batches the
 * detail request with the share request or only refreshes the list, and refreshExtra rebinds from
 * the arguments in the second case. The handler registered in parseArguments receives publisher
 * messages, sends the share request to the server and, for positive message codes, opens
 * WXEntryActivity with share extras.
 */
package com.meltavex.camera.android.shareContent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.FlipperHeadMenu;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.CommentActivity;
import com.meltavex.camera.android.comment.ShareCommentFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareMultImageViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareAlbumModel;
import com.meltavex.camera.android.photo.AlbumCommentFragment;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MenuEvent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.TextViewClickableSpan;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * BackTop names the backTop method, and FlipperHeadMenu pairs the three menu ids with the three
 * handler method names by position.
 */
@BackTop(methodName = "backTop")
@FlipperHeadMenu(menuTitles = { R.id.titleText, 2131428492, 2131428491 }, menuMethods = { "onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4" })
public class ShareAlbumCommentFragment extends ShareCommentFragment implements MenuEvent.ExitCallback,
        MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback
{
    // Created only through getImageBinder; refreshContent does nothing while this is still null.
    private ShareMultImageViewBinder  imageBinder;

    // Index-aligned with photoIds, imageWidths and imageHeights when filled from photo_list; when
    // read from arguments each array is read on its own key, so their lengths are not checked
    // against each other.
    String[]                          imageUrls;

    String[]                          imageMainUrls;
    // An empty array, a null array or a zero first id makes refreshContent fall back to a single
    // album-level click handler.
    long[]                            photoIds;
    int                               imageWidths[];
    int                               imageHeights[];

    // Rich-text source for the header title; refreshContent uses mTitle only when this is empty.
    String                            summary;
    String                            mTitle;
    long                              mAlbumId;
    // Passed to the binder along with the URLs and also copied into ShareModel.shareType by
    // onPrepareShare.
    int                               mPhotoCount;

    // Stays null until refreshContent runs, so onPrepareShare called earlier passes null as
    // shareText.
    private SpannableStringBuilder    richSummary;

    // Slot 0 holds the album detail request and slot 1 the share request; loadData runs both as
    // one batch.
    private INetRequest[]             requests = new INetRequest[2];

    @Override
    protected final int getShareSourceType()
    {
        return 3;
    }

    protected final int getShareType2()
    {
        return 0;
    }

    @Override
    protected final Bundle buildArguments()
    {
        final Bundle bundle = new Bundle();

        bundle.putString("title", mTitle);
        // Falls back to an empty string when there are no image URLs, so the key is always
        // present.
        bundle.putString("img_url", imageUrls != null && imageUrls.length > 0 ? imageUrls[0] : "");
        bundle.putLong("onwerid", getFromId());

        bundle.putLong("source_id", getSourceId());
        bundle.putString("type", "album");
        return bundle;
    }

    @Override
    public final XiangModel getXiangModel()
    {
        final String fromName = getFromName();
        final long fromId = getFromId();
        XiangPhotoInfo photoInfo = null;
        // Without image URLs the model is still built, with null photo info and the current time
        // as its timestamp.
        if (imageUrls != null)
        {
            photoInfo = new XiangPhotoInfo(imageUrls, photoIds, mTitle, mAlbumId, "", imageWidths, imageHeights);
        }
        return new XiangShareAlbumModel(System.currentTimeMillis(), fromName, fromId, photoInfo, null);
    }

    @Override
    protected final NewsfeedViewBinder getHeadBinder()
    {
        return getImageBinder();
    }

    @Override
    public final String getShareTitle()
    {
        return getHostActivity().getApplicationContext().getString(R.string.newsfeed_item_reason_share_album);
    }

    @Override
    protected final boolean isTitleRequired()
    {
        return true;
    }

    @Override
    protected final boolean isVideoShare()
    {
        return false;
    }

    @Override
    public final void onPrepareShare(final ShareModel shareModel)
    {
        super.onPrepareShare(shareModel);
        // When imageUrls is null, imagePaths keeps whatever super.onPrepareShare set.
        if (imageUrls != null)
        {
            // The ArrayList copy gives the share model a resizable list that is separate from the
            // fixed-size Arrays.asList view.
            shareModel.imagePaths = new ArrayList<String>(Arrays.asList(imageUrls));
        }
        shareModel.shareType = mPhotoCount;
        shareModel.shareText = richSummary;
    }

    @Override
    protected final void parseArguments(final Bundle bundle)
    {
        if (bundle != null)
        {
            // Common arguments are read first, then the album-specific keys below;
            // openFromNewsfeed writes these same keys.
            super.readArguments(bundle);
            // owner的信息
            setFromId(bundle.getLong("owner_id", 0));
            setFromName(bundle.getString("owner_name"));
            setShareType(bundle.getInt("type", 0));
            // 转播的信息
            setForwardText(bundle.getString("share_reason"));
            setOwnerSourceId(bundle.getLong("owner_source_id"));
            mTitle = bundle.getString("title");
            summary = bundle.getString("summary");
            mAlbumId = bundle.getLong("album_id", 0);
            // Bundle returns null for missing array keys, so a launch without photo data leaves
            // these arrays null until a detail response fills them.
            imageUrls = bundle.getStringArray("image_urls");
            photoIds = bundle.getLongArray("photo_ids");
            imageMainUrls = bundle.getStringArray("image_main_urls");
            imageWidths = bundle.getIntArray("image_widths");
            imageHeights = bundle.getIntArray("image_heights");
            mPhotoCount = bundle.getInt("photo_count");
            // A negative feedType counts as unset and is replaced with the default 104.
            if (feedType < 0)
            {
                setFeedType(104);
            }
            // Lets the publisher deliver its send messages to the handler field below.
            setParentHandler(handler);
        }
    }

    public final static void open(final Activity activity, final String ownerName, final long ownerId, final long sourceId,
            final String title, final int fromType, final int feedType)
    {
        // Only user, id, source, title and fromType go in, so the album arrays read in
        // parseArguments come back null.
        final Bundle bundle = new Bundle();
        bundle.putString("user_name", ownerName);
        bundle.putLong("uid", ownerId);
        bundle.putLong("source_id", sourceId);
        bundle.putString("title", title);
        bundle.putInt("fromType", fromType);
        bundle.putInt("type", 0);
        // The detail type always opens in TerminalIAcitvity; otherwise the fragment starts only
        // when the activity is a BaseActivity, and any other activity opens nothing.
        if (fromType == BaseCommentFragment.fromTypeDetail) {
            TerminalIAcitvity.launch(activity, ShareAlbumCommentFragment.class, bundle);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startFragmentWithParams(ShareAlbumCommentFragment.class, bundle, null);
        }
    }

    final void refreshContent()
    {
        // The binder exists only after getHeadBinder has run, so an earlier call is a no-op rather
        // than a failure.
        if (imageBinder != null)
        {
            // The shared parts of the page are updated by the superclass before the album title
            // and images are bound.
            super.applyForwardComment();
            super.updateShareReason();
            super.updateShareBinder();

            // Starts empty so that when both summary and title are empty the binder still receives
            // a non-null, empty title.
            richSummary = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(summary))
            {
                richSummary = RichTextParser.getInstance().buildText(mActivity, summary);
            } else if (!TextUtils.isEmpty(mTitle))
            {
                // For a title "Trip" the content is "【Trip】", six characters, and the span below
                // covers 0 to 6, the whole text including the brackets.
                final String content = "【" + mTitle + "】";
                richSummary = new SpannableStringBuilder(content);
                int wordLen = richSummary.length();
                final TextViewClickableSpan span = new TextViewClickableSpan(nameColor, createPhotoClickListener());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the
                // clickable span.
                richSummary.setSpan(span, 0, wordLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            imageBinder.bindTitle(richSummary, createPhotoClickListener());

            // without photo ids the whole album opens, otherwise each photo opens its own viewer
            OnClickListener[] listeners = null;
            // With no usable photo ids, one listener opens the whole album at position 0 with -1;
            // otherwise each photo gets its own listener that opens that photo.
            if (photoIds == null || photoIds.length == 0 || photoIds[0] == 0)
            {
                listeners = new OnClickListener[] { new OnClickListener() {

                    @Override
                    public void onClick(final View v)
                    {
                        PhotosNew.launch((BaseActivity) mActivity, getFromId(), getFromName(), mAlbumId, 0, mTitle, null, null, null,
                                null, null, null, null, 0, null, 0, 0, -1, 99);
                    }
                } };
            } else
            {
                listeners = new OnClickListener[photoIds.length];
                for (int i = 0; i < photoIds.length; i++)
                {
                    // Copied into a final local so each anonymous listener keeps its own index.
                    final int position = i;
                    listeners[position] = new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            RenrenApplication app = (RenrenApplication) VarComponent.getTopActivity().getApplication();
                            // The tapped view's bitmap is stored on the application object before
                            // the viewer opens, and the top activity is looked up at click time.
                            app.setBitmap(Methods.getImageViewBitmap(v));
                            // photoIds is read when the click happens, not when the listener is
                            // built.
                            RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), getFromId(), getFromName(),
                                    getSourceId(), mTitle, photoIds[position], 0, v);
                        }
                    };
                }
            }
            imageBinder.setImageUrls(imageUrls, listeners, mPhotoCount);

            // The header is shown only once title and images have been bound.
            setHeaderVisible(true);
            imageBinder.containerView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v)
                {

                    // A tap on the container opens the album comment page in detail mode, keyed by
                    // the owner source id instead of this share's source id.
                    AlbumCommentFragment.open(mActivity, getFromName(), getFromId(), getOwnerSourceId(), mTitle,
                            BaseCommentFragment.fromTypeDetail);
                }
            });

        }
    }

    // Expects obj to hold the entered text, arg2 an edit flag passed on to the server, and what to
    // select an optional extra share target.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // For the 分享 action, the share count is raised before the request is sent, not after
            // the response.
            if ("分享".equals(inputText)) {
                setShareCount(publisherMode.getMaxCount() + 1);
                publisherMode.setMaxCount(getShareCount());
            }
            InputPublisherFragment.setSoundEdited();
            String text = (String)msg.obj;
            int inputEdit = msg.arg2;
            InputPublisherFragment.setNeedRefresh();
            QueueCommend.OnResponseListener listener = new QueueCommend.OnResponseListener() {

                @Override
                public final void onResponse(final BaseRequest request, final JsonValue response, final BaseRequestModel<?> model) {

                    // The response is cast directly to JsonObject.
                    JsonObject responseObj = (JsonObject) response;
                    if (Methods.noError(request, responseObj)) {

                        if ("分享".equals(inputText)) {
                            Methods.showToast("示例站分享成功", false);
                        } else {
                            Methods.showToast(inputText + RenrenApplication.getContext().getResources().getString(R.string.ok), true);
                        }

                        if (model instanceof ShareRequestModel) {
                            if (((ShareRequestModel) model).getType() == 1) {
                            }
                        }

                    } else {

                        // Error code 20300 adds a toast that joins a resource string with the
                        // input text; the 分享 action then also shows its own failure toast.
                        int error_code = (int) responseObj.getNum("error_code");
                        if (error_code == 20300)
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.enter_long_title_button_text) + inputText,false);

                        if ("分享".equals(inputText)) {
                            Methods.showToast("示例站分享失败", false);
                        }
                    }
                }
            };
            // The argument after 8 is 0 for the 分享 action and 1 for any other input text.
            ServiceProvider.shareResource(getXiangKey(), getSourceId(), getUserId(), 8, inputText.equals("分享") ? 0 : 1, text, null, 0, 0, inputEdit,
                    null, false, listener, buildReplyParams());

            // A what of 0 or less only sends the server request. For 1, share_type becomes 6 with
            // no share_to. For 2 and 4 through 8, share_type becomes 8 with a target code; for
            // example, 5 gives "qq". A value of 3, or one above 8, opens WXEntryActivity with the
            // base arguments only.
            if(msg.what > 0) {
                // Each message gets a fresh bundle, so extras from an earlier send never carry
                // over.
                Bundle bundle = buildArguments();
                if (msg.what == 1) {
                    bundle.putInt("share_type", 6);
                } else if (msg.what == 2) {
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "wb_web");
                } else if (msg.what == 4) {
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "wx_wb");
                } else if (msg.what == 5) {
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "qq");
                } else if (msg.what == 6) {
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "wx_qq");
                } else if (msg.what == 7) {
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "qq_wb");
                } else if (msg.what == 8) {
                    bundle.putInt("share_type", 8);
                    bundle.putString("share_to", "wx_wb_qq");
                }
                WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
            }
        }
    };


    // Builds the arguments that parseArguments reads back, so key names must match on both sides.
    public static void openFromNewsfeed(final Activity activity, final NewsfeedItem item, final int type,
            final int feedType)
    {
        final Bundle bundle = new Bundle();
        // The feed arguments go in first; for any key written both there and below, the later put
        // wins.
        putFeedArgs(bundle, item, type);
        // owner 的信息
        bundle.putLong("owner_id", item.getOriginTime());
        bundle.putString("owner_name", item.getAudioUrl());
        bundle.putInt("type", feedType);
        bundle.putString("share_reason", getDisplayText(item));
        // album的基本信息
        bundle.putLong("owner_source_id", item.getCachedTime());
        bundle.putLong("album_id", item.getCachedTime());
        bundle.putString("title", item.getTitle());
        bundle.putString("summary", item.getExtraText());
        // 照片信息
        bundle.putStringArray("image_urls", NewsfeedImageHelper.getImageUrls(item));
        bundle.putLongArray("photo_ids", item.getVideoIds());
        bundle.putStringArray("image_main_urls", item.getImageUrls());
        bundle.putIntArray("image_widths", item.getImageTypes());
        bundle.putIntArray("image_heights", item.getVideoTypes());
        // Falls back to the share count when the image count is zero; for example, 0 images and a
        // share count of 12 give 12.
        bundle.putInt("photo_count",
                item.getImageCount() != 0 ? item.getImageCount() : item.getShareCount());

        // Always launches through CommentActivity, whatever kind of activity the caller is.
        CommentActivity.launch(activity, ShareAlbumCommentFragment.class, bundle);
    }

    private ShareMultImageViewBinder getImageBinder()
    {
        if (imageBinder == null)
        {
            // Created once from the SHARE_MULI_IMAGE_DETAIL template and cast to the multi-image
            // binder type.
            imageBinder = (ShareMultImageViewBinder) NewsfeedTemplate.SHARE_MULI_IMAGE_DETAIL.createBinder(this);
        }
        return imageBinder;
    }

    private INetRequest requestAlbumDetail()
    {
        // The request is only built here; loadData runs it inside a batch.
        INetResponse listener = new INetResponse() {

            @Override
            public void response(final INetRequest request, final JsonValue response)
            {
                // Responses that are not JSON objects are dropped without updating anything or
                // reporting an error.
                if (response instanceof JsonObject)
                {
                    // Field updates and view changes run on the UI thread, and refreshContent is
                    // called at the end.
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run()
                        {
                            JsonObject object = (JsonObject) response;

                            if (Methods.noError(request, object))
                            {
                                mTitle = object.getString("title");
                                summary = object.getString("summary");
                                setFromName(object.getString("source_owner_name"));
                                setFromId(object.getNum("source_owner_id"));
                                setForwardText(object.getString("forward_comment"));
                                setOwnerSourceId(object.getNum("source_id"));
                                nickName = object.getString("nickName");
                                // The album id is taken from the same source_id field that sets
                                // the owner source id.
                                mAlbumId = object.getNum("source_id");

                                // If the block is missing, the star, red-host and VIP values keep
                                // their earlier values.
                                if(object.containsKey("userRedAndVipInfoResponse")){
                                    JsonObject data = object.getJsonObject("userRedAndVipInfoResponse");
                                    // The star flag must equal 1 and the red-host flag must equal
                                    // 6; a missing flag defaults to 0, which makes it false.
                                    isStar = (data.getNum("star_icon_flag", 0)==1) ? true : false;
                                    isRedHost = (data.getNum("red_host_flag", 0) == 6) ? true : false;
                                    vipIconUrl = data.getString("vip_icon_url_new");
                                    // The head view is updated only for non-empty URLs, so an
                                    // empty value keeps the head view's current icon.
                                    if (!TextUtils.isEmpty(vipIconUrl)) {
                                        headView.setVipUrl(vipIconUrl);
                                    }
                                    vipHeadIconUrl = data.getString("vip_head_icon_url");
                                    if (!TextUtils.isEmpty(vipHeadIconUrl)) {
                                        headView.setVipHeadUrl(vipHeadIconUrl);
                                    }
                                }

                                // A time that is already set, for example from arguments, is kept;
                                // the server time is used only when it is null or empty.
                                if (getTime() == null || getTime().equals(""))
                                {
                                    setTime(DateFormat.formatFriendlyTime(object.getNum("time")));
                                }
                                // 图片的基本信息
                                JsonObject album = object.getJsonObject("album_info");
                                JsonArray photoArray = object.getJsonArray("photo_list");
                                // A missing flag_set counts as 1, so flagSet becomes true.
                                flagSet = object.getNum("flag_set",1) == 1;
                                if (photoArray != null)
                                {
                                    // All five arrays are rebuilt at the list's size; a
                                    // three-photo list gives five arrays of length 3 filled by
                                    // index.
                                    imageUrls = new String[photoArray.size()];
                                    imageMainUrls = new String[photoArray.size()];
                                    photoIds = new long[photoArray.size()];
                                    imageWidths = new int[photoArray.size()];
                                    imageHeights = new int[photoArray.size()];

                                    for (int i = 0; i < photoArray.size(); ++i)
                                    {
                                        imageUrls[i] = ((JsonObject) photoArray.get(i)).getString("img_large");
                                        imageMainUrls[i] = ((JsonObject) photoArray.get(i)).getString("img_main");
                                        photoIds[i] = ((JsonObject) photoArray.get(i)).getNum("id");
                                        imageWidths[i] = (int) ((JsonObject) photoArray.get(i)).getNum("img_large_width");
                                        imageHeights[i] = (int) ((JsonObject) photoArray.get(i)).getNum("img_large_height");
                                    }
                                } else
                                {
                                    // Without photo_list only one URL is set, the album's main_img
                                    // or an empty string, and photoIds and the size arrays keep
                                    // their earlier values.
                                    imageUrls = new String[1];
                                    imageUrls[0] = (album != null && album.getString("main_img") != null) ? album
                                            .getString("main_img") : "";
                                }

                                // The photo count is replaced only when album_info has a size key.
                                if (album != null && album.containsKey("size"))
                                {
                                    mPhotoCount = (int) album.getNum("size");
                                }

                                JsonObject likeObject = object.getJsonObject("like");
                                parseLikeInfo(likeObject);

                                refreshContent();
                            }else
                            {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run()
                                    {
                                        // Failed responses are passed to handleError, and the page
                                        // fields stay unchanged.
                                        handleError(object);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };
        return ServiceProvider.getShare(getSourceId(), getUserId(), getShareType(), 1, -1, -1, -1, listener, true, true);
    }

    // A new listener is built on each call; it opens the album at position 0 with -100, unlike the
    // -1 used by the album-level fallback in refreshContent.
    private View.OnClickListener createPhotoClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(final View v)
            {
                PhotosNew.launch((BaseActivity) mActivity, getFromId(), getFromName(), mAlbumId, 0, mTitle, null, null, null,
                        null, null, null, null, 0, null, 0, 0, -100, 99);
            }
        };
    }

    @Override
    protected final int getCommentFlag() {
        return hashCode();
    }

    @Override
    public final void loadData()
    {
        // With detail loading, refreshContent runs from the detail response; without it,
        // refreshExtra binds the argument data instead.
        if(needLoadDetail){
            requests[0] = requestAlbumDetail();
            requests[1] = createShareRequest();
            ServiceProvider.runBatch(requests);
        }else {
            refreshList();
        }
    }

    @Override
    public final void refreshExtra()
    {
        // Skipped while the detail is being loaded, so the header is bound only once, from the
        // response.
        if(!needLoadDetail){
            refreshContent();
        }
    }

}
