/*
 * Deletes every stored birthday news entry through the NEWS_BIRTHDAY DAO, using the application
 * context rather than any activity.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewsBirthdayDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;

class NewsBirthdayHelper$1 implements Runnable {
    private NewsBirthdayHelper helper;

    NewsBirthdayHelper$1(NewsBirthdayHelper this$0) {
    }

    @Override
    public void run() {
        try {
            ((NewsBirthdayDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_BIRTHDAY)).deleteAllNewsBirthday(RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            // If the DAO is not found, the trace is printed, run returns normally and nothing is
            // deleted.
            e.printStackTrace();
        }
    }
}
