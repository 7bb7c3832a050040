/*
 * Connects the app's stored account to the account manager SDK. readDefaultAccount queries the
 * account content provider for the row marked isdefault=1 and copies uid, name, account and the
 * decoded fourth column into the static Variables; loginWithAccount then logs in through
 * ServiceProvider with those values and reports to the listener. saveAccountAsync hands the same
 * Variables values to RenrenAccountManager on a background thread and, back on the main thread,
 * sends an update broadcast.
 */
package com.meltavex.camera.android.loginfree;

import com.meltavex.camera.android.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.loginfree.register.LoginStatusHelper;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager$AccountInfo;

public class SyncRenRenAccountModel {

	private static String TAG = "SyncRenRenAccountModel";

	private static int dialogTitleId = 2131623961;

	private static int dialogMessageId = 2131623960;

	RenrenAccountManager accountManager;

	Context mContext;
	private ProgressDialog progressDialog;
	private SettingManager settingManager;
	private LoginStatusListener statusListener;

	private SyncRenRenAccountModel(Context pContext, LoginStatusListener pListener) {
		// Only the application context is kept, so this model holds no reference to an activity.
		mContext = pContext.getApplicationContext();
		statusListener = pListener;
		init();
	}

	private final Uri accountUri = Uri.parse("content://com.meltavex.camera.account/account");
	private final String[] accountColumns = new String[] { "uid", "name", "account", "pwd" };

	/* 读取默认账号，写入 Variables */
	private boolean readDefaultAccount() {
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(accountUri, accountColumns, "isdefault=?", new String[] { "1" }, null);
			// Only the first matching row is read; with no default row, or on any exception such
			// as a non-numeric uid, the method returns false and Variables stays unchanged.
			if (cursor != null && cursor.moveToFirst()) {
				String mSuid = cursor.getString(0);
				String mSname = cursor.getString(1);

				String mSaccount = cursor.getString(2);

				String mPwd = cursor.getString(3);

				mPwd = decode(mPwd);
				Variables.user_id = Long.parseLong(mSuid);
				Variables.user_name = mSname;
				Variables.userEmail = mSaccount;
				Variables.sessionId = mPwd;
				cursor.close();
				return true;
			}
		} catch (Exception e) {
			new StringBuilder("  SYNCAccount error = ").append(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	private void loginWithAccount() {
		// Login runs only when both the account and the session value are non-empty; otherwise
		// nothing happens and the listener is not called.
		if (Variables.userEmail != null && Variables.userEmail.length() > 0) {
			if (Variables.sessionId != null && Variables.sessionId.length() > 0) {
				ServiceProvider.loginByUser(Variables.userEmail, Variables.sessionId, 1, null, mContext, statusListener);
			}
		}
	}

	/* 逐字符与 'c' 异或还原 */
	private static String decode(String informaiton) {
		// XOR with the same character undoes itself, so this one function both encodes and
		// decodes; a null input returns null.
		if (informaiton == null) {
			return null;
		}
		char[] msg = informaiton.toCharArray();
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < msg.length; i++) {
			result.append((char) (msg[i] ^ 'c'));
		}
		return result.toString();
	}

	private void init() {
		accountManager = new RenrenAccountManager(mContext, null);
		SettingManager.getInstance();
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				HttpProviderWrapper.getInstance();
				HttpManager.setDebugEnabled(true);
			}
		});
		progressDialog.setMessage(RenrenApplication.getContext().getResources().getString(R.string.sync_data_message));
	}

	/**
	 * A static nested class given the model explicitly, so the task holds no implicit outer
	 * reference beyond that field.
	 */
	private static class SetRenrenAccountManagerrTask extends AsyncTask<Void, Void, Void> {
		private SyncRenRenAccountModel model;

		private SetRenrenAccountManagerrTask(SyncRenRenAccountModel mode) {
			model = mode;
		}

		protected Void doInBackground(Void... params) {
			// Variables is read when the background work runs, so values changed after
			// saveAccountAsync but before then are the ones saved.
			RenrenAccountManager$AccountInfo accountInfo = new RenrenAccountManager$AccountInfo(Variables.userEmail, Variables.sessionId);
			model.accountManager.setDefaultAccount2(accountInfo);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (LoginStatusHelper.hasLoginWithVerifyCode()) {
				LoginStatusHelper.clearLoginFlag();
			}
			// startTime is set only once; later saves keep the first value.
			if (Variables.startTime == 0) {
				Variables.startTime = System.currentTimeMillis();
			}
			Intent intent = new Intent();
			// The action string comes from resources, and the account travels in the name extra.
			intent.setAction(model.mContext.getResources().getString(R.string.update_myinfo_broadcast));
			intent.putExtra("name", Variables.userEmail);
			model.mContext.sendBroadcast(intent);
		}
	}

	public final void saveAccountAsync() {
		SetRenrenAccountManagerrTask task = new SetRenrenAccountManagerrTask(this);
		task.execute();
	}
}
