package com.meltavex.camera.android.relation;

import android.content.Context;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Follow relation helpers: the relation button's look, follow and unfollow requests. A finished
 * request reports to its callback and to RelationSynchManager's listeners.
 */
public class RelationUtils {

	/**
	 * Shows the icon of status on the relation button, e.g. DOUBLE_WATCH shows ic_double_watch.
	 */
	public static void updateRelationButton(TextView view, RelationStatus status) {
		if (view == null || status == null) {
			return;
		}
		view.setText("");
		view.setBackgroundResource(getRelationIcon(status));
	}

	public static int getRelationIcon(RelationStatus status) {
		switch (status) {
			case SINGLE_WATCH:
				return R.drawable.ic_single_watch;
			case DOUBLE_WATCH:
				return R.drawable.ic_double_watch;
			case APPLY_WATCH:
			case APPLY_WATCHED:
				return R.drawable.ic_apply_watched;
			default:
				return R.drawable.ic_no_watch;
		}
	}

	/**
	 * The status after unfollowing: a mutual follow falls back to SINGLE_WATCHED, else NO_WATCH.
	 */
	public static RelationStatus statusAfterUnwatch(RelationStatus oldStatus) {
		return oldStatus == RelationStatus.DOUBLE_WATCH ? RelationStatus.SINGLE_WATCHED : RelationStatus.NO_WATCH;
	}

	/**
	 * Follows userId. source is the statistics tag of the page, e.g. "3G_ANDROID_NEARBYUSER";
	 * showTip toasts "followed" on success.
	 */
	public static void requestWatch(Context context, final long userId, final boolean showTip,
			final IRelationCallback callback, String source) {
		ServiceProvider.modifyRelationBatchWithSource(false, String.valueOf(userId), new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				onResult(request, response, userId, RelationStatus.NO_WATCH, RelationStatus.SINGLE_WATCH, callback);
				if (showTip && isSuccess(request, response)) {
					showToast(R.string.hasFollowed);
				}
			}
		}, source);
	}

	/**
	 * Unfollows userId, whose status was oldStatus.
	 */
	public static void cancelWatch(final long userId, final RelationStatus oldStatus, final IRelationCallback callback) {
		ServiceProvider.deleteFriend(userId, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				onResult(request, response, userId, oldStatus, statusAfterUnwatch(oldStatus), callback);
			}
		}, false, new int[0]);
	}

	/**
	 * Accepts userId's follow request: the status goes from APPLY_WATCHED to DOUBLE_WATCH;
	 * showTip toasts "followed" on success.
	 */
	public static void acceptFriendRequest(final long userId, final IRelationCallback callback, final boolean showTip) {
		ServiceProvider.acceptFriendRequest(userId, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				onResult(request, response, userId, RelationStatus.APPLY_WATCHED, RelationStatus.DOUBLE_WATCH, callback);
				if (showTip && isSuccess(request, response)) {
					showToast(R.string.hasFollowed);
				}
			}
		}, false);
	}

	private static boolean isSuccess(INetRequest request, JsonValue response) {
		return response instanceof JsonObject && Methods.noError(request, (JsonObject) response, true);
	}

	private static void onResult(INetRequest request, JsonValue response, long userId, RelationStatus oldStatus,
			RelationStatus newStatus, IRelationCallback callback) {
		boolean success = isSuccess(request, response);
		if (success) {
			RelationSynchManager.notifyRelationChanged(userId, oldStatus, newStatus);
		}
		if (callback != null) {
			callback.onRelationResult(success, success ? newStatus : oldStatus,
					response instanceof JsonObject ? (JsonObject) response : null);
		}
	}

	public static void showToast(int resId) {
		Methods.showToast(resId, true);
	}
}
