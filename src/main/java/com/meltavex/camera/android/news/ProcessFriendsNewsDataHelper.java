/*
 * Turns a server news_list of friend-related items into in-memory and stored NewsFriendItem
 * records. processFriendsNews runs under the singleton's lock. It walks the array from its last
 * element to its first, sends type 1088 items to the greet store and builds a NewsFriendItem for
 * the others. Each built item is merged into the static NewFriendsFragment.newsFriends list, and
 * the new and replaced entries are then written through their DAOs. Along the way it raises
 * Variables.lastChatTimeB to the newest time seen and stores element 0's id in SettingManager.
 * countUnreadToAdd keeps one unread row per user and type, and createNewsFriendItem repeats the
 * per-item mapping on its own.
 */
package com.meltavex.camera.android.news;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.dao.NewsDAO;
import com.meltavex.camera.android.dao.NewsFriendDAO;
import com.meltavex.camera.android.dao.UnReadNewsFriendDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.FriendFactory;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.NewFriendsFragment;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonNum;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * getInstance returns the instance held by the Singleton holder, and processFriendsNews locks on
 * its receiver, so calls made through getInstance run one at a time.
 */
public class ProcessFriendsNewsDataHelper {
    /**
     * Log tag used by countUnreadToAdd.
     */
    private static final String TAG = "ProcessFriendsNewsDataHelper";

    /**
     * The holder class is initialized on its first use, so the JVM's class-initialization rules
     * create the instance once, on first call.
     */
    public static ProcessFriendsNewsDataHelper getInstance() {
        return ProcessFriendsNewsDataHelper$Singleton.instance;
    }

    /**
     * Maps one news object the same way as the loop in processFriendsNews, but leaves newsFriends,
     * pendingRequestItems and broadcasts alone; it still raises Variables.lastChatTimeB. For a
     * type other than 256, 581 or 1089, only the title is set on the returned item.
     */
    private static NewsFriendItem createNewsFriendItem(JsonObject ret) {
        NewsFriendItem nfi = new NewsFriendItem();
        // The server type code picks the mapping below: 256 is stored as APPLY_WATCHED, 581 as
        // NO_WATCH and 1089 as SINGLE_WATCHED.
        int type = (int) ret.getNum("type");
        long id = NewsFactory.parseNewsId(ret);
        // time is read for every type, so lastChatTimeB is updated even when no branch below
        // matches.
        long timeA = ret.getNum("time");

        if (type == 256) {
            // For type 256, the user fields come from FriendFactory's parse of the object's array
            // fields.
            FriendItem item =FriendFactory.parseUserItemFromArrays(ret);
            nfi.setNewsId(id);
            nfi.setMode(0);
            nfi.setContent(item.desc);
            // relatedUserId is filled from the parsed item's fansCount field.
            nfi.setRelatedUserId(item.fansCount);
            nfi.setUserId(item.userId);
            nfi.setUserName(item.name);
            nfi.setHeadUrl(item.headUrl);
            nfi.setType(256);
            nfi.relationStatus = RelationStatus.APPLY_WATCHED;
            nfi.setTime(timeA);
            
            // isStarFlag becomes the string "1" or "0" in vipInfo, while isVipFlag separately
            // picks position 6 or 0.
            if (item.isStarFlag) {
                nfi.setVipInfo("1");
            } else {
                nfi.setVipInfo("0");
            }
            
            if (item.isVipFlag) {
                nfi.position = 6;
            } else {
                nfi.position = 0;
            }
            
        } else if (type == 581) {
            nfi.setNewsId(id);
            nfi.setMode(0);
            // A missing title becomes an empty string, so content is never null for this type.
            nfi.setContent(ret.getString("title") == null ? "" : ret.getString("title"));
            nfi.setRelatedUserId(0L);
            // The user_id array is joined and parsed as a long; Long.parseLong throws
            // NumberFormatException when the joined text is not a decimal number, and nothing in
            // this method catches it.
            nfi.setUserId(Long.parseLong(NewsFactory.joinArray(ret.getJsonArray("user_id"))));
            nfi.setUserName(NewsFactory.joinArray(ret.getJsonArray("user_name")));
            // An empty joined name falls back to a string resource read through the application
            // context.
            if (TextUtils.isEmpty(nfi.getUserName())) {
            	nfi.setUserName(RenrenApplication.getContext().getResources()
            			.getString(2131427530));
            }
            nfi.setHeadUrl(NewsFactory.joinArray(ret.getJsonArray("head_url")));
            nfi.setType(581);
            nfi.relationStatus = RelationStatus.NO_WATCH;
            nfi.setTime(timeA);
            
        } else if (type == 1089) {
            FriendItem item =FriendFactory.parseUserItemFromArrays(ret);
            nfi.setNewsId(id);
            nfi.setMode(0);
            nfi.setContent(item.desc);
            
            if (item.isStarFlag) {
                nfi.setVipInfo("1");
            } else {
                nfi.setVipInfo("0");
            }
            
            if (item.isVipFlag) {
                nfi.position = 6;
            } else {
                nfi.position = 0;
            }
            
            StringBuilder sb = new StringBuilder("starStatus = ");
            sb.append(item.isStarFlag);
            
            // As for type 256, relatedUserId takes the fansCount value and the star and VIP flags
            // map to vipInfo and position.
            nfi.setRelatedUserId(item.fansCount);
            nfi.setUserId(item.userId);
            nfi.setUserName(item.name);
            nfi.setHeadUrl(item.headUrl);
            nfi.setType(type);
            nfi.relationStatus = RelationStatus.SINGLE_WATCHED;
            nfi.setTime(timeA);
        }

        // lastChatTimeB only moves forward: with lastChatTimeB at 500 and time 400 it stays 500,
        // and with time 600 it becomes 600.
        if (Variables.lastChatTimeB < timeA) {
            Variables.lastChatTimeB = timeA;
        }
        // The same escaped title is set on every item, whatever its type.
        nfi.setTitle("\u65b0\u7684\u670b\u53cb");
        
        return nfi;
    }
    
    /**
     * 删除该用户同类型的旧未读记录并插入新记录，返回未读数的变化量
     */
    public static int countUnreadToAdd(JsonObject ret) {
		// If NotFoundDAOException is raised at the DAO lookup, neither the delete nor the insert
		// runs and the method returns 0.
		int toAddCount = 0, delCount = 0, insertCount = 0;

        // The user id and type come from the parsed item, so unread rows are keyed per user and
        // news type.
        FriendItem item =FriendFactory.parseUserItemFromArrays(ret);
        try {
			// The returned DAO is not used; a NotFoundDAOException here skips the static delete
			// and insert below.
			DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.UNREAD_NEWS_FRIEND);
			//删除旧记录
			delCount = UnReadNewsFriendDAO.deleteByUserAndType(RenrenApplication.getContext(), item.userId, item.type);
			// Only positive counts are applied. Example: 2 old rows deleted and 1 inserted gives
			// -2 + 1 = -1, and a first record with nothing to delete gives +1.
			if(delCount > 0){
				toAddCount -= delCount;
			}
			Methods.logInfo(TAG, "delCount = " + delCount);
			insertCount = UnReadNewsFriendDAO.insertUnReadNews(RenrenApplication.getContext(), item.userId, item.type);
			
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}

        // insertCount is added only when positive, so a zero insert contributes nothing.
        if(insertCount > 0){
        	toAddCount += insertCount;                
        }

        Methods.logInfo(TAG, "toAddCount = " + toAddCount);
        
        // The result can be negative when more old rows were removed than inserted, so adding it
        // to a running total can lower that total.
        return toAddCount;
        
	}

    /**
     * Entry point for one friends news response. It mutates the static
     * NewFriendsFragment.newsFriends and pendingRequestItems lists and sends broadcasts from the
     * calling thread.
     */
    public final void processFriendsNews(JsonObject ret) {
        // Serializes calls on the same helper instance, so two responses handled through
        // getInstance cannot interleave their merges into newsFriends.
        synchronized (this) {
            if (ret.size() > 0 && ret.containsKey("news_list")) {
                JsonArray jArray = ret.getJsonArray("news_list");
                Methods.logInfo("greetqbb", "insert db data:" + jArray.toJsonString());
                
                if (jArray != null && jArray.size() > 0) {
                    // tempAdd collects items inserted at the head of newsFriends, and tempUpdate
                    // collects those that replaced an existing entry; after the loop they drive
                    // the DAO insert and update calls.
                    ArrayList<NewsFriendItem> tempAdd = new ArrayList<NewsFriendItem>();
                    ArrayList<NewsFriendItem> tempUpdate = new ArrayList<NewsFriendItem>();
                    // 处理打招呼类型的朋友圈消息
                    ArrayList<NewsItem> greetList = new ArrayList<NewsItem>();
                    // 处理看了的消息
                    ArrayList<NewsItem> watchedList = new ArrayList<NewsItem>();
                    
                    int size = jArray.size();
                    // jObjects holds the array's elements copied by index, so object and data
                    // below both read element i.
                    JsonObject[] jObjects = new JsonObject[size];
                    jArray.copyInto(jObjects);
                    
                    Methods.logInfo("watchqbb", "NewFriendsFragment.friendsItems before: "
							+ NewFriendsFragment.newsFriends.toString());
                    
                    // 倒序遍历集合
                    for (int i = size - 1; i >= 0; i--) {
                        // Going from the end while unmatched items are inserted at index 0 keeps
                        // news_list order at the head of newsFriends. For [A, B, C] the inserts
                        // are C, then B, then A, which leaves A, B, C first.
                        JsonObject data = (JsonObject) jArray.get(i);
                        
                        JsonObject object = jObjects[i];
                        // This branch runs on the last pass, after every later element has been
                        // handled. The stored value is the first entry of element 0's id array.
                        if (i == 0) {
                            // 记录第一条消息的id
                            JsonArray idArray = data.getJsonArray("id");
                            if (idArray != null && idArray.size() > 0) {
                                JsonNum idNum = (JsonNum) idArray.get(0);
                                // The JsonNum's text form is parsed back to a long.
                                SettingManager.getInstance().setLastFriendsNewsId(Long.parseLong(idNum.toString()));
                            }
                        }

                        Methods.logInfo("greetqbb",
								"insert db data type:" + data.getNum("type"));
                        
                        // Type 1088 goes only to greetList and skips the whole NewsFriendItem
                        // path, including the lastChatTimeB update and the newsFriends merge.
                        if (data.getNum("type") == 1088L) {
                        	greetList.add(NewsFactory.parseNewsItem(data));
                        } 
                        else {
                            // The mapping below matches createNewsFriendItem field for field;
                            // keeping the two in step keeps items built by either path identical.
                            NewsFriendItem nfi = new NewsFriendItem();
                            int type = (int) object.getNum("type");
                            long id = NewsFactory.parseNewsId(object);
                            long timeA = object.getNum("time");

                            if (type == 256) {
                                FriendItem item =FriendFactory.parseUserItemFromArrays(object);
                                nfi.setNewsId(id);
                                nfi.setMode(0);
                                nfi.setContent(item.desc);
                                nfi.setRelatedUserId(item.fansCount);
                                nfi.setUserId(item.userId);
                                nfi.setUserName(item.name);
                                nfi.setHeadUrl(item.headUrl);
                                nfi.setType(256);
                                nfi.relationStatus = RelationStatus.APPLY_WATCHED;
                                nfi.setTime(timeA);
                                
                                // Star flag maps to vipInfo "1" or "0"; the VIP flag maps to
                                // position 6 or 0.
                                if (item.isStarFlag) {
                                    nfi.setVipInfo("1");
                                } else {
                                    nfi.setVipInfo("0");
                                }
                                
                                if (item.isVipFlag) {
                                    nfi.position = 6;
                                } else {
                                    nfi.position = 0;
                                }
                                
                            } else if (type == 581) {
                                nfi.setNewsId(id);
                                nfi.setMode(0);
                                nfi.setContent(object.getString("title") == null ? "" : object.getString("title"));
                                nfi.setRelatedUserId(0L);

                                // Long.parseLong throws NumberFormatException on a non-numeric
                                // joined id, and the exception leaves this method.
                                nfi.setUserId(Long.parseLong(NewsFactory.joinArray(object.getJsonArray("user_id"))));
                                nfi.setUserName(NewsFactory.joinArray(object.getJsonArray("user_name")));
                                if (TextUtils.isEmpty(nfi.getUserName())) {
                                	nfi.setUserName(RenrenApplication.getContext().getResources()
                                			.getString(2131427530));
                                }
                                nfi.setHeadUrl(NewsFactory.joinArray(object.getJsonArray("head_url")));
                                nfi.setType(581);
                                nfi.relationStatus = RelationStatus.NO_WATCH;
                                nfi.setTime(timeA);
                                
                            } else if (type == 1089) {
                                final FriendItem item =FriendFactory.parseUserItemFromArrays(object);
                                nfi.setNewsId(id);
                                nfi.setMode(0);
                                nfi.setContent(item.desc);
                                
                                if (item.isStarFlag) {
                                    nfi.setVipInfo("1");
                                } else {
                                    nfi.setVipInfo("0");
                                }
                                
                                if (item.isVipFlag) {
                                    nfi.position = 6;
                                } else {
                                    nfi.position = 0;
                                }
                                
                                StringBuilder sb = new StringBuilder("starStatus = ");
                                sb.append(item.isStarFlag);
                                
                                nfi.setRelatedUserId(item.fansCount);

                                nfi.setUserId(item.userId);
                                nfi.setUserName(item.name);
                                nfi.setHeadUrl(item.headUrl);
                                nfi.setType(type);
                                nfi.relationStatus = RelationStatus.SINGLE_WATCHED;
                                nfi.setTime(timeA);
                            }

                            // Same forward-only update of lastChatTimeB as in
                            // createNewsFriendItem.
                            if (Variables.lastChatTimeB < timeA) {
                                Variables.lastChatTimeB = timeA;
                            }
                            nfi.setTitle("\u65b0\u7684\u670b\u53cb");

                            // Type 581 items are also appended to
                            // NewFriendsFragment.pendingRequestItems, synchronizing on that list
                            // object rather than on this helper.
                            if (nfi.getType() == 581) {
                                synchronized (NewFriendsFragment.pendingRequestItems) {
                                    NewFriendsFragment.pendingRequestItems.add(nfi);
                                }
                            }
                            
                            // Type 256 items announce a received request by broadcast, with the
                            // uid as a decimal string and status APPLY_WATCHED; the payload is the
                            // one sendFriendRequestBroadcast builds.
                            if (nfi.getType() == 256) {
                                final long userId = nfi.getUserId();
                                final String userName = nfi.getUserName();
                                final String headUrl = nfi.getHeadUrl();
                                
								Intent intent = new Intent();
								intent.setAction("com.meltavex.camera.addfriends.face2face");
								intent.putExtra("tag_notify_type",
										"request_received");
								intent.putExtra("uid",
										String.valueOf(userId));
								intent.putExtra("name", userName);
								intent.putExtra("status",
										RelationStatus.APPLY_WATCHED);
								intent.putExtra("headUrl", headUrl);
								RenrenApplication.getContext().sendBroadcast(
										intent);
								
                            } 
                            
                            // 已存在同一用户同类型的条目则替换，否则插到列表头部
                            boolean add = true;
                            // Linear scan where a match needs user ids equal by equals and the
                            // same type, so one user can hold one entry per type. The first match
                            // is replaced in place, keeping its list position, and recorded in
                            // tempUpdate.
                            for (int j = 0; j < NewFriendsFragment.newsFriends.size(); j++) {
                                NewsFriendItem ni = NewFriendsFragment.newsFriends.get(j);
                                if (nfi.getUserId().equals(ni.getUserId())
                                        && (nfi.getType() == ni.getType())) {
                                    add = false;
                                    tempUpdate.add(nfi);
                                    NewFriendsFragment.newsFriends.set(j, nfi);
                                    break;
                                }
                            }
                            if (add) {
                                // An unmatched item goes to index 0, shifting every existing entry
                                // down by one.
                                NewFriendsFragment.newsFriends.add(0, nfi);
                                tempAdd.add(nfi);
                            }
                            
                        }

                    } // 结束集合循环
                    
                    Methods.logInfo("watchqbb", "NewFriendsFragment.friendsItems after: "
							+ NewFriendsFragment.newsFriends.toString());
                    Methods.logInfo("watchqbb", "tempAdd: "+tempAdd.toString());
                    Methods.logInfo("watchqbb", "tempUpdate: "+tempUpdate.toString());
                    
                    // New entries are written in one batch call. Any exception is printed and
                    // dropped, and newsFriends keeps the items even when they were not stored.
                    if (tempAdd.size() > 0) {
                        try {
                            NewsFriendDAO dao = (NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
                            dao.insertNewsFriends(tempAdd, RenrenApplication.getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (tempUpdate.size() > 0) {
                        // Replacements are stored one at a time through updateStatusById, with a
                        // DAO lookup per item. A NotFoundDAOException skips that item, and the
                        // loop goes on to the next one.
                        for (NewsFriendItem nfi : tempUpdate) {
                            try {
                                NewsFriendDAO dao = (NewsFriendDAO) DAOFactory.getInstance().getDAO(
                                        DAOFactory.DAOTYPE.NEWS_FRIEND);
                                dao.updateStatusById(RenrenApplication.getContext(), nfi);
                            } catch (NotFoundDAOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // 打招呼类型的朋友圈消息
                    if (greetList.size() > 0) {
						Methods.logInfo("greetqbb",
								"insert db greetList.size():"
										+ greetList.size());
                    	try {
                            // The looked-up DAO is discarded; saveNewsItems is a static call that
                            // returns the affected row count.
                            DAOFactory
                                    .getInstance()
                                    .getDAO(DAOFactory.DAOTYPE.GREET);
                            int rows = GreetDAO.saveNewsItems(greetList,
                                    RenrenApplication.getContext());
                            // 数据插入后发广播
                            Intent intent = new Intent(
                                    "com.meltavex.greet.dao.change");
                            // The row count is broadcast even when it is zero; an exception thrown
                            // earlier in this block means no broadcast is sent.
                            intent.putExtra("rows", rows);
                            RenrenApplication.getContext().sendBroadcast(intent);
							Methods.logInfo("greetqbb",
									"insert db affectRows:" + rows);
                        } catch (Exception e) {
                        	e.printStackTrace();
                        }
                    }
					//看了的新鲜事
					if (watchedList.size() > 0) {
						Methods.logInfo("watchqbb",
								"insert db watchedList.size():"
										+ watchedList.size());
						try {
							NewsDAO watchDao = (NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS);
							watchDao.insertNews(watchedList,
									RenrenApplication.getContext());
						} catch (NotFoundDAOException e) {
							e.printStackTrace();
						}
					}
                }
            }
        }
    }
    
    /**
     * Builds the same request_received broadcast that processFriendsNews sends inline for type
     * 256: the action, notify type, uid as a decimal string, name, APPLY_WATCHED status and head
     * URL.
     */
    private static void sendFriendRequestBroadcast(long userId, String userName, String headUrl){
		Intent intent = new Intent();
		intent.setAction("com.meltavex.camera.addfriends.face2face");
		intent.putExtra("tag_notify_type",
				"request_received");
		intent.putExtra("uid", String.valueOf(userId));
		intent.putExtra("name", userName);
		intent.putExtra("status",
				RelationStatus.APPLY_WATCHED);
		intent.putExtra("headUrl", headUrl);
		RenrenApplication.getContext().sendBroadcast(intent);
    }
}
