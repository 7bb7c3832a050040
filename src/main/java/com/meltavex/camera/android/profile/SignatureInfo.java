/*
 * Holds a signature's text and its voice clip details. parseJson fills the fields from a JSON
 * string, and toString writes them back under the same keys.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 个性签名和语音信息
 */
public class SignatureInfo implements Serializable {

	public String voiceUrl = "";
	public int voiceLength = 0;
	public int voiceRate = 0;
	public int voiceSize = 0;
	public String content = "";
	private String KEY;

	public final void parseJson(String value) {
		try {

			JSONObject mObject = new JSONObject(value);
			if (mObject != null) {
				if (mObject.has("content")) {
					content = mObject.getString("content");
				} else {
					content = "";
				}

				// voice_length, voice_size and voice_rate are required. If one is missing, getInt
				// throws, and fields assigned before it keep their new values. For example,
				// without voice_size, content and voiceLength update while voiceSize, voiceRate
				// and voiceUrl keep their old values.
				voiceLength = mObject.getInt("voice_length");

				voiceSize = mObject.getInt("voice_size");

				voiceRate = mObject.getInt("voice_rate");

				if (mObject.has("voice_url")) {

					voiceUrl = mObject.getString("voice_url");

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {

		JsonObject jsonObject = new JsonObject();

		jsonObject.put("voice_url", voiceUrl);

		jsonObject.put("voice_length", voiceLength);

		jsonObject.put("voice_size", voiceSize);

		jsonObject.put("voice_rate", voiceRate);

		// A null content is written as an empty string.
		jsonObject.put("content", content == null ? "" : content);

		return jsonObject.toJsonString();
	}
}
