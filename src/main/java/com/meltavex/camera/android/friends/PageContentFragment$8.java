/*
 * Handles the reply to a public page list request. The total from count goes to pageCount, and
 * each non-empty page_list batch is added to loadedPageCount and passed to createPageList. For
 * one's own profile, early batches are saved to the database on a separate thread. An empty first
 * reply marks the fragment empty and clears stored pages unless skipDbCache is set, and every
 * JsonObject reply, error or not, ends by clearing the loading state and notifying.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.PageDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/* 网络交互 */
class PageContentFragment$8 implements INetResponse {
    final PageContentFragment
    fragment;

    PageContentFragment$8(PageContentFragment
                                  fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue response) {
        new StringBuilder("getPageFromNet response = ").append(response.toJsonString());
        if (response instanceof JsonObject) {
            JsonObject json = (JsonObject) response;
            if (Methods.noError(iNetRequest, json)) {
                fragment.pageCount = (int) json.getNum("count");
                JsonArray pageList = json.getJsonArray("page_list");
                if (pageList != null && pageList.size() > 0) {
                    fragment.loadedPageCount = fragment.loadedPageCount + pageList.size();
                    fragment.onPageDataReceived();
                    fragment.createPageList(pageList);
                    if (fragment.profileUserId == 0 || fragment.profileUserId == Variables.user_id) {
                        // Saving stops once loadedPageCount passes 20. For example, a first batch
                        // of 20 is stored, but a second batch that brings the total to 40 is not.
                        // The write runs on a new thread.
                        if (fragment.loadedPageCount <= 20 && !fragment.skipDbCache) {
                            /* 如果主页列表集合获取数量小于等于最大值的临界化，并且自己显示自己的公共主页，则存储公共主页 */
                            new PageContentFragment$8$1(this).start();

                        }
                    }


                } else {
                    // Only an empty reply with nothing loaded yet counts as an empty list; a later
                    // empty batch changes neither the list nor the store.
                    if (fragment.loadedPageCount == 0) {
                        fragment.createPageList(pageList);
                        fragment.setEmpty();
                        if (fragment.profileUserId == 0 || fragment.profileUserId == Variables.user_id) {
                            if (!fragment.skipDbCache) {
                                try {
                                    /* 执行数据库操作 */
                                    DAOFactory.getInstance().getDAO(
                                            DAOFactory.DAOTYPE.PAGE);
                                } catch (NotFoundDAOException e) {
                                    e.printStackTrace();
                                }
                                // Unlike the save path, this clear runs on the thread that
                                // delivered the response, and it still runs if getDAO throws.
                                PageDAO.clearPages(fragment. activity);
                            }
                        }
                    }
                }
                fragment.updateFooter(fragment.loadedPageCount, fragment.pageCount);
            } else {
                fragment.handleError(json);
            }
            fragment. setLoading(false);
            fragment.notifyDataChanged();
        }
    }
}
