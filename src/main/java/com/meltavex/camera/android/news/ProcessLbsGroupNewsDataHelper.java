/*
 * Converts a news_list of group notifications into LBSGroupSystemMessageDao records and hands them
 * to the database event queue. processLbsGroupNews runs under the singleton's lock, walks the
 * array from last to first, records element 0's id as the last LBS group news id and builds one
 * record per element. The whole batch goes out as a single $1 request, which saves each record and
 * then calls dispatchGroupMessage to queue a follow-up request chosen by the record's
 * groupMsgType.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonNum;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class ProcessLbsGroupNewsDataHelper {
    public static ProcessLbsGroupNewsDataHelper getInstance() {
        return ProcessLbsGroupNewsDataHelper$Singleton.instance;
    }

    /**
     * Does nothing unless ret is non-empty with a non-empty news_list, so no database request is
     * sent for an empty batch.
     */
    public final void processLbsGroupNews(JsonObject ret) {
        synchronized (this) {
            if (ret.size() > 0 && ret.containsKey("news_list") ) {
	            JsonArray jArray = ret.getJsonArray("news_list");
	           
	            if (jArray != null && jArray.size() > 0) {
	                int size = jArray.size();
	                
	                final ArrayList<LBSGroupSystemMessageDao> daoList = new ArrayList<LBSGroupSystemMessageDao>();
	                daoList.clear();
	                // 倒序遍历集合
	                for (int i = size - 1; i >= 0; i--) {
	                    // Because of the reverse order, daoList, and so the saves in $1, run from
	                    // the last news_list element to the first.
	                    JsonObject data = (JsonObject) jArray.get(i);
	                    // Element 0 is reached last, so the saved id is that of the first element.
	                    if (i == 0) {
	                        // 记录第一条消息的id
	                        JsonArray idArray = data.getJsonArray("id");
	                        if (idArray != null && idArray.size() > 0) {
	                            JsonNum idNum = (JsonNum) idArray.get(0);
	                            SettingManager.getInstance().setLastLbsGroupNewsId(Long.parseLong(idNum.toString()));
	                        }
	                    }
	
	                    new StringBuilder("收到的消息提醒：").append(data.toJsonString());
	                    LBSGroupSystemMessageDao dao = new LBSGroupSystemMessageDao();
	                    // User id, name, message id and head URL are taken from element 0 of their
	                    // arrays, and any extra elements are ignored. The ids go through
	                    // String.valueOf and then Long.parseLong, which throws
	                    // NumberFormatException on non-numeric text.
	                    dao.userId = Long.parseLong(String.valueOf(data.getJsonArray("user_id").get(0) ) );
	                    dao.userName = String.valueOf( data.getJsonArray("user_name").get(0) );
	                    // groupId comes from source_id, and msgTime is kept as the decimal text of
	                    // time.
	                    dao.groupId = Long.parseLong(String.valueOf(data.getNum("source_id") ) );
	                    dao.msgID = Long.parseLong(String.valueOf(data.getJsonArray("id").get(0)));
	                    dao.msgTime = String.valueOf(data.getNum("time") );
	                    dao.groupMsgDescription = data.getString("title");
	                    dao.headUrl = String.valueOf(data.getJsonArray("head_url").get(0) );
	                    // sub_type is narrowed to int and later picks the follow-up request in
	                    // dispatchGroupMessage.
	                    dao.groupMsgType = (int) data.getNum("sub_type");
	                    new StringBuilder("=== userId = ").append(dao.userId).append(", groupId = ").append(dao.groupId)
	                    .append(", msgId = ").append(dao.msgID).append(", time = ").append(dao.msgTime)
	                    .append(", text = ").append(dao.groupMsgDescription);
	
	                    daoList.add(dao);
	                } // 结束集合循环
	
	                if( !daoList.isEmpty()){
	                    // One request carries the whole batch rather than one request per message.
	                    DBEvent.sendDbRequest(new ProcessLbsGroupNewsDataHelper$1(this, daoList));
	                }
	            }
            }
        }
    }
    
    /**
     * Called from $1 after a message is stored. Type 2 queues a group-info fetch through $4, types
     * 5 and 6 queue $2 and $3, and any other type queues nothing.
     */
    void dispatchGroupMessage(LBSGroupSystemMessageDao dao){
        switch (dao.groupMsgType) {
        
            case 2: {
                DBEvent.sendDbRequest(new ProcessLbsGroupNewsDataHelper$4(this, dao));
                break;
            }
            
            case 5: {
                DBEvent.sendDbRequest(new ProcessLbsGroupNewsDataHelper$2(this, dao));
                break;
            }
            
            case 6: {
                DBEvent.sendDbRequest(new ProcessLbsGroupNewsDataHelper$3(this, dao));
                break;
            }
            
            default:
                break;
        }
    }
}
