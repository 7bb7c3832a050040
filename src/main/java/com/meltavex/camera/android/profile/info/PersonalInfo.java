/*
 * Holds seven free-text hobby fields, each starting as an empty string, and writes them out as a
 * flat JSON object through toString. JSON text or an already parsed object is merged in key by
 * key, and only keys that yield a non-null string replace a field. The other helpers test whether
 * every field is blank or pick the first filled one in a fixed priority order.
 */
package com.meltavex.camera.android.profile.info;

import android.text.TextUtils;

import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.io.Serializable;

public class PersonalInfo implements Serializable {

	/**
	 * An explicit version keeps Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields default to "" rather than null, so a default-constructed instance serializes every
	 * key with an empty value.
	 */
	private String book = "";
	private String movie = "";
	private String music = "";
	private String sport = "";
	private String game = "";
	private String comic = "";
	private String interest = "";

	public PersonalInfo() {

	}

	/**
	 * All seven parameters are Strings and the order starts with interest, so a swapped argument
	 * still compiles.
	 */
	private PersonalInfo(String interest, String book, String movie,
			String music, String sport, String game, String comic) {
		this.interest = interest;
		this.movie = movie;
		this.music = music;
		this.sport = sport;
		this.game = game;
		this.comic = comic;
		this.book = book;
	}

	/**
	 * True only when all seven fields are null or zero-length; a field holding only spaces counts
	 * as filled, since TextUtils.isEmpty does not trim.
	 */
	private boolean isEmpty() {
		return TextUtils.isEmpty(movie) && TextUtils.isEmpty(music)
				&& TextUtils.isEmpty(sport) && TextUtils.isEmpty(game)
				&& TextUtils.isEmpty(comic) && TextUtils.isEmpty(interest)
				&& TextUtils.isEmpty(book);
	}

	/**
	 * 获得第一个不为空的内容
	 */
	private String firstNonEmptyField() {
		// Priority is interest, book, movie, game, comic, music, sport, which differs from field
		// order; with book "A" and music "B" it returns "A", and with all fields empty it returns
		// "".
		String s = "";
		if (!TextUtils.isEmpty(interest)) {
			s = interest;
		} else if (!TextUtils.isEmpty(book)) {
			s = book;
		} else if (!TextUtils.isEmpty(movie)) {
			s = movie;
		} else if (!TextUtils.isEmpty(game)) {
			s = game;
		} else if (!TextUtils.isEmpty(comic)) {
			s = comic;
		} else if (!TextUtils.isEmpty(music)) {
			s = music;
		} else if (!TextUtils.isEmpty(sport)) {
			s = sport;
		}
		return s;
	}

	private void loadFromJson(String json) {
		// Null or empty text leaves the fields unchanged; otherwise the text must parse to a
		// JsonObject because of the cast.
		if (!TextUtils.isEmpty(json)) {
			JsonObject jsonObj = (JsonObject) JsonParser.parse(json);
			loadFromJsonObject(jsonObj);

		}
	}

	private void loadFromJsonObject(JsonObject jsonObj) {
		// A partial object such as {"movie":"X"} changes only movie and keeps the other six
		// values.
		if (jsonObj != null) {
			String str = jsonObj.getString("movie");
			if (str != null) {
				movie = str;
			}
			str = jsonObj.getString("book");
			if (str != null) {
				book = str;
			}
			str = jsonObj.getString("music");
			if (str != null) {
				music = str;
			}

			str = jsonObj.getString("sport");
			if (str != null) {
				sport = str;
			}

			str = jsonObj.getString("game");
			if (str != null) {
				game = str;
			}

			str = jsonObj.getString("comic");
			if (str != null) {
				comic = str;
			}

			str = jsonObj.getString("interest");
			if (str != null) {
				interest = str;
			}

		}
	}

	@Override
	public String toString() {
		// Writes the same seven keys that loadFromJsonObject reads, so this output can be loaded
		// back.
		JsonObject jsonObjectPublic = new JsonObject();
		jsonObjectPublic.put("book", book);
		jsonObjectPublic.put("music", music);
		jsonObjectPublic.put("sport", sport);
		jsonObjectPublic.put("comic", comic);
		jsonObjectPublic.put("movie", movie);
		jsonObjectPublic.put("game", game);
		jsonObjectPublic.put("interest", interest);
		return jsonObjectPublic.toJsonString();
	}
}
