package com.meltavex.camera.android.loginB.model;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class RecommendHotPeopleLabelInfo {
    
    public String tag;
    
    private boolean selected;
    
    /**
     * Returns null for a null array, unlike parseHotPeople. Each element's tag becomes one item,
     * and selected is never set here.
     */
    public static ArrayList<RecommendHotPeopleLabelInfo> parseLabels(JsonArray array)
    {
    	if(array == null) return null;
    	
    	final ArrayList<RecommendHotPeopleLabelInfo> rtn = new ArrayList<RecommendHotPeopleLabelInfo>();
    	final JsonObject[] items = new JsonObject[array.size()];
    	array.copyInto(items);
    	
    	for(final JsonObject item : items)
    	{
    		final RecommendHotPeopleLabelInfo info = new RecommendHotPeopleLabelInfo();
    		info.tag = item.getString("tag");
    		
    		rtn.add(info);
    	}
    	
    	return rtn;
    }
}
