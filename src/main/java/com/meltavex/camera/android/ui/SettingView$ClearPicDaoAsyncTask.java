/*
 * Clears cached data off the main thread. doInBackground empties the picture store, the audio
 * cache and the image loader cache. onPostExecute then dismisses the cleaning dialog and disables
 * the clear preference.
 */
package com.meltavex.camera.android.ui;

import android.os.AsyncTask;

import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.PicDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.utils.Methods;

class SettingView$ClearPicDaoAsyncTask extends AsyncTask<Void, Void, Void> {
	private SettingView settingView;

	private SettingView$ClearPicDaoAsyncTask(SettingView settingView) {
		this.settingView = settingView;
	}

	/**
	 * Package-visible constructor used by SettingView$1. The byte argument is ignored and only
	 * selects this overload.
	 */
	SettingView$ClearPicDaoAsyncTask(SettingView settingView, byte marker) {
		this(settingView);
	}

	private Void clearPicInBackground() {
		try {
			((PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC)).clearPicStore(this.settingView);
			Methods.clearAudioCache(this.settingView.getApplicationContext());
			ImageLoader.clearCache();
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void onClearFinished() {
		if (this.settingView.cleanCacheDialog != null) {
			this.settingView.cleanCacheDialog.dismiss();
		}
		this.settingView.clearPreference.setEnabled(false);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return clearPicInBackground();
	}

	@Override
	protected void onPostExecute(Void result) {
		onClearFinished();
	}
}
