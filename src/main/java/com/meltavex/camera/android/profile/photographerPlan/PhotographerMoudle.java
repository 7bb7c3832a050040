/*
 * Serializable holder for one photographer's plan data: profile text, image URL, id lists and the
 * viewer's follow relation. The constructor starts titles, subtitles, userIds and fanIds as empty
 * lists and relationStatus as NO_WATCH, so callers can add entries or read the status right after
 * construction without a null check.
 */
package com.meltavex.camera.android.profile.photographerPlan;

import com.meltavex.camera.android.relation.RelationStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotographerMoudle implements Serializable{
	
	public String description;
	private List<Integer> photoCounts;
	private List<String> photoNames;
	private List<Integer> planIds;
	private List<String> planNames;
	public Long photographerId;
	public String head_url;
	public String name;
	public List<String> titles ;
	public List<String> subtitles ;
	public List<Long> userIds ;
	public List<Long> fanIds ;
	public RelationStatus relationStatus;
	public int planStatus;
	
	public PhotographerMoudle(){
		titles = new ArrayList<String>();
		subtitles = new ArrayList<String>();
		userIds = new ArrayList<Long>();
		fanIds = new ArrayList<Long>();
        new ArrayList<Integer>();
        new ArrayList<String>();
        new ArrayList<String>();
        new ArrayList<Integer>();
        relationStatus = RelationStatus.NO_WATCH;
        
	}
}
