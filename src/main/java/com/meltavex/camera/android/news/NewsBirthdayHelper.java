package com.meltavex.camera.android.news;

import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.dao.NewsBirthdayDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.Vector;

/**
 * Process-wide singleton. The DAO holds the stored list, and items caches the last result of
 * queryItems.
 */
public class NewsBirthdayHelper {
    
    private static final String TAG = "NewsBirthdayHelper";
    private static String updateAction = "action_update_news_birthday_list";

    
    private static int emptyImageRes = 2131623947;
    
    private static NewsBirthdayHelper instance;
    
    private Vector<NewsBirthdayItem> items = new Vector<NewsBirthdayItem>();

    
    /**
     * Only a JsonObject response is handled. On success it stores the request time, parses the
     * list, keeps blessed flags from stored entries, inserts and prunes rows, and broadcasts
     * updateAction.
     */
    public final void processBirthdayList(INetRequest req, JsonValue response) {
        Methods.logInfo(TAG, ">> processBirdayList()");
        if (response instanceof JsonObject) {
            JsonObject obj = (JsonObject)response;
            Vector<NewsBirthdayItem> mItems = new Vector<NewsBirthdayItem>();
            if (null != items) {
                items.clear();
            }
            NewsBirthdayDAO birthdayDAO = null;
            // Read before the insert, so it holds the stored rows and their blessed flags. This is
            // the same vector as items, so any queryItems call before saveNewItems would clear it.
            Vector<NewsBirthdayItem> oldItems = queryItems();
            if (Methods.noError(req, obj)) {
            	// The request time is set on every successful reply. The update time is set only
            	// when the list is not empty.
            	SettingManager.getInstance().setBirthdayRequestTime(System.currentTimeMillis());
                if (null != obj) {
                	final JsonArray birthdayArray = obj.getJsonArray("birthday_list");
                    int len = 0;
                    if (birthdayArray != null) {
                        len = birthdayArray.size();
                    }
                    if (len > 0) {
                    	SettingManager.getInstance().setBirthdayUpdateTime(System.currentTimeMillis());
                    }
                    // Walks backwards, so mItems holds the server order reversed. For example, [A,
                    // B, C] becomes [C, B, A]. Each element must be a JsonObject or the cast
                    // throws.
                    for (int i = len - 1; i >= 0; i--) {
                        NewsBirthdayItem item = new NewsBirthdayItem();
                        JsonObject jsonObject = (JsonObject)birthdayArray.get(i);
                        item.setUserId(jsonObject.getNum("user_id"));
                        item.setUserName(jsonObject.getString("user_name"));
                        item.setBirthday(jsonObject.getString("birthday"));
                        item.setHeadUrl(jsonObject.getString("head_url"));
                        if (null != oldItems && 0 < oldItems.size()) {
               			 // With no break, the last stored entry that matches decides the flag.
               			 for (NewsBirthdayItem old : oldItems) {
               				 if (old.getUserId() == item.getUserId()) {
               					 item.blessed  = old.blessed;
               				 }
               			 }
               		 }
                        Methods.logInfo(TAG, "userId = " +item.getUserId()+ " userName = " +item.getUserName());
                        mItems.add(item);
                    }
                    // 保存mItems中的数据到数据库
                    try {
                    	birthdayDAO = (NewsBirthdayDAO)DAOFactory.getInstance().getDAO(DAOTYPE.NEWS_BIRTHDAY);
						final int insertNum = birthdayDAO.insertNewsBirthday(mItems, RenrenApplication.getContext());
						Methods.logInfo(TAG, "insertNum = " +insertNum);
						if (insertNum > 0) {
							SettingManager.getInstance().setBirthdayRead(false);
							SettingManager.getInstance().setNewBirthdayCount(insertNum);
						}
					} catch (NotFoundDAOException e) {
						e.printStackTrace();
					}
                }
                // 清除不需要的数据
                saveNewItems(mItems, oldItems);
                Intent it = new Intent();
                it.setAction(updateAction);
                RenrenApplication.getContext().sendBroadcast(it);
            }
        }
    }
    
    /**
     * An empty new list deletes every row. Otherwise each old user missing from the new list is
     * deleted. The deletes run on the calling thread, so they finish before the broadcast is
     * sent.
     */
    private void saveNewItems(Vector<NewsBirthdayItem> newItems, Vector<NewsBirthdayItem> oldItems) {
    	boolean toDelete;
    	if (newItems.size() == 0) {
    		deleteAllRows();
    	} else {
    		if (null != oldItems && oldItems.size() > 0) {
    			int oldSize = oldItems.size();
    			// 遍历oldItems中每一个userId,如果这个userId在newItems中存在，则不需要删除这条item
    			for (int i=0; i<oldSize; i++) {
    				NewsBirthdayItem item = oldItems.get(i);
    				long userId = item.getUserId();
    				toDelete = true;
    				int newNum = newItems.size();
    				for (int j=0; j<newNum; j++) {
    					if (newItems.get(j).getUserId() == userId) {
    						toDelete = false;
    					}
    				}
    				if (toDelete) {
    					deleteItem(item.getUserId());
    				}
    			}
    		}
    	}
    }
    
    /**
     * Deletes the user on the calling thread. Failures are only logged.
     */
    private void deleteItem(final long userId) {
		try {
			NewsBirthdayDAO birthdayDAO = (NewsBirthdayDAO)DAOFactory.getInstance().getDAO(DAOTYPE.NEWS_BIRTHDAY);
    		birthdayDAO.deleteNewsBirthday(userId, RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Same insert and unread-count logic as the inline block in processBirthdayList.
     */
    private void insertItems(Vector<NewsBirthdayItem> items) {
    	NewsBirthdayDAO birthdayDAO = null;
    	try {
		    birthdayDAO = (NewsBirthdayDAO)DAOFactory.getInstance().getDAO(DAOTYPE.NEWS_BIRTHDAY);
		    final int insertNum = birthdayDAO.insertNewsBirthday(items, RenrenApplication.getContext());
		    Methods.logInfo(TAG, "insertNum = " +insertNum);
		    if (insertNum > 0) {
		        SettingManager.getInstance().setBirthdayRead(false);
		        SettingManager.getInstance().setNewBirthdayCount(insertNum);
		    }
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
    }
    
    public final void deleteAllItems() {
    	new Thread(new Runnable() {
			@Override
			public void run() {
				deleteAllRows();
			}
		}).start();
    }

    /** Deletes every row on the calling thread. Failures are only logged. */
    private void deleteAllRows() {
		try {
			NewsBirthdayDAO birthdayDAO = (NewsBirthdayDAO)DAOFactory.getInstance().getDAO(DAOTYPE.NEWS_BIRTHDAY);
			birthdayDAO.deleteAllNewsBirthday(RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Clears the current vector, then replaces it with the DAO result. If the DAO lookup fails,
     * the cleared empty vector is returned. Callers still holding the old vector see it emptied.
     */
    public final Vector<NewsBirthdayItem> queryItems() {
    	NewsBirthdayDAO birthdayDAO = null;
        if (null != items) {
            items.clear();
        } else {
            items = new Vector<NewsBirthdayItem>();
        }
        // 读取数据库
        try {
        	birthdayDAO = (NewsBirthdayDAO)DAOFactory.getInstance().getDAO(DAOTYPE.NEWS_BIRTHDAY);
        	items = birthdayDAO.getNewsBirthdayList(RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
        	e.printStackTrace();
        }
        return items;
    }
    
    public static void resetBirthdayState() {
        SettingManager.getInstance().setNewBirthdayCount(0);
    }
    
    private static void saveUnreadCount(int unreadCount) {
        SettingManager.getInstance().setBirthdayRead(false);
        SettingManager.getInstance().setNewBirthdayCount(unreadCount);
    }
    
    private static void sendUpdateBroadcast() {
        // 发送更新列表的Broadcast
        Intent it = new Intent();
        it.setAction(updateAction);
        RenrenApplication.getContext().sendBroadcast(it);
    }
    
    /**
     * Lazily created under the class lock, so it never returns null.
     */
    public synchronized static NewsBirthdayHelper getInstance() {
        if (null == instance) {
            instance = new NewsBirthdayHelper();
        }

        return instance;
    }

	/**
	 * Uses the cached items without querying again. It names the last entry, then the one before
	 * it. For example, [A, B, C] gives "C,B" followed by the suffix. An empty list gives "".
	 */
	public final String buildBirthdayMessage() {
		String message = "";
		if(items!=null && items.size()>0) {
			int size = items.size();
			if(size == 1) {
				message = items.get(size-1).getUserName() + "要过生日啦!";
			} else {
				message = items.get(size-1).getUserName() + "," + items.get(size-2).getUserName() + "要过生日啦!";
			}
		}
		return message;
	}
    
    /**
     * Queries the DAO on every call and replaces the cached items.
     */
    public final boolean isEmpty(){
    	items = queryItems();
    	return (null == items || items.size() <= 0);
    }
    
}
