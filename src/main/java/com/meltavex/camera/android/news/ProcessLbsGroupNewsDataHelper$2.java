/*
 * Defers one database write that records the current user as owner of a group: the constructor
 * keeps the system message, and dbOperation later uses its groupId to pick the Room rows to
 * change.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.utils.Variables;

/**
 * Follow-up for sub_type 5. It updates the Room row whose groupid matches the message, using the
 * current user's values and usertype 1.
 */
class ProcessLbsGroupNewsDataHelper$2 extends NoArgDBRequest {
                
                private ProcessLbsGroupNewsDataHelper helper = null;
                private LBSGroupSystemMessageDao dao = null;
                
                /**
                 * Only the message is kept, and its groupId is read when dbOperation runs, so a
                 * null message fails there with NullPointerException.
                 */
                ProcessLbsGroupNewsDataHelper$2(ProcessLbsGroupNewsDataHelper helper, LBSGroupSystemMessageDao dao) {
                    this.dao = dao;
                }
                @Override
                public void dbOperation() {
                    // Values bind to the placeholders in order: user_name, user_id, then 1 for
                    // usertype.
                    new Update(Room.class).
                    set("groupownername = ?, groupownerid = ?, usertype = ?", Variables.user_name, Variables.user_id, 1).
                    where("groupid = ?", dao.groupId).execute();
                }
            }
