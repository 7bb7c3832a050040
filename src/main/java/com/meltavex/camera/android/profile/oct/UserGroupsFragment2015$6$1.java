/*
 * Runnable that, when run, stores the response's "nextStage" number as an int in the enclosing
 * fragment's mFromType.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.utils.json.JsonObject;

class UserGroupsFragment2015$6$1 implements Runnable {
   private UserGroupsFragment2015$6 outer;
   private JsonObject responseObject;

   /**
    * Only keeps references; the response is read later, when run executes.
    */
   UserGroupsFragment2015$6$1(UserGroupsFragment2015$6 outer, JsonObject o) {
      this.outer = outer;
      this.responseObject = o;
   }

   @Override
   public void run() {
      this.outer.fragment.mFromType = (int)this.responseObject.getNum("nextStage");
   }
}
