/*
 * Tracks how the current user and one other user follow each other on a profile screen, and drives
 * the watch button from that state. loadWatchStatus asks the service for the relation.
 * relationResponse turns the reply's flags into watchStatus and the two block flags, and for
 * friends also requests the data whose count watchResponse passes on. onWatchButtonClick,
 * throttled, picks an action from watchStatus. Each successful relation callback stores the
 * returned status, tells the listener and broadcasts it, so the response handlers and click paths
 * all share watchStatus, isBlocked and isBlockingMe. Set the listener before loadWatchStatus, or
 * the first status reaches no one.
 */
package com.meltavex.camera.android.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.friends.ExpandableFriendsListFragment;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

@SuppressWarnings("unused")
public class ProfileWatchHelper {

	private static void noOp() {
	};

	/**
	 * Only showUnwatchDialog reads this, to pick the confirm message for a mutual follow.
	 */
	boolean isSelfView;

	BaseActivity activity;
	long userId;
	ProfileWatchHelper.UpdateWatchTvListener updateWatchTvListener;
	RenrenConceptDialog confirmDialog;

	public RelationStatus watchStatus = RelationStatus.NO_WATCH;
	public boolean isBlocked = false;
	/**
	 * Written by both response handlers from Methods.noError: true after an accepted reply, false
	 * after a rejected one.
	 */
	boolean requestSucceeded = false;
	public boolean isBlockingMe = false;
	/**
	 * Wall-clock milliseconds of the last click. It is updated even on rejected clicks.
	 */
	private long lastClickTime = 0;

	public ProfileWatchHelper(boolean isSelfView, BaseActivity activity,
			long userId) {
		this.isSelfView = isSelfView;
		this.activity = activity;
		this.userId = userId;
	}

	/**
	 * Handles the reply to ServiceProvider.isBan, which is requested only once relationResponse
	 * finds the users are friends. On success the reply is parsed into a fresh ProfileModel and
	 * its requestResult goes to onCountUpdated. On an error with a body, error_msg is toasted. On
	 * an error with no body, nothing happens.
	 */
	INetResponse watchResponse = new INetResponse() {

		@Override
		public void response(INetRequest request, final JsonValue response) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					JsonObject jsonObject = (JsonObject) response;
					if (Methods.noError(request, jsonObject)) {
						requestSucceeded = true;
						ProfileModel profileModel = new ProfileModel();
						ProfileDataHelper.getInstance().parseResult(jsonObject,
								profileModel);
						if (updateWatchTvListener != null) {
							updateWatchTvListener.onCountUpdated(profileModel.requestResult);
						}

					} else if (jsonObject != null) {
						requestSucceeded = false;
						String errorMsg = jsonObject.getString("error_msg");
						Methods.showToast(errorMsg, false);

					}
				}

			});

		}
	};

	/**
	 * The reply to getDetailPrivacy. Anything that is not a JsonObject is ignored, and nothing
	 * reaches the listener.
	 */
	private INetResponse relationResponse = new INetResponse() {
		@SuppressWarnings("static-access")
		@Override
		public void response(INetRequest request, JsonValue response) {
			if (response instanceof JsonObject) {
				JsonObject jsonObject = (JsonObject) response;
				Methods.logInfo("HttpProviderWrapper", jsonObject.toJsonString());
				if (!Methods.noError(request, jsonObject)) {

					requestSucceeded = false;
					return;
				}
				requestSucceeded = true;
				isBlocked = jsonObject.getNum("aIsBlockedB") == 1;
				isBlockingMe = jsonObject.getNum("bIsBlockedA") == 1;

				// The checks run in priority order and the first match wins. For example,
				// isFriend=0, bhasRequestA=1 and ahasFollowedB=1 gives APPLY_WATCHED, not
				// SINGLE_WATCH.
				if (jsonObject.getNum("isFriend") == 1) {
					watchStatus = RelationStatus.DOUBLE_WATCH;
					ServiceProvider.isBan(watchResponse, userId, false);
				} else if (jsonObject.getNum("bhasRequestA") == 1) {
					watchStatus = RelationStatus.APPLY_WATCHED;
				} else if (jsonObject.getNum("ahasFollowedB") == 1) {
					watchStatus = RelationStatus.SINGLE_WATCH;
				} else if (jsonObject.getNum("bhasFollowedA") == 1) {
					watchStatus = RelationStatus.SINGLE_WATCHED;
				} else if (jsonObject.getNum("ahasRequestB") == 1) {
					watchStatus = RelationStatus.APPLY_WATCH;
				} else {
					// Reached only when all five flags are other than 1.
					watchStatus = RelationStatus.NO_WATCH;
				}

				// The status reaches the listener on the UI thread, as the count does in
				// watchResponse: the listeners redraw their views with it.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (updateWatchTvListener != null) {
							updateWatchTvListener.onWatchStatusChanged(watchStatus,
									isBlocked, isBlockingMe, 0);
						}
					}

				});
			}

		}
	};

	// ignores clicks that come within 600 ms of the previous one
	private boolean isClickAllowed() {
		long time = System.currentTimeMillis();
		// Example: clicks at 1000 and 1400 ms leave the second one rejected with lastClickTime
		// 1400. A click at 1900 is also rejected (gap 500). A click at 2600 passes.
		if (time - lastClickTime < 600) {
			lastClickTime = time;
			return false;
		} else {
			lastClickTime = time;
			return true;
		}
	}

	public final void loadWatchStatus() {

		// On the current user's own profile no request is made, so watchStatus stays NO_WATCH and
		// no status reaches the listener.
		if (userId != Variables.user_id) {
			ServiceProvider.getDetailPrivacy(false, userId, relationResponse);
		}
	}

	public final void setUpdateWatchTvListener(ProfileWatchHelper.UpdateWatchTvListener listener) {
		updateWatchTvListener = listener;
	}

	/**
	 * SINGLE_WATCH and DOUBLE_WATCH open the confirm dialog, SINGLE_WATCHED accepts, APPLY_WATCHED
	 * goes through cancelWatch, and NO_WATCH sends a watch request. APPLY_WATCH falls to default
	 * and does nothing.
	 */
	public final void onWatchButtonClick() {
		if (!isClickAllowed()) {
			return;
		}
		switch (watchStatus) {
		case SINGLE_WATCH:
		case DOUBLE_WATCH:
			showUnwatchDialog();
			break;
		case SINGLE_WATCHED:
			acceptWatch();
			break;
		case APPLY_WATCHED:
			cancelWatchRequest();
			break;
		case NO_WATCH:
			watchUser();
			break;
		default:
			break;
		}

	}

	/**
	 * On success the status chosen by RelationUtils replaces watchStatus before the listener and
	 * the broadcast see it. On failure the state stays as it was.
	 */
	private void acceptWatch() {
		RelationUtils.acceptFriendRequest(userId,
				new IRelationCallback() {

					@Override
					public void onRelationResult(boolean status,
							RelationStatus relationShip, JsonObject response) {
						if (status==true) {
							watchStatus = relationShip;
							if (updateWatchTvListener != null) {
								updateWatchTvListener.onWatchStatusChanged(
										watchStatus, isBlocked, isBlockingMe, 0);
							}
							broadcastWatchStatus();
						}

					}
				}, false);

	}

	/**
	 * Carries watchStatus as a serializable "watch_status" extra. Callers run it after updating
	 * the listener, so both get the same value.
	 */
	private void broadcastWatchStatus() {
		Intent intent = new Intent(ProfileFragment.ACTION_UPDATE_WATCH_STATUS);
		Bundle bundle = new Bundle();
		bundle.putSerializable("watch_status", watchStatus);
		intent.putExtras(bundle);
		activity.sendBroadcast(intent);
	}

	private void cancelWatchRequest() {
		RelationUtils.cancelWatch(userId, watchStatus,
				new IRelationCallback() {

					@Override
					public void onRelationResult(boolean status,
							RelationStatus relationShip, JsonObject response) {
						if (status) {
							watchStatus = relationShip;
							if (updateWatchTvListener != null) {
								updateWatchTvListener.onWatchStatusChanged(
										watchStatus, isBlocked, isBlockingMe, 0);
							}
							broadcastWatchStatus();
						}

					}
				});

	}

	// 关注用户 或者 被回关
	private void watchUser() {
		// The block flag stops the request before any network call.
		if (isBlocked) {
			Methods.showToast(2131428980, false);
			return;
		}
		RelationUtils.requestWatch(activity, userId,
				true, new IRelationCallback() {

					@Override
					public void onRelationResult(boolean status,
							RelationStatus relationShip, JsonObject response) {
						if (status) {
							watchStatus = relationShip;
							// The listener's int argument is 1 only when the result is
							// SINGLE_WATCH. A single unfollow passes -1 and every other path
							// passes 0.
							if (watchStatus == RelationStatus.SINGLE_WATCH) {

								if (updateWatchTvListener != null) {
									updateWatchTvListener
											.onWatchStatusChanged(watchStatus,
													isBlocked, isBlockingMe, 1);
								}

							} else {
								if (updateWatchTvListener != null) {
									updateWatchTvListener
											.onWatchStatusChanged(watchStatus,
													isBlocked, isBlockingMe, 0);
								}
							}
							broadcastWatchStatus();
						}

					}
				}, "3G_ANDROID_PROFILE");
	}

	/**
	 * From onWatchButtonClick only SINGLE_WATCH or DOUBLE_WATCH arrive here. SINGLE_WATCH, or
	 * DOUBLE_WATCH on a self view, takes the first message, and DOUBLE_WATCH on another view takes
	 * the second.
	 */
	private void showUnwatchDialog() {
		int dialogMsgId = -1;

		if (watchStatus == RelationStatus.SINGLE_WATCH
				|| (isSelfView && watchStatus == RelationStatus.DOUBLE_WATCH)) {
			dialogMsgId = 2131427825;
		} else if (!isSelfView && watchStatus == RelationStatus.DOUBLE_WATCH) {
			dialogMsgId = 2131428978;
		}

		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
		// A null listener on the negative button lets it simply dismiss with no relation call.
		builder.setMessage(dialogMsgId).setNegativeButton(2131427821, null);

		builder.setPositiveButton(2131427912,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						boolean checkValue = confirmDialog.isCheckBoxChecked();
						// 如果不是互相关注的话 取消关注
						if (watchStatus == RelationStatus.SINGLE_WATCH) {
							RelationUtils.cancelWatch(
									userId, watchStatus,
									new IRelationCallback() {

										@Override
										public void onRelationResult(
												boolean status,
												RelationStatus relationShip,
												JsonObject response) {
											if (status) {
												watchStatus = relationShip;
												if (updateWatchTvListener != null) {
													updateWatchTvListener
															.onWatchStatusChanged(
																	watchStatus,
																	isBlocked,
																	isBlockingMe,
																	-1);
												}
												broadcastWatchStatus();
											}

										}
									});
							// This sticky broadcast goes out as soon as the user confirms,
							// whatever the cancelWatch callback later reports.
							Intent intent = new Intent(
									"com.meltavex.android.mobile.profile.singlewatch");
							activity.sendStickyBroadcast(intent);
						} else {
							// 如果是互相关注的话 取消关注并且移除好友
							RelationUtils.cancelWatch(userId, watchStatus,
									new IRelationCallback() {

										@Override
										public void onRelationResult(
												boolean status,
												RelationStatus relationShip,
												JsonObject response) {
											// Runs only on a successful result: the
											// friends list is told to refresh this uid.
											if (!status) {
												return;
											}
											// The friends list refresh is sent before watchStatus
											// changes, and it carries only the uid.
											sendFriendsRefresh();
											watchStatus = relationShip;

											// The listeners redraw their views with it: on the UI thread,
											// as relationResponse passes it.
											activity.runOnUiThread(new Runnable() {

												@Override
												public void run() {
													if (updateWatchTvListener != null) {
														updateWatchTvListener
																.onWatchStatusChanged(
																		watchStatus,
																		isBlocked,
																		isBlockingMe, 0);
													}
												}

											});
											broadcastWatchStatus();

										}
									});
						}

					}
				});

		// The positive-button listener reads confirmDialog, so the field must be set before show
		// lets the user click.
		confirmDialog = builder.create();
		confirmDialog.show();

	}

	// 发送 友邻播出更改消息给 我的好友界面
	public final void sendFriendsRefresh() {
		// The uid goes in as a long extra under the friends fragment's incremental-sync action.
		Intent intent = new Intent(ExpandableFriendsListFragment.updateIncSyncAction);
		intent.putExtra("uid", userId);
		activity.sendBroadcast(intent);
	}

	/**
	 * onWatchStatusChanged receives the new status, both block flags and a step of 1, -1 or 0 from
	 * the calling path. onCountUpdated receives the parsed requestResult.
	 */
	public interface UpdateWatchTvListener {

		void onWatchStatusChanged(RelationStatus watchStatus, boolean isBlocked2,
				boolean isBlockingMe2, int i);

		void onCountUpdated(int i);
	}
}
