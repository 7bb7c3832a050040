/*
 * Runs on the application handler to apply a reply that carries url_list. It takes a tiny_url plus
 * the star and red-host flags, passes the URL and the captured image view to
 * BlogContentFragment.access$3500, and passes the flags to StarUtil for the cover view.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.discover.StarUtil;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

class BlogContentFragment$17$1
  implements Runnable
{
  private BlogContentFragment$17 owner;
  private JsonObject jsonObject;
  
  BlogContentFragment$17$1(BlogContentFragment$17 response, JsonObject object)
  {
    owner = response;
    jsonObject = object;
  }
  
  @Override
  public void run()
  {
    int i = 0;
    JsonArray urlList = jsonObject.getJsonArray("url_list");
    String tinyUrl = "";
    int starFlag;
    // With several entries the loop keeps overwriting, so the last item's URL wins. An item
    // without userRedAndVipInfoResponse keeps flags from earlier items. A missing or empty list
    // leaves the initial empty URL and both flags at 0.
    if ((urlList != null) && (urlList.size() > 0))
    {
      int j = urlList.size();
      starFlag = 0;
      for (int k = 0; k < j; k++)
      {
        JsonObject item = (JsonObject)urlList.get(k);
        tinyUrl = item.getJsonObject("user_urls").getString("tiny_url");
        if (item.containsKey("userRedAndVipInfoResponse"))
        {
          starFlag = (int)item.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L);
          i = (int)item.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L);
        }
      }
    }
    else
    {
      starFlag = 0;
    }
    BlogContentFragment.access$3500(owner.fragment, owner.imageView, tinyUrl);
    StarUtil.setStarIcon(owner.fragment.coverView, i, starFlag);
  }
}
