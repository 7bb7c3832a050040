/*
 * Database request that fetches group information for one group system message of type 2.
 * dbOperation passes the message's groupId, together with two fixed numeric arguments, to
 * LBSGroupSysMsgAdapter.fetchGroupInfo; the constructor keeps only the message.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.lbsgroup.adapter.LBSGroupSysMsgAdapter;
import com.meltavex.camera.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;

class ProcessLbsGroupNewsDataHelper$4 extends NoArgDBRequest {
                
                private ProcessLbsGroupNewsDataHelper helper = null;
                private LBSGroupSystemMessageDao dao = null;
                
                ProcessLbsGroupNewsDataHelper$4(ProcessLbsGroupNewsDataHelper helper, LBSGroupSystemMessageDao dao) {
                    this.dao = dao;
                }
                
                @Override
                public void dbOperation() {
                    LBSGroupSysMsgAdapter.fetchGroupInfo(dao.groupId, 255000000L, 255000000L);
                }
            }
