/*
 * Shows the detail page for a shared photo, with its comments, share actions and optional voice
 * clip. parseArguments copies launch arguments into the photo, voice and feed fields and registers
 * the share Handler as parent handler. loadData then either batches a getShare detail request with
 * createShareRequest, or only refreshes the list. A successful detail response overwrites the same
 * fields and calls populateView, which binds them into the lazily created ShareSingleImageBinder.
 * Those fields also feed buildArguments, getXiangModel and onPrepareShare. When a share message
 * arrives, the Handler calls ServiceProvider.shareResource and may forward to WXEntryActivity.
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
import com.meltavex.camera.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareSingleImageBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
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
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The two menu arrays line up by position, so each of the three title resources pairs with the
 * handler method name at the same index; adding a title without a matching method name breaks that
 * pairing.
 */
@BackTop(methodName = "backTop")
@FlipperHeadMenu(menuTitles = {2131428205, 2131428492, 2131428491}, menuMethods = {"onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4"})
public class SharePhotoCommentFragment extends ShareCommentFragment implements VoiceStatusStatiticsListener, MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {
    // Set only from the "feed_id" argument; read only by the Handler when the source type is 8025,
    // where it becomes part of the share extra.
    long feedId;
    // Starts from the "photo_id" argument and is replaced by the response's "source_id" after a
    // detail load; used to open the photo viewer and the photo's own comment page.
    long photoId;
    // Starts from "image_large_url" and is replaced by photo_info "img_large"; it is the single
    // image loaded, shared and put into every outgoing bundle.
    String imageLargeUrl;
    // Width and height come from arguments or photo_info and are passed to
    // NewsfeedImageHelper.getPhotoType to choose how the image is laid out.
    int imageWidth;
    int imageHeight;
    // Read from the "is_gif" argument and passed straight to loadImage2; a detail load never
    // changes it.
    private int gifFlag;
    // Starts from "album_id" and is replaced by photo_info "album_id"; it ends up only in the
    // XiangPhotoInfo built by getXiangModel.
    long albumId;
    private String extraText;
    // Read from "creative_id"; joined into the 8025 share extra together with the source type and
    // feedId.
    String creativeId;
    // Used as the title text. A detail response fills it from "title" only when it is still null
    // or empty, so a description passed in the arguments wins.
    String imageDesc;
    // Created on first call to getHeadBinder or getShareBinder and then reused; populateView does
    // nothing while this is still null.
    private ShareSingleImageBinder shareBinder;
    // A value of 0 means there is no voice clip: the audio is not attached, getXiangModel leaves
    // out voice info, onPrepareShare clears isSelected, and the network parameter's voice flag
    // becomes true.
    long mVoiceId;
    int mVoiceLen;
    int mVoicePlayCount;
    int mVoiceRate;
    int mVoiceSize;
    // Compared against the empty string in populateView and isVideoShare; it comes from the
    // "voice_url" argument or the response's voice object.
    String mVoiceUrl;
    // Slot 0 holds the share detail request and slot 1 holds createShareRequest; loadData fills
    // both before passing the array to runBatch.
    private INetRequest[] requests = new INetRequest[2];
    // Empty until a detail response supplies photo_info "album_name"; only getXiangModel reads it.
    String mAlbumName = "";
    // Runs once per share action. message.obj holds the share text, message.arg2 is passed through
    // to shareResource, and message.what > 0 selects a follow-up forward through WXEntryActivity.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The share count goes up only for that one channel name. The new value is written
            // back to publisherMode so both counters stay equal: publisher count 4 becomes 5 here
            // and 5 in publisherMode.
            if ("\u5206\u4eab".equals(SharePhotoCommentFragment.this.inputText)) {
                SharePhotoCommentFragment.this.setShareCount(SharePhotoCommentFragment.this.publisherMode.getShareCount() + 1);
                SharePhotoCommentFragment.this.publisherMode.setShareCount(SharePhotoCommentFragment.this.getShareCount());
            }
            // Both static publisher flags are set before the request goes out, whether or not it
            // later succeeds.
            InputPublisherFragment.setSoundEdited();
            // The share text and arg2 are read out of the message here, before the request is
            // built.
            String obj = (String) message.obj;
            int arg2 = message.arg2;
            InputPublisherFragment.setNeedRefresh();
            // Handles the server reply. On success it shows a confirmation toast that depends on
            // inputText. On failure it shows a toast for error_code 20300, and a second toast when
            // inputText is the same literal used for the share count.
            QueueCommend.OnResponseListener r0 = new QueueCommend.OnResponseListener() {
                @Override
                public final void onResponse(BaseRequest baseRequest, JsonValue jsonValue, BaseRequestModel<?> baseRequestModel) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(baseRequest, jsonObject)) {
                        if ("\u5206\u4eab".equals(SharePhotoCommentFragment.this.inputText)) {
                            Methods.showToast("\u4eba\u4eba\u7f51\u5206\u4eab\u6210\u529f", false);
                        } else {
                            Methods.showToast(SharePhotoCommentFragment.this.inputText + RenrenApplication.getContext().getResources().getString(2131427414), true);
                        }
                        if (baseRequestModel instanceof ShareRequestModel && ((ShareRequestModel) baseRequestModel).getType() == 1) {
                        }
                    } else {
                        // error_code is read as a number and cast to int before being compared
                        // with 20300.
                        if (((int) jsonObject.getNum("error_code")) == 20300) {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427628) + SharePhotoCommentFragment.this.inputText, false);
                        }
                        if ("\u5206\u4eab".equals(SharePhotoCommentFragment.this.inputText)) {
                            Methods.showToast("\u4eba\u4eba\u7f51\u5206\u4eab\u5931\u8d25", true);
                        }
                    }
                }
            };
            // Channel flag for shareResource: 0 when the channel name matches the resource string
            // 2131429310, 1 for any other channel.
            int i = SharePhotoCommentFragment.this.inputText.equals(RenrenApplication.getContext().getResources().getString(2131429310)) ? 0 : 1;
            // The source type selects between the two shareResource forms below. Only the non-8025
            // form passes arg2 and can forward.
            int i2 = SharePhotoCommentFragment.this.getSourceType();
            // For type 8025 the call uses resource type 151, sends 0 instead of arg2, and never
            // forwards. Example: feedId 42 and creativeId "c7" give the extra "8025&42&c7".
            if (i2 == 8025) {
                // extra parameter: source type, feed id and creative id joined by '&'
                ServiceProvider.shareResource(SharePhotoCommentFragment.this.getXiangKey(), SharePhotoCommentFragment.this.getSourceId(), SharePhotoCommentFragment.this.getUserId(), 151, i, obj, i2 + "&" + SharePhotoCommentFragment.this.feedId + "&" + SharePhotoCommentFragment.this.creativeId, 0L, 0L, null, false, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, SharePhotoCommentFragment.this.mVoiceId == 0, 0), 0, r0, SharePhotoCommentFragment.this.buildReplyParams());
            } else {
                // Any other source type shares with resource type 2, no extra string, and the
                // caller's arg2.
                ServiceProvider.shareResource(SharePhotoCommentFragment.this.getXiangKey(), SharePhotoCommentFragment.this.getSourceId(), SharePhotoCommentFragment.this.getUserId(), 2, i, obj, null, 0L, 0L, null, false, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, SharePhotoCommentFragment.this.mVoiceId == 0, 0), arg2, r0, SharePhotoCommentFragment.this.buildReplyParams());
                // A what of 0 or below means the share stays in-app. Any positive value opens
                // WXEntryActivity even when no branch below matches, for example what 3 or 9, in
                // which case the bundle has neither "share_type" nor "share_to".
                if (message.what > 0) {
                    // buildArguments returns a new Bundle on each call, so adding keys here does
                    // not touch any other bundle.
                    Bundle buildShareBundle = SharePhotoCommentFragment.this.buildArguments();
                    // what 1 sets only share_type 6. The values 2 and 4 to 8 each set share_type 8
                    // together with their own "share_to" value.
                    if (message.what == 1) {
                        buildShareBundle.putInt("share_type", 6);
                    } else if (message.what == 2) {
                        buildShareBundle.putInt("share_type", 8);
                        buildShareBundle.putString("share_to", "wb_web");
                    } else if (message.what == 4) {
                        buildShareBundle.putInt("share_type", 8);
                        buildShareBundle.putString("share_to", "wx_wb");
                    } else if (message.what == 5) {
                        buildShareBundle.putInt("share_type", 8);
                        buildShareBundle.putString("share_to", "qq");
                    } else if (message.what == 6) {
                        buildShareBundle.putInt("share_type", 8);
                        buildShareBundle.putString("share_to", "wx_qq");
                    } else if (message.what == 7) {
                        buildShareBundle.putInt("share_type", 8);
                        buildShareBundle.putString("share_to", "qq_wb");
                    } else if (message.what == 8) {
                        buildShareBundle.putInt("share_type", 8);
                        buildShareBundle.putString("share_to", "wx_wb_qq");
                    }
                    // Every forward is tagged with the same "from" value, whatever what was.
                    buildShareBundle.putString("from", "fxfb");
                    // Launched from the fallback activity rather than the top activity used by the
                    // share call above.
                    WXEntryActivity.show(VarComponent.getFallbackActivity(), buildShareBundle);
                }
            }
        }
    };

    // Packs user name, uid, source id, from type and share type into a bundle. The detail from
    // type opens a standalone TerminalIAcitvity; any other from type needs a BaseActivity to push
    // the fragment, and with any other Activity nothing is launched.
    public static void launchShareComment(Activity activity, String str, long j, long j2, int i, int i2) {
        Bundle bundle = new Bundle();
        bundle.putString("user_name", str);
        bundle.putLong("uid", j);
        bundle.putLong("source_id", j2);
        bundle.putInt("fromType", i);
        bundle.putInt("type", i2);
        if (i == BaseCommentFragment.fromTypeDetail) {
            TerminalIAcitvity.launch(activity, SharePhotoCommentFragment.class, bundle);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startFragmentWithParams(SharePhotoCommentFragment.class, bundle, null);
        }
    }

    // Returns a getShare request for the current source, user and share type, asking for detail
    // level 1 with the three -1 values. Its handler parses a JsonObject reply on the UI thread in
    // the same way as the one in loadData, so a change to one parser should also be made in the
    // other.
    private INetRequest requestShareDetail() {
        return ServiceProvider.getShare(getSourceId(), getUserId(), getShareType(), 1, -1, -1, -1, new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue) {
                // Replies that are not JSON objects are ignored, so the fragment keeps the values
                // from its arguments.
                if (jsonValue instanceof JsonObject) {
                    SharePhotoCommentFragment.this.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean z = true;
                            final JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.noError(iNetRequest, jsonObject)) {
                                // flag_set defaults to 1, so a reply without the key leaves
                                // flagSet true.
                                SharePhotoCommentFragment.this.flagSet = jsonObject.getNum("flag_set", 1L) == 1;
                                JsonObject jsonObject2 = jsonObject.getJsonObject("photo_info");
                                // photo_info is optional; when it is missing, the image size, URL
                                // and album values from the arguments stay in place.
                                if (jsonObject2 != null) {
                                    SharePhotoCommentFragment.this.mAlbumName = jsonObject2.getString("album_name");
                                    SharePhotoCommentFragment.this.albumId = jsonObject2.getNum("album_id");
                                    SharePhotoCommentFragment.this.imageWidth = (int) jsonObject2.getNum("img_large_width");
                                    SharePhotoCommentFragment.this.imageHeight = (int) jsonObject2.getNum("img_large_height");
                                    SharePhotoCommentFragment.this.imageLargeUrl = jsonObject2.getString("img_large");
                                    jsonObject2.getString("img_main");
                                }
                                if (SharePhotoCommentFragment.this.imageDesc == null || SharePhotoCommentFragment.this.imageDesc.equals("")) {
                                    SharePhotoCommentFragment.this.imageDesc = jsonObject.getString("title");
                                }
                                SharePhotoCommentFragment.this.setFromName(jsonObject.getString("source_owner_name"));
                                SharePhotoCommentFragment.this.setFromId(jsonObject.getNum("source_owner_id"));
                                SharePhotoCommentFragment.this.nickName = jsonObject.getString("nickName");
                                // The VIP block runs only when the key is present. star_icon_flag
                                // must be exactly 1 and red_host_flag exactly 6; missing values
                                // default to 0 and give false.
                                if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                                    JsonObject jsonObject3 = jsonObject.getJsonObject("userRedAndVipInfoResponse");
                                    SharePhotoCommentFragment.this.isStar = jsonObject3.getNum("star_icon_flag", 0L) == 1;
                                    SharePhotoCommentFragment sharePhotoCommentFragment = SharePhotoCommentFragment.this;
                                    if (jsonObject3.getNum("red_host_flag", 0L) != 6) {
                                        z = false;
                                    }
                                    sharePhotoCommentFragment.isRedHost = z;
                                    SharePhotoCommentFragment.this.vipIconUrl = jsonObject3.getString("vip_icon_url_new");
                                    // The head view is updated only for non-empty icon URLs, so an
                                    // empty value keeps whatever it showed before.
                                    if (!TextUtils.isEmpty(SharePhotoCommentFragment.this.vipIconUrl)) {
                                        SharePhotoCommentFragment.this.headView.setVipUrl(SharePhotoCommentFragment.this.vipIconUrl);
                                    }
                                    SharePhotoCommentFragment.this.vipHeadIconUrl = jsonObject3.getString("vip_head_icon_url");
                                    if (!TextUtils.isEmpty(SharePhotoCommentFragment.this.vipHeadIconUrl)) {
                                        SharePhotoCommentFragment.this.headView.setVipHeadUrl(SharePhotoCommentFragment.this.vipHeadIconUrl);
                                    }
                                }
                                SharePhotoCommentFragment.this.setForwardText(jsonObject.getString("forward_comment"));
                                // "source_id" sets both the owner source id and photoId, so the
                                // photo viewer opens the id from the reply rather than the
                                // argument.
                                SharePhotoCommentFragment.this.setOwnerSourceId(jsonObject.getNum("source_id"));
                                SharePhotoCommentFragment.this.photoId = jsonObject.getNum("source_id");
                                // The server time, formatted as friendly text, is used only when
                                // no time has been set yet.
                                if (SharePhotoCommentFragment.this.getTime() == null || SharePhotoCommentFragment.this.getTime().equals("")) {
                                    SharePhotoCommentFragment.this.setTime(DateFormat.formatFriendlyTime(jsonObject.getNum("time")));
                                }
                                JsonObject jsonObject4 = jsonObject.getJsonObject("voice");
                                // Voice fields are overwritten only by a non-empty voice object;
                                // otherwise the voice values from the arguments remain.
                                if (jsonObject4 != null && jsonObject4.size() > 0) {
                                    SharePhotoCommentFragment.this.mVoiceId = jsonObject4.getNum("voice_id");
                                    SharePhotoCommentFragment.this.mVoicePlayCount = (int) jsonObject4.getNum("voice_count");
                                    SharePhotoCommentFragment.this.mVoiceUrl = jsonObject4.getString("voice_url");
                                    SharePhotoCommentFragment.this.mVoiceLen = (int) jsonObject4.getNum("voice_length");
                                    SharePhotoCommentFragment.this.mVoiceSize = (int) jsonObject4.getNum("voice_size");
                                    SharePhotoCommentFragment.this.mVoiceRate = (int) jsonObject4.getNum("voice_rate");
                                }
                                // Like info is parsed before populateView so that likeData is
                                // current when the image click handler passes it on.
                                SharePhotoCommentFragment.this.parseLikeInfo(jsonObject.getJsonObject("like"));
                                SharePhotoCommentFragment.this.populateView();
                                return;
                            }
                            // On an error reply, handleError is posted through a further
                            // runOnUiThread instead of being called directly.
                            SharePhotoCommentFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SharePhotoCommentFragment.this.handleError(jsonObject);
                                }
                            });
                        }
                    });
                }
            }
        }, true, true);
    }

    // Binds the current field values into shareBinder. The superclass first applies the forward
    // comment, share reason and its own binder updates; then the audio, image, title and header
    // are set up. It does nothing until the binder exists.
    final void populateView() {
        if (this.shareBinder != null) {
            super.applyForwardComment();
            super.updateShareReason();
            super.updateShareBinder();
            // Hands the tapped image's bitmap to the application object before opening the photo
            // viewer, together with the ids, names, counts and likeData of this share.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((RenrenApplication) VarComponent.getTopActivity().getApplication()).setBitmap(Methods.getImageViewBitmap(view));
                    RenrenPhotoActivity.openSharedPhoto(VarComponent.getTopActivity(), SharePhotoCommentFragment.this.photoId, SharePhotoCommentFragment.this.getUserId(), SharePhotoCommentFragment.this.getUserName(), SharePhotoCommentFragment.this.getSourceId(), SharePhotoCommentFragment.this.getShareType(), SharePhotoCommentFragment.this.getFromId(), SharePhotoCommentFragment.this.getFromName(), SharePhotoCommentFragment.this.imageLargeUrl, SharePhotoCommentFragment.this.imageDesc, SharePhotoCommentFragment.this.likeData, SharePhotoCommentFragment.this.getShareCount(), SharePhotoCommentFragment.this.getCommentCount(), 0, view);
                }
            };
            // Audio is attached only when there is a voice id and the URL is not the empty string.
            // The AudioModel is built with getSourceId and the stored length, size, rate and play
            // count.
            if (this.mVoiceId != 0 && !"".equals(this.mVoiceUrl)) {
                AudioModel audioModel = new AudioModel(getSourceId(), this.mVoiceUrl, this.mVoiceId, this.mVoiceLen, this.mVoiceSize, this.mVoiceRate, this.mVoicePlayCount, 0L, false);
                this.shareBinder.setAudio(this.mVoiceUrl, audioModel);
            }
            NewsfeedImageHelper.getInstance();
            // getPhotoType derives the image layout from the width and height. The gif flag comes
            // only from the launch arguments.
            this.shareBinder.loadImage2(this.shareBinder.imageView, this.imageLargeUrl, this.gifFlag, NewsfeedImageHelper.getPhotoType(this.imageWidth, this.imageHeight), onClickListener);
            // Tapping the title opens the comment page of the photo itself, using the owner name,
            // owner id and photoId, in detail mode.
            View.OnClickListener r0 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoCommentFragment.show(VarComponent.getTopActivity(), SharePhotoCommentFragment.this.getFromName(), SharePhotoCommentFragment.this.getFromId(), SharePhotoCommentFragment.this.photoId, BaseCommentFragment.fromTypeDetail);
                }
            };
            new SpannableStringBuilder();
            // A non-empty description is parsed as rich text; a null or empty one falls back to a
            // fixed string resource.
            this.shareBinder.bindTitle(!TextUtils.isEmpty(this.imageDesc) ? RichTextParser.getInstance().buildText(this.mActivity, this.imageDesc) : new SpannableStringBuilder(RenrenApplication.getContext().getString(2131429423)), r0);
            // The same title listener is also set directly on titleView, in addition to the one
            // given to bindTitle.
            this.shareBinder.titleView.setOnClickListener(r0);
            // The header becomes visible only after the binder has been filled.
            setHeaderVisible(true);
        }
    }

    // Converts a feed item into the argument keys that parseArguments reads, then opens this
    // fragment through CommentActivity. The keys that depend on an array are written only when
    // that array is non-empty; when they are absent, parseArguments falls back to 0 or null.
    public static void launchFromFeed(Activity activity, NewsfeedItem newsfeedItem, int i, int i2) {
        Bundle bundle = new Bundle();
        putFeedArgs(bundle, newsfeedItem, i);
        // owner_id and owner_name come from getOriginTime and getAudioUrl; parseArguments turns
        // them into the from id and from name.
        bundle.putLong("owner_id", newsfeedItem.getOriginTime());
        bundle.putString("owner_name", newsfeedItem.getAudioUrl());
        bundle.putInt("type", i2);
        bundle.putString("share_reason", getDisplayText(newsfeedItem));
        // getCachedTime fills both "owner_source_id" and, further down, "album_id", so the two
        // start out equal.
        bundle.putLong("owner_source_id", newsfeedItem.getCachedTime());
        // The value stored under this key comes from the first element of getVideoIds(), written
        // only when that array has at least one element.
        if (newsfeedItem.getVideoIds() != null && newsfeedItem.getVideoIds().length > 0) {
            bundle.putLong("get_media_id_of_attachement", newsfeedItem.getVideoIds()[0]);
        }
        // The large image URL comes from NewsfeedImageHelper rather than from getImageUrls, whose
        // first element goes into "image_main_url".
        bundle.putString("image_large_url", NewsfeedImageHelper.getFirstImageUrl(newsfeedItem));
        if (newsfeedItem.getImageUrls() != null && newsfeedItem.getImageUrls().length > 0) {
            bundle.putString("image_main_url", newsfeedItem.getImageUrls()[0]);
        }
        if (newsfeedItem.getTagNames() != null && newsfeedItem.getTagNames().length > 0) {
            bundle.putString("image_desc", newsfeedItem.getTagNames()[0]);
        }
        // The first element of getImageWidths becomes "is_gif", which parseArguments stores in
        // gifFlag.
        if (newsfeedItem.getImageWidths() != null && newsfeedItem.getImageWidths().length > 0) {
            bundle.putInt("is_gif", newsfeedItem.getImageWidths()[0]);
        }
        // The first element of getVideoIds also becomes photo_id. Example: ids {9001, 9002} store
        // 9001 under both this key and the media id key above.
        if (newsfeedItem.getVideoIds() != null && newsfeedItem.getVideoIds().length > 0) {
            bundle.putLong("photo_id", newsfeedItem.getVideoIds()[0]);
        }
        // image_width and image_height come from getLikeCount and getViewCount and later reach
        // getPhotoType.
        bundle.putInt("image_width", newsfeedItem.getLikeCount());
        bundle.putInt("image_height", newsfeedItem.getViewCount());
        bundle.putLong("album_id", newsfeedItem.getCachedTime());
        bundle.putLong("feed_id", newsfeedItem.getId());
        bundle.putString("creative_id", newsfeedItem.getMerchantUrl());
        // The voice keys come from the item's audio getters. A getAudioLength of 0 leaves the
        // fragment treating the share as having no voice.
        bundle.putLong("voice_id", newsfeedItem.getAudioLength());
        bundle.putString("voice_url", newsfeedItem.getAudioName());
        bundle.putInt("voice_len", newsfeedItem.getAudioSize());
        bundle.putInt("voice_play_count", newsfeedItem.getAudioBitrate());
        bundle.putInt("voice_size", newsfeedItem.getAudioChannels());
        bundle.putInt("voice_rate", newsfeedItem.getAudioFormat());
        CommentActivity.launch(activity, SharePhotoCommentFragment.class, bundle);
    }

    // Lazily creates the detail binder from the SHARE_SINGLE_IMAGE_DETAIL template. It shares the
    // field with getHeadBinder, so only one binder is created, whichever method runs first.
    private ShareSingleImageBinder getShareBinder() {
        if (this.shareBinder == null) {
            this.shareBinder = (ShareSingleImageBinder) NewsfeedTemplate.SHARE_SINGLE_IMAGE_DETAIL.createBinder(this);
        }
        return this.shareBinder;
    }

    @Override
    public final void loadData() {
        // With needLoadDetail set, the detail and share requests go out together in one batch and
        // refreshList is skipped. Without it, only the list is refreshed.
        if (this.needLoadDetail) {
            // This reply parser matches the one in requestShareDetail; on success it ends in
            // populateView.
            this.requests[0] = ServiceProvider.getShare(getSourceId(), getUserId(), getShareType(), 1, -1, -1, -1, new INetResponse() {
                @Override
                public void response(final INetRequest iNetRequest, final JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        SharePhotoCommentFragment.this.mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                boolean z = true;
                                final JsonObject jsonObject = (JsonObject) jsonValue;
                                if (Methods.noError(iNetRequest, jsonObject)) {
                                    SharePhotoCommentFragment.this.flagSet = jsonObject.getNum("flag_set", 1L) == 1;
                                    JsonObject jsonObject2 = jsonObject.getJsonObject("photo_info");
                                    if (jsonObject2 != null) {
                                        SharePhotoCommentFragment.this.mAlbumName = jsonObject2.getString("album_name");
                                        SharePhotoCommentFragment.this.albumId = jsonObject2.getNum("album_id");
                                        SharePhotoCommentFragment.this.imageWidth = (int) jsonObject2.getNum("img_large_width");
                                        SharePhotoCommentFragment.this.imageHeight = (int) jsonObject2.getNum("img_large_height");
                                        SharePhotoCommentFragment.this.imageLargeUrl = jsonObject2.getString("img_large");
                                        jsonObject2.getString("img_main");
                                    }
                                    if (SharePhotoCommentFragment.this.imageDesc == null || SharePhotoCommentFragment.this.imageDesc.equals("")) {
                                        SharePhotoCommentFragment.this.imageDesc = jsonObject.getString("title");
                                    }
                                    SharePhotoCommentFragment.this.setFromName(jsonObject.getString("source_owner_name"));
                                    SharePhotoCommentFragment.this.setFromId(jsonObject.getNum("source_owner_id"));
                                    SharePhotoCommentFragment.this.nickName = jsonObject.getString("nickName");
                                    if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                                        JsonObject jsonObject3 = jsonObject.getJsonObject("userRedAndVipInfoResponse");
                                        SharePhotoCommentFragment.this.isStar = jsonObject3.getNum("star_icon_flag", 0L) == 1;
                                        SharePhotoCommentFragment sharePhotoCommentFragment = SharePhotoCommentFragment.this;
                                        if (jsonObject3.getNum("red_host_flag", 0L) != 6) {
                                            z = false;
                                        }
                                        sharePhotoCommentFragment.isRedHost = z;
                                        SharePhotoCommentFragment.this.vipIconUrl = jsonObject3.getString("vip_icon_url_new");
                                        if (!TextUtils.isEmpty(SharePhotoCommentFragment.this.vipIconUrl)) {
                                            SharePhotoCommentFragment.this.headView.setVipUrl(SharePhotoCommentFragment.this.vipIconUrl);
                                        }
                                        SharePhotoCommentFragment.this.vipHeadIconUrl = jsonObject3.getString("vip_head_icon_url");
                                        if (!TextUtils.isEmpty(SharePhotoCommentFragment.this.vipHeadIconUrl)) {
                                            SharePhotoCommentFragment.this.headView.setVipHeadUrl(SharePhotoCommentFragment.this.vipHeadIconUrl);
                                        }
                                    }
                                    SharePhotoCommentFragment.this.setForwardText(jsonObject.getString("forward_comment"));
                                    SharePhotoCommentFragment.this.setOwnerSourceId(jsonObject.getNum("source_id"));
                                    SharePhotoCommentFragment.this.photoId = jsonObject.getNum("source_id");
                                    if (SharePhotoCommentFragment.this.getTime() == null || SharePhotoCommentFragment.this.getTime().equals("")) {
                                        SharePhotoCommentFragment.this.setTime(DateFormat.formatFriendlyTime(jsonObject.getNum("time")));
                                    }
                                    JsonObject jsonObject4 = jsonObject.getJsonObject("voice");
                                    if (jsonObject4 != null && jsonObject4.size() > 0) {
                                        SharePhotoCommentFragment.this.mVoiceId = jsonObject4.getNum("voice_id");
                                        SharePhotoCommentFragment.this.mVoicePlayCount = (int) jsonObject4.getNum("voice_count");
                                        SharePhotoCommentFragment.this.mVoiceUrl = jsonObject4.getString("voice_url");
                                        SharePhotoCommentFragment.this.mVoiceLen = (int) jsonObject4.getNum("voice_length");
                                        SharePhotoCommentFragment.this.mVoiceSize = (int) jsonObject4.getNum("voice_size");
                                        SharePhotoCommentFragment.this.mVoiceRate = (int) jsonObject4.getNum("voice_rate");
                                    }
                                    SharePhotoCommentFragment.this.parseLikeInfo(jsonObject.getJsonObject("like"));
                                    SharePhotoCommentFragment.this.populateView();
                                    return;
                                }
                                SharePhotoCommentFragment.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharePhotoCommentFragment.this.handleError(jsonObject);
                                    }
                                });
                            }
                        });
                    }
                }
            }, true, true);
            // createShareRequest fills slot 1 after slot 0 is set, so runBatch always gets both
            // entries.
            this.requests[1] = createShareRequest();
            ServiceProvider.runBatch(this.requests);
            return;
        }
        refreshList();
    }

    @Override
    public final void refreshExtra() {
        // When a detail load is pending, its reply calls populateView itself, so repopulating here
        // would only show the argument values early.
        if (!this.needLoadDetail) {
            populateView();
        }
    }

    @Override
    protected final int getCommentFlag() {
        // The identity hash code of this instance acts as the comment flag, so two open pages for
        // the same photo get different flags.
        return hashCode();
    }

    protected final int getPageType() {
        return 2;
    }

    @Override
    protected final Bundle buildArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.imageDesc);
        bundle.putString("img_url", this.imageLargeUrl);
        bundle.putLong("onwerid", getFromId());
        bundle.putLong("source_id", getSourceId());
        bundle.putString("type", "photo");
        return bundle;
    }

    @Override
    public final XiangModel getXiangModel() {
        // Builds a one-photo model; each array holds exactly one element taken from the current
        // fields. Example: photoId 9001 and width 640 give {9001} and {640}. Voice info is added
        // only when mVoiceId is non-zero, and the model is stamped with the current time in
        // milliseconds.
        String fromName = getFromName();
        long fromId = getFromId();
        XiangPhotoInfo xiangPhotoInfo = new XiangPhotoInfo(new String[]{this.imageLargeUrl}, new long[]{this.photoId}, this.mAlbumName, this.albumId, this.imageDesc, new int[]{this.imageWidth}, new int[]{this.imageHeight});
        XiangVoiceInfo xiangVoiceInfo = null;
        if (this.mVoiceId != 0) {
            xiangVoiceInfo = new XiangVoiceInfo(this.mVoiceId, this.mVoiceUrl, this.mVoiceLen, this.mVoicePlayCount, this.mVoiceSize, this.mVoiceRate);
        }
        return new XiangSharePhotoModel(System.currentTimeMillis(), fromName, fromId, xiangPhotoInfo, null, xiangVoiceInfo);
    }

    @Override
    protected final NewsfeedViewBinder getHeadBinder() {
        if (this.shareBinder == null) {
            this.shareBinder = (ShareSingleImageBinder) NewsfeedTemplate.SHARE_SINGLE_IMAGE_DETAIL.createBinder(this);
        }
        return this.shareBinder;
    }

    @Override
    public final String getShareTitle() {
        // The title is a fixed string resource looked up through the host activity's application
        // context.
        return getHostActivity().getApplicationContext().getString(2131429420);
    }

    @Override
    protected final boolean isTitleRequired() {
        return true;
    }

    @Override
    protected final boolean isVideoShare() {
        // True for any voice URL other than the empty string.
        return !"".equals(this.mVoiceUrl);
    }

    @Override
    protected final int getShareSourceType() {
        return 2;
    }

    @Override
    public final void onPrepareShare(ShareModel shareModel) {
        // The superclass fills the model first; the text, the single image path and the selection
        // flag are then overwritten with this photo's values.
        super.onPrepareShare(shareModel);
        shareModel.shareText = this.imageDesc;
        // A new mutable list holding one element, the large image URL.
        shareModel.imagePaths = new ArrayList<>(Arrays.asList(new String[]{this.imageLargeUrl}));
        shareModel.isSelected = this.mVoiceId != 0;
    }

    @Override
    public final void onPlayStart() {
        // Counts each voice playback start under a fixed action log key.
        Methods.incrementActionLogKey("10912");
    }

    protected final void onShareViewReady() {
    }

    @Override
    protected final void parseArguments(Bundle bundle) {
        // A null bundle leaves every field at its default, and the share Handler is not
        // registered.
        if (bundle != null) {
            // Base-class arguments are read first; the owner, type and share reason values below
            // then override them through their setters.
            super.readArguments(bundle);
            setFromId(bundle.getLong("owner_id", 0L));
            setFromName(bundle.getString("owner_name"));
            setShareType(bundle.getInt("type", 0));
            setForwardText(bundle.getString("share_reason"));
            setOwnerSourceId(bundle.getLong("owner_source_id"));
            this.photoId = bundle.getLong("photo_id", 0L);
            this.albumId = bundle.getLong("album_id", 0L);
            this.imageLargeUrl = bundle.getString("image_large_url");
            bundle.getString("image_main_url");
            this.imageDesc = bundle.getString("image_desc");
            // getInt and getLong default to 0 when the key is absent, for example when
            // launchFromFeed skipped an empty array.
            this.imageWidth = bundle.getInt("image_width");
            this.imageHeight = bundle.getInt("image_height");
            this.gifFlag = bundle.getInt("is_gif");
            this.mVoiceId = bundle.getLong("voice_id");
            this.mVoiceUrl = bundle.getString("voice_url");
            this.mVoiceLen = bundle.getInt("voice_len");
            this.mVoicePlayCount = bundle.getInt("voice_play_count");
            this.mVoiceSize = bundle.getInt("voice_size");
            this.mVoiceRate = bundle.getInt("voice_rate");
            this.feedId = bundle.getLong("feed_id");
            this.creativeId = bundle.getString("creative_id");
            // Feed type 103 is applied only when no feed type has been set yet (still negative).
            if (this.feedType < 0) {
                setFeedType(103);
            }
            // Registering the Handler here means share messages reach it only after arguments have
            // been parsed.
            setParentHandler(this.handler);
        }
    }

    @Override
    public final void onDownloadState(int i) {
        // Whatever the download state value is, the voice play is reported for the from id and the
        // current mVoiceId.
        ServiceProvider.reportVoicePlay(getFromId(), this.mVoiceId, 1, null);
    }

    @Override
    public final void onDetach() {
        // clear runs before the superclass detaches, while the fragment still holds its activity.
        clear();
        super.onDetach();
    }
}
