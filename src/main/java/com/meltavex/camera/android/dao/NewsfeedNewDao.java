/*
 * Caches feed JSON objects in the provider at NewsfeedModel's URI, grouped by a caller-given sort
 * key. insertContents stores each object's full JSON text with its id and type under that key.
 * getContentsBySort parses them back in insertion (_id) order. deleteBySort and deleteById remove
 * them.
 */
package com.meltavex.camera.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.camera.android.model.NewsfeedModel;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.util.Vector;

public class NewsfeedNewDao implements DAO {

    private static Uri getUri() {
        return NewsfeedModel.getInstance().getUri();
    }
    
    /**
     * A null or empty array returns without touching the provider. Nothing is written until the
     * loop ends, so an exception for any feed aborts the whole batch.
     */
    public final void insertContents(final Context context, final JsonArray contents, final String sort) {
    	
		if (contents == null || contents.size() <= 0) {
			return;
		}
    	
		Vector<ContentValues> values = new Vector<ContentValues>();
    	ContentValues tempValue;
    	JsonObject[] feeds = new JsonObject[contents.size()];
    	contents.copyInto(feeds);
    	int length = feeds.length;
    	for (int i = 0; i < length; ++i) {
    		JsonObject feed = feeds[i];
    		long type = 0;
    		long id = 0;
    	    // Ad entries, marked by "adzoneid", take type and id from the nested "data" object:
    	    // type is parsed from a string and id comes from creative_id. Other entries use the
    	    // top-level type and id.
    	    if(feed.containsKey("adzoneid")){
    	    	JsonObject adjson = feed.getJsonObject("data");
    			type = Integer.valueOf(adjson.getString("type"));
    			id = adjson.getNum("creative_id");
    	    }else{
    	    	type = feed.getNum("type");
    			id = feed.getNum("id");
    	    }
			tempValue = new ContentValues();
		    tempValue.put("id",id);
		    tempValue.put("type", type);
		    tempValue.put("content", feed.toJsonString());
		    tempValue.put("sort", sort);
		    values.add(tempValue);
		}
		
		ContentValues[] params = new ContentValues[values.size()];
		values.copyInto(params);
                
		context.getContentResolver().bulkInsert(getUri(), params);                 
	}


	
    /**
     * Returns an empty array when nothing matches. On a read or parse error it returns the objects
     * parsed before the error. Each stored content is cast to JsonObject, which matches what
     * insertContents writes.
     */
    public final JsonArray getContentsBySort(final Context context, final String sort) {
		JsonArray array = new JsonArray();
        Cursor cursor = null;
        
		try {
			String col1 = "id";
			String col2 = "type";
			String col3 = "content";
			String col4 = "sort";
			
			String[] selectionArg = new String[] { sort };
			
			cursor = context.getContentResolver().query(getUri(), new String[] {
            		col1,col2,col3
            	}, col4 + " = ? ",
                         selectionArg, "_id ASC");

			if (cursor != null) {
				int col = cursor.getColumnIndexOrThrow("content");
				while(cursor.moveToNext()){
					String content = cursor.getString(col);
					array.add((JsonObject)JsonParser.parse(content));
				}
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return array;
	}
	
    public final void deleteBySort(final Context context, final String sort) {
    	
		String col4 = "sort";
		String[] selectionArg = new String[] { sort };
        context.getContentResolver().delete(getUri(), 
        		col4 + " = ? ", selectionArg);
    	
    }

	/**
	 * The id is bound as a string argument against the "id" column, not the _id row key.
	 */
	public final void deleteById(final Context context, final long id) {
		
		String col5 = "id";
		String[] selectionArg = new String[] { ""+id };
        context.getContentResolver().delete(getUri(), 
        		col5 + "=?", selectionArg);
	}
 
}
