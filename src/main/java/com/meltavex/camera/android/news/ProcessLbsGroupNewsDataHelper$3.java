/*
 * Defers a group-info fetch for one system message: the constructor keeps the message, and
 * dbOperation later passes its groupId to the adapter.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.lbsgroup.adapter.LBSGroupSysMsgAdapter;
import com.meltavex.camera.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;

/**
 * Follow-up for sub_type 6. It runs the same adapter call as the sub_type 2 request, for the
 * message's group id.
 */
class ProcessLbsGroupNewsDataHelper$3 extends NoArgDBRequest {
                
                private ProcessLbsGroupNewsDataHelper helper = null;
                private LBSGroupSystemMessageDao dao = null;
                
                ProcessLbsGroupNewsDataHelper$3(ProcessLbsGroupNewsDataHelper helper, LBSGroupSystemMessageDao dao) {
                    this.dao = dao;
                }
                @Override
                public void dbOperation() {
                    // Both 255000000L arguments are passed unchanged, and a null dao makes
                    // dao.groupId throw NullPointerException.
                    LBSGroupSysMsgAdapter.fetchGroupInfo(dao.groupId, 255000000L, 255000000L);
                }
            }
