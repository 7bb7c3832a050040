/*
 * Backs a newsfeed card for a shared or collected link, giving the base event class its click
 * behaviour, display text, share data and server calls. Initialisation fills the inherited
 * clickListeners map with an optional collect action and, for loaded items, a delete action that
 * asks for confirmation in a dialog before calling sendDeleteRequest. The main click opens the
 * item's link as a web page, while the secondary click opens the link comment screen. Most
 * branches depend on newsfeedItem.layoutType: a value of 1 selects the share variant and any other
 * value the collection variant, both for the delete request type and for the broadcast that
 * announces a deletion.
 */
package com.meltavex.camera.android.profile.item;

import android.content.Intent;
import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileShareNameCard extends NewsfeedEvent {
    /**
     * Cached main click listener returned by getExtraClickListener. Only that method assigns it,
     * so once set it is the same object as defaultClickListener.
     */
    private View.OnClickListener clickListener;
    /**
     * Lazily built listener that opens the item's link. getDefaultClickListener creates it at most
     * once per card.
     */
    private View.OnClickListener defaultClickListener;

    public ProfileShareNameCard(NewsfeedItem newsitem,
            MiniPublishFragment fragment) {
        super(newsitem, fragment);
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
    }

    @Override
    protected final void onInitExtra() {
        // The collection action is registered only when spanFlag is 1. It reuses ACTION_FAVORITE as
        // its key.
        if (this.newsfeedItem.getSpanFlag() == 1) {
            // The handler reads rank, topic id and link from newsfeedItem when it is clicked, not
            // when it is registered. It passes the fixed code 157 and the two fixed label strings
            // to the inherited share method.
            this.clickListeners.put(ACTION_FAVORITE,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ProfileShareNameCard.this.share(VarComponent
                                    .getTopActivity(), 157,
                                    ProfileShareNameCard.this.newsfeedItem.getRank(),
                                    ProfileShareNameCard.this.newsfeedItem.getTopicId(),
                                    ProfileShareNameCard.this.newsfeedItem.getVideoName(),
                                    "收藏链接", "收藏");
                        }
                    });
        }

        // Delete is offered only for items whose isLoaded flag is set. Otherwise no ACTION_DELETE
        // entry is registered, and the card has no delete handler.
        if (newsfeedItem.isLoaded == true) {

            this.clickListeners.put(NewsfeedEvent.ACTION_DELETE,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // ask for confirmation before deleting
                            new RenrenConceptDialog.Builder(VarComponent
                                    .getFallbackActivity())
                                    .setMessage(
                                            NewsfeedEvent
                                                    .getDeleteConfirmMessage(ProfileShareNameCard.this.newsfeedItem))
                                    .setPositiveButton(
                                            RenrenApplication.getContext()
                                                    .getResources().getString(
                                                            2131427987),
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        View v) {
                                                    // The request is sent only from the positive button.
                                                    // The negative button is given a null listener, so
                                                    // choosing it sends nothing.
                                                    sendDeleteRequest();
                                                }
                                            })
                                    .setNegativeButton(
                                            RenrenApplication.getContext()
                                                    .getResources().getString(
                                                            2131427984),
                                            null).create().show();

                        }
                    });

        }

    }

    /**
     * The listener is created lazily on first use and reused after that. Each click reads the
     * current link from newsfeedItem rather than a value captured at creation.
     */
    private View.OnClickListener getDefaultClickListener() {
        if (this.defaultClickListener == null) {
            this.defaultClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Methods.openWebPage(ProfileShareNameCard.this.newsfeedItem.getVideoName(), VarComponent
                                    .getTopActivity());
                }
            };
        }
        return this.defaultClickListener;
    }

    @Override
    public final View.OnClickListener getExtraClickListener() {
        // Returns the cached listener when there is one. On the first call it falls through and
        // stores the default listener, so every later call returns that same instance.
        if (this.clickListener != null) {
            return this.clickListener;
        }
        this.clickListener = getDefaultClickListener();
        return this.clickListener;
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        // A fresh listener is built on each call, so two calls never return the same object.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The comment screen gets the inverse of the share flag: layoutType 1 gives
                // profileFlag 0, and any other value, such as 2, gives 1.
                int profileFlag = ProfileShareNameCard.this.newsfeedItem.layoutType == 1 ? 0 : 1;
                BaseActivity activity = VarComponent.getTopActivity();
                NewsfeedItem item = ProfileShareNameCard.this.newsfeedItem;
                ProfileShareNameCard.this.getTimeText().toString();
                int sourceType = BaseCommentFragment.fromTypeFeed;
                v.getId();
                // The source type passed here is always BaseCommentFragment.fromTypeFeed,
                // whichever variant the card is.
                ShareLinkCommentFragment.launchFromNewsfeed(activity, item, sourceType, profileFlag);
            }
        };
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.SHARE_NAMECARD;
    }

    @Override
    public final SpannableStringBuilder buildCountText(Context context) {
        // The count text is a fixed resource string and does not include any number taken from the
        // item.
        return new SpannableStringBuilder(context
                .getString(2131429419));
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null or empty title yields an empty builder. Otherwise the title is run through
        // RichTextParser, and the parser's result replaces the builder, so the returned text
        // carries whatever spans the parser produces.
        if (TextUtils.isEmpty(this.newsfeedItem.getTitle()) == false) {
            builder.append(this.newsfeedItem.getTitle());
            RichTextParser parser = RichTextParser.getInstance();
            builder = parser.buildText(VarComponent.getFallbackActivity(), builder.toString());
        }
        return builder;
    }

    @Override
    public final XiangModel getXiangModel() {
        String[] photoList = this.getPhotoUrlList();
        XiangPhotoInfo xiangPhotoInfo = null;
        // Without photo URLs the model gets a null photo info rather than one built from an empty
        // array.
        if (photoList != null) {
            xiangPhotoInfo = new XiangPhotoInfo(photoList);
        }

        // The model is stamped with the current time on each call and gets null as its second
        // argument. The title, description and link are read fresh from newsfeedItem every time.
        XiangShareLinkModel model = new XiangShareLinkModel(System
                .currentTimeMillis(), null, this.newsfeedItem.getTitle(), this.newsfeedItem
                .getDescription(), this.newsfeedItem.getVideoName(), xiangPhotoInfo);
        return model;
    }

    @Override
    public final void sendCommentMessage(Message msg, final INetResponse callback,
            long friendId) {
        // msg.obj must be non-null, because its text is read twice: once as the comment body and
        // once for the inherited comment parameters. The item's fetch time and rank are passed as
        // the first and third arguments, and the network parameters are built from the top
        // activity.
        ServiceProvider.addShareComment(this.newsfeedItem.getFetchTime(), friendId, this.newsfeedItem
                .getRank(), msg.obj.toString(), callback, Methods.buildNetworkParam(VarComponent
                .getTopActivity(), 0, true, 0), this
                .buildCommentParams(this, msg.obj.toString()));
    }

    @Override
    public final void fillShareModel(ShareModel model) {
        String[] photoList = getPhotoUrlList();
        // fall back to a bundled drawable when there is no photo to share
        if (photoList == null || photoList.length == 0
                || TextUtils.isEmpty(photoList[0])) {
            // The fallback is a single bundled drawable path wrapped in the drawable scheme, so
            // the share model never ends up with an empty image list. For example, a list holding
            // one empty string is replaced by this one-entry array.
            photoList = new String[] { RecyclingUtils.Scheme.DRAWABLE
                    .wrap(RecyclingUtils
                            .intToString(2130839917)) };

        }
        // Copying into a new ArrayList gives the model its own resizable list instead of the
        // fixed-size view returned by Arrays.asList.
        model.imagePaths = new ArrayList<String>(Arrays.asList(photoList));

        // The share text uses the item's title span, not the rich text that buildContent builds.
        model.shareText = this.newsfeedItem.getTitleSpan();
    }

    private void sendDeleteRequest() {
        INetResponse deleteResponse = new INetResponse() {

            @Override
            public void response(INetRequest request, final JsonValue value) {
                // Responses that are not JSON objects are dropped without any message.
                if (value instanceof JsonObject) {
                    JsonObject result = (JsonObject) value;
                    if (Methods.noError(request, result) == false) {
                        VarComponent.getTopActivity()
                                .showRequestError(result);
                    } else {
                        final int FLAG = 1;
                        // Only a result value of 1 counts as success. A response with no error but
                        // any other result shows nothing, logs nothing and sends no broadcast.
                        if ((int) result.getNum("result") == FLAG) {
                            StatisticsManager.logDelete(1,
                                    String.valueOf(maxCommentLines),
                                    String.valueOf(newsfeedItem.getId()), String
                                            .valueOf(newsfeedItem.getType()));

                            Methods.showToast("删除成功", false);

                            // notify the profile lists that this item is gone
                            String delete_name = newsfeedItem.layoutType == 1 ? "com.meltavex.camera.android.DELETE_PROFILE_SHARE"
                                    : "com.meltavex.camera.android.DELETE_PROFILE_COLLECTION";
                            String extrakey = newsfeedItem.layoutType == 1 ? "DELETE_PROFILE_SHARE_ID"
                                    : "DELETE_PROFILE_COLLECTION_ID";
                            Intent intent = new Intent(delete_name);
                            intent.putExtra(extrakey, newsfeedItem.getId());
                            // Receivers get the item id under the variant's key, plus sortWeight
                            // under PID. For example, layoutType 1 sends DELETE_PROFILE_SHARE with
                            // DELETE_PROFILE_SHARE_ID, and layoutType 0 sends the collection
                            // action with its own key.
                            intent.putExtra("PID", newsfeedItem.sortWeight);
                            VarComponent.getTopActivity().sendBroadcast(
                                    intent);
                        }
                    }

                }

            }
        };
        // The delete type mirrors profileFlag: layoutType 1 maps to type 0 and any other value to
        // type 1. This keeps the request type in step with the broadcast chosen in the response
        // handler.
        int type = newsfeedItem.layoutType == 1 ? 0 : 1;
        ServiceProvider.deleteShare(this.newsfeedItem.getRank(), type, deleteResponse, false);
    }

}
