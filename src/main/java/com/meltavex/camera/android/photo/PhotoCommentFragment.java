/*
 * Shows one photo with its caption, voice clip, tags, chart topics and comment list, and handles
 * commenting on and sharing that photo. show or showFromNewsfeed packs the photo's data into a
 * Bundle, and parseArguments copies it into fields. loadData then either batches detail, comment,
 * tag and chart requests (when needLoadDetail is set) or only loads comments. Response callbacks
 * overwrite the same fields on the network thread and then bind them into the lazily created
 * SingleImageViewBinder through runOnUiThread. Shares reach messageHandler, which parseArguments
 * registers as the parent handler, and page accounts (Utils.isPageAccount) take their own comment
 * and share calls throughout.
 */
package com.meltavex.camera.android.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.FlipperHeadMenu;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment$DeleteCommentParameters;
import com.meltavex.camera.android.comment.BaseCommentFragment$DeleteCommentParameters$CommentFrom;
import com.meltavex.camera.android.comment.CommentActivity;
import com.meltavex.camera.android.comment.CommentItem;
import com.meltavex.camera.android.friends.at.AtFreqFriendsTools;
import com.meltavex.camera.android.friends.at.AtFriendsInfo;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.music.ugc.VoiceStatusController;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.newsfeed.ImageViewSetting;
import com.meltavex.camera.android.newsfeed.LongClickMenuListener;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.camera.android.newsfeed.item.ChartTopicItem;
import com.meltavex.camera.android.newsfeed.model.PhotoTagItem;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.camera.android.photo.tag.AtTag;
import com.meltavex.camera.android.photo.tag.CommentTag;
import com.meltavex.camera.android.photo.tag.GetTagListHelper;
import com.meltavex.camera.android.photo.tag.GetTagListHelper.TagLoadListener;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.MenuEvent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The menu titles pair by position with the method names in menuMethods, so both arrays must keep
 * the same length and order; the methods are named here only as strings.
 */
@BackTop(methodName = "backTop")
@FlipperHeadMenu(menuTitles = {R.string.head_menu_favorites,
        R.string.menu_return_top, R.string.menu_refresh}, menuMethods = {
        "onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
public class PhotoCommentFragment extends BaseCommentFragment implements
        MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
    private static final String TAG = "PhotoCommentFragment";

    long feedId;
    long albumId;
    int imageWidth;
    int imageHeight;
    int isGif;
    String imageDesc;
    String imageLargeUrl;
    String imageMainUrl;
    String creativeId;
    // showFromNewsfeed fills this from item.getPriority(), and only the exact value 99 lets the
    // share label path in messageHandler go on to queue a share.
    int privacy = 99;
    // Starts empty so that shares and getXiangModel never get a null album name before the detail
    // response supplies "album_name".
    String mAlbumName = "";
    // Read from the "photo_tag" argument; buildPhotoTag returns it as is only when needLoadDetail
    // is false, so it can be null there.
    private String photoTag = null;
    // Comes from the bundle first, and is replaced by a freshly built item each time the tag list
    // response arrives.
    PhotoTagItem photoTagItem;
    // Sent only with page-account comment list requests, both from createCommentRequest and from
    // loadComments.
    private String extraParams = "{\"isFrom\":\"20000001\"}";
    // Each successful chart response appends its topics here; buildPhotoTag joins their names and
    // the binder shows them as topic tags.
    ArrayList<ChartTopicItem> chartTopics = new ArrayList<>();

    // Created on first use by getImageBinder or getHeadBinder. While it is null, createTagRequest
    // returns null and bindDetailViews does nothing.
    SingleImageViewBinder imageBinder;

    // Both fields are static, so every instance shares them. show, showFromNewsfeed and
    // parseArguments overwrite them, refreshExtra reads them and onDetach puts them back to -1 so a
    // later page does not inherit a stale value.
    private static int fromType = -1; // 模板类型
    private static int sourceFrom = -1; // 评论头部弹出页来源

    // 声音
    long mVoiceId; // 用于声音更新已读的标记
    String mVoiceUrl; // 声音地址
    int mVoiceLen; // 声音长度
    int mVoicePlayCount; // 声音播放次数
    int mVoiceSize; // 声音文件的大小
    int mVoiceRate;
    // Taken straight from the "source_id" argument and used for the broadcasts and comment
    // deletion, while requests use getSourceId().
    private long mSourceId;
    // When true, bindDetailViews skips all binding and refreshExtra hides the header.
    boolean isFromPhotoNew;

    // Called after a comment is deleted. The first broadcast carries this photo's id and a delta
    // of -1 so listeners lower their count by one, and the cached tags for (userId, mSourceId) are
    // dropped before the second broadcast tells listeners to reload tags.
    public final void notifyCommentChanged() {
        Intent i = new Intent("comment_count_changed");
        i.putExtra("pid", mSourceId);
        i.putExtra("comment_count_to_add", -1);
        RenrenApplication.getContext().sendBroadcast(i);
        GetTagListHelper.getInstance();
        GetTagListHelper.deleteTagCache(userId, mSourceId);

        Intent it = new Intent("comment_tag_changed");
        RenrenApplication.getContext().sendBroadcast(it);
    }

    // The Bundle holds only user name, uid, source id and from, so the detail request has to
    // supply the rest. A DexLoadActivity host and the detail from type both launch through
    // TerminalIAcitvity; any other activity must be a BaseActivity, because it is cast to one to
    // start the fragment in place.
    public static void show(Activity activity, String userName, long uid,
            long sourceID, int from) {

        // Written before launch because the static value is read later by refreshExtra of
        // whichever instance is showing.
        fromType = from;
        // Debug
        new StringBuilder("show uid = ").append(uid)
                .append(" sourceId = ").append(sourceID);
       
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putLong("uid", uid);
        bundle.putLong("source_id", sourceID);
        bundle.putInt("fromType", from);

        if (activity instanceof DexLoadActivity) {
            TerminalIAcitvity.launch(activity, PhotoCommentFragment.class,
                    bundle);
        } else {
            if (from != BaseCommentFragment.fromTypeDetail) {
                ((BaseActivity) activity).startFragmentWithParams(
                        PhotoCommentFragment.class, bundle, null);
            } else {
                TerminalIAcitvity.launch(activity, PhotoCommentFragment.class,
                        bundle);
            }
        }
    }

    // Only the first image of a multi-image feed item is used for id, URLs, caption and GIF flag.
    // When an array is null or empty its key is simply absent, so parseArguments falls back to 0 or
    // null. The feed's source id is stored as the album id.
    public static void showFromNewsfeed(Activity activity, NewsfeedItem item, int from) {
        fromType = from;
        new StringBuilder("show uid = ").append(item.getFetchTime())
                .append(" sourceId = ").append(item.getRank());

        Bundle bundle = new Bundle();
        // Further keys come from putFeedArgs; the keys set below are read back one for one by
        // parseArguments.
        putFeedArgs(bundle, item, from);
        if (item.getImageIds() != null && item.getImageIds().length > 0) {
            bundle.putLong("source_id", item.getImageIds()[0]);
        }
        if (item.getVideoUrls() != null && item.getVideoUrls().length > 0) {
            bundle.putString("image_large_url", item.getVideoUrls()[0]);
        }
        if (item.getImageUrls() != null && item.getImageUrls().length > 0) {
            bundle.putString("image_main_url", item.getImageUrls()[0]);
        }
        if (item.getTagNames() != null && item.getTagNames().length > 0) {
            bundle.putString("image_desc", item.getTagNames()[0]);
        }
        if (item.getImageWidths() != null && item.getImageWidths().length > 0) {
            bundle.putInt("is_gif", item.getImageWidths()[0]);
        }
        // Each value is copied from the item getter shown, whatever its name, into the key that
        // parseArguments reads back into the field of the same meaning.
        bundle.putInt("image_width", item.getLikeCount());
        bundle.putInt("image_height", item.getViewCount());
        bundle.putLong("album_id", item.getRank());
        bundle.putLong("feed_id", item.getId());
        bundle.putString("creative_id", item.getMerchantUrl());

        // 声音
        bundle.putLong("voice_id", item.getAudioLength());
        // The voice keys become the mVoice* fields, and a non-zero "voice_id" later makes
        // bindDetailViews show the audio view and getXiangModel attach voice info.
        bundle.putString("voice_url", item.getAudioName());
        bundle.putInt("voice_len", item.getAudioSize());
        bundle.putInt("voice_play_count", item.getAudioBitrate());
        bundle.putInt("voice_size", item.getAudioChannels());
        bundle.putInt("voice_rate", item.getAudioFormat());
        bundle.putSerializable("photo_tag_item", item.getPhotoTag());
        bundle.putInt("privacy", item.getPriority());
        bundle.putString("photo_tag", item.getTopicNamesText());
        // Unlike show, this always launches through CommentActivity, whatever the host activity
        // is.
        CommentActivity.launch(activity, PhotoCommentFragment.class, bundle);
    }

    @Override
    public final int getSourceType() {
        return 2;
    }

    // Whichever of this and getHeadBinder runs first creates the binder from the
    // SINGLE_IMAGE_DETAIL template. Both then return the same instance for the life of the
    // fragment.
    private SingleImageViewBinder getImageBinder() {
        if (imageBinder == null) {
            imageBinder = (SingleImageViewBinder) NewsfeedTemplate.SINGLE_IMAGE_DETAIL
                    .createBinder(this);
        }
        return imageBinder;
    }

    // Marks comments as requested before the request is even built. Page accounts use the generic
    // comment list with type 3 and extraParams; other owners use the photo-comment call with the
    // album password. Both fetch 20 comments from the current page.
    private INetRequest createCommentRequest(Boolean refresh) {
        INetResponse commentsResponse = super.createCommentsResponse();

        // Set while building, so the fragment counts as refreshing even if the batch has not
        // started yet.
        isRefreshing = true;
        INetRequest request;
        if (Utils.isPageAccount(getOwnerId()) == false) {
            // Paging is 20 per page. For example pageNum 3 gives offset (3 - 1) * 20 = 40, which
            // asks for comments 41 to 60.
            request = ServiceProvider.getPhotoComments(getOwnerId(),
                    0L, getSourceId(), (pageNum - 1) * 20, 20, 0, getPassword(),
                    commentsResponse, getCommentFlag(), refresh);
        } else {
            request = ServiceProvider.getCommentList(getSourceId(),
                    getOwnerId(), 3, (pageNum - 1) * 20, 20, extraParams, 0,
                    commentsResponse, getCommentFlag(), refresh);
        }
        return request;
    }

    // Builds but does not send the photo detail request; it runs only when a caller passes it to
    // ServiceProvider.runBatch. Its callback fills the photo fields and then binds them on the UI
    // thread.
    private INetRequest createDetailRequest() {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest netRequest,
                    JsonValue jsonObject) {
                if (jsonObject instanceof JsonObject) {
                    final JsonObject result = (JsonObject) jsonObject;

                    // On any error response nothing is changed, so the values from the arguments
                    // stay in place.
                    if (Methods.noError(netRequest, result)) {
                        setCommentCount((int) result.getNum("comment_count"));
                        setShareCount((int) result.getNum("share_count"));

                        setTime(DateFormat
                                .formatFriendlyTime(result.getNum("time")));
                        // These server values overwrite what parseArguments read from the bundle,
                        // so after a detail load the server's album, caption, size and URLs win.
                        albumId = result.getNum("album_id");
                        mAlbumName = result.getString("album_name");
                        imageDesc = result.getString("caption");
                        imageWidth = (int) result
                                .getNum("img_large_width");
                        imageHeight = (int) result
                                .getNum("img_large_height");
                        isGif = (int) result.getNum("is_gif");
                        imageLargeUrl = result.getString("img_large");
                        imageMainUrl = result.getString("img_main");
                        // sourceControl is later passed on as "privacyLevel" by buildArguments.
                        sourceControl = (int) result.getNum("sourceControl");
                        
                        // Location fields change only when lbs_data is present and non-empty;
                        // otherwise placeName and address keep their earlier values.
                        final JsonObject locationJson = result.getJsonObject("lbs_data");
                        if (locationJson != null && locationJson.size() > 0) {
                            long placeId = locationJson.getNum("id");
                            String placeGuid = locationJson.getString("pid");
                            placeName =  locationJson.getString("pname");
                            address =  locationJson.getString("location");

                        }
                        
                        // A user name that came in with the arguments is kept, and the server name
                        // is used only when none was given.
                        if (userName == null || userName.length() <= 0) {
                            userName = result.getString("user_name");
                        }
                        nickName = result.getString("nickName");

                        // 声音
                        JsonObject voice = result.getJsonObject("voice");
                        // An absent or empty "voice" object leaves the voice fields as the bundle
                        // set them, which can be zero.
                        if (voice != null && voice.size() > 0) {
                            mVoiceId = voice.getNum("voice_id");
                            mVoicePlayCount = (int) voice.getNum("voice_count");
                            mVoiceUrl = voice.getString("voice_url");
                            mVoiceLen = (int) voice.getNum("voice_length");
                            mVoiceSize = (int) voice.getNum("voice_size");
                            mVoiceRate = (int) voice.getNum("voice_rate");
                        }
                        // 赞
                        LikeData currentLikeData = likeData;
                        parseLikeInfo(result.getJsonObject("like"));
                        // Field parsing runs on the response thread, but the flags, bindings and
                        // head view changes below run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JsonObject ob = null;
                                // Both flags are false when the key is missing. With the key, a
                                // star flag of 1 sets isStar and a red host flag of exactly 6 sets
                                // isRedHost, and missing numbers default to 0.
                                if (result.containsKey("userRedAndVipInfoResponse")) {
                                    ob = result.getJsonObject("userRedAndVipInfoResponse");
                                    isStar = ob.getNum("star_icon_flag", 0) == 1;
                                    isRedHost = ob.getNum("red_host_flag", 0) == 6;
                                }
                                // The star and red host flags are set before bindDetailViews runs,
                                // and the VIP icon URLs are applied to headView only after it; a
                                // null URL leaves that icon unchanged.
                                bindDetailViews();
                                if (result.containsKey("userRedAndVipInfoResponse")) {
                                    String url = ob.getString("vip_icon_url_new");
                                    if (url != null) {
                                        headView.setVipUrl(url);
                                    }
                                    String headurl = ob.getString("vip_head_icon_url");
                                    if (headurl != null) {
                                        headView.setVipHeadUrl(headurl);
                                    }
                                    new StringBuilder().append(url)
                                    .append(" || ")
                                    .append(headurl);
                                }
                            }
                        });
                    }

                }
            }
        };


        // Asks for the photo by source id, owner id and album password, with the other arguments
        // fixed as given.
        INetRequest request = ServiceProvider.getPhotos(0L,
                getSourceId(), getOwnerId(), 0, 0, 0, getPassword(), 10,
                response, true, true);

        return request;    
    }

    // Returns null until the binder exists, because the response writes tags straight into
    // imageBinder; in loadData that leaves the tag slot of the batch array null.
    private INetRequest createTagRequest() {
        if (imageBinder == null) {
           
            return null;
        }
        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest netRequest, JsonValue jsonObject) {
                if (jsonObject != null) {

                    JsonObject result = (JsonObject) jsonObject;
                    if (Methods.noError(netRequest, result)) {
                        // GetTagListHelper splits the response into at-tags and comment tags for
                        // this owner and photo and hands them to the listener.
                        GetTagListHelper.getInstance().dispatchTags(
                                getOwnerId(), getSourceId(), result,
                                new TagLoadListener() {

                                    @Override
                                    public final void onTagsLoaded(long id,
                                            long creativeId,
                                            ArrayList<AtTag> atTags,
                                            ArrayList<CommentTag> commentTags) {
                                        // A new item replaces any photoTagItem taken from the
                                        // bundle. Empty lists are left unset rather than stored.
                                        photoTagItem = new PhotoTagItem();
                                        if (atTags != null
                                                && atTags.isEmpty() == false) {
                                            photoTagItem.atTags = atTags;
                                        }
                                        if (commentTags != null
                                                && commentTags.isEmpty() == false) {
                                            // tagType is the number of comment tags, so three
                                            // comment tags give tagType 3.
                                            photoTagItem.tagType = commentTags
                                                    .size();
                                            photoTagItem.commentTags = commentTags;
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (photoTagItem != null) {
                                                    // At-tags are added first, then the comment tags are
                                                    // updated, then the tags are shown for a while, all
                                                    // on the UI thread.
                                                    imageBinder
                                                            .addAtTags(photoTagItem);
                                                    imageBinder
                                                            .updateCommentTags(photoTagItem);
                                                    imageBinder
                                                            .showTagsTemporarily(photoTagItem);
                                                } else {
                                                    imageBinder.clearTags();
                                                }
                                            }
                                        });

                                    }

                                });
                    }

                }

            }
        };
        INetRequest request = ServiceProvider.getAllPhotoTagList(getOwnerId(),
                getSourceId(), response, true);
        return request;
    }
    
    // Builds the chart topic request. Each successful response turns "photo_chartinfo_list" into
    // ChartTopicItem entries and binds the whole accumulated list to the image binder.
    private INetRequest createChartRequest() {

        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest netRequest, JsonValue jsonObject) {
                if (jsonObject != null) {

                    JsonObject result = (JsonObject) jsonObject;
                    if (Methods.noError(netRequest, result)) {
                        result.getNum("count");         //话题总个数，暂时未用
                        JsonArray topicTags = result.getJsonArray("photo_chartinfo_list");
                        if (topicTags != null && topicTags.size() > 0) {
                            // The JsonArray is copied into an array of the same size before it is
                            // read element by element.
                            JsonObject[] tagsObj = new JsonObject[topicTags.size()];
                            topicTags.copyInto(tagsObj);
                            for (int i = 0; i < tagsObj.length; i++) {
                                ChartTopicItem topic = new ChartTopicItem();
                                // Ids and types are narrowed from long to int.
                                topic.id = (int) tagsObj[i].getNum("normal_id");
                                topic.name = tagsObj[i].getString("name");
                                topic.type = (int) tagsObj[i].getNum("type");
                                chartTopics.add(topic);
                            }
                        }
                        // Binding runs after every successful response, so with no topics the
                        // binder gets whatever chartTopics already holds, which may be an empty
                        // list.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                imageBinder.bindTopicTags(chartTopics);
                            }
                        });
                    } 

                }

            }
        };
        INetRequest request = ServiceProvider.getChartListByPhoto(getOwnerId(),
                getSourceId(), response, true);
        return request;
    }

    // Does nothing until the binder exists, and does nothing for pages opened with
    // is_from_photonew. It runs both after the detail response and from refreshExtra when not in
    // detail mode.
    final void bindDetailViews() {
        if (imageBinder != null && !isFromPhotoNew) {
            super.refreshHead();
            String description = "";
            // A null or empty caption becomes "" before parsing, so the parser always gets a
            // non-null string.
            if (imageDesc != null && !imageDesc.equals("")) {
                description = imageDesc;
            }
            SpannableStringBuilder content = RichTextParser.getInstance().buildText(
                    mActivity, description);
            // If the parsed rich text is empty the caption view is hidden; otherwise it gets
            // clickable links and a long-press menu built from the raw description.
            if (!TextUtils.isEmpty(content)) {
                imageBinder.contentView.setVisibility(View.VISIBLE);
                imageBinder.contentView.setText(content,
                        TextView.BufferType.SPANNABLE);
                imageBinder.contentView.setMovementMethod(CustomLinkMovementMethod
                        .getInstance());
                imageBinder.contentView.setOnLongClickListener(new LongClickMenuListener(
                        mActivity, description));
            } else {
                imageBinder.contentView.setVisibility(View.GONE);
            }

            // The large URL is preferred and the main URL is the fallback. If both are null or
            // empty, imageUrl stays null; for example an empty large URL and a set main URL load
            // the main one.
            String imageUrl = null;
            if (!TextUtils.isEmpty(imageLargeUrl)) {
                imageUrl = imageLargeUrl;
            } else if (!TextUtils.isEmpty(imageMainUrl)) {
                imageUrl = imageMainUrl;
            }

            // 处理声音
            if (mVoiceId != 0 && !"".equals(mVoiceUrl)) {
                // 填写内容
                AudioModel audioModel = new AudioModel(getSourceId(), mVoiceUrl,
                        mVoiceId, mVoiceLen, mVoiceSize, mVoiceRate,
                        mVoicePlayCount, 0L, false);
                imageBinder.audioView.setAudioData(audioModel);
                boolean isVoiceRead = VoiceStatusController.getInstance()
                        .isVoiceRead(mVoiceId);
                imageBinder.audioView.setAudioStatusFlag(isVoiceRead);
                imageBinder.audioView.setVisibility(View.VISIBLE);
            } else {
                imageBinder.audioView.setVisibility(View.GONE);
            }

            // The fit setting is computed from the stored width and height. It is applied to the
            // binder and also passed to loadImageWithState together with the GIF flag, placeholder
            // and progress bar.
            ImageViewSetting imageViewSetting = NewsfeedImageHelper
                    .getInstance().computeFitSetting(imageWidth, imageHeight);
            imageBinder.applyImageSetting(imageViewSetting);
            NewsfeedImageHelper.getInstance().loadImageWithState(
                    imageBinder.mainImage, imageViewSetting, imageUrl,
                    imageWidth, imageHeight, isGif,
                    imageBinder.placeholderView, imageBinder.progressBar);
            // A touch on the image goes to publisherMode's like listener, and a long press opens
            // the photo viewer through longClickListener.
            imageBinder.mainImage.setOnTouchListener(publisherMode
                    .getLikeOnTouchListener());
            imageBinder.mainImage.setOnLongClickListener(longClickListener);
            // The header is shown once the detail views are bound.
            setHeaderVisible(true);
        }
    }
    
    // In detail mode the tag is built from the loaded chart topics, each name preceded by a space,
    // and the first space is then removed. For example, topics "a" and "b" give " a b" and then "a
    // b", and no topics give "". Otherwise the "photo_tag" argument is returned unchanged,
    // possibly null.
    private String buildPhotoTag() {
        String retTag = "";
        if (needLoadDetail) {
            StringBuilder topicStr = new StringBuilder();
            if (chartTopics.size() > 0) {
                Iterator<ChartTopicItem> topicIterator = chartTopics
                        .iterator();
                while (topicIterator.hasNext()) {
                    ChartTopicItem item = topicIterator.next();
                    topicStr.append(" " + item.name);
                }
            }
            if (topicStr.length() > 0) {
                topicStr.deleteCharAt(0);
                retTag = topicStr.toString();
            }
        } else {
            retTag = photoTag;
        }
        return retTag;
    }

    // Builds the Bundle handed to WXEntryActivity for external shares. Its keys are read by that
    // receiver, so their spelling, including "onwerid", must stay as is.
    @Override
    protected final Bundle buildArguments() {
        Bundle shareBundle = new Bundle();
        shareBundle.putString("title", imageDesc);
        shareBundle.putString("img_url", imageLargeUrl);
        shareBundle.putLong("onwerid", getOwnerId());
        shareBundle.putLong("source_id", getSourceId());
        shareBundle.putString("type", "photo");
        // 加话题标签
        String retTag = buildPhotoTag();

        shareBundle.putString("photo_tag", retTag);
        shareBundle.putInt("privacyLevel", sourceControl);
        return shareBundle;
    }

    // A deleted photo only gets a toast. Otherwise sound playback stops, the image view's bitmap
    // is stored on the application object, and the viewer opens on the top activity with owner,
    // user name, album and photo id.
    private void openPhotoViewer(View v) {
        if (isDeleted) {
            Methods.showToast(deletedToastText, false);
        } else {
            stopSoundPlayer();
            RenrenApplication app = (RenrenApplication) mActivity.getApplication();
            app.setBitmap(Methods.getImageViewBitmap(v));
            RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), 
                    getOwnerId(),
                    userName,
                    albumId, null, getSourceId(), 0, v);
        }

    }

    // Repeats the lazy creation in getImageBinder, so the base class and this fragment share one
    // binder.
    @Override
    protected final NewsfeedViewBinder getHeadBinder() {
        if (imageBinder == null) {
            imageBinder = (SingleImageViewBinder) NewsfeedTemplate.SINGLE_IMAGE_DETAIL
                    .createBinder(this);
        }
        return imageBinder;
    }
    
    // Wraps this single photo in one-element arrays, so the share model always has exactly one
    // image, id, width and height. Voice info is added only when mVoiceId is non-zero, and the
    // model is stamped with the current time in milliseconds.
    @Override
    public final XiangModel getXiangModel(){

        String authorName = userName;
        long authorId = getOwnerId();
        XiangPhotoInfo photoInfo = new XiangPhotoInfo(new String[]{imageLargeUrl}, new long[]{getSourceId()}, 
                mAlbumName, albumId, imageDesc, new int[]{imageWidth}, new int[]{imageHeight});
        XiangVoiceInfo xiangVoiceInfo = null;
        if(mVoiceId != 0){
            xiangVoiceInfo = new XiangVoiceInfo(mVoiceId, mVoiceUrl, mVoiceLen, mVoicePlayCount, mVoiceSize, mVoiceRate);
        }

        XiangSharePhotoModel xiangPhotoModel = new XiangSharePhotoModel(System.currentTimeMillis(), authorName, authorId, 
                photoInfo,null,xiangVoiceInfo);
        
        return xiangPhotoModel;    
    }

    // These are the message.what values that messageHandler turns into share_type and share_to
    // pairs. No constant is 3, so a what of 3 sends only the "from" key to WXEntryActivity.
    private static final int MenuBlog = 1;
    private static final int MenuImage = 2;
    private static final int MenuWXImage = 4;
    private static final int MenuQQ = 5;
    private static final int MenuWXQQImage = 6;
    private static final int MenuQQWBImage = 7;
    private static final int MenuQQWXWBImage = 8;

    // Runs when a share action is handed back through setParentHandler. message.obj carries the
    // share text, arg2 the source passed on to the upload, and what picks an extra share target.
    private Handler messageHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                Methods.log("handleMessage privacy = " + privacy);
                if ("分享".equals(inputText)) {
                    // The count is bumped on both the fragment and publisherMode so they stay
                    // equal. For example, a publisherMode count of 4 leaves both at 5.
                    setShareCount(publisherMode.getShareCount() + 1);
                    publisherMode.setShareCount(getShareCount());
                    // 99 is the default privacy from parseArguments. Any other value stops here
                    // with a toast, after the count has moved but before anything is queued.
                    if (privacy != 99) {
                        Methods.showToast(R.string.ImageViewerTitleBar_textview2, false);
                        return;
                    }
                }
                // Both InputPublisherFragment flags are set before any request is queued, on every
                // path that gets past the privacy check.
                InputPublisherFragment.setSoundEdited();
                final String content = (String) message.obj;
                int from = message.arg2;
                InputPublisherFragment.setNeedRefresh();
                
                // On success it shows a toast. On failure, error code 20300 discards the whole
                // queued request group and shows the server's error_msg. A share made through the
                // share label also gets a failure toast, whatever the error code.
                QueueCommend.OnResponseListener response = new QueueCommend.OnResponseListener() {
                    
                    @Override
                    public final void onResponse(BaseRequest request, JsonValue result, BaseRequestModel<?> model) {
                        JsonObject json = (JsonObject) result;
                        if (Methods.noError(request, json)) {
                            if ("分享".equals(inputText)) {
                                Methods.showToast("示例网分享成功", false);
                            } else {
                                Methods.showToast(inputText + RenrenApplication.getContext().getResources().getString(2131427414), true);
                            }
                            if (model instanceof ShareRequestModel) {
                                ShareRequestModel shareRequestModel = (ShareRequestModel) model;
                                int type = shareRequestModel.getType();
                                if (type == 1 ) {
                                }
                            }
                        } else {
                            if ((int)json.getNum("error_code") == 20300) {
                                QueueManager.getInstance().discardRequest(request.getGroupId());
                                Methods.showToast(json.getString("error_msg"), false);
                                
                            }
                            if ("分享".equals(inputText))
                                Methods.showToast("示例网分享失败", false);
                        }
                    }
                   
                };
                
                // isRenren is 0 only when inputText equals the select-share string resource, and 1
                // for every other input. It is passed on as a share argument.
                int isRenren = inputText.equals(RenrenApplication.getContext().getResources().getString(R.string.ImageViewerTitleBar_selectshare)) ? 0 : 1;
                
                int biqVer = getFeedType();
                // Checked in order: a page account with isRenren 0 uses shareToRenren; otherwise
                // feed type 8024 shares with type 151 and an extra string; everything else shares
                // with type 2. Only the last branch opens the external share targets.
                if (Utils.isPageAccount(getOwnerId()) && isRenren == 0) {
                    shareToRenren(content, getOwnerId(), getSourceId(), mAlbumName);
                    InputPublisherFragment.setNeedRefresh();
                    
                    String actionType = mAlbumName;
                } else if (biqVer == 8024) {
                    // The extra value joins three parts with "&"; for example feedId 55 and
                    // creativeId "c9" give "8024&55&c9".
                    String extra = biqVer + "&" + feedId + "&" + creativeId;
                    ServiceProvider.shareResource(getXiangKey(), getSourceId(),
                                                             getOwnerId(), 151, isRenren, content,
                                                             extra, 0L, 0L, null, false, Methods
                                    .buildNetworkParam(
                                            VarComponent.getTopActivity(), 0, mVoiceId == 0,
                                            0), 0, response, buildReplyParams());
                } else {
                    ServiceProvider.shareResource(getXiangKey(), getSourceId(),
                                                             getOwnerId(), 2, isRenren, content, null, 0L,
                            0L, null, false, Methods.buildNetworkParam(
                                    VarComponent.getTopActivity(), 0, mVoiceId == 0, 0),
                            from, response, buildReplyParams());

                    // A what of 0 or less queues only the in-app share, with no external target.
                    if (message.what > 0) {
                        Bundle data = buildArguments();
                        if (message.what == MenuBlog) {
                            data.putInt("share_type", 6);
                        } else if (message.what == MenuImage) {
                            data.putInt("share_type", 8);
                            data.putString("share_to", "wb_web");
                        } else if (message.what == MenuWXImage) {
                            data.putInt("share_type", 8);
                            data.putString("share_to", "wx_wb");
                        } else if (message.what == MenuQQ) {
                            data.putInt("share_type", 8);
                            data.putString("share_to", "qq");
                        } else if (message.what == MenuWXQQImage) {
                            data.putInt("share_type", 8);
                            data.putString("share_to", "wx_qq");
                        } else if (message.what == MenuQQWBImage) {
                            data.putInt("share_type", 8);
                            data.putString("share_to", "qq_wb");
                        } else if (message.what == MenuQQWXWBImage) {
                            data.putInt("share_type", 8);
                            data.putString("share_to", "wx_wb_qq");
                        }
                        // Every external target gets "from" set to "fxfb", including values of
                        // what with no matching constant.
                        data.putString("from", "fxfb");
                        WXEntryActivity.show(VarComponent.getFallbackActivity(), data);
                    }
                }

            }
        };

    // Builds a link-publish request for the photo. The action URL is the format resource filled
    // with uid and photoId, the title is the caption or the user name plus a suffix resource, and
    // a null share text becomes "".
    public final void shareToRenren(String shareContent, final long uid,
            final long photoId, final String albumName) {
        //创建一个INetRequest
        String actionUrl = String.format(getResources().getString(R.string.ImageViewerActivity_actionurl) , uid, photoId);
        // The success toast needs a result of exactly 1; any other result shows the failure toast,
        // and error responses caught by noError show nothing. Both toasts are posted to the UI
        // thread.
        INetResponse response = new INetResponse() {
            
            @Override
            public void response(INetRequest request, JsonValue result) {
                if (result instanceof JsonObject) {
                    JsonObject obj = (JsonObject) result;
                    if (Methods.noError(request, obj)) {
                        if (1L == obj.getNum("result")) {
                            runOnUiThread(new Runnable() {
                                
                                @Override
                                public void run() {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.ImageViewerActivity_request_succeed), true);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                
                                @Override
                                public void run() {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.ImageViewerActivity_request_fail), true);
                                }
                            });
                        }
                    }
                }
               
            }
        };
        
        String url = albumName;
        // albumName is only the initial value; one of the two branches always replaces it.
        if (imageDesc == null || imageDesc.equals("")) {
            url = userName + getResources().getString(R.string.ImageViewerActivity_data);
        } else {
            url = imageDesc;
        }
        String iconUrl = imageLargeUrl;
        String comment = shareContent != null ? shareContent : "";
        INetRequest publishLinkRequest = ServiceProvider.publishLink(albumName, url, actionUrl,
                0, iconUrl, comment, response);
        
     
    }

    // A null bundle leaves every field at its default. Privacy defaults to 99, which the share
    // handler treats as unrestricted. The feed type is set to 701 only when none was given.
    @SuppressLint("NewApi")
    @Override
    protected final void parseArguments(Bundle bundle) {
        if (bundle != null) {
            // The base class reads its own arguments first, then the album password used by the
            // photo comment and detail requests.
            readArguments(bundle);
            setPassword(bundle.getString("password"));

            albumId = bundle.getLong("album_id", 0L);
            // Missing keys give 0 for numbers and null for strings, so a bundle from show leaves
            // every image field empty until the detail response fills it.
            feedId = bundle.getLong("feed_id");
            creativeId = bundle.getString("creative_id");
            mSourceId = bundle.getLong("source_id");
            imageLargeUrl = bundle.getString("image_large_url");
            imageMainUrl = bundle.getString("image_main_url");
            imageDesc = bundle.getString("image_desc");
            imageWidth = bundle.getInt("image_width");
            imageHeight = bundle.getInt("image_height");
            isGif = bundle.getInt("is_gif");

            // 声音
            mVoiceId = bundle.getLong("voice_id");
            mVoiceUrl = bundle.getString("voice_url");
            mVoiceLen = bundle.getInt("voice_len");
            mVoicePlayCount = bundle.getInt("voice_play_count");
            mVoiceSize = bundle.getInt("voice_size");
            mVoiceRate = bundle.getInt("voice_rate");
            photoTagItem = (PhotoTagItem) bundle.getSerializable("photo_tag_item");

            isFromPhotoNew = bundle.getBoolean("is_from_photonew");
            privacy = bundle.getInt("privacy", 99);
            // The "from" key feeds the static sourceFrom that refreshExtra checks. A missing key
            // gives -1, which never shows the menu by itself.
            sourceFrom = bundle.getInt("from" , -1);
            photoTag = bundle.getString("photo_tag");
            if (feedType < 0) {
                setFeedType(701);
            }
            // Registering the handler here is what routes later share messages to messageHandler;
            // without arguments the handler is never set.
            setParentHandler(messageHandler);

        }
    }

    @Override
    public final void deleteComment(CommentItem item) {

        // The base class updates the list first, then the count and tag broadcasts go out. The
        // server delete is sent last, tagged as a photo comment with userId as owner and mSourceId
        // as source.
        super.deleteComment(item);
        notifyCommentChanged();
        BaseCommentFragment$DeleteCommentParameters deleteCommentParams = new BaseCommentFragment$DeleteCommentParameters(
                BaseCommentFragment$DeleteCommentParameters$CommentFrom.PHOTOS);
        deleteCommentParams.id = item.getId();
        deleteCommentParams.ownerId = userId;
        deleteCommentParams.sourceId = mSourceId;
        ServiceProvider.deleteComment(deleteCommentResponse, deleteCommentParams, false);
    }

    public final void loadComments() {
        // Sent at once rather than batched, with refresh false. It uses the same page-account
        // split and 20-per-page offset as createCommentRequest.
        INetResponse commentsResponse = super.createCommentsResponse();
        if (Utils.isPageAccount(getOwnerId())) {
            ServiceProvider.getCommentList(getSourceId(), getOwnerId(), 3,
                    (pageNum - 1) * 20, 20, extraParams, 0, commentsResponse,
                    getCommentFlag(), false);
        } else {
            ServiceProvider.getPhotoComments(getOwnerId(), 0L, getSourceId(),
                    (pageNum - 1) * 20, 20, 0, getPassword(), commentsResponse,
                    getCommentFlag(), false);
        }
        isRefreshing = true;
    }

    /** 初始化的请求 */
    private INetRequest[] requests = new INetRequest[2];

    // In detail mode a new four-slot array is batched in order: detail, comments, tags, charts.
    // The tag slot can be null if the binder was not yet created. Without detail mode only the
    // comment list is loaded.
    @Override
    public final void loadData() {
        if (needLoadDetail) {
            this.requests = new INetRequest[4];
            this.requests[0] = createDetailRequest();
            this.requests[1] = createCommentRequest(true);
            this.requests[2] = createTagRequest();
            this.requests[3] = createChartRequest();
            ServiceProvider.runBatch(this.requests);
        } else {
            loadComments();
        }
    }

    // Fills only slots 0 and 1 of the current requests array, so after loadData any slots 2 and 3
    // keep the requests built there.
    public final void loadRequests() {
        requests[0] = createDetailRequest();
        requests[1] = createCommentRequest(true);
        ServiceProvider.runBatch(requests);
    }

    // The head menu button is shown only when the page came from type 0 or source 0 and belongs to
    // the logged-in user. The visit key looks like "photo_123". A comment screen's title bar holds
    // the watch button (BaseCommentFragment.createLeftView), so no head menu button is made.
    @Override
    public final void refreshExtra() {
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
            if (fromType == 0 || sourceFrom == 0) {
                menuView.setVisibility(View.VISIBLE);
            }

            // This owner check runs last and overrides the from check above. For example, fromType
            // 0 on another user's photo still hides the menu.
            if (userId != Variables.user_id) {
                menuView.setVisibility(View.GONE);
            }
        }
        
        // Without a detail request, nothing else would bind the bundle values into the views, so
        // they are bound here.
        if (needLoadDetail == false) {
            bindDetailViews();
        }
        
        if (isFromPhotoNew) {
            setHeaderVisible(false);
        }
        recordVisit(getOwnerId(), "photo_" + getSourceId(), 1);
    }

    @Override
    public final int getCommentType() {
        return 4;
    }

    // This instance's hashCode is passed as the flag with every comment request it builds or
    // sends.
    @Override
    protected final int getCommentFlag() {
        return hashCode();
    }

    // The share text falls back to a string resource when the caption is empty. The image list
    // always has one entry, imageLargeUrl, even when that is null, and the share is marked
    // selected only when a voice id is set.
    @Override
    public final void onPrepareShare(ShareModel shareModel) {
        super.onPrepareShare(shareModel);
        String defaultTitle = RenrenApplication.getContext().getString(2131429423);
        shareModel.shareText = !TextUtils.isEmpty(imageDesc) ? imageDesc : defaultTitle;
        ArrayList<String> path = new ArrayList<String>(Arrays.asList(imageLargeUrl));
        shareModel.imagePaths = path;
        shareModel.isSelected = mVoiceId != 0;
    }
    
    // The text prefix, when non-empty, goes before the typed content; for example "Reply A: " and
    // "hi" give "Reply A: hi". Feed type 8024 marks the comment as tagged.
    @Override
    protected final void sendComment(MiniPublisherMode mode, long at_user_id) {
        INetResponse response = super.createSendCommentResponse();
        
        String userContent = null;
        if (mode.getText() != null && !mode.getText().equals("")) {
            userContent = mode.getText() + mode.getContent();
        } else {
            userContent = mode.getContent();
        }
        int biqVer = getFeedType();
        int isTagged = 0;
        if (biqVer == 8024) {
            isTagged = 1;
        }
        // Personal accounts send the at-user uids extracted from the text. Page accounts use the
        // generic call, with owner and at-user ids narrowed to int.
        if (Utils.isPageAccount(getOwnerId()) == false) {
            ServiceProvider.addPhotoCommentFull(0L, getSourceId(), getOwnerId(), at_user_id,
                                                userContent, 0, response, false, Methods
                            .buildNetworkParam(
                                    VarComponent.getTopActivity(), 0, mVoiceId == 0, 0), AtFreqFriendsTools.extractAtUids(userContent), isTagged);
        } else {
            ServiceProvider.addCommentImmediate(getSourceId(), (int)getOwnerId(),
                    (int)at_user_id, userContent, 3, 0,
                    BlogContentFragment.fromExtraJson, response, false);
        }
        
    }

    // Does the same steps as openPhotoViewer.
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {

            if (isDeleted) {
                Methods.showToast(deletedToastText, false);
            } else {
                stopSoundPlayer();
                RenrenApplication app = (RenrenApplication) mActivity.getApplication();
                app.setBitmap(Methods.getImageViewBitmap(v));
                RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(),
                        getOwnerId(),
                        userName,
                        albumId, null, getSourceId(), 0, v);
            }
            // Returning true consumes the long press, so no click event follows it.
            return true;
        }
    };


    // Any RESULT_OK triggers a full refresh whatever the request code; other results are ignored.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public final void onDetach() {
        // Sound is stopped before the statics are reset and the base class detaches.
        stopSoundPlayer();
        fromType = -1;
        sourceFrom = -1;
        super.onDetach();
    }

    // A refresh records a visit and, in detail mode, reloads only detail and comments. Tag and
    // chart requests are not repeated, so chartTopics does not receive the same topics again.
    @Override
    public final void onRefresh() {
        recordVisit(getOwnerId(), "photo_" + getSourceId(), 1);
        if (needLoadDetail) {
            this.requests = new INetRequest[2];
            this.requests[0] = createDetailRequest();
            this.requests[1] = createCommentRequest(true);
            ServiceProvider.runBatch(this.requests);
        } else {
            loadComments();
        }
    }

    // Uses type 2, the same value getSourceType returns, with this photo's owner and source ids.
    @Override
    protected final AtFriendsInfo getAtFriendsInfo() {
        int type = 2;

        return new AtFriendsInfo(getOwnerId(), getSourceId(), type);
    }
}
