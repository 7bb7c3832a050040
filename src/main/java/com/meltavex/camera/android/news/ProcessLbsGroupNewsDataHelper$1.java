/*
 * Runs the database work for one batch of group system messages built by
 * ProcessLbsGroupNewsDataHelper, in list order. For each entry, dbOperation saves a GroupSysMsg
 * made from the entry's user, group, message id, description and time, with a fixed label string.
 * It then inserts or updates the LBS group system message row, and only after that passes the
 * entry to dispatchGroupMessage for any type-specific follow-up request. Nothing is done on the UI
 * side.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.network.talk.db.module.GroupSysMsg;
import com.meltavex.camera.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

import java.util.ArrayList;

class ProcessLbsGroupNewsDataHelper$1 extends SampleDBUIRequest {
                private ProcessLbsGroupNewsDataHelper helper;
                /**
                 * Raw list of LBSGroupSystemMessageDao objects; each element is cast back in
                 * dbOperation, so any other element type fails with ClassCastException.
                 */
                private ArrayList daoList;
                
                ProcessLbsGroupNewsDataHelper$1(ProcessLbsGroupNewsDataHelper helper, ArrayList daoList) {
                    this.helper = helper;
                    this.daoList = daoList;
                }

                @Override
                public void dbOperation() {
                    for(Object obj : daoList) {
                        LBSGroupSystemMessageDao dao = (LBSGroupSystemMessageDao) obj;
                        GroupSysMsg groupMsg = GroupSysMsg.getModelFromNewsCenter(String.valueOf(dao.userId), String.valueOf(dao.groupId),
                                "chat", String.valueOf(dao.msgID), "\u6d88\u606f\u4e2d\u5fc3", dao.groupMsgDescription, dao.msgTime);
                        groupMsg.save();
 
                        LBSGroupSystemMessageDao.insertOrUpdateLBSGroupSysMsg(dao.msgID, dao.groupId, dao.headUrl, dao.userId, dao.userName, dao.groupMsgType, dao.groupMsgDescription, dao.msgTime);
 
                        helper.dispatchGroupMessage(dao);
                    }
                }

                @Override
                public void onDbOperationFinishInUI() {
                    
                }
            }
