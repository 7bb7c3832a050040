/*
 * Handler that turns the code in message.what, 0 to 10, into photo-screen actions. These include
 * starting the photo action, calling the activity's menu helpers, opening the album view,
 * forwarding to a chat list, reporting, toggling debug, opening the owner's account, sharing and
 * refreshing info. What 0, 1 and 5 share a guard: nothing happens when picsData.visible is -100, a
 * "no data" toast appears while noMoreData is false, and an error toast appears when photoIds is
 * null or empty. The whole dispatch sits in one catch, so an exception in any case, such as an
 * index out of range, is only printed. Unknown codes reach the empty default and do nothing.
 */
package com.meltavex.camera.android.photo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.RecentSessionContentFragment;
import com.meltavex.camera.android.inform.InformFragment;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.worldproxy.AccountFragmentProxy;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

class RenrenPhotoActivity$23 extends Handler {
    private RenrenPhotoActivity act;

    RenrenPhotoActivity$23(RenrenPhotoActivity renrenPhotoActivity) {
        this.act = renrenPhotoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
        	MessageHistory messageHistory;
            switch (message.what) {
                case 0:
                    // For what 0, a photo that passes the guard goes to startPhotoAction with the
                    // current index.
                    if (this.act.picsData.visible != -100) {
                        if (!this.act.noMoreData) {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_nodata), false);
                            return;
                        } else if (this.act.picsData.photoIds != null && this.act.picsData.photoIds.size() > 0) {
                            int currentIndex = this.act.getCurrentIndex();
                            // A shared photo at that index uses shareUid and shareSourceId. Any
                            // other photo uses the owner's userId and the photo id stored at that
                            // index.
                            if (this.act.isSharedPhoto(currentIndex)) {
                                RenrenPhotoActivity.startPhotoAction(this.act, this.act.shareUid, this.act.shareSourceId, currentIndex);
                                return;
                            } else {
                                RenrenPhotoActivity.startPhotoAction(this.act, this.act.picsData.userId, this.act.picsData.photoIds.get(currentIndex).longValue(), currentIndex);
                                return;
                            }
                        } else {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_error), false);
                            return;
                        }
                    }
                    return;
                case 1:
                    // What 1 applies the same guard as what 0 and then hands control to
                    // onPhotoActionSelected.
                    if (this.act.picsData.visible != -100) {
                        if (!this.act.noMoreData) {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_nodata), false);
                            return;
                        } else if (this.act.picsData.photoIds != null && this.act.picsData.photoIds.size() > 0) {
                        	RenrenPhotoActivity.onPhotoActionSelected(this.act);
                            return;
                        } else {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_error), false);
                            return;
                        }
                    }
                    return;
                case 2:
                	// What 2 and 3 call their static helpers with no guard at all.
                	RenrenPhotoActivity.hideActionMenu(this.act);
                    return;
                case 3:
                	RenrenPhotoActivity.onMenuActionSelected(this.act);
                    return;
                case 4:
                    // What 4 opens the album view only when picsData.sourceId is nonzero. If
                    // visible is -100 and sourceId is 0 it returns silently; any other zero
                    // sourceId gets the "no data" toast.
                    if (this.act.picsData.visible == -100 && this.act.picsData.sourceId == 0) {
                        return;
                    }
                    if (this.act.picsData.sourceId != 0) {
                    	// Audio is stopped before PhotosNew is launched. The photo id here comes
                    	// from viewPager.getCurrentItem() rather than getCurrentIndex().
                    	RenrenPhotoActivity.stopAudio(this.act);
                        try {
                            PhotosNew.launchWithHolder(this.act, this.act.picsData, 1, 1, this.act.picsData.photoIds.get(this.act.viewPager.getCurrentItem()).longValue());
                            return;
                        } catch (RuntimeException e) {
                            // Only a RuntimeException from the launch is caught here, and it is
                            // printed. Other exceptions reach the outer catch.
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_nodata), false);
                        return;
                    }
                case 5:
                    if (this.act.picsData.visible != -100) {
                        if (!this.act.noMoreData) {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_nodata), false);
                            return;
                        } else if (this.act.picsData.photoIds != null && this.act.picsData.photoIds.size() > 0) {
                        	// What 5 opens the recent-session list with a bundle. The bundle
                        	// carries the activity's MessageHistory as "feed_message", action_type
                        	// 5, type 7, zero userId and feed_id, the source_filter action and
                        	// picsData's hash code.
                        	messageHistory = RenrenPhotoActivity.buildMessageHistory(this.act);
                            Bundle bundle = new Bundle();
                            bundle.putInt("action_type", 5);
                            bundle.putInt("type", 7);
                            bundle.putLong("userId", 0);
                            bundle.putString("source_filter", "com.meltavex.camera.android.PHOTO_FEED_TO_TALK_ACTION");
                            bundle.putLong("feed_id", 0);
                            bundle.putSerializable("feed_message", messageHistory);
                            bundle.putInt("hash_code", this.act.picsData.hashCode());
                            TerminalIAcitvity.launchWithMap(VarComponent.getTopActivity(), RecentSessionContentFragment.class, bundle, null);
                            return;
                        } else {
                            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_error), false);
                            return;
                        }
                    }
                    return;
                case 6:
                    // What 6 and 9 need both photoIds and photoUrls to be non-empty; otherwise
                    // they do nothing.
                    if (this.act.picsData.photoIds.size() > 0 && this.act.picsData.photoUrls.size() > 0) {
                        int currentIndex2 = this.act.getCurrentIndex();
                        // The report type is 4 for a shared photo. Otherwise it is 7 when
                        // Methods.isSpecialIdRange accepts the owner's userId, and 2 for any other
                        // owner. For example, a non-shared photo of an ordinary owner is reported
                        // as type 2.
                        int i = this.act.isSharedPhoto(currentIndex2) ? 4 : Methods.isSpecialIdRange(this.act.picsData.userId) ? 7 : 2;
                        Bundle bundle = InformFragment.buildReportArgs(i, this.act.picsData.photoIds.get(currentIndex2), null, this.act.picsData.photoUrls.get(currentIndex2), null, null, Long.valueOf(this.act.picsData.userId), this.act.picsData.ownerName, null);
                        TerminalIAcitvity.launch(VarComponent.getTopActivity(), InformFragment.class, bundle);
                        return;
                    }
                    return;
                case 7:
                    // What 7 flips the debug manager. Turning it off only clears the flag, while
                    // turning it on also attaches the manager to this activity.
                    if (RenrenPhotoDebugManager.getInstance().isDebugEnabled()) {
                        RenrenPhotoDebugManager.getInstance().setDebugEnabled(false);
                        return;
                    }
                    RenrenPhotoDebugManager.getInstance().setDebugEnabled(true);
                    RenrenPhotoDebugManager.getInstance().attach(this.act);
                    return;
                case 8:
                    // What 8 opens the owner's account only for an id that Utils.isValidUserId
                    // accepts. Any other id gets the gender_inner_error toast.
                    if (Utils.isValidUserId(this.act.picsData.userId)) {
                        AccountFragmentProxy.openAccount(VarComponent.getTopActivity(), this.act.picsData.userId);
                        return;
                    } else {
                        Methods.showToast(R.string.gender_inner_error, false);
                        return;
                    }
                case 9:
                    if (this.act.picsData.photoIds.size() > 0 && this.act.picsData.photoUrls.size() > 0) {
                        int currentIndex3 = this.act.getCurrentIndex();
                        // only the owner or a photo with permission 99 may be shared
                        if (Variables.user_id == this.act.picsData.userId || this.act.picsData.permissionList.get(currentIndex3).intValue() == 99) {
                            // Before the share screen opens on the fallback activity,
                            // shareReceiver gets the owner id, the current photo id and its
                            // position.
                            Bundle bundle = this.act.buildShareBundle();
                            bundle.toString();
                            currentIndex3 = this.act.getCurrentIndex();
                            this.act.shareReceiver.ownerId = this.act.picsData.userId;
                            this.act.shareReceiver.photoId = this.act.picsData.photoIds.get(currentIndex3).longValue();
                            this.act.shareReceiver.position = currentIndex3;
                            WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
                            return;
                        }
                        // Viewers who are not the owner, on a photo whose permission is not 99,
                        // get the defineblog_wx_info toast.
                        Methods.showToast(R.string.defineblog_wx_info, false);
                        return;
                    }
                    return;
                case 10:
                	// What 10 asks the activity to refresh its photo info.
                	RenrenPhotoActivity.refreshPhotoInfo(this.act);
                    return;
                default:
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
