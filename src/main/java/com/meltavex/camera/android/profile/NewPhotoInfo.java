/*
 * Collects NewPhoto entries parsed from a JSON array into photos. Each parse method appends to the
 * list and never clears it, so repeated calls accumulate entries.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class NewPhotoInfo implements Serializable {

	public NewPhotoInfo() {
	}

	private boolean isLoaded = false;

	public ArrayList<NewPhoto> photos = new ArrayList<>();

	/**
	 * Each element is cast to JsonObject. A null element still adds a NewPhoto whose mainUrl is
	 * the empty string.
	 */
	private void parsePicArray(JsonArray array) {
		if (array != null && array.size() != 0) {
			for (int i = 0; i < array.size(); i++) {
				JsonObject obj = (JsonObject) array.get(i);
				NewPhoto info = new NewPhoto();
				if (obj != null) {
					info.parsePicJson(obj);
				}
				photos.add(info);
			}
		}
	}

	/**
	 * Null or empty arrays add nothing.
	 */
	public final void parseCommonArray(JsonArray array) {
		if (array != null && array.size() != 0) {
			for (int i = 0; i < array.size(); i++) {
				JsonObject obj = (JsonObject) array.get(i);
				NewPhoto info = new NewPhoto();
				if (obj != null) {
					info.parseCommonJson(obj);
				}
				photos.add(info);
			}
		}
	}
}
