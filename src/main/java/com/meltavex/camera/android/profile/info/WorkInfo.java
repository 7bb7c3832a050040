/*
 * Holds a person's work entries and converts them to and from JSON. fromJsonString replaces the
 * list from a JSON array text and sorts it with WorkComparator. toJsonArray and toString write the
 * list back out: the first as a bare array, the second wrapped under "workplace_list" and
 * including each entry's type. padMonth and formatQuitYear build the sortable date strings the
 * comparator compares.
 */
package com.meltavex.camera.android.profile.info;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Methods.DataCheckType;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkInfo {

    public List<NewWork> works = new ArrayList<NewWork>();
    
    private void sortWorks() {
        Collections.sort(works, new WorkComparator());
    }

    /**
     * Pads months below 10 to two digits, so 3 becomes "03" and 12 stays "12", keeping the
     * year-month strings the same length for string comparison.
     */
    static String padMonth(int month){
        return  month < 10 ? "0" + month : String.valueOf(month);
    }

    /**
     * A quit year of 0 means unset and maps to 5000, so such an entry sorts as the latest.
     */
    static String formatQuitYear(int quitYear){
        return quitYear == 0? String.valueOf(5000): String.valueOf(quitYear);
    }

    public final String toJsonArray(){
        JsonArray array = new JsonArray();
        if(works!=null && works.size() > 0){
            for(int i = 0; i< works.size(); i++){
                JsonObject job = new JsonObject();
                NewWork work = works.get(i);
                job.put("workplace_name", work.workplaceName);
                job.put("join_year", work.joinYear);
                job.put("join_month", work.joinMonth);
                // Quit fields are left out only when both equal -1. Entries parsed by
                // fromJsonString get 0 rather than -1 for missing quit fields, so they still write
                // both fields here.
                if(work.quitYear != -1 && work.quitMonth != -1){
                    job.put("quit_year",  work.quitYear);
                    job.put("quit_month", work.quitMonth);    
                }
                array.add(job);
            }
        }
        return array.toJsonString();
    }
    
    /**
     * The list is cleared first, so null or empty input leaves no entries. Malformed JSON is only
     * logged, and entries added before the exception stay unsorted.
     */
    public final void fromJsonString(String jobs) {
        works.clear();
        if(!TextUtils.isEmpty(jobs)){
            try {
                JSONArray array = new JSONArray(jobs);
                int length = array.length();
                for(int i = 0; i< length; i++){
                    // Non-object array elements are skipped. Missing keys read as 0 or an empty
                    // string.
                    JSONObject job = array.optJSONObject(i);
                    if(job != null){
                        NewWork work = new NewWork();
                        work.workplaceName = job.optString("workplace_name");
                        work.joinYear = job.optInt("join_year");
                        // Join year and month are passed through Methods.clamp, but quit fields
                        // and type are stored as read.
                        work.joinYear = Methods.clamp(work.joinYear, DataCheckType.Type_Year);
                        work.joinMonth = job.optInt("join_month");
                        work.joinMonth = Methods.clamp(work.joinMonth, DataCheckType.Type_Month);
                        work.quitYear = job.optInt("quit_year");
                        work.quitMonth = job.optInt("quit_month");
                        work.type = job.optInt("type");
                        works.add(work);                        
                    }
                }
                // Sorting here keeps the stored order newest first for the adapter.
                sortWorks();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        JsonObject jobj = new JsonObject();
        JsonArray array = new JsonArray();
        if(works!=null && works.size() > 0){
            for(int i = 0; i< works.size(); i++){
                JsonObject job = new JsonObject();
                NewWork work = works.get(i);
                job.put("workplace_name", work.workplaceName);
                job.put("join_year", work.joinYear);
                job.put("join_month", work.joinMonth);
                job.put("type", work.type);                
                // Unlike toJsonArray, quit fields are written only when both are nonzero.
                if(work.quitYear != 0 && work.quitMonth != 0){
                    job.put("quit_year",  work.quitYear);
                    job.put("quit_month", work.quitMonth);    
                }
                array.add(job);
            }
        }
        jobj.put("workplace_list", array);
        return jobj.toJsonString();
    }
}
