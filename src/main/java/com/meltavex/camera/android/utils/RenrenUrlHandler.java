/*
 * Turns a parsed in-app link into an app action: handleUrl takes the path and parameter map from a
 * RenrenUrlParser and, in one long if/else chain on the path string, opens a screen, writes a
 * setting, sends a broadcast or starts a payment or verification request. Most branches read ids
 * from the map, do nothing when they are missing or empty, and swallow NumberFormatException. The
 * uploadPic branch, and handleUploadPic which repeats it, set up a photo picker from the
 * parameters and record a push count in SettingManager. The picker's result goes to uploadPhotos,
 * which reads that count back on a background thread, compresses the photos and queues one
 * GroupRequestModel. isNumeric screens numeric parameters before they are parsed.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.chat.PublicServiceSettingFragment.IProgressHandler;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.friends.PageDiscoveryFragment;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.lbsgroup.ProfileGroupListFragment;
import com.meltavex.camera.android.lbsgroup.StatisticsEnum.EnterGroupProfile;
import com.meltavex.camera.android.lbsgroup.create.LbsGroupCreateFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment.ParamsBuilder;
import com.meltavex.camera.android.lbsgroup.neargroup.LbsGroupNearGroupFragment;
import com.meltavex.camera.android.live.LiveTagAggreateFragment;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.live.preview.LivePreRoomActivity;
import com.meltavex.camera.android.live.service.RecorderDataSaveHelper;
import com.meltavex.camera.android.live.traffic.LivePushTrafficInspector;
import com.meltavex.camera.android.live.trailer.LiveTrailerUtils;
import com.meltavex.camera.android.live.view.LiveRoomDialogHelper;
import com.meltavex.camera.android.live.vip.LiveVipGood;
import com.meltavex.camera.android.live.vip.LiveVipService;
import com.meltavex.camera.android.live.vip.LiveVipService.ILiveVipCallBack;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.news.NewsBirthdayFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.publisher.photo.PhotoManager$PickListener;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.setting.BindIDCardFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.shortvideo.RecorderActivity$Builder;
import com.meltavex.camera.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.webview.GiftTicketWebViewFragment;
import com.meltavex.camera.android.worldproxy.AccountFragmentProxy;
import com.meltavex.camera.android.worldproxy.RecommendSubscribeAccountFragmentProxy;
import com.meltavex.camera.android.worldproxy.SeeTheWorldFragmentProxy;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Holds only static members; every entry point takes the Context to start screens from, yet
 * several branches use VarComponent's top or fallback activity instead of it.
 */
public class RenrenUrlHandler {
    /**
     * Integer codes 0, 1 and 2 for no, original and compressed image type; they are public and not
     * final, so callers can reassign them.
     */
    public static int TYPE_NONE = 0;
    public static int TYPE_ORIGINAL = 1;
    public static int TYPE_COMPRESSED= 2;

    /**
     * Dispatches on parser.getPath(): a null path or a path matching no branch does nothing. The
     * branches form one if/else chain, so one URL triggers at most one action.
     */
    public static void handleUrl(Context context, WebView webView, RenrenUrlParser parser) {
        String path = parser.getPath();
        if (path != null) {
            String accountId;
            String photoId;
            // The parameter map may be null; most branches check it before reading, while
            // publicShortVideo and share23rd read it inside a try that catches Exception, so a
            // null map there just ends the call.
            HashMap<String, String> map = parser.getParams();
            if (path.equals("groupHome") || path.equals("groupPage")) {
                String groupId = null;
                if (map != null) {
                    groupId = map.get("groupId");
                }
                // Long.valueOf throws NumberFormatException for a value such as "12a" or one
                // beyond the long range; the catch prints it and no group screen opens.
                if (!TextUtils.isEmpty(groupId)) {
                    try {
                        // The builder carries the parsed group id and gets OTHERS_ENTER_WAY as its
                        // enter-group-profile value before show reads it.
                        ParamsBuilder builder = new ParamsBuilder(Long.valueOf(groupId));
                        builder.setEnterGroupProfile(EnterGroupProfile.OTHERS_ENTER_WAY);
                        LbsGroupFeedFragment.show(context, builder);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (path.equals("findGroup")) {
                // No parameters are read; the nearby-group fragment starts with a null argument
                // bundle.
                BaseActivity.startFragmentFromAnyContext(context, LbsGroupNearGroupFragment.class, null);
            } else if (path.equals("createGroup") || path.equals("createPage")) {
                LbsGroupCreateFragment.show(context, (Bundle) null);
            } else if (path.equals("myGroup")) {
                // Lists the groups of the user whose id and name are held in Variables, not of any
                // id given in the URL.
                ProfileGroupListFragment.start(context, Variables.user_id, Variables.user_name);
            } else if (path.equals("publicHome")) {
                String publicId = null;
                String openGroupFeed = null;
                if (map != null) {
                    publicId = map.get("publicId");
                    openGroupFeed = map.get("openGroupFeed");
                }
                // publicHome opens the profile of publicId and then, only when openGroupFeed is
                // absent or empty, also the group feed for the same id; each parse has its own
                // try, so a non-numeric id fails both steps separately and opens nothing.
                if (!TextUtils.isEmpty(publicId)) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putLong("uid", Long.valueOf(publicId));
                        bundle.putString("name", "");
                        UserFragment2.openProfile(context, Long.valueOf(publicId), "");
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                    }
                    // Any non-empty openGroupFeed value, even "0", skips the group feed so only
                    // the profile opens.
                    if (TextUtils.isEmpty(openGroupFeed)) {
                        try {
                            LbsGroupFeedFragment.show(context, new ParamsBuilder(Long.valueOf(publicId)));
                        } catch (NumberFormatException e21) {
                            e21.printStackTrace();
                        }
                        return;
                    }
                    return;
                }
                return;
            } else if (path.equals("searchPublic")) {
                PageDiscoveryFragment.start(context);
                return;
            } else if (path.equals("subscribe")) {
                String subId = null;
                if (map != null) {
                    subId = map.get("subId");
                }
                // parseLong rejects values like "abc" or "1e5"; the catch ends the call without
                // opening anything.
                if (!TextUtils.isEmpty(subId)) {
                    try {
                        AccountFragmentProxy.openAccountFromContext(context, Long.parseLong(subId));
                        return;
                    } catch (NumberFormatException e3) {
                        e3.printStackTrace();
                        return;
                    }
                }
                return;
            } else if (path.equals("jumpurl")) {
                if (map != null) {
                    String url = map.get("url");
                    // The url parameter is passed on as read from the map, with no URL decoding
                    // here, and the page opens with an empty title.
                    if (!TextUtils.isEmpty(url)) {
                        BaseWebViewFragment.openWebPageSimple(context, "", url);
                        return;
                    }
                    return;
                }
                return;
            } else if (path.equals("personAccount")) {
                accountId = null;
                if (map != null) {
                    accountId = map.get("accountId");
                }
                // Same id handling as the profile step of publicHome, but with no group feed; a
                // parseLong failure ends the call silently.
                if (!TextUtils.isEmpty(accountId)) {
                    try {
                        Bundle bundle2 = new Bundle();
                        bundle2.putLong("uid", Long.parseLong(accountId));
                        bundle2.putString("name", "");
                        UserFragment2.openProfile(context, Long.parseLong(accountId), "");
                        return;
                    } catch (NumberFormatException e32) {
                        e32.printStackTrace();
                        return;
                    }
                }
                return;
            } else if (path.equals("watchWorld")) {
                SeeTheWorldFragmentProxy.openSeeTheWorld(context);
                return;
            } else if (path.equals("addSubscribe")) {
                RecommendSubscribeAccountFragmentProxy.openRecommendSubscribe(context);
                return;
            } else if (path.equals("publicAccount")) {
                String accountId2 = null;
                if (map != null) {
                    accountId2 = map.get("accountId");
                }
                // Besides being non-empty, the id must pass Utils.isValidId before the account is
                // opened.
                if (!TextUtils.isEmpty(accountId2) && Utils.isValidId(accountId2)) {
                    try {
                        // Resolves the fragment at the top of the activity's container manager; it
                        // stays null when context is not a BaseActivity or the activity has no
                        // container manager, and then the progress callbacks below do nothing.
                        BaseFragment fragment = context instanceof BaseActivity ? ((BaseActivity) context).getContainerFragmentManager() != null ? ((BaseActivity) context).getContainerFragmentManager().getTopFragment() : null : null;
                        // The id is passed as a string; the handler shows and hides the overlay of
                        // the top fragment only when it is a BaseWebViewFragment, and completion
                        // needs no action.
                        PublicServiceSettingFragment.openAccount(accountId2, context, new IProgressHandler() {
                            @Override
                            public final void hideProgress() {
                                if (fragment instanceof BaseWebViewFragment) {
                                    ((BaseWebViewFragment) fragment).hideOverlay();
                                }
                            }

                            @Override
                            public final void showProgress() {
                                if (fragment instanceof BaseWebViewFragment) {
                                    ((BaseWebViewFragment) fragment).showOverlay();
                                }
                            }

                            @Override
                            public final void onComplete() {
                            }
                        });
                        return;
                    } catch (NumberFormatException e322) {
                        e322.printStackTrace();
                        return;
                    }
                }
                return;
            } else if (path.equals("publicSetting")) {
                accountId = null;
                if (map != null) {
                    accountId = map.get("accountId");
                }
                if (!TextUtils.isEmpty(accountId)) {
                    // The account id is passed unparsed, so no numeric check is made for this
                    // path.
                    PublicServiceSettingFragment.launch(context, accountId, false);
                    return;
                }
                return;
            } else if (path.equals("publicWorld")) {
                SeeTheWorldFragmentProxy.openSeeTheWorld(context);
                return;
            } else if (path.equals("publicSearch")) {
                RecommendSubscribeAccountFragmentProxy.openRecommendSubscribe(context);
                return;
            } else if (path.equals("publicBlog") || path.equals("blog")) {
                accountId = null;
                String blogId = null;
                if (map != null) {
                    accountId = map.get("accountId");
                    blogId = map.get("blogId");
                }
                // Both ids are required and parsed as int, so a value past the int range, e.g.
                // "3000000000", throws NumberFormatException and no blog opens; the blog starts
                // with empty strings, a null argument, 1 and the own-blog from-type.
                if (!(TextUtils.isEmpty(accountId) || TextUtils.isEmpty(blogId))) {
                    try {
                        BlogContentFragment.startBlogFromContext(context, Integer.valueOf(accountId).intValue(), "", Integer.valueOf(blogId).intValue(), "", "", null, 1, BlogContentFragment.blogFromTypeOwn);
                    } catch (NumberFormatException e23) {
                        e23.printStackTrace();
                    }
                    return;
                }
                return;
            } else if (path.equals("publicPhoto") || path.equals("publicAlbum")) {
                accountId = null;
                String albumId = null;
                photoId = null;
                if (map != null) {
                    accountId = map.get("accountId");
                    albumId = map.get("albumId");
                    photoId = map.get("photoId");
                }
                // Chooses between album and single photo: with no photoId key at all and both
                // accountId and albumId, the album list opens from the top activity; with a
                // non-empty photoId and accountId, the photo viewer opens instead. A photoId that
                // is present but empty matches neither and nothing opens.
                if (photoId == null && !TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(albumId)) {
                    PhotosNew.launch(VarComponent.getTopActivity(), Long.valueOf(accountId).longValue(), "", Long.valueOf(albumId).longValue(), 0, "", null, null, null, null, null, null, null, 0, "", 0, 0, -100, 1);
                    return;
                } else if (!TextUtils.isEmpty(photoId) && !TextUtils.isEmpty(accountId)) {
                    // This is the only branch that uses the webView argument, passing it to the
                    // viewer along with the parsed account and photo ids.
                    RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), Long.valueOf(accountId).longValue(), "", 0, "", Long.valueOf(photoId).longValue(), 0, webView, 1);
                    return;
                } else {
                    return;
                }
            } else if (path.equals("publicShortVideo")) {
                try {
                    // Short video recording needs API level 14 or higher; older systems only get a
                    // toast.
                    if (Methods.isSdkAtLeast(14)) {
                        String url2 = parser.getUrl();
                        // The recorder key is the raw URL from its first "?" on, e.g.
                        // "path?a=1&callback=f" gives "?a=1&callback=f". A URL without "?" makes
                        // indexOf return -1, substring throws, and the catch-all below ends the
                        // call silently.
                        String key = url2.substring(url2.indexOf("?"));
                        // The callback value goes to the builder as read, and the builder holds
                        // key and callback before startRecorder launches it.
                        String callback = map.get("callback");
                        RecorderActivity$Builder builder2 = new RecorderActivity$Builder(context);
                        builder2.setKey(key);
                        builder2.setCallback(callback);
                        builder2.startRecorder();
                        return;
                    }
                    Methods.showToast("系统版本过低，目前仅支持4.0及以上系统", true);
                    return;
                } catch (Exception e4) {
                    return;
                }
            } else if (path.equals("campusHomepage")) {
                DesktopActivityManager.getInstance().showHome(context, null);
                return;
            } else if (path.equals("popBottomMenu")) {
                // Reads no parameters and does no screen work itself; it only sends a broadcast
                // with this fixed action from the given context.
                context.sendBroadcast(new Intent("com.meltavex.android.share.friends"));
                return;
            } else if (path.equals("alterHeadDecoration")) {
                String headDecorationUrl = null;
                if (map != null) {
                    headDecorationUrl = map.get("headDecorationUrl");
                }
                // A non-empty headDecorationUrl turns the feature flag on and stores the URL in
                // SettingManager; an absent or empty one leaves both settings as they were.
                if (!TextUtils.isEmpty(headDecorationUrl)) {
                    SettingManager.getInstance().setHeadDecoration(true);
                    SettingManager.getInstance().setHeadDecorationUrl(headDecorationUrl);
                    return;
                }
                return;
            } else if (path.equals("alterDynamicCover")) {
                String dynamicCoverUrl = null;
                if (map != null) {
                    dynamicCoverUrl = map.get("dynamicCoverUrl");
                }
                // Mirrors alterHeadDecoration for the dynamic cover: flag first, then the URL.
                if (!TextUtils.isEmpty(dynamicCoverUrl)) {
                    SettingManager.getInstance().setDynamicCover(true);
                    SettingManager.getInstance().setDynamicCoverUrl(dynamicCoverUrl);
                    return;
                }
                return;
            } else if (path.equals("share23rd")) {
                // Builds the share bundle from the URL-decoded title, content and url parameters;
                // if any of the three is missing, decoding a null throws and the catch-all ends
                // the call without showing the share screen.
                Bundle bundle3 = new Bundle();
                String biz;
                try {
                    bundle3.putString("title", URLDecoder.decode(map.get("title"), "UTF-8"));
                    bundle3.putString("description", URLDecoder.decode(map.get("content"), "UTF-8"));
                    bundle3.putString("share_url", URLDecoder.decode(map.get("url"), "UTF-8"));
                    biz = map.get("biz");
                    if (!TextUtils.isEmpty(biz)) {
                        biz = URLDecoder.decode(biz, "UTF-8");
                        // at most the first four characters go into the share type
                        biz = biz.trim().substring(0, biz.trim().length() >= 4 ? 4 : biz.trim().length());
                        // For example biz=" news_feed " decodes and trims to "news_feed", is cut
                        // to "news" and gives type "H5news"; without biz the type is plain "H5".
                        bundle3.putString("type", "H5" + biz);
                        StringBuilder stringBuilder = new StringBuilder("biz=");
                        stringBuilder.append(biz);
                    } else {
                        bundle3.putString("type", "H5");
                    }
                    // icon_url is optional and becomes img_url only when present.
                    if (map.get("icon_url") != null) {
                        bundle3.putString("img_url", URLDecoder.decode(map.get("icon_url"), "UTF-8"));
                    }
                    // The share screen opens from the fallback activity, not from context, with a
                    // null second argument.
                    WXEntryActivity.show(VarComponent.getFallbackActivity(), null, bundle3);
                    return;
                } catch (Exception e42) {
                    e42.printStackTrace();
                    return;
                }
            } else if (path.equals("birthdayremind")) {
                ServiceProvider.ensureInitialized();
                NewsBirthdayFragment.launch(context);
                return;
            } else if (path.equals("chat")) {
                String friendId = null;
                // userName defaults to an empty string and stays empty when the parameter is
                // missing or decoding fails.
                String userName = "";
                if (map != null) {
                    friendId = map.get("friId");
                    try {
                        if (map.get("userName") != null) {
                            userName = URLDecoder.decode(map.get("userName"), "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e5) {
                        e5.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(friendId)) {
                    try {
                        // friId is parsed as a long; a malformed id is printed and no chat starts.
                        // The chat opens with the single message source and the normal-message
                        // action.
                        ChatContentFragment.startChat(context, Long.parseLong(friendId), userName, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
                    } catch (NumberFormatException e26) {
                        e26.printStackTrace();
                    }
                    return;
                }
                return;
            } else if (path.equals("paycenter")) {
                // Opens a fixed pay-center page; no URL parameters are read.
                BaseWebViewFragment.openWebPageSimple(context, "支付中心", "http://i.social.example/client/home?wc=2014113");
                return;
            } else if (path.equals("chartGather")) {
                String gatherId = null;
                String type = null;
                String title = null;
                if (map != null) {
                    gatherId = map.get("id");
                    type = map.get("type");
                    title = map.get("name");
                    try {
                        // When name is missing, decoding null throws inside this try, title stays
                        // null, and the emptiness check below prevents the launch.
                        title = URLDecoder.decode(title, "UTF-8");
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                }
                // id, type and name must all be non-empty; id and type are parsed as int for
                // launchGather, which opens from the fallback activity.
                if (!(TextUtils.isEmpty(gatherId) || TextUtils.isEmpty(type) || TextUtils.isEmpty(title))) {
                    PhotoStampOrTagGatherFragment.launchGather(VarComponent.getFallbackActivity(), Integer.parseInt(gatherId), title, Integer.parseInt(type));
                }
                return;
            } else if (path.equals("uploadPic")) {
                try {
                    Bundle bundle4 = new Bundle();
                    // The bundle starts with max_count 1 while the max_count variable passed to
                    // the picker starts at 0; both become the clamped limit only when a numeric
                    // limit is given, e.g. limit=50 sets both to 30, and no limit leaves 1 in the
                    // bundle and 0 as the argument.
                    bundle4.putInt("max_count", 1);
                    int max_count = 0;
                    int from = 0;
                    if (map != null) {
                        // refresh="1" sets the easy-share flag, any other non-empty value clears
                        // it, and an absent refresh leaves the flag unchanged.
                        if (!TextUtils.isEmpty(map.get(UploadPicParam.refreshKey))) {
                            if (map.get(UploadPicParam.refreshKey).equals("1")) {
                                SettingManager.getInstance().setEasyShareUserFlag(true);
                            } else {
                                SettingManager.getInstance().setEasyShareUserFlag(false);
                            }
                        }
                        String limit = map.get(UploadPicParam.limitKey);
                        // isNumeric accepts only digit strings, so "-5" or "2.0" are ignored and
                        // the defaults remain.
                        if (!TextUtils.isEmpty(limit) && isNumeric(limit)) {
                            max_count = Integer.parseInt(limit);
                            if (max_count > 30) {
                                max_count = 30;
                            }
                            bundle4.putInt("max_count", max_count);
                        }
                        String photoBtn = map.get(UploadPicParam.photoBtnKey);
                        if (!TextUtils.isEmpty(photoBtn)) {
                            // show_camera is put only when photoBtn is given: true for "1" and
                            // false for any other value.
                            bundle4.putBoolean("show_camera", photoBtn.equals("1"));
                        }
                        map.get(UploadPicParam.stickerUrlKey);
                        String skipSticker = map.get(UploadPicParam.skipStickerKey);
                        // from collects picker flags: bit 1 when skipSticker is "0", bit 2 when
                        // skipMark is "0", and 0x80 from the condition below; e.g. all three set
                        // to "0" gives 1 | 2 | 0x80 = 131.
                        if (!TextUtils.isEmpty(skipSticker) && skipSticker.equals("0")) {
                            from = 1;
                        }
                        String groupId2 = map.get(UploadPicParam.groupIdKey);
                        if (!TextUtils.isEmpty(groupId2) && isNumeric(groupId2)) {
                            // A numeric groupId preselects that group in the picker bundle.
                            bundle4.putLong("default_select_group_id", Long.parseLong(groupId2));
                        }
                        String tagName = map.get(UploadPicParam.tagNameKey);
                        if (!TextUtils.isEmpty(tagName)) {
                            // tagName is URL-decoded and stored as a from-extra on the activity,
                            // only when context is a BaseActivity.
                            tagName = URLDecoder.decode(tagName, "UTF-8");
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).putFromExtra("tag_gather_fragment_tag_name", tagName);
                            }
                        }
                        String skipMark = map.get(UploadPicParam.skipMarkKey);
                        if (!TextUtils.isEmpty(skipMark) && skipMark.equals("0")) {
                            from |= 2;
                        }
                        String skipPublish = map.get(UploadPicParam.skipPublishKey);
                        // 0x80 is only set when both mark and publish are skipped
                        if (!(TextUtils.isEmpty(skipPublish) || !skipPublish.equals("0") || TextUtils.isEmpty(skipMark))) {
                            from = skipMark.equals("0") ? from | 0x80 : from;
                        }
                        String fresh = map.get(UploadPicParam.freshKey);
                        if (!TextUtils.isEmpty(fresh) && isNumeric(fresh)) {
                            // fresh sets new_state in the bundle and the pending push count: 0
                            // gives -1, 1 gives 99, 2 gives 0, any other number leaves the count
                            // alone, and a missing or non-numeric fresh gives 99. uploadPhotos
                            // later reads this count as the queue index.
                            int freshNum = Integer.parseInt(fresh);
                            bundle4.putInt("new_state", Integer.parseInt(fresh));
                            if (freshNum == 0) {
                                SettingManager.getInstance().setPushCount(-1);
                            } else if (freshNum == 1) {
                                SettingManager.getInstance().setPushCount(99);
                            } else if (freshNum == 2) {
                                SettingManager.getInstance().setPushCount(0);
                            }
                        } else {
                            SettingManager.getInstance().setPushCount(99);
                        }
                        ArrayList modelList = new ArrayList();
                        // parseStampFromMap runs once to test for a stamp and again to produce the
                        // one added; stamp_list is put only when a stamp was found.
                        if (new StampPaser(null).parseStampFromMap(map) != null) {
                            modelList.add(new StampPaser(null).parseStampFromMap(map));
                            bundle4.putParcelableArrayList("stamp_list", modelList);
                        }
                    }
                    // The picker starts only from a BaseActivity; for any other context the
                    // settings above are still written but nothing is picked or uploaded.
                    if (context != null && (context instanceof BaseActivity)) {
                        ((BaseActivity) context).startPhotoPickWithBundle(new PhotoManager$PickListener() {

                            @Override
                            public final void onCancel() {

                            }


                            @Override
                            public final void onPicked(ArrayList<PhotoInfoModel> photoList) {
                                // Picked photos go to uploadPhotos, which works on its own thread;
                                // cancelling does nothing.
                                uploadPhotos(photoList);
                            }
                        }, bundle4, max_count, from);
                    }
                } catch (UnsupportedEncodingException e52) {
                    // Reached when the UTF-8 decode of tagName throws; the picker is then not
                    // opened, while settings already written stay changed.
                    e52.printStackTrace();
                }
            } else if (path.equals("reward")) {
                ((BaseActivity) context).finish();
            } else if (path.equals("liveRoom")) {
                int roomId = 0;
                int playerId = 0;
                if (map != null) {
                    String roomIdStr = map.get("liveRoomId");
                    String playerIdStr = map.get("playerId");
                    try {
                        roomId = Integer.parseInt(roomIdStr);
                        playerId = Integer.parseInt(playerIdStr);
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                }
                // Both ids are parsed in one try, so if liveRoomId parses but playerId does not,
                // roomId is kept and playerId stays 0; the room opens only when both ids and
                // Variables.user_id are non-zero.
                if (roomId != 0 && playerId != 0 && Variables.user_id != 0) {
                    LiveVideoActivity.startLiveRoom(context, roomId, playerId);
                }
            } else if (path.equals("liveRoomTrailer")) {
                int bannerId = 0;
                if (map != null) {
                    String bannerIdStr = map.get("bannerId");
                    try {
                        bannerId = Integer.parseInt(bannerIdStr);
                    } catch (Exception e8) {
                        e8.printStackTrace();
                    }
                }
                // A missing or malformed bannerId stays 0 and no trailer dialog is shown;
                // otherwise the id travels in a bundle to the dialog on the fallback activity.
                if (bannerId != 0) {
                    Bundle bundle5 = new Bundle();
                    bundle5.putInt("bannerId", bannerId);
                    LiveTrailerUtils.showDialog(VarComponent.getFallbackActivity(), bundle5, true, null);
                }
            } else if (path.equals("livevideoTagGather")) {
                int tagId = 0;
                String tagTitle = null;
                if (map != null) {
                    String idStr = map.get("tagId");
                    tagTitle = map.get("tagTitle");
                    try {
                        tagTitle = URLDecoder.decode(tagTitle, "UTF-8");
                    } catch (Exception e72) {
                        e72.printStackTrace();
                    }
                    try {
                        tagId = Integer.parseInt(idStr);
                    } catch (NumberFormatException e27) {
                        e27.printStackTrace();
                    }
                }
                // Title decoding and id parsing have separate tries, so either can fail alone; the
                // tag page opens only with a non-zero id and a non-empty title.
                if (!(tagId == 0 || TextUtils.isEmpty(tagTitle))) {
                    LiveTagAggreateFragment.start(VarComponent.getFallbackActivity(), tagId, tagTitle, 0);
                }
            } else if (path.equals("liveVipGiftCoupons")) {
                // Opens a fixed gift-ticket page in the gift-ticket web view, with no title and no
                // URL parameters read.
                GiftTicketWebViewFragment.openWebPageSimple(VarComponent.getFallbackActivity(), null, "http://huodong.social.example/common/giftTicket/index");
            } else if (path.equals("liveRoomVipForH5")) {
                // The VIP page address is built by appending Variables.user_id as the userId query
                // value.
                BaseWebViewFragment.openLiveWebPageDefault(VarComponent.getFallbackActivity(), null, "http://livevip.social.example/vip/getVipType?userId=" + Variables.user_id + "&viewtype=0");
            } else if (path.equals("purchase")) {
                new Bundle().putInt("page_from_origin", 1002);
                TokenMoneyRechargeFragment.show(context, (Bundle) null);
            } else if (path.equals("liveRoomVipRecharge")) {
                int productId = 0;
                int productCount = 0;
                int payType = 0;
                // Missing or empty product parameters default to 0; productCount is stored as its
                // decimal string in monthCount, e.g. productCount=3 gives "3".
                String productIdStr = map.get("productId");
                String productCountStr = map.get("productCount");
                String payTypeStr = map.get("payType");
                if (!TextUtils.isEmpty(productIdStr)) {
                    productId = Integer.valueOf(productIdStr).intValue();
                }
                if (!TextUtils.isEmpty(productCountStr)) {
                    productCount = Integer.valueOf(productCountStr).intValue();
                }
                if (!TextUtils.isEmpty(payTypeStr)) {
                    payType = Integer.valueOf(payTypeStr).intValue();
                }
                LiveVipGood livevipgood = new LiveVipGood();
                livevipgood.id = productId;
                livevipgood.payType = payType;
                livevipgood.monthCount = String.valueOf(productCount);
                // After a successful payment an action.refresh.H5 broadcast is sent from the
                // fallback activity; no other callback is handled here.
                LiveVipService.startVipPay(VarComponent.getFallbackActivity(), livevipgood, new ILiveVipCallBack() {

                    @Override
                    public final void onSuccess(String str) {
                        Intent intent = new Intent("action.refresh.H5");
                        VarComponent.getFallbackActivity().sendBroadcast(intent);
                    }
                });
            } else if (path.equals("nameCertification")) {
                // Starts the live-user verification request and opens the ID card binding screen
                // from its response.
                ServiceProvider.verifyLiveUser(new INetResponse() {

                    @Override
                    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        // result == 1 opens the screen with false; otherwise an error_code opens
                        // it with true except for 35007, which gives false, and a response with
                        // neither key opens it with true.
                        if (jsonObject.containsKey("result") && jsonObject.getNum("result") == 1) {
                            BindIDCardFragment.start(VarComponent.getFallbackActivity(), false);
                        } else if (jsonObject.containsKey("error_code")) {
                            int errorCode = (int) jsonObject.getNum("error_code");
                            BindIDCardFragment.start(VarComponent.getFallbackActivity(), errorCode != 35007);
                        } else {
                            BindIDCardFragment.start(VarComponent.getFallbackActivity(), true);
                        }
                    }
                }, 1, false);
            } else if (path.equals("gotoLivePreRoomActivity")) {
                // Recently saved recorder data diverts to the room dialog helper and returns, so
                // the pre-room activity, its transition and traffic inspection are all skipped.
                if (new RecorderDataSaveHelper(context).isRecentlySaved()) {
                    new LiveRoomDialogHelper().onEnterRoom(VarComponent.getFallbackActivity());
                    return;
                }
                context.startActivity(new Intent(context, LivePreRoomActivity.class));
                // The transition is set on the fallback activity right after startActivity, and
                // push traffic inspection starts last.
                AnimationManager.setPendingTransition(VarComponent.getFallbackActivity(), true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
                LivePushTrafficInspector.INSTANCE.startInspection();
            }
        }
    }

    /**
     * Runs the same steps as the uploadPic branch of handleUrl on the given map and context, so a
     * change to either copy needs to be made in both to keep picker behavior the same.
     */
    private static void handleUploadPic(HashMap<String, String> map, final Context context) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("max_count", 1);
            int max_count = 0;
            int from = 0;
            if (map != null) {
                // These settings are written before the picker opens, so they persist even if the
                // user cancels.
                if (!TextUtils.isEmpty(map.get(UploadPicParam.refreshKey))) {
                    if (map.get(UploadPicParam.refreshKey).equals("1")) {
                        SettingManager.getInstance().setEasyShareUserFlag(true);
                    } else {
                        SettingManager.getInstance().setEasyShareUserFlag(false);
                    }
                }
                String limit = map.get(UploadPicParam.limitKey);
                if (!TextUtils.isEmpty(limit) && isNumeric(limit)) {
                    max_count = Integer.parseInt(limit);
                    // Limits above 30 are clamped to 30; e.g. limit=8 keeps 8 for both the bundle
                    // and the picker argument.
                    if (max_count > 30) {
                        max_count = 30;
                    }
                    bundle.putInt("max_count", max_count);
                }
                String photoBtn = map.get(UploadPicParam.photoBtnKey);
                if (!TextUtils.isEmpty(photoBtn)) {
                    bundle.putBoolean("show_camera", photoBtn.equals("1"));
                }
                map.get(UploadPicParam.stickerUrlKey);
                String skipSticker = map.get(UploadPicParam.skipStickerKey);
                if (!TextUtils.isEmpty(skipSticker) && skipSticker.equals("0")) {
                    from = 1;
                }
                String groupId = map.get(UploadPicParam.groupIdKey);
                if (!TextUtils.isEmpty(groupId) && isNumeric(groupId)) {
                    bundle.putLong("default_select_group_id", Long.parseLong(groupId));
                }
                String tagName = map.get(UploadPicParam.tagNameKey);
                if (!TextUtils.isEmpty(tagName)) {
                    tagName = URLDecoder.decode(tagName, "UTF-8");
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).putFromExtra("tag_gather_fragment_tag_name", tagName);
                    }
                }
                String skipMark = map.get(UploadPicParam.skipMarkKey);
                if (!TextUtils.isEmpty(skipMark) && skipMark.equals("0")) {
                    // Bit 2 is OR-ed in, so it combines with bit 1 set from skipSticker.
                    from |= 2;
                }
                String skipPublish = map.get(UploadPicParam.skipPublishKey);
                // 0x80 is only set when both mark and publish are skipped
                if (!(TextUtils.isEmpty(skipPublish) || !skipPublish.equals("0") || TextUtils.isEmpty(skipMark))) {
                    from = skipMark.equals("0") ? from | 0x80 : from;
                }
                String fresh = map.get(UploadPicParam.freshKey);
                // A fresh of 3 puts new_state 3 but leaves the push count as it was.
                if (!TextUtils.isEmpty(fresh) && isNumeric(fresh)) {
                    int freshNum = Integer.parseInt(fresh);
                    bundle.putInt("new_state", Integer.parseInt(fresh));
                    if (freshNum == 0) {
                        SettingManager.getInstance().setPushCount(-1);
                    } else if (freshNum == 1) {
                        SettingManager.getInstance().setPushCount(99);
                    } else if (freshNum == 2) {
                        SettingManager.getInstance().setPushCount(0);
                    }
                } else {
                    SettingManager.getInstance().setPushCount(99);
                }
                ArrayList stampModelList = new ArrayList();
                if (new StampPaser(null).parseStampFromMap(map) != null) {
                    stampModelList.add(new StampPaser(null).parseStampFromMap(map));
                    bundle.putParcelableArrayList("stamp_list", stampModelList);
                }
            }
            // The instanceof test also rejects a null context, so no picker starts in that case.
            if (context != null && (context instanceof BaseActivity)) {
                ((BaseActivity) context).startPhotoPickWithBundle(new PhotoManager$PickListener() {
                    @Override
                    public final void onCancel() {

                    }

                    @Override
                    public final void onPicked(ArrayList<PhotoInfoModel> photoList) {
                        uploadPhotos(photoList);
                    }
                }, bundle, max_count, from);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new background thread, so the caller returns at once. It reads the push count left
     * by the picker setup as the queue index, then resets it to 99 so a later upload without fresh
     * starts from 99. One GroupRequestModel gets one request per existing file and is added to
     * QueueManager.
     */
    private static void uploadPhotos(ArrayList<PhotoInfoModel> photoList) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    int quality;
                    // An empty list returns before any setting is read or changed.
                    if (photoList.size() <= 0) {
                        return;
                    }
                    // on a fast network always upload in quality 1, otherwise follow the user's setting
                    if (Methods.isWifiActive(RenrenApplication.getContext()) || Methods.is3GConnected(RenrenApplication.getContext()) || Methods.is4GConnected(RenrenApplication.getContext())) {
                        quality = 1;
                    } else if (SettingManager.getInstance().getSettingInt6() == 2131623957) {
                        quality = 1;
                    } else {
                        quality = 2;
                    }
                    Methods.writeLog("InputPublisherFragment::------ quality is " + quality);
                    int index = SettingManager.getInstance().getPushCount();
                    // The group request is created with the photo count, the chosen quality, a
                    // fixed album name, two empty strings and the push count as index.
                    GroupRequestModel groupRequestModel = new GroupRequestModel(photoList.size(), quality, "手机相册", "", "", index);
                    SettingManager.getInstance().setPushCount(99);
                    groupRequestModel.setDescription("");
                    groupRequestModel.setExtra(JsonObject.parseObject(""));
                    // The thumbnail string joins file paths with commas: the first path plus at
                    // most nine more, so 12 photos give paths 0 through 9.
                    StringBuilder urlstring = new StringBuilder(((PhotoInfoModel) photoList.get(0)).filePath);
                    for (int i = 1; i < photoList.size(); i++) {
                        if (i > 9) {
                            break;
                        }
                        urlstring.append(",").append(((PhotoInfoModel) photoList.get(i)).filePath);
                    }
                    // photoCount uses the full list size even though files missing on disk are
                    // skipped below.
                    groupRequestModel.setPhotoCount(photoList.size());
                    groupRequestModel.setThumbnailUrl(urlstring.toString());
                    groupRequestModel.setResendEnabled(true);
                    groupRequestModel.setPaused(true);
                    // isMulti is true for up to 9 photos and is passed to each compression call.
                    boolean isMulti = photoList != null && photoList.size() <= 9;
                    new ArrayList<String>();
                    for (int j = 0; j < photoList.size(); j++) {
                        String filePath = ((PhotoInfoModel) photoList.get(j)).filePath;
                        // Only files still on disk are compressed and added; a missing file is
                        // logged and skipped, and the j + 1 argument keeps each photo's list
                        // position, so skipped files leave gaps.
                        if (new File(filePath).exists()) {
                            String originalPath = ((PhotoInfoModel) photoList.get(j)).originalPath;
                            // fileName is the part of originalPath after its last slash, e.g.
                            // "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path without a slash gives the
                            // whole string.
                            String fileName = originalPath.substring(originalPath.lastIndexOf("/") + 1);
                            new StringBuilder("before compressAndSaveImage NO. ").append(j);
                            // Compression is keyed by the current time and told whether quality is
                            // 1; its returned path is what the request uploads.
                            String mCompressedPath = new MultiImageManager().compressAndSaveImage(System.currentTimeMillis(), filePath, quality == 1, true, isMulti);
                            new StringBuilder("after compressAndSaveImage NO. ").append(j);
                            Methods.writeLog("InputPublisherFragment::------ compressedImagePath is " + mCompressedPath);
                            new StringBuilder("compressedImagePath").append(mCompressedPath);
                            // The first request passes empty strings where later ones pass null,
                            // and takes photo 0's rotation; stamps become JSON only when present,
                            // else an empty string.
                            if (j == 0) {
                                groupRequestModel.addRequestWithOptions(Long.valueOf(System.currentTimeMillis()), fileName, mCompressedPath, 0, 0, Integer.toString(-1), "", "", ((PhotoInfoModel) photoList.get(0)).rotation, j + 1, 0, ((PhotoInfoModel) photoList.get(j)).mTagInfo, ((PhotoInfoModel) photoList.get(j)).stamps != null ? NewsfeedUtils.buildStampJson(((PhotoInfoModel) photoList.get(j)).stamps) : "", UploadImageUtil.buildFilterJson(((PhotoInfoModel) photoList.get(j)).sourceType));
                            } else {
                                groupRequestModel.addRequestWithOptions(Long.valueOf(System.currentTimeMillis()), fileName, mCompressedPath, 0, 0, Integer.toString(-1), null, null, ((PhotoInfoModel) photoList.get(j)).rotation, j + 1, 0, ((PhotoInfoModel) photoList.get(j)).mTagInfo, ((PhotoInfoModel) photoList.get(j)).stamps != null ? NewsfeedUtils.buildStampJson(((PhotoInfoModel) photoList.get(j)).stamps) : "", UploadImageUtil.buildFilterJson(((PhotoInfoModel) photoList.get(j)).sourceType));
                            }
                        } else {
                            Methods.writeLog("InputPublisherFragment::------ file is not exist, originalPath is " + filePath);
                        }
                    }
                    // The finished group is handed to the queue with false as its second argument.
                    QueueManager.getInstance().addModel(groupRequestModel, false);
                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError is not an Exception, so it needs its own catch; an error
                    // before addModel leaves nothing queued.
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Matches the whole string against zero or more ASCII digits, so "" matches, "42" matches and
     * "-1" or "4.2" do not; callers rule out empty strings first. The pattern is compiled on every
     * call.
     */
    private static boolean isNumeric(String str) {
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }
}
