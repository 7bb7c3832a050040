package com.meltavex.camera.android.contact;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which Renren details an import writes into the phone's contacts, kept in shared preferences.
 * overrideHeadImage (set per import, not stored) replaces a head photo the contact already has.
 */
public class ContactOperations$ContactAssistConfig {
	private static final String PREFS = "contact_assist_config";
	private static ContactOperations$ContactAssistConfig instance;

	private final SharedPreferences preferences;
	public boolean schoolEnabled;
	public boolean hometownEnabled;
	public boolean qqEnabled;
	public boolean webSiteEnabled;
	public boolean overrideHeadImage;

	private ContactOperations$ContactAssistConfig(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		schoolEnabled = preferences.getBoolean("school", true);
		hometownEnabled = preferences.getBoolean("hometown", true);
		qqEnabled = preferences.getBoolean("qq", true);
		webSiteEnabled = preferences.getBoolean("website", true);
	}

	/** The shared settings, as the settings screen changes them. */
	public static synchronized ContactOperations$ContactAssistConfig getInstance(Context context) {
		if (instance == null) {
			instance = new ContactOperations$ContactAssistConfig(context);
		}
		return instance;
	}

	/** A fresh copy of the stored settings for one import run. */
	public static ContactOperations$ContactAssistConfig obtain(Context context) {
		return new ContactOperations$ContactAssistConfig(context);
	}

	public final void setSchoolEnabled(boolean enabled) {
		schoolEnabled = enabled;
		preferences.edit().putBoolean("school", enabled).commit();
	}

	public final void setHometownEnabled(boolean enabled) {
		hometownEnabled = enabled;
		preferences.edit().putBoolean("hometown", enabled).commit();
	}

	public final void setQQEnabled(boolean enabled) {
		qqEnabled = enabled;
		preferences.edit().putBoolean("qq", enabled).commit();
	}

	public final void setWebSiteEnabled(boolean enabled) {
		webSiteEnabled = enabled;
		preferences.edit().putBoolean("website", enabled).commit();
	}
}
