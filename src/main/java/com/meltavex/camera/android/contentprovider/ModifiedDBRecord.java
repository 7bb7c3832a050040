/*
 * Marks a schema version and the models whose tables change at it. addModel returns this so that
 * records chain in CommonProvider.modifiedRecords.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.model.BaseModel;

import java.util.HashSet;

public class ModifiedDBRecord {
	public int version;
	public HashSet<BaseModel> models;
	public ModifiedDBRecord(int version) {
		models = new HashSet<BaseModel>();
		this.version = version;
	}
	public final ModifiedDBRecord addModel(BaseModel model) {
		models.add(model);
		return this;
	}
}
