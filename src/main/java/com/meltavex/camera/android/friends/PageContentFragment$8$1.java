/*
 * Worker thread that replaces the stored public pages with fragment.dbPageList, read when the
 * thread runs rather than when it is started.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.PageDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;

class PageContentFragment$8$1 extends Thread {
    private PageContentFragment$8
    listener;

    PageContentFragment$8$1(PageContentFragment$8 response
    ) {
        listener = response;
    }

    @Override
    public void run() {
        try {
            /* 执行数据库操作 */
            DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.PAGE);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        // These calls sit outside the try, so they still run when getDAO throws. Clearing before
        // inserting leaves only the current list's entries stored.
        PageDAO.clearPages(listener.fragment. activity);
        PageDAO.insertPages(listener.fragment. dbPageList, listener.fragment. activity);
    }
}
