/*
 * Carries one parsed reward page from processRewardNews to the database: the comma-joined extra
 * ids, the clear flag and the items to insert. It runs on that helper's single-thread executor, so
 * queued pages are written one after another in the order they were submitted, off the caller's
 * thread.
 */
package com.meltavex.camera.android.news;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.RewardDAO;

import java.util.ArrayList;

/**
 * Reward write worker. Order: delete the listed ids, then clear the table if asked, then insert.
 * Any exception stops the remaining steps and is only printed.
 */
class ProcessRewardNewsHelper$1 implements Runnable {
    private ProcessRewardNewsHelper owner;
    private StringBuffer ids;
    private Context context;
    private boolean clearFirst;
    private ArrayList newsList;

    ProcessRewardNewsHelper$1(ProcessRewardNewsHelper owner, StringBuffer sb, Context context, boolean needClearDAO, ArrayList arrayList) {
        this.ids = sb;
        this.context = context;
        this.clearFirst = needClearDAO;
        this.newsList = arrayList;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // ids is built as "5,3" with its trailing comma removed, so an empty buffer means no
            // item carried more than one id and no delete is needed.
            if (!TextUtils.isEmpty(this.ids)) {
                DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.REWARD_NEWS);
                RewardDAO.deleteByIds(this.context, this.ids.toString());
            }
            if (this.clearFirst) {
                DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.REWARD_NEWS);
                RewardDAO.clearAll(RenrenApplication.getContext());
            }
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.REWARD_NEWS);
            // Runs even when the list is empty, so every page that gets past the earlier steps
            // reaches this call.
            RewardDAO.insertNews(this.newsList, this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
