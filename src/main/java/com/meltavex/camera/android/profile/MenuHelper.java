/*
 * Builds and serves the action menu of a profile page, for either a user or a page, and starts the
 * network requests its entries trigger. buildMenu turns the ProfileModel's relationship, follow,
 * blacklist and feed flags into menuItems. showMenuDialog shows those entries, and onItemClick
 * maps the chosen text back to an action. Each network action first sends 24 to mHandler to show
 * progress, then starts a ServiceProvider request. Its response class either posts a result code
 * back to mHandler or posts a runnable to the application handler, and both paths update the
 * model, call buildMenu again and notify the adapter.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.AddFriendValidateRequestFragment;
import com.meltavex.camera.android.inform.InformFragment;
import com.meltavex.camera.android.profile.info.ProfileInfoFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MenuHelper implements AdapterView.OnItemClickListener {

	/**
	 * Menu texts in display order. The adapter wraps this same list, so buildMenu edits it in
	 * place and notifies the adapter rather than replacing the list.
	 */
	private List<String> menuItems = new ArrayList<String>();
	/**
	 * Package-private, like model, fragment and menuAdapter, so the response and listener classes
	 * in this package can read and update them.
	 */
	BaseActivity activity;
	/**
	 * Only buildMenu sets this field, and every request reads model.uid from it.
	 */
	ProfileModel model;
	UserFragment2 fragment;
	ArrayAdapter<String> menuAdapter;
	/**
	 * Fixed at construction. It chooses the page menu and page requests (followPage, unfollowPage,
	 * report type 5) over the user ones.
	 */
	private boolean isPageProfile;
	/**
	 * When true, buildMenu lists only the two collection entries and onItemClick acts only on
	 * those.
	 */
	private boolean showCollectionMenu;
	/**
	 * MenuHelper$11 broadcasts this action after a successful follow change, with the extras uid
	 * and type.
	 */
	public static String followChangedAction = "com.meltavex.camera.android.attention.followchanged";
	/**
	 * A copy of model.relationship taken by buildMenu for its switch.
	 */
	private int friendStatus;
	private ListView menuListView;

	/**
	 * mHandler already exists here: field initializers run before the constructor body, even
	 * though its declaration comes later in the class.
	 */
	public MenuHelper(final BaseActivity activity,
			ProfileModel profileModel, boolean showCollectionMenu,
			boolean isPageProfile, UserFragment2 profileFragment2) {
		this.activity = activity;
		this.fragment = profileFragment2;
		this.showCollectionMenu = showCollectionMenu;
		this.isPageProfile = isPageProfile;
		menuListView = new ListView(this.activity);
		menuAdapter = new ArrayAdapter<String>(this.activity,
				2130969409, menuItems);
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(this);
		// This must come after the adapter setup, since buildMenu notifies menuAdapter.
		// profileModel must be non-null, because buildMenu reads its relationship first.
		buildMenu(profileModel);
	}

	/**
	 * Finds the tapped text by position and compares it with resource strings, so an entry's
	 * action depends on its text rather than its position. Branches that need confirmation open a
	 * dialog whose positive listener starts the request, and the rest start it directly.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final String text = menuItems.get(position);
		if (showCollectionMenu) {
			if (text.equals(getString(2131428779))) {
				// The collection entries need a loaded model with a non-zero uid; otherwise the
				// tap is ignored.
				if (model == null) {
					return;
				}
				if (model.uid == 0) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("model", model);
				bundle.putString("type", "profile_collection");
				bundle.putString("name", model.user_name);
				bundle.putLong("uid", model.uid);
				bundle.putLong("userId", model.uid);
				TerminalIAcitvity.launchWithMap(activity,
						ProfileSubFragment.class, bundle, null);
			} else if (text.equals(getString(2131428780))) {
				if (model == null) {
					return;
				}

				if (model.uid == 0) {
					return;
				}
				// The second collection entry also waits until the fragment has its emotionModel.
				if (fragment.emotionModel == null) {
					return;
				}
				ProfileInfoFragment.start(activity, model.uid,
						model.specificId, model.user_name,
						fragment.emotionModel);
			} else if (text.equals("取消")) {
			}
		} else if (text.equals(getString(2131428757))) {
			// This entry is shown when isFocusFriend is false. MenuHelper$2 posts 1 or 9 back.
			mHandler.sendEmptyMessage(24);
			MenuHelper$2 response = new MenuHelper$2(this);
			ServiceProvider.addSpecialFollow(model.uid, response, false);
		} else if (text.equals(getString(2131428764))) {
			// This entry is shown when isFocusFriend is true. MenuHelper$3 posts 2 or 9 back.
			mHandler.sendEmptyMessage(24);
			MenuHelper$3 response = new MenuHelper$3(this);
			ServiceProvider.deleteSpecialFollow(model.uid, response, false);
		} else if (text.equals(getString(2131428765))) {
			// Delete-friend confirmation: MenuHelper$5 sends the request, and MenuHelper$4 does
			// nothing.
			new RenrenConceptDialog.Builder(activity)
					.setMessage(getString(2131428979))
					.setPositiveButton(getString(2131427702),
							new MenuHelper$5(this))
					.setNegativeButton(getString(2131427701),
							new MenuHelper$4(this)).create().show();
		} else if (text.equals(getString(2131428755))) {
			// Blacklist confirmation: MenuHelper$8 sends the request, and MenuHelper$7 does
			// nothing.
			new RenrenConceptDialog.Builder(activity)
					.setMessage(
							"确定要加入黑名单么,加入后将自动解除好友,并不能查看来自他的新鲜事")
					.setPositiveButton("是", new MenuHelper$8(this))
					.setNegativeButton("否", new MenuHelper$7(this))
					.create().show();
		} else if (text.equals(getString(2131428758))) {
			showAddFriendValidate(null);
		} else if (text.equals(getString(2131428768))) {
			// The follow entry serves both kinds of profile: a page goes through followPage, and a
			// user goes through setSpecialFollow(1) and ServiceProvider.setFollow.
			if (isPageProfile) {
				followUser();
			} else {
				setSpecialFollow(1);
			}
		} else if (text.equals(getString(2131428761))) {
			// The unfollow counterpart: a page is unfollowed with MenuHelper$12 handling the
			// reply, and a user goes through setSpecialFollow(0).
			if (isPageProfile) {
				mHandler.sendEmptyMessage(24);
				MenuHelper$12 response = new MenuHelper$12(this);
				ServiceProvider.unfollowPage(model.uid, response,
						false);
			} else {
				setSpecialFollow(0);
			}
		} else if (text.equals(getString(2131428796))) {
			// This entry is shown only in the friend menu, when feedsBlocked is 1. The uid is sent
			// as a string.
			mHandler.sendEmptyMessage(24);
			MenuHelper$19 response = new MenuHelper$19(this);
			ServiceProvider.unblockFeeds(String.valueOf(model.uid), false, response);
		} else if (text.equals(getString(2131428760))) {
			// Block-feeds confirmation. The message is a resource format filled with user_name,
			// and the positive binder button reaches blockFeeds through MenuHelper$14.
			RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
			builder.setPositiveBinderButton(activity.getApplicationContext()
					.getString(2131427987), new MenuHelper$14(this));
			builder.setNegativeButton(activity.getApplicationContext()
					.getString(2131427984), new MenuHelper$15(this));
			builder.setMessage(new StringBuilder(String.format(activity
					.getApplicationContext().getResources()
					.getString(2131428607), model.user_name)).toString());
			builder.create().show();
		} else if (text.equals(getString(2131428787))) {
			// Only the first argument of buildReportArgs differs: 5 for a page and 1 for a user.
			// The screen starts from VarComponent's top activity, not from activity.
			if (isPageProfile) {
				Bundle bundle = InformFragment.buildReportArgs(5,
						model.uid, "", model.headUrl, model.user_name,
						null, model.uid, model.user_name, null);
				TerminalIAcitvity.launch(VarComponent
						.getTopActivity(), InformFragment.class, bundle);
			} else {
				Bundle bundle = InformFragment.buildReportArgs(1,
						model.uid, "", model.headUrl, model.user_name,
						null, model.uid, model.user_name, null);
				TerminalIAcitvity.launch(VarComponent
						.getTopActivity(), InformFragment.class, bundle);
			}

		} else if (text.equals(getString(2131428786))) {
			// This entry exists only when buildMenu's default branch sees a non-zero
			// blacklistState.
			mHandler.sendEmptyMessage(24);
			ServiceProvider.removeFromBlocklist(new MenuHelper$13(this),
					String.valueOf(model.uid), false);
		} else if (text.equals("取消")) {
		}

	}

	/**
	 * Resolves each id through the activity's resources, so buildMenu's entries and onItemClick's
	 * comparisons produce identical strings.
	 */
	final String getString(int id) {
		return activity.getResources().getString(id);
	}

	/**
	 * Stores result as the current model and rebuilds menuItems from it. With showCollectionMenu
	 * set, it holds only the two collection entries. Otherwise, for a user, relationship
	 * 2 gives the full friend menu and 1 gives an empty menu. Any other value gives the follow,
	 * add, report and blacklist entries, or only unblacklist and report when blacklisted.
	 */
	protected final void buildMenu(ProfileModel result) {
		model = result;
		// This read comes before the collection check, so the model must be non-null even for the
		// collection menu.
		friendStatus = model.relationship;
		menuItems.clear();
		if (showCollectionMenu) {
			menuItems.add(getString(2131428779));
			menuItems.add(getString(2131428780));
			// The collection menu returns here and never reads the page or relationship flags.
			menuAdapter.notifyDataSetChanged();
			return;
		}
		if (isPageProfile) {
			// The page menu always has two entries: follow or unfollow by isPageFollowed, then
			// report.
			if (model.isPageFollowed) {
				menuItems.add(getString(2131428761));
			} else {
				menuItems.add(getString(2131428768));
			}
			menuItems.add(getString(2131428787));
		} else
			switch (friendStatus) {
			case 2: {
				// Example: with isFocusFriend false and feedsBlocked 0, the entries are, in order,
				// add special follow, block feeds, report, blacklist and delete friend.
				String addoReleteStr = model.isFocusFriend ? getString(2131428764)
						: getString(2131428757);
				menuItems.add(addoReleteStr);
				String blockFanxStr = model.feedsBlocked == 1 ? getString(2131428796)
						: getString(2131428760);
				menuItems.add(blockFanxStr);
				menuItems.add(getString(2131428787));
				menuItems.add(getString(2131428755));
				menuItems.add(getString(2131428765));
				break;
			}
			// Relationship 1 leaves menuItems empty, so showMenuDialog shows no entries.
			case 1: {
				break;
			}
			default: {
				if (model.blacklistState == 0) {
					// Example: relationType 2 with isFollowed true gives unfollow, add friend,
					// report and blacklist. Any relationType other than 2 or 3 drops the follow
					// toggle.
					if (model.relationType == 2 || model.relationType == 3) {
						if (model.isFollowed) {
							menuItems.add(getString(2131428761));
						} else {
							menuItems.add(getString(2131428768));
						}
					}
					menuItems.add(getString(2131428758));
					menuItems.add(getString(2131428787));
					menuItems.add(getString(2131428755));
				} else {
					// Blacklisted users get only unblacklist and report, whatever their follow
					// state.
					menuItems.add(getString(2131428786));
					menuItems.add(getString(2131428787));
				}
			}
			}
		// Reached after each non-collection branch, so the list view shows the new entries.
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * Copies menuItems into an array for the dialog. If buildMenu runs while the dialog is open,
	 * the shown entries and menuItems can differ.
	 */
	public final void showMenuDialog() {
		new RenrenConceptDialog.Builder(activity)
				.setItems(menuItems.toArray(new String[] {}), this).create().show();
	}

	protected final void showAddFriendValidate(String url) {
		// Logs a profile statistics event with parameter "3" before opening the friend-request
		// screen for model.uid.
		StatisticsLog.PROFILE.createBuilder().setParam("3").commit();
		AddFriendValidateRequestFragment.show(activity, model.uid,
				596, 3, null, null);
	}

	/**
	 * cancel picks the texts, the handler code and the broadcast type together. Example: cancel 0
	 * gives the unfollow texts, code 18 and type 0, and cancel 1 gives the follow texts, code 19
	 * and type 1. MenuHelper$11 shows the success toast itself, so cases 18 and 19 don't.
	 */
	protected final void setSpecialFollow(int cancel) {
		mHandler.sendEmptyMessage(24);
		String confirmString = (cancel == 0) ? "取消关注成功" : "关注成功";
		String failMessage = (cancel == 0) ? "取消关注失败" : "关注失败";
		int messageInt = (cancel == 0) ? 18 : 19;
		MenuHelper$11 response = new MenuHelper$11(this, confirmString,
				messageInt, cancel, failMessage);
		// The viewed uid and the current user's Variables.user_id are sent with cancel unchanged.
		ServiceProvider.setFollow(model.uid,
				Variables.user_id, cancel, response);
	}

	/**
	 * Initialized before the constructor body runs. Every result code and both progress codes pass
	 * through it.
	 */
	Handler mHandler = new MenuHelper$1(this);

	/**
	 * Accepts the pending request from model.uid. MenuHelper$16 posts 16 on success, and case 16
	 * also broadcasts that the request was handled.
	 */
	protected final void addFriend() {
		mHandler.sendEmptyMessage(24);
		final MenuHelper$16 response = new MenuHelper$16(this);
		ServiceProvider.acceptFriendRequest(model.uid, response, false);
	}

	/**
	 * Ignores the pending request from model.uid. MenuHelper$17 posts 17 on success, and case 17
	 * clears hasRequest.
	 */
	protected final void ignoreFriend() {
		mHandler.sendEmptyMessage(24);
		final MenuHelper$17 response = new MenuHelper$17(this);
		ServiceProvider.ignoreFriendRequest(model.uid, response,
				false);
	}

	/**
	 * Takes the uid as an argument instead of reading the model; MenuHelper$14 passes model.uid.
	 * MenuHelper$18 posts 20 or 9.
	 */
	protected final void blockFeeds(long userId) {
		mHandler.sendEmptyMessage(24);
		MenuHelper$18 response = new MenuHelper$18(this);
		ServiceProvider.blockFeeds(String.valueOf(userId), response, false);
	}

	/**
	 * Follows a page. The reply runs in MenuHelper$10$1 on the application handler instead of
	 * going through mHandler, and it dismisses the progress shown here itself.
	 */
	protected final void followUser() {
		mHandler.sendEmptyMessage(24);
		MenuHelper$10 response = new MenuHelper$10(this);
		ServiceProvider.followPage(model.uid, response, false, 10103);
	}

	/**
	 * The same request as accessRequestAddToBlacklist. MenuHelper$9 posts 7 or 9.
	 */
	private void requestAddToBlacklist() {
		mHandler.sendEmptyMessage(24);
		ServiceProvider.addToBlocklist(new MenuHelper$9(this),
				String.valueOf(model.uid), false);
	}

	/**
	 * Removes the viewed uid's row through the friends DAO. If the factory has no such DAO, the
	 * stack trace is printed and nothing else changes.
	 */
	private void deleteCurrentFromFriendsDao() {
		try {
			((FriendsDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.FRIENDS)).deleteByUid(activity, model.uid);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same request as the unblacklist branch of onItemClick. MenuHelper$13 handles the reply
	 * on the application handler.
	 */
	private void requestRemoveFromBlacklist() {
		mHandler.sendEmptyMessage(24);
		ServiceProvider.removeFromBlocklist(new MenuHelper$13(this),
				String.valueOf(model.uid), false);
	}

	/**
	 * Builds the same report arguments as onItemClick: type 5 for a page and 1 for a user.
	 */
	private void openReport() {
		if (isPageProfile) {
			Bundle bundle = InformFragment.buildReportArgs(5,
					model.uid, "", model.headUrl, model.user_name,
					null, model.uid, model.user_name, null);
			TerminalIAcitvity.launch(VarComponent
					.getTopActivity(), InformFragment.class, bundle);
		} else {
			Bundle bundle = InformFragment.buildReportArgs(1,
					model.uid, "", model.headUrl, model.user_name,
					null, model.uid, model.user_name, null);
			TerminalIAcitvity.launch(VarComponent
					.getTopActivity(), InformFragment.class, bundle);
		}
	}

	/**
	 * The same request as the add-special-follow branch of onItemClick, with MenuHelper$2 posting
	 * 1 or 9.
	 */
	private void requestAddSpecialFollow() {
		mHandler.sendEmptyMessage(24);
		MenuHelper$2 response = new MenuHelper$2(this);
		ServiceProvider.addSpecialFollow(model.uid, response, false);
	}

	/**
	 * The same request as the delete-special-follow branch of onItemClick, with MenuHelper$3
	 * posting 2 or 9.
	 */
	private void requestDeleteSpecialFollow() {
		mHandler.sendEmptyMessage(24);
		MenuHelper$3 response = new MenuHelper$3(this);
		ServiceProvider.deleteSpecialFollow(model.uid, response, false);
	}

	private void showDeleteFriendDialog() {
		new RenrenConceptDialog.Builder(activity)
				.setMessage(getString(2131428979))
				.setPositiveButton(getString(2131427702),
						new MenuHelper$5(this))
				.setNegativeButton(getString(2131427701),
						new MenuHelper$4(this)).create().show();
	}

	/**
	 * MenuHelper$6 receives the reply, and an empty int array is passed as the last argument.
	 */
	private void requestDeleteFriend() {
		mHandler.sendEmptyMessage(24);
		MenuHelper$6 response = new MenuHelper$6(this);
		ServiceProvider.deleteFriend(model.uid, response, false, new int[0]);
	}

	private void showAddBlacklistDialog() {
		new RenrenConceptDialog.Builder(activity)
				.setMessage(
						"确定要加入黑名单么,加入后将自动解除好友,并不能查看来自他的新鲜事")
				.setPositiveButton("是", new MenuHelper$8(this))
				.setNegativeButton("否", new MenuHelper$7(this))
				.create().show();
	}

	/**
	 * Broadcasts the becomepagefan action with the page's uid as pageId.
	 */
	private void sendBecomePageFanBroadcast() {
		Intent intent = new Intent();
		intent.putExtra("pageId", model.uid);
		intent.setAction("com.meltavex.camera.android.ui.becomepagefan");
		activity.sendBroadcast(intent);
	}

	/**
	 * The same request as the page branch of the unfollow entry, handled by MenuHelper$12.
	 */
	private void requestUnfollowPage() {
		mHandler.sendEmptyMessage(24);
		MenuHelper$12 response = new MenuHelper$12(this);
		ServiceProvider.unfollowPage(model.uid, response, false);
	}

	/**
	 * Builds the same dialog as the block-feeds branch of onItemClick.
	 */
	private void showBlockFeedsDialog() {
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
		builder.setPositiveBinderButton(activity.getApplicationContext()
				.getString(2131427987), new MenuHelper$14(this));
		builder.setNegativeButton(activity.getApplicationContext()
				.getString(2131427984), new MenuHelper$15(this));
		builder.setMessage(new StringBuilder(String.format(activity
				.getApplicationContext().getResources()
				.getString(2131428607), model.user_name)).toString());
		builder.create().show();
	}

	private void requestUnblockFeeds() {
		mHandler.sendEmptyMessage(24);
		MenuHelper$19 response = new MenuHelper$19(this);
		ServiceProvider.unblockFeeds(String.valueOf(model.uid), false, response);
	}

	/**
	 * Like deleteCurrentFromFriendsDao but for any uid, and a missing DAO is ignored without
	 * output.
	 */
	private void deleteFromFriendsDao(long uid) {
		try {
			((FriendsDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.FRIENDS)).deleteByUid(activity, uid);
		} catch (NotFoundDAOException e) {
		}
	}

	// Shows the server's error message, or the fallback text if there is none.
	private static void showErrorMessage(JsonObject jsonObject, String fallback) {
		// A null jsonObject shows nothing. A missing error_msg with a null or empty fallback also
		// shows nothing.
		if (jsonObject != null) {
			String message = jsonObject.getString("error_msg");
			if (message != null) {
				Methods.showToast(message, false);
			} else if (!TextUtils.isEmpty(fallback)) {
				Methods.showToast(fallback, false);
			}
		}
	}

	/**
	 * Opens ProfileSubFragment with the model and the given type. The collection branch of
	 * onItemClick builds the same bundle inline, with type profile_collection.
	 */
	private void openProfileSub(String type) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("model", model);
		bundle.putString("type", type);
		bundle.putString("name", model.user_name);
		bundle.putLong("uid", model.uid);
		bundle.putLong("userId", model.uid);
		TerminalIAcitvity.launchWithMap(activity, ProfileSubFragment.class,
				bundle, null);
	}

	/**
	 * The static access methods are package-private so the separate listener and response classes
	 * can reach behaviour that MenuHelper keeps in private methods.
	 */
	static void accessDeleteFromFriendsDao(MenuHelper helper, long uid) {
		try {
			((FriendsDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.FRIENDS)).deleteByUid(helper.activity, uid);
		} catch (NotFoundDAOException e) {
		}
	}

	/**
	 * Applies the same rule as showErrorMessage: error_msg first, then a non-empty fallback, and
	 * nothing for a null object.
	 */
	static void accessShowErrorMessage(MenuHelper helper,
			JsonObject jsonObject, String fallback) {
		if (jsonObject != null) {
			String message = jsonObject.getString("error_msg");
			if (message != null) {
				Methods.showToast(message, false);
			} else if (!TextUtils.isEmpty(fallback)) {
				Methods.showToast(fallback, false);
			}
		}
	}

	/**
	 * MenuHelper$5 calls this once deletion is confirmed.
	 */
	static void accessRequestDeleteFriend(MenuHelper helper) {
		helper.mHandler.sendEmptyMessage(24);
		MenuHelper$6 response = new MenuHelper$6(helper);
		ServiceProvider.deleteFriend(helper.model.uid, response, false,
				new int[0]);
	}

	/**
	 * MenuHelper$8 calls this once the blacklist is confirmed, and MenuHelper$9 handles the reply.
	 */
	static void accessRequestAddToBlacklist(MenuHelper helper) {
		helper.mHandler.sendEmptyMessage(24);
		ServiceProvider.addToBlocklist(new MenuHelper$9(helper),
				String.valueOf(helper.model.uid), false);
	}

	/**
	 * MenuHelper$9 calls this after a successful blacklist. A missing DAO prints its stack trace.
	 */
	static void accessDeleteCurrentFromFriendsDao(MenuHelper helper) {
		try {
			((FriendsDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.FRIENDS)).deleteByUid(helper.activity,
					helper.model.uid);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * MenuHelper$10$1 calls this after a page is followed, with pageId set to model.uid.
	 */
	static void accessSendBecomePageFanBroadcast(MenuHelper helper) {
		Intent intent = new Intent();
		intent.putExtra("pageId", helper.model.uid);
		intent.setAction("com.meltavex.camera.android.ui.becomepagefan");
		helper.activity.sendBroadcast(intent);
	}

}
