/*
 * Deletes the stored birthday news entry for one user through the NEWS_BIRTHDAY DAO, using the
 * application context.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewsBirthdayDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;

class NewsBirthdayHelper$2 implements Runnable {
    private NewsBirthdayHelper helper;
    private long userId;

    NewsBirthdayHelper$2(NewsBirthdayHelper this$0, long j) {
        // The id passed at construction picks which entry deleteNewsBirthday removes when run
        // executes.
        this.userId = j;
    }

    @Override
    public void run() {
        try {
            ((NewsBirthdayDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_BIRTHDAY)).deleteNewsBirthday(this.userId, RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            // A missing DAO is only printed, so the entry stays and callers are not told.
            e.printStackTrace();
        }
    }
}
