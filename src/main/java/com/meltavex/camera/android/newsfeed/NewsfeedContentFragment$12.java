/*
 * Listener for the upload queue that mirrors each pending publish request as a temporary
 * placeholder feed in the newsfeed fragment. onAdd and onStart build a placeholder through
 * addXiangFeed unless deletingEvents already holds one for that request. The event is stored in
 * deletingEvents on the calling thread and inserted into the visible list on the UI thread.
 * onSuccess schedules removal and asks the fragment for a guide feed chosen by request type, while
 * onFailed and onDrop remove the placeholder right away. All callbacks are synchronized on this
 * listener, so they never interleave.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Intent;
import android.os.Message;

import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPublishBlogModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPublishPhotoModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPublishPhotoMoreModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPublishStatusModel;
import com.meltavex.camera.android.queue.AddBlogRequestModel;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.BlogRequestModel;
import com.meltavex.camera.android.queue.GroupRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.ShareLinkRequestModel;
import com.meltavex.camera.android.queue.StatusSetRequestModel;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Variables;

import org.json.JSONObject;

class NewsfeedContentFragment$12 implements QueueCommend.NewFeedStatusListener {
    /**
     * The runnables $12$1 and $12$2 reach the fragment through this field.
     */
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$12(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a placeholder model from the request type. Group requests become single- or
     * multi-photo models, status and blog requests get their own models, and any other request is
     * parsed from its JSON hint. A request that fails its resend or initial check returns before
     * any event is added or any guide flag changes.
     */
    private void addXiangFeed(BaseRequestModel model) {
        XiangModel xiangModel;
        if (model instanceof GroupRequestModel) {
            GroupRequestModel groupRequestModel = (GroupRequestModel) model;
            if (!groupRequestModel.isResendEnabled()) {
                return;
            }
            // More than one model in the group selects the multi-photo placeholder; a count of 1
            // or 0 uses the single-photo one.
            if (groupRequestModel.getModelCount() > 1) {
                xiangModel = XiangPublishPhotoMoreModel.fromRequest(groupRequestModel);
            } else {
                xiangModel = XiangPublishPhotoModel.fromRequest(groupRequestModel);
            }
        } else if (model instanceof StatusSetRequestModel) {
            StatusSetRequestModel statusSetRequestModel = (StatusSetRequestModel) model;
            if (!statusSetRequestModel.isInitial()) {
                return;
            }
            xiangModel = XiangPublishStatusModel.fromRequest(statusSetRequestModel);
        } else if (model instanceof BlogRequestModel) {
            BlogRequestModel blogRequestModel = (BlogRequestModel) model;
            if (!blogRequestModel.isResendEnable()) {
                return;
            }
            xiangModel = XiangPublishBlogModel.fromRequest(blogRequestModel);
        } else {
            xiangModel = null;
            try {
                String hint = model.getHint();
                // Hides the guide view on the UI thread before parsing, even when the hint is null
                // or later fails to parse.
                this.fragment.runOnUiThread(new NewsfeedContentFragment$12$1(this));
                if (hint != null) {
                    xiangModel = XiangModel.fromJson(new JSONObject(hint), model);
                }
            } catch (Exception e) {
                // A malformed hint is printed and leaves xiangModel null, so no placeholder is
                // added, but the guide flags below are still updated.
                e.printStackTrace();
            }
        }
        if (xiangModel != null) {
            NewsfeedEvent xiangEvent = xiangModel.toNewsfeedEvent();
            // Stored synchronously, so a second onAdd or onStart for the same request finds the
            // key and skips, even before the UI-thread insert has run.
            this.fragment.deletingEvents.put(model, xiangEvent);
            this.fragment.runOnUiThread(new NewsfeedContentFragment$12$2(this, xiangEvent, model));
        }
        new StringBuilder("addXiangFeed isPublishPhotoFromVersionGuide = ").append(Variables.isPublishPhotoFromVersionGuide);
        // A version-guide publish with the photo guide enabled leaves both pending flags
        // untouched. Otherwise the first-publish flag is cleared first, and the guided-publish
        // flag is cleared only when the first-publish flag was already false.
        if (Variables.isPublishPhotoFromVersionGuide && SettingManager.getInstance().isShowPhotoNewsfeedGuide()) {
            return;
        }
        if (Variables.isFirstPublishPending) {
            Variables.isFirstPublishPending = false;
            return;
        }
        if (Variables.isGuidedPublishPending) {
            Variables.isGuidedPublishPending = false;
        }
    }

    @Override
    public final synchronized void onAdd(BaseRequestModel reqModel) {
        new StringBuilder("======onAdd======").append(Thread.currentThread().getName());
        // deletingEvents serves as the set of requests that already have a placeholder, so a
        // request seen in onAdd is not added again in onStart.
        if (!this.fragment.deletingEvents.containsKey(reqModel)) {
            addXiangFeed(reqModel);
        }
    }

    @Override
    public final synchronized void onStart(BaseRequestModel req) {
        new StringBuilder("======onStart======").append(Thread.currentThread().getName());
        if (!this.fragment.deletingEvents.containsKey(req)) {
            addXiangFeed(req);
        }
    }

    @Override
    public final synchronized void onSuccess(BaseRequestModel req) {
        new StringBuilder("======onSuccess======").append(Thread.currentThread().getName());
        // Remove the placeholder feed one minute later
        Message msg = this.fragment.messageHandler.obtainMessage();
        msg.obj = req;
        msg.what = 1234;
        this.fragment.messageHandler.sendMessageDelayed(msg, 60000L);
        // For a group request with a placeholder, the comma-separated image URL string becomes the
        // item's video URLs; for example, "a,b" gives two entries.
        if ((req instanceof GroupRequestModel) && this.fragment.deletingEvents.containsKey(req)) {
            GroupRequestModel model = (GroupRequestModel) req;
            if (model.getImageUrls() != null) {
                ((NewsfeedEvent) this.fragment.deletingEvents.get(req)).newsfeedItem.setVideoUrls(model.getImageUrls().split(","));
            }
        }
        // The guide index defaults to the request type and is replaced by one of 34001 to 34005
        // when the request carries an associated id greater than zero.
        int index = req.getRequestType();
        if (req instanceof GroupRequestModel) {
            // A paused group request sends a one-shot action.refresh.H5 broadcast when settings
            // ask for it, and the setting is then cleared.
            if (((GroupRequestModel) req).isPaused() && SettingManager.getInstance().needRefreshH5()) {
                Intent intent = new Intent("action.refresh.H5");
                this.fragment.getHostActivity().sendBroadcast(intent);
                SettingManager.getInstance().setNeedRefreshH5(false);
            }
            if (((GroupRequestModel) req).getAssUserId() > 0L) {
                // With an associated user, a multi-model group maps to 34003 and a single one to
                // 34004.
                if (req.getModelCount() > 1) {
                    index = 34003;
                } else {
                    index = 34004;
                }
            }
        } else if (req instanceof StatusSetRequestModel) {
            if (((StatusSetRequestModel) req).getAssociateId() > 0L) {
                index = 34002;
            }
        } else if (req instanceof AddBlogRequestModel) {
            if (((AddBlogRequestModel) req).getAssId() > 0L) {
                index = 34001;
            }
        } else if ((req instanceof ShareLinkRequestModel) && ((ShareLinkRequestModel) req).getAssId() > 0L) {
            index = 34005;
        }
        this.fragment.insertGuideFeedEvent(index);
    }

    @Override
    public final synchronized void onFailed(BaseRequestModel reqModel) {
        new StringBuilder("======onFailed======").append(Thread.currentThread().getName());
        // Failures and drops remove the placeholder at once rather than after the delay used on
        // success.
        this.fragment.deleteEvent(reqModel);
    }

    @Override
    public final synchronized void onDrop(BaseRequestModel reqModel) {
        new StringBuilder("======onDrop======").append(Thread.currentThread().getName());
        this.fragment.deleteEvent(reqModel);
    }
}
