package com.meltavex.camera.android.loginB.model;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class RecommendHotPeopleInfo {
    
    public String name;
    public String headUrl;
    public String popularInfo;
    public long userId;
    public boolean defaultFollow = false;
    
    /**
     * Never returns null: a null array gives an empty list. defaultFollow is taken from
     * is_default_follow.
     */
    public static ArrayList<RecommendHotPeopleInfo> parseHotPeople(JsonArray hotList)
    {
    	final ArrayList<RecommendHotPeopleInfo> rtn = new ArrayList<RecommendHotPeopleInfo>();
    	if(hotList != null)
    	{
    		final JsonObject[] items = new JsonObject[hotList.size()];
    		hotList.copyInto(items);
    		
    		for(final JsonObject item : items)
    		{
    			final RecommendHotPeopleInfo info = new RecommendHotPeopleInfo();
    			info.name = item.getString("user_name");
    			info.headUrl = item.getString("head_url");
    			info.popularInfo = item.getString("popular_info");
    			info.userId = item.getNum("user_id");
    			info.defaultFollow = item.getBool("is_default_follow");
    			
    			rtn.add(info);
    		}
    	}
    	
    	return rtn;
    }
}
