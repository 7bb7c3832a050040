/*
 * Shows a shared blog post above its comment thread and lets the user reshare it. The post's
 * title, content, thumbnail and owner data come either from launch arguments read in
 * parseArguments or from a detail request sent by loadData when needLoadDetail is set. The detail
 * response updates the fields on the UI thread and then calls refreshView, which binds them into
 * the lazily created ShareBlogViewBinder. Publisher input arrives through the handler, which sends
 * the share to the server and, for positive message codes, opens WXEntryActivity with a bundle
 * from buildArguments that names the external share target.
 */
package com.meltavex.camera.android.shareContent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.FlipperHeadMenu;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.CommentActivity;
import com.meltavex.camera.android.comment.CommentInterface;
import com.meltavex.camera.android.comment.ShareCommentFragment;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.binder.ShareBlogViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareBolgModel;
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
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

@BackTop(methodName = "backTop")
@FlipperHeadMenu(menuTitles = { R.id.title_right_button2, R.id.title_right_button3, R.id.title_right_button4 }, menuMethods = {
        "onHeadMenuClick2", "onHeadMenuClick3", "onHeadMenuClick4" })
public class ShareBlogCommentFragment extends ShareCommentFragment implements CommentInterface,
        MenuEvent.ExitCallback, MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback {

    // With needLoadDetail the detail request and the request from createShareRequest go out
    // together in one runBatch call; otherwise no detail request is sent, only refreshList runs,
    // and refreshExtra fills the view from argument data.
    @Override
    public final void loadData() {
        if (needLoadDetail) {
            requests = new INetRequest[2];
            requests[0] = requestBlogDetail();
            requests[1] = createShareRequest();
            ServiceProvider.runBatch(requests);
        } else {
            refreshList();
        }
    }

    // Created on first use by getBinder or getHeadBinder; until then refreshView does nothing.
    private ShareBlogViewBinder viewBinder;

    // Holds the batch passed to runBatch and is replaced each time loadData takes the detail
    // branch.
    private INetRequest[] requests;

    // Only a JsonObject response is handled; any other value is dropped without an error. Field
    // updates run on the UI thread because they touch headView and end with refreshView.
    private INetRequest requestBlogDetail() {
        INetResponse shareResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue json) {
                if (json instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) json;
                    final INetRequest request = req;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final JsonObject responce = jsonObject;
                            if (Methods.noError(request, responce)) {
                                // A missing flag_set reads as 1, so flagSet stays true unless the
                                // server sends another value.
                                flagSet = responce.getNum("flag_set", 1) == 1;
                                mTitle = responce.getString("title");
                                thumbUrl = responce.getString("photo");
                                setFromName(responce.getString("source_owner_name"));
                                setFromId(responce.getNum("source_owner_id"));
                                setForwardText(responce.getString("forward_comment"));
                                setOwnerSourceId(responce.getNum("source_id"));
                                nickName = responce.getString("nickName");

                                // Without this block isStar, isRedHost and the VIP URLs keep their
                                // earlier values; headView is updated only for non-empty URLs, so
                                // an empty one leaves the header as it was.
                                if (responce.containsKey("userRedAndVipInfoResponse")) {
                                    JsonObject userRedAndVipInfoResponse = responce
                                            .getJsonObject("userRedAndVipInfoResponse");
                                    isStar = userRedAndVipInfoResponse.getNum("star_icon_flag", 0) == 1;
                                    isRedHost = userRedAndVipInfoResponse.getNum("red_host_flag", 0) == 6;
                                    vipIconUrl = userRedAndVipInfoResponse
                                            .getString("vip_icon_url_new");
                                    if (!TextUtils.isEmpty(vipIconUrl)) {
                                        headView.setVipUrl(vipIconUrl);
                                    }
                                    vipHeadIconUrl = userRedAndVipInfoResponse.getString("vip_head_icon_url");
                                    if (!TextUtils.isEmpty(vipHeadIconUrl)) {
                                        headView.setVipHeadUrl(vipHeadIconUrl);
                                    }
                                }

                                setTime(DateFormat.formatFriendlyTime(responce.getNum("time")));
                                JsonObject blogInfo = responce.getJsonObject("blog_info");
                                // Without blog_info, mContent keeps what it held before: the empty
                                // default or the content passed in the arguments.
                                if (blogInfo != null) {
                                    mContent = blogInfo.getString("content");
                                }
                                JsonObject likeObject = responce.getJsonObject("like");
                                parseLikeInfo(likeObject);
                                refreshView();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleError(responce);
                                    }
                                });
                            }

                        }
                    });
                }
            }
        };
        return ServiceProvider.getShare(getSourceId(), getUserId(), getShareType(), 1, 0, 0, 1,
                shareResponse, true, true);
    }

    // Each call returns a new listener that opens the full blog with the original owner's id, name
    // and source id. Title, content, time and feed type are read when the click happens, so
    // updates made after binding are used.
    private OnClickListener createClickListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                new StringBuilder("//").append(userName).append(":").append(getForwardText());
                BlogContentFragment.startBlogActivity(VarComponent.getTopActivity(), getFromId(),
                        getFromName(), getOwnerSourceId(), mTitle, mContent, getTime(),
                        getFeedType());
            }
        };
    }

    // Start empty, but parseArguments overwrites them with Bundle.getString results, which are
    // null for absent keys.
    String mTitle = "";
    String mContent = "";
    String thumbUrl = "";

    // Same lazy creation as getHeadBinder: the SHARE_BLOG_DETAIL template builds the binder and it
    // is cast to ShareBlogViewBinder once.
    private ShareBlogViewBinder getBinder() {
        if (null == viewBinder) {
            viewBinder = (ShareBlogViewBinder) NewsfeedTemplate.SHARE_BLOG_DETAIL
                    .createBinder(this);
        }
        return viewBinder;
    }

    // The superclass steps run first, then image, title, content and container are bound; the
    // image, the title and the container each get a listener that opens the same blog page. The
    // header becomes visible only when the binder exists.
    final void refreshView() {
        if (viewBinder != null) {
            super.applyForwardComment();
            super.updateShareReason();
            super.updateShareBinder();

            OnClickListener sourceClickListener = createClickListener();
            viewBinder.bindImage(thumbUrl, createClickListener(), R.drawable.common_default_photo);
            viewBinder.bindTitle(mTitle, sourceClickListener);
            // contentView is checked for null before the ellipsized content is set into it.
            if (viewBinder.contentView != null) {
                viewBinder.contentView.setText(viewBinder.ellipsizeText(mContent, viewBinder.contentView, 1),
                        TextView.BufferType.SPANNABLE);
            }
            viewBinder.containerView.setOnClickListener(createClickListener());

            setHeaderVisible(true);
        }
    }

    // In the detail case the network response calls refreshView itself, so this only redraws data
    // that came from the arguments.
    @Override
    public final void refreshExtra() {
        if (!needLoadDetail) {
            refreshView();
        }
    }

    // The instance's hashCode serves as the flag, so each fragment instance gets its own value.
    @Override
    protected final int getCommentFlag() {
        return hashCode();
    }

    @Override
    protected final int getSourceType() {
        return 0;
    }

    // Also the base bundle for the external share page opened by the handler, where share_type and
    // share_to are added. The owner id goes under the key "onwerid" exactly as spelled, so readers
    // must use that key.
    @Override
    protected final Bundle buildArguments() {
        Bundle params = new Bundle();
        params.putString("title", mTitle);
        params.putString("description", mContent);
        params.putLong("source_id", getSourceId());
        params.putLong("onwerid", getFromId());
        params.putString("img_url", thumbUrl);
        params.putString("type", "blog");
        return params;
    }

    // A new model is built on every call, stamped with the current time and given null as its last
    // argument.
    @Override
    public final XiangModel getXiangModel() {
        return new XiangShareBolgModel(System.currentTimeMillis(), getFromName(), getFromId(),
                getSourceId(), mTitle, mContent, null);
    }

    @Override
    protected final NewsfeedViewBinder getHeadBinder() {
        if (viewBinder == null) {
            viewBinder = (ShareBlogViewBinder) NewsfeedTemplate.SHARE_BLOG_DETAIL
                    .createBinder(this);
        }
        return viewBinder;
    }

    @Override
    public final String getShareTitle() {
        return getHostActivity().getApplicationContext().getString(R.string.share_about_blog);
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
        return 1;
    }

    // The share text is the title, and the image list always holds exactly one entry: the
    // thumbnail URL, or a drawable-scheme reference to the default photo when thumbUrl is null or
    // empty.
    @Override
    public final void onPrepareShare(ShareModel shareModel) {
        super.onPrepareShare(shareModel);
        shareModel.shareText = mTitle;
        ArrayList<String> imagePaths = new ArrayList<String>();
        if (!TextUtils.isEmpty(thumbUrl)) {
            imagePaths.add(thumbUrl);
        } else {
            imagePaths.add(RecyclingUtils.Scheme.DRAWABLE
                    .wrap(RecyclingUtils.intToString(R.drawable.common_default_photo)));
        }
        shareModel.imagePaths = imagePaths;
    }

    // A null bundle leaves all state unchanged and the handler is never passed to
    // setParentHandler. Missing long and int keys read as 0, and missing strings read as null.
    @Override
    protected final void parseArguments(Bundle bundle) {
        if (bundle != null) {
            super.readArguments(bundle);

            setFromId(bundle.getLong("owner_id", 0));
            setFromName(bundle.getString("owner_name"));
            setShareType(bundle.getInt("type", 0));
            setForwardText((bundle.getString("share_reason")));
            setOwnerSourceId(bundle.getLong("owner_source_id"));

            mTitle = bundle.getString("title");
            mContent = bundle.getString("content");

            // A feed type already set to 0 or above is kept; only a negative value is replaced by
            // 102.
            if (feedType < 0) {
                setFeedType(102);
            }

            // Hands over the handler whose handleMessage reads msg.obj, msg.arg2 and msg.what.
            setParentHandler(handler);

            // May be null; onPrepareShare then falls back to the default photo.
            thumbUrl = bundle.getString("thumbFullUrl");
        }
    }
    
    // Sends the share request with the publisher's input, then opens the external share targets
    private Handler handler = new Handler() {
    	// msg.obj carries the vote info string, msg.arg2 the votesRemovable value and msg.what the
    	// external target. The server share is sent on every message; the external page opens only
    	// when what is positive.
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		// For this literal target the share count is raised by one and copied back into
    		// the publisher.
    		if("分享".equals(inputText)){
                setShareCount(publisherMode.getShareCount() + 1);
                publisherMode.setShareCount(getShareCount());
            }
    		
            InputPublisherFragment.setSoundEdited();
            String voteInfo = (String) msg.obj;
            int votesRemovable = msg.arg2;
            InputPublisherFragment.setNeedRefresh();
            // True only when inputText equals the share_renren_net resource text; the fifth
            // argument to shareResource is then 0 instead of 1.
            boolean isNormalShare = false;
            if(inputText.equals(RenrenApplication.getContext().getResources().getString(R.string.share_renren_net))){
                isNormalShare = true;
            }
            ServiceProvider.shareResource(getXiangKey(), getSourceId(), getUserId(),
                    1, isNormalShare?0:1, voteInfo, null,
                    0, 0, votesRemovable, null, false, new QueueCommend.OnResponseListener() {
                        @Override
                        public final void onResponse(BaseRequest request, JsonValue jsonValue, BaseRequestModel<?> model) {
                            // The response is cast to JsonObject directly before the error check.
                            JsonObject object = (JsonObject) jsonValue;
                            if (Methods.noError(request, object)) {
                                if ("分享".equals(inputText)) {
                                    Methods.showToast("人人网分享成功", false);
                                } else {
                                    Methods.showToast(inputText + RenrenApplication.getContext().getResources().getString(R.string.share_success), true);
                                }
                                if (model instanceof ShareRequestModel) {
                                    if (((ShareRequestModel) model).getType() == 1) {
                                    }
                                } 
                            } else {
                                // error_code is truncated to int. For 200 or 20300 a cannot_share
                                // toast naming the target appears, and for the literal target a
                                // second failure toast follows, so both can show.
                                int eCode = (int) object.getNum("error_code");
                                if (eCode == 200 || eCode == 20300) {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.cannot_share) + inputText, false);
                                }
                                if ("分享".equals(inputText)) {
                                    Methods.showToast("人人网分享失败", true);
                                }
                            }
                        }
                    },buildReplyParams());
            // Trace: what=4 adds share_type 8 and share_to "wx_wb"; what=1 adds share_type 6 with
            // no share_to; what=3, or anything above 8, adds neither key but still opens
            // WXEntryActivity.
            if (msg.what > 0) {
                Bundle imgBundle = buildArguments();
                
                if(msg.what==1){ 
                	imgBundle.putInt("share_type", 6);
                }
                else if(msg.what==2){ 
                	imgBundle.putInt("share_type", 8);
                	imgBundle.putString("share_to", "wb_web");
                }
                else if(msg.what==4){ 
                	imgBundle.putInt("share_type", 8);
                	imgBundle.putString("share_to", "wx_wb");
                }
                else if(msg.what==5){
                	imgBundle.putInt("share_type", 8);
                	imgBundle.putString("share_to", "qq");
                }
                else if(msg.what==6){
                	imgBundle.putInt("share_type", 8);
                	imgBundle.putString("share_to", "wx_qq");
                }
                else if(msg.what==7){
                	imgBundle.putInt("share_type", 8);
                	imgBundle.putString("share_to", "qq_wb");
                }
                else if(msg.what==8){
                	imgBundle.putInt("share_type", 8);
                	imgBundle.putString("share_to", "wx_wb_qq");
                }
                
                WXEntryActivity.show(VarComponent.getFallbackActivity(), imgBundle);
            }
            
    	}
    };

    // Puts user_name, uid, source_id and fromType, which parseArguments itself does not read. A
    // detail fromType opens in TerminalIAcitvity; otherwise only a BaseActivity can host the
    // fragment, and with any other activity nothing happens.
    public static void launch(Activity activity, String ownerName, long ownerId, long blogId, int fromtype) {
        Bundle params = new Bundle();

        params.putString("user_name", ownerName);
        params.putLong("uid", ownerId);
        params.putLong("source_id", blogId);
        params.putInt("fromType", fromtype);

        if(fromtype == BaseCommentFragment.fromTypeDetail) {
            TerminalIAcitvity.launch(activity, ShareBlogCommentFragment.class, params);
        }else {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).startFragmentWithParams(ShareBlogCommentFragment.class, params, null);
            }
        }
    }

    // Fills the keys that parseArguments reads, including owner_id, owner_name and
    // owner_source_id, which are taken from the item getters exactly as called here. The fragment
    // is then opened through CommentActivity.
    public static void launchFromNewsfeed(Activity activity, final NewsfeedItem item, int rootType, int objectType) {
        Bundle params = new Bundle();
        putFeedArgs(params, item, rootType);
        params.putString("title", item.getTitle());
        params.putString("content", item.getDescription());
        params.putLong("owner_id", item.getOriginTime());
        params.putString("owner_name", item.getAudioUrl());
        params.putLong("owner_source_id", item.getCachedTime());
        params.putInt("type", objectType);
        // The share reason comes from the item at launch time and reaches setForwardText
        // through restoreState.
        params.putString("share_reason", getDisplayText(item));
        // Stored as thumbUrl; a null value makes onPrepareShare use the default photo.
        params.putString("thumbFullUrl", item.getTopicLink());
        CommentActivity.launch(activity, ShareBlogCommentFragment.class, params);
    }
}
