/*
 * Holds a profile's four contact strings (QQ, MSN, mobile, homepage) in a Serializable object,
 * which the edit screen reads from its fragment arguments. toString writes the four strings as a
 * JSON object under the keys qq, msn, mobile and homepage. Both JSON readers look up those same
 * keys and overwrite a field only when the lookup gives a value.
 */
package com.meltavex.camera.android.profile.info;

import android.text.TextUtils;

import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.io.Serializable;

public class ContactInfo implements Serializable {
	public String qqNumber = "";

	public String msnAccount = "";

	public String mobilePhone = "";

	public String homepage = "";

	/**
	 * Stores the arguments as given, so a null argument replaces the "" default with null.
	 */
	public ContactInfo(String qq, String msn, String mobile, String website) {
		this.qqNumber = qq;
		this.msnAccount = msn;
		this.mobilePhone = mobile;
		this.homepage = website;
	}

	/**
	 * A null object changes nothing, and any key whose getString result is null keeps the field's
	 * current value, so partial JSON updates only some fields.
	 */
	private void applyJsonObject(JsonObject jsonObjectContact) {
		if (jsonObjectContact != null) {
			String jsonQQ = jsonObjectContact.getString("qq");
			if (jsonQQ != null) {
				qqNumber = jsonQQ;
			}
			String jsonMSN = jsonObjectContact.getString("msn");
			if (jsonMSN != null) {
				msnAccount = jsonMSN;
			}
			String jsonPhone = jsonObjectContact.getString("mobile");
			if (jsonPhone != null) {
				mobilePhone = jsonPhone;
			}
			String jsonHomepage = jsonObjectContact.getString("homepage");
			if (jsonHomepage != null) {
				homepage = jsonHomepage;
			}
		}
	}

	@Override
	public String toString() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("qq", qqNumber);
		jsonObject.put("msn", msnAccount);
		jsonObject.put("mobile", mobilePhone);
		jsonObject.put("homepage", homepage);
		return jsonObject.toJsonString();
	}

	/**
	 * A null or empty string is skipped before parsing; the parse result is cast to JsonObject, so
	 * any other JsonValue type throws ClassCastException.
	 */
	private void parseJson(String jsonContact) {
		if (!TextUtils.isEmpty(jsonContact)) {
			JsonObject jsonObject = (JsonObject) JsonParser.parse(jsonContact);
			if (jsonObject != null) {
				String jsonQQ = jsonObject.getString("qq");
				if (jsonQQ != null) {
					qqNumber = jsonQQ;
				}
				String jsonMSN = jsonObject.getString("msn");
				if (jsonMSN != null) {
					msnAccount = jsonMSN;
				}
				String jsonPhone = jsonObject.getString("mobile");
				if (jsonPhone != null) {
					mobilePhone = jsonPhone;
				}
				String jsonHomepage = jsonObject.getString("homepage");
				if (jsonHomepage != null) {
					homepage = jsonHomepage;
				}
			}
		}
	}

	/**
	 * Checks in the order qq, msn, mobile, homepage; with qq "" and msn "a@b" it returns "a@b",
	 * and with all four empty it returns "".
	 */
	private String firstNonEmpty() {
		return !TextUtils.isEmpty(qqNumber) ? qqNumber
				: !TextUtils.isEmpty(msnAccount) ? msnAccount
						: !TextUtils.isEmpty(mobilePhone) ? mobilePhone
								: !TextUtils.isEmpty(homepage) ? homepage : "";
	}

	private boolean isEmpty() {
		return TextUtils.isEmpty(qqNumber)
				&& TextUtils.isEmpty(msnAccount)
				&& TextUtils.isEmpty(mobilePhone)
				&& TextUtils.isEmpty(homepage);
	}

}
