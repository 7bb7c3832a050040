/*
 * Loads the stored public page list through PageDAO into fragment.dbPageList and then either
 * redraws from it or requests the list from the network. The two steps share state only through
 * that field, and the returned 0 is not read.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.PageDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

class PageContentFragment$7 extends DBInUiRequest {
    private PageContentFragment
    fragment;

    PageContentFragment$7(PageContentFragment
                                  fragment, Object obj) {
        super(null);
        this.fragment = fragment;
    }

    private Integer readPagesFromDb() {

        try {
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PAGE);
            // getPages sits inside the try, so when getDAO throws NotFoundDAOException the read is
            // skipped and dbPageList keeps its previous value.
            fragment. dbPageList = (ArrayList) PageDAO.getPages(fragment. activity);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 显示数据库中缓存的公共主页
     */

    private void showDbPages() {
        if (fragment.dbPageList != null && fragment.dbPageList.size() > 0) {
            Methods.logInfo("", "--get page from db size==" + fragment.dbPageList.size());
            fragment.notifyDataChanged();
            fragment. pageListView.setHideFooter();
        } else {
            fragment. loadPageListFromNet(true);
        }
    }

    @Override
    public Object dbOperation(Object obj) {
        return readPagesFromDb();  //获取数据
    }

    @Override
    public void onDbOperationFinishInUI(
            Object obj, Object result) {
        //更新到UI展示
        if (fragment.dbPageList != null && fragment.dbPageList.size() > 0) {
            Methods.logInfo("", "--get page from db size==" + fragment.dbPageList.size());
            fragment.notifyDataChanged();
            fragment. pageListView.setHideFooter();
        } else {
            // A null or empty dbPageList, including one left so after a failed read, falls back to
            // loadPageListFromNet(true).
            fragment. loadPageListFromNet(true);
        }
    }
}
