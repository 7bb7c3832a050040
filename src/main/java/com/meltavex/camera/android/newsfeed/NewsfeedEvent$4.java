/*
 * Share button handler for a newsfeed item. It checks whether sharing is allowed, then fills a
 * Bundle with title, image, tag, ids and a type string chosen by item type. It records share
 * details on the event and opens WXEntryActivity with the event's shareHandler, so results come
 * back through that handler. Bundle ids use the origin fields when both origin time and cached
 * time are positive, else the item's own fields.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

class NewsfeedEvent$4 implements View.OnClickListener {
    private NewsfeedEvent event;
    private NewsfeedItem item;

    NewsfeedEvent$4(NewsfeedEvent newsfeedEvent, NewsfeedItem newsfeedItem) {
        this.event = newsfeedEvent;
        this.item = newsfeedItem;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Sharing is allowed only when Variables.user_id equals the item's fetch time or the
        // priority is 99; otherwise a no-share toast is shown.
        if (Variables.user_id == this.item.getFetchTime() || this.item.getPriority() == 99) {
            // Type 9001 is further limited to a total score of 99, and the share-disabled setting
            // blocks every type with a network toast.
            if (this.item.getType() == 9001 && this.item.getTotalScore() != 99) {
                Methods.showToast(R.string.newsfeed_tip_no_share, false);
            } else if (SettingManager.getInstance().isShareDisabled()) {
                Methods.showToast(R.string.network_exception_later_try, false);
            } else {
                // A type outside these cases adds nothing type-specific to the bundle but still
                // reaches the share screen with the actor name and event fields set below.
                switch (this.item.getType()) {
                    case 103:
                    case 701:
                    case 708:
                    case 9005:
                        bundle.putString("title", this.item.getTitleSpan().toString());
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(this.item));
                        bundle.putString("photo_tag", this.item.getTopicNamesText());
                        bundle.putInt("privacyLevel", this.item.getPriority());
                        new StringBuilder("NEWSFEED_USER_PHOTO_PUBLISH_ONE_privacyLevel = ").append(this.item.getPriority());
                        // onwerid is the origin time only when both origin time and cached time
                        // are positive, else the fetch time. source_id is the first video id on
                        // both paths, so getVideoIds() must be non-empty here.
                        if (this.item.getOriginTime() <= 0 || this.item.getCachedTime() <= 0) {
                            bundle.putLong("source_id", this.item.getVideoIds()[0]);
                            bundle.putLong("onwerid", this.item.getFetchTime());
                        } else {
                            bundle.putLong("onwerid", this.item.getOriginTime());
                            bundle.putLong("source_id", this.item.getVideoIds()[0]);
                        }
                        bundle.putString("type", "photo");
                        bundle.putString("from", "dtxs");
                        break;
                    case 102:
                    case 601:
                    case 9001:
                    case 9004:
                        bundle.putString("title", this.item.getTitle());
                        new StringBuilder().append(this.item.getTitle()).append(";").append(this.item.getDescription());
                        bundle.putString("description", this.item.getDescription());
                        // In this case source_id is the rank on the fallback path but the cached
                        // time when both origin fields are positive.
                        if (this.item.getOriginTime() <= 0 || this.item.getCachedTime() <= 0) {
                            bundle.putLong("source_id", this.item.getRank());
                            bundle.putLong("onwerid", this.item.getFetchTime());
                        } else {
                            bundle.putLong("onwerid", this.item.getOriginTime());
                            bundle.putLong("source_id", this.item.getCachedTime());
                        }
                        bundle.putString("photo_tag", this.item.getTopicNamesText());
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(this.item));
                        bundle.putString("type", "blog");
                        break;
                    case 104:
                    case 9003:
                        bundle.putString("title", this.item.getTitleSpan().toString());
                        // For albums, source_id is the cached time on both paths and only onwerid
                        // changes.
                        if (this.item.getOriginTime() <= 0 || this.item.getCachedTime() <= 0) {
                            bundle.putLong("source_id", this.item.getCachedTime());
                            bundle.putLong("onwerid", this.item.getFetchTime());
                        } else {
                            bundle.putLong("onwerid", this.item.getOriginTime());
                            bundle.putLong("source_id", this.item.getCachedTime());
                        }
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(this.item));
                        bundle.putString("photo_tag", this.item.getTopicNamesText());
                        bundle.putString("type", "album");
                        bundle.putString("from", "xcxs");
                        break;
                    case 709:
                        bundle.putString("title", this.item.getTitleSpan().toString());
                        bundle.putInt("privacyLevel", this.item.getPriority());
                        new StringBuilder("NEWSFEED_USER_PHOTO_PUBLISH_MORE_privacyLevel = ").append(this.item.getPriority());
                        // As in the single-photo case, the first video id is read on both paths,
                        // so the array must not be empty.
                        if (this.item.getOriginTime() <= 0 || this.item.getCachedTime() <= 0) {
                            bundle.putLong("source_id", this.item.getVideoIds()[0]);
                            bundle.putLong("onwerid", this.item.getFetchTime());
                        } else {
                            bundle.putLong("onwerid", this.item.getOriginTime());
                            bundle.putLong("source_id", this.item.getVideoIds()[0]);
                        }
                        bundle.putString("photo_tag", this.item.getTopicNamesText());
                        bundle.putString("img_url", NewsfeedImageHelper.getFirstImageUrl(this.item));
                        bundle.putString("type", "mphotos");
                        bundle.putString("from", "otxs");
                        break;
                }
                bundle.putString("actor_Name", this.item.getSummary());
                this.event.mAction = "分享";
                this.event.mSourceId = this.item.getRank();
                this.event.mOwnerId = this.item.getFetchTime();
                this.event.mSourceType = this.event.getExtraCount();
                this.event.mSourceType = this.event.getExtraCount();
                // mUrl joins type, id and merchant URL with '&', so type 103, id 5 and URL "u"
                // give "103&5&u".
                this.event.mUrl = this.item.getType() + "&" + this.item.getId() + "&" + this.item.getMerchantUrl();
                // The share screen is hosted by VarComponent's fallback activity, not the top
                // activity used by the other listeners.
                WXEntryActivity.show(VarComponent.getFallbackActivity(), this.event.shareHandler, bundle);
            }
        } else {
            Methods.showToast(R.string.newsfeed_tip_no_share, false);
        }
    }
}
