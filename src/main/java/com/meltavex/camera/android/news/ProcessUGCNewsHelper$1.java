/*
 * Carries one notify page from processNotifyNews to the database: the clear flag decided there and
 * the items to insert. It runs on that class's single-thread executor, so queued pages are written
 * one after another in submission order, off the caller's thread.
 */
package com.meltavex.camera.android.news;

import android.content.Context;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NotifyDAO;

import java.util.ArrayList;

/**
 * Notify write worker. It clears the table if asked, then inserts. An exception in the clear skips
 * the insert and is only printed.
 */
class ProcessUGCNewsHelper$1 implements Runnable {
    private ProcessUGCNewsHelper owner;
    private boolean clearFirst;
    private ArrayList newsList;
    private Context context;

    ProcessUGCNewsHelper$1(ProcessUGCNewsHelper owner, boolean _needClearDAO, ArrayList arrayList, Context context) {
        this.clearFirst = _needClearDAO;
        this.newsList = arrayList;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // clearFirst is true only when loadMore was false and the page's last id differed from
            // the stored notify nid.
            if (this.clearFirst) {
                DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NOTIFY_NEWS);
                NotifyDAO.clearAll(RenrenApplication.getContext());
            }
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NOTIFY_NEWS);
            NotifyDAO.insertNews(this.newsList, this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
