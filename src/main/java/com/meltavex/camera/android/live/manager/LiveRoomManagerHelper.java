package com.meltavex.camera.android.live.manager;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.service.GagService;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * Grants and revokes live-room manager rights for an audience member through GagService. It keeps
 * the member model and an optional ManagerDialog in step with the server result. Revoking goes
 * through a confirm step: postCancelManagerDialog posts to the application handler,
 * showCancelManagerDialog builds a fresh confirm dialog, and its positive button calls
 * cancelManager. On a result of 1, either call flips isManager, adjusts managerCount and asks the
 * dialog to refresh. Any other result only shows a toast.
 */
public class LiveRoomManagerHelper {
	private Context mActivity;
	private RenrenConceptDialog confirmDialog;
	ManagerDialog managerDialog;

	public LiveRoomManagerHelper(Context activity) {
		mActivity = activity;
	}

	public final void setManagerDialog(ManagerDialog dialog) {
		this.managerDialog = dialog;
	}

	/**
	 * Setting the field to null after dismissing makes showCancelManagerDialog build a new dialog,
	 * bound to the new model, every time.
	 */
	public final void dismissConfirmDialog() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}

	public final void cancelManager(final LiveRoomAudienceModel model) {
		GagService.deleteHelper(model.userId, false, new INetResponseWrapper() {
			@Override
			public final void onSuccess(INetRequest request,
					final JsonObject response) {
				int result = (int) response.getNum("result");
				if (result == 1) {
					Methods.showToast("取消成功！", true);
					model.isManager = false;
					model.managerCount--;
					if (managerDialog != null) {
						managerDialog.postToCancelButton(new Runnable() {
							@Override
							public void run() {
								long xid = model.userId;
								// Removes only the first entry with a matching user id; breaking
								// right after the removal avoids walking indexes that have just
								// shifted.
								for (int i = 0; i < model.managerList.size(); i++) {
									if (model.managerList.get(i).userId == xid) {
										model.managerList.remove(i);
										break;
									}
								}
							}
						});
						// refreshManagers is called here directly, while the list removal above is
						// handed to postToCancelButton.
						managerDialog.refreshManagers();
					}
				} else {
					Methods.showToast("取消失败！", true);
				}
			}
		});
	}

	public final void postCancelManagerDialog(
			final LiveRoomAudienceModel model) {
		// Posting to the application handler runs the dialog creation on that handler's thread,
		// after the current click handling has returned.
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			@Override
			public void run() {
				showCancelManagerDialog(model);
			}
		});
	}

	public final void showCancelManagerDialog(final LiveRoomAudienceModel model) {
		dismissConfirmDialog();

		if (confirmDialog == null) {
			RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
					mActivity);
			builder.setMessage("确认取消管理员权限？");
			builder.setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissConfirmDialog();
				}
			});
			builder.setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelManager(model);
				}
			});
			confirmDialog = builder.create();
		}
		confirmDialog.show();
	}

	public final void setManager(final LiveRoomAudienceModel model) {
		GagService.addHelper(model.userId, model.roomId, false,
				new INetResponseWrapper() {
					@Override
					public final void onSuccess(INetRequest request,
							final JsonObject response) {
						int result = (int) response.getNum("result");
						if (result == 1) {
							Methods.showToast("设置管理员成功!", true);
							model.isManager = true;
							model.managerCount++;
							if (managerDialog != null) {
								managerDialog.refreshManagers();
							}
						} else {
							// managerCount is left unchanged on failure, so a count of exactly 5
							// before the request is read as having reached the manager limit.
							if (model.managerCount == 5) {
								Methods.showToast("管理员只可以选5个哦~", true);
							} else {
								Methods.showToast("设置管理员失败!", true);
							}
						}
					}

				});
	}
}
