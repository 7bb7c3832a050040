/*
 * UI-thread handler for a reward records reply. It collects each record's fromUserUrls head_url
 * and passes the list, with the blog id, to showLikerAvatars.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

class BlogContentFragment$24$1
  implements Runnable
{
  private BlogContentFragment$24 owner;
  private JsonObject object;
  
  BlogContentFragment$24$1(BlogContentFragment$24 response, JsonObject jsonObject)
  {
    owner = response;
    object = jsonObject;
  }
  
  @Override
  public void run()
  {
    List<String> headUrls = new ArrayList<>();
    // Nothing is shown when count is below 1 or absent. With count at least 1 but no
    // ugcRewardRecord array, an empty list is still passed.
    if (object.getNum("count", 0L) >= 1L)
    {
      JsonArray records = object.getJsonArray("ugcRewardRecord");
      if (records != null)
      {
        for (int i = 0; i < records.size(); i++) {
          headUrls.add(((JsonObject)records.get(i)).getJsonObject("fromUserUrls").getString("head_url"));
        }
      }
      owner.fragment.showLikerAvatars(headUrls, owner.fragment.blogId);
    }
  }
}
