/*
 * Turns the result codes posted by the response classes into changes to the shared ProfileModel, a
 * rebuilt menu and page refreshes. Each response class sends one code to helper.mHandler. Only
 * this handler changes the relationship flags for those codes, and then it calls helper.buildMenu
 * so the entries match the new state before notifying the adapter. The Handler is built with the
 * no-argument constructor, so messages run on the looper of the thread that created the
 * MenuHelper.
 */
package com.meltavex.camera.android.profile;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.utils.Methods;

// Applies the results of menu actions to the profile model and page; 24 shows progress, 9 hides it.
class MenuHelper$1 extends Handler {
	/**
	 * The shared helper: every case reads and writes its model, fragment, menuAdapter and
	 * activity.
	 */
	private MenuHelper helper;

    MenuHelper$1(MenuHelper menuHelper) {
		this.helper = menuHelper;
	}

	@Override
	public void handleMessage(Message msg) {
        // With no fragment or no model, every code is dropped, including 24 and 9, so a late reply
        // changes nothing.
        if (helper.fragment != null && helper.model != null) {
            switch (msg.what) {
                // Special follow added: only the flag, the menu and the progress change. Unlike
                // case 2, the action buttons are not updated.
                case 1:
                    Methods.showToast("添加特别关注成功", false);
                    helper.model.isFocusFriend = true;
                    helper.buildMenu(helper.model);
                    helper.menuAdapter.notifyDataSetChanged();
                    helper.fragment.dismissProgress();
                    return;
                // Special follow removed: isFocusFriend false makes buildMenu offer the
                // add-special-follow entry again.
                case 2:
                    Methods.showToast(helper.getString(2131428763), false);
                    helper.model.isFocusFriend = false;
                    helper.buildMenu(helper.model);
                    helper.fragment.updateActionButtons();
                    helper.menuAdapter.notifyDataSetChanged();
                    helper.fragment.dismissProgress();
                    return;
                // Friend removed: relationship 3 sends buildMenu to its default, non-friend
                // branch, and then the cover list reloads.
                case 3:
                    helper.fragment.dismissProgress();
                    helper.model.isFocusFriend = false;
                    helper.model.isFriend = false;
                    helper.model.relationship = 3;
                    helper.buildMenu(helper.model);
                    helper.fragment.updateActionButtons();
                    helper.menuAdapter.notifyDataSetChanged();
                    helper.fragment.coverListView.startRefresh();
                    return;
                // Blacklisted: the same as case 3 plus blacklistState 1, so buildMenu's default
                // branch offers only unblacklist and report.
                case 7:
                    helper.fragment.dismissProgress();
                    helper.model.isFocusFriend = false;
                    helper.model.isFriend = false;
                    helper.model.blacklistState = 1;
                    helper.model.relationship = 3;
                    helper.buildMenu(helper.model);
                    helper.menuAdapter.notifyDataSetChanged();
                    helper.fragment.coverListView.startRefresh();
                    return;
                case 9:
                    helper.fragment.dismissProgress();
                    return;
                // Friend request accepted: relationship 2 selects the full friend menu. The
                // broadcast with type 1 and the uid tells other screens the request was handled.
                case 16:
                    helper.fragment.dismissProgress();
                    helper.model.isFriend = true;
                    helper.model.relationship = 2;
                    helper.buildMenu(helper.model);
                    helper.fragment.updateActionButtons();
                    helper.menuAdapter.notifyDataSetChanged();
                    helper.fragment.coverListView.startRefresh();
                    Intent intent;
                    intent = new Intent("com.meltavex.camera.android.action.friendRequestHandled");
                    intent.putExtra("type", 1);
                    intent.putExtra("user_id", helper.model.uid);
                    helper.activity.sendBroadcast(intent);
                    return;
                // A friend request was ignored. hasRequest is reset to 0 and the broadcast
                // carries type 0.
                case 17:
                    helper.fragment.dismissProgress();
                    helper.model.isFriend = false;
                    helper.model.relationship = 3;
                    helper.model.hasRequest = 0;
                    helper.buildMenu(helper.model);
                    helper.menuAdapter.notifyDataSetChanged();
                    helper.fragment.updateActionButtons();
                    Intent intent1 = new Intent("com.meltavex.camera.android.action.friendRequestHandled");
                    intent1.putExtra("type", 0);
                    intent1.putExtra("user_id", helper.model.uid);
                    helper.activity.sendBroadcast(intent1);
                    return;
                // Unfollowed, posted by MenuHelper$11 for setSpecialFollow(0). The success toast
                // was already shown there, so none is shown here.
                case 18:
                    helper.fragment.dismissProgress();
                    helper.model.isFollowed = false;
                    helper.buildMenu(helper.model);
                    helper.fragment.updateActionButtons();
                    helper.menuAdapter.notifyDataSetChanged();
                    helper.fragment.coverListView.startRefresh();
                    return;
                // Followed, posted by MenuHelper$11 for setSpecialFollow(1). isFollowed true makes
                // buildMenu offer the unfollow entry.
                case 19:
                    helper.fragment.dismissProgress();
                    helper.model.isFollowed = true;
                    helper.buildMenu(helper.model);
                    helper.fragment.updateActionButtons();
                    helper.menuAdapter.notifyDataSetChanged();
                    helper.fragment.coverListView.startRefresh();
                    return;
                // Feeds blocked: feedsBlocked 1 swaps the block-feeds entry for the unblock entry
                // in the friend menu.
                case 20:
                    helper.fragment.dismissProgress();
                    Methods.showToast("已屏蔽" + helper.model.user_name + "的新鲜事", false);
                    helper.model.feedsBlocked = 1;
                    helper.buildMenu(helper.model);
                    helper.menuAdapter.notifyDataSetChanged();
                    return;
                // Every network action in MenuHelper sends this code before it starts its request.
                case 24:
                    helper.fragment.showProgress("请求中");
                    return;
                // Any other code is ignored.
                default:
                    return;
            }
        }
    }
}
