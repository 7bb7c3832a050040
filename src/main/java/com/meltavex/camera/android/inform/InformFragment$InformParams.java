/*
 * Report parameter holder filled by reflection from a Bundle, then passed to the report service
 * call.
 */
package com.meltavex.camera.android.inform;

import android.os.Bundle;

import java.lang.reflect.Field;

public class InformFragment$InformParams {
	private InformFragment fragment;

	private int reportType;
	private String remarkText;
	private int reasonCode;
	private String reporterName;
	private long contentId;
	private int userKind;
	private int contentKind;
	private int typeCode;
	private int replyKind;
	private long ownerId;
	private String reportedUserName;

	public Bundle args;

	private String content;
	private int count;
	private String name;
	private String url;
	private String v;

	public InformFragment$InformParams(InformFragment fragment) {
	}

	// 将 Bundle 中与公有字段同名的值写入对应字段
	public final void applyArgs(Bundle args) {
		if (args != null) {
			try {

				// getFields returns public fields only, including inherited ones, so of the fields
				// declared here only args is matched against the bundle's keys.
				Field[] fields = this.getClass().getFields();

				for (Field f : fields) {

					Object value = args.get(f.getName());
					if (value != null) {
						// A value of the wrong type makes set throw; the catch below swallows the
						// error and skips the remaining fields.
						f.set(this, value);
					}
				}
			} catch (Exception e) {
			}
			// args is assigned whenever the bundle is non-null, whether or not the reflective copy
			// succeeded.
			this.args = args;
		}
	}
}
