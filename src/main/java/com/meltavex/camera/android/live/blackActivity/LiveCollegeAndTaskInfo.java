/*
 * Holds one live room's college and task details, parsed from a JSON object with the nested
 * objects "liveCollegeInfo" and "collegeTaskInfo". parse reads whichever of the two objects is
 * present into the fields. The public fields start as "" or 0, so a reader gets usable values even
 * when nothing has been parsed.
 */
package com.meltavex.camera.android.live.blackActivity;

import com.meltavex.camera.utils.json.JsonObject;

public class LiveCollegeAndTaskInfo {
	// liveCollegeInfo
	private String liveDescription;
	/**
	 * Defaults to "" and is kept non-null by nullToEmpty, so the logo can be used without a null
	 * check.
	 */
	public String logo = "";
	private int liveId;
	private String liveName;
	private int liveScore;
	// collegeTaskInfo
	public int taskId = 0;
	private int collegeTaskId;
	public int score = 0;
	public String taskName = "";
	public int duration = 0;
	private String taskDescription;

	/**
	 * Either nested object may be missing. Fields that belong to a missing object keep their
	 * earlier values, so parsing into a reused instance can leave data from the previous parse in
	 * place.
	 */
	public final void parse(final JsonObject jsonObj) {
		if (jsonObj == null) {
			return;
		}
		// /////////////////////liveCollegeInfo
		JsonObject collegeObj = jsonObj.getJsonObject("liveCollegeInfo");

		JsonObject taskObj = jsonObj.getJsonObject("collegeTaskInfo");

		// Numeric values from getNum are narrowed to int by the casts.
		if (taskObj != null) {
			// /////////////////////////////////collegeTaskInfo
			// id
			taskId = (int) taskObj.getNum("id");
			// collegeId
			collegeTaskId = (int) taskObj.getNum("collegeId");
			// name
			taskName = nullToEmpty(taskObj.getString("name"));

			taskDescription = taskObj.getString("description");

			duration = (int) taskObj.getNum("duration");
		}
		if (collegeObj != null) {
			// id
			liveId = (int) collegeObj.getNum("id");
			// name
			liveName = collegeObj.getString("name");
			// description
			liveDescription = collegeObj.getString("description");
			// logo
			logo = nullToEmpty(collegeObj.getString("logo"));
			// totalScore
			liveScore = (int) collegeObj.getNum("totalScore");
		}
	}

	private void parseCollegeInfo(final JsonObject jsonObj) {
		if (jsonObj == null) {
			return;
		}
		// id
		liveId = (int) jsonObj.getNum("id");
		// name
		liveName = jsonObj.getString("name");
		// description
		liveDescription = jsonObj.getString("description");
		// logo
		logo = nullToEmpty(jsonObj.getString("logo"));
		// totalScore
		liveScore = (int) jsonObj.getNum("totalScore");

	}

	private void parseTaskInfo(final JsonObject jsonObj) {
		if (jsonObj == null) {
			return;
		}
		// id
		taskId = (int) jsonObj.getNum("id");
		// collegeId
		collegeTaskId = (int) jsonObj.getNum("collegeId");
		// name
		taskName = nullToEmpty(jsonObj.getString("name"));
		// description
		taskDescription = jsonObj.getString("description");
		duration = (int) jsonObj.getNum("duration");

	}

	/**
	 * Keeps taskName and logo non-null when the JSON has no string for them.
	 */
	private static String nullToEmpty(final String inString) {
		return inString == null ? "" : inString;
	}
}
