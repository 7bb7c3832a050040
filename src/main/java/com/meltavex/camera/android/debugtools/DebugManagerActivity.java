/*
 * Shows a preference screen of debug categories inflated from the config_main XML resource, and
 * opens DebugConfigListActivity when an entry is tapped. Each tap passes the path of a
 * debug_config.xml file in a log directory and a distinct integer type for that entry. The list
 * screen therefore receives both the file to read and the section to show.
 */
package com.meltavex.camera.android.debugtools;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

public class DebugManagerActivity extends PreferenceActivity {
	
	private static String LOGTAG = DebugManagerActivity.class.getSimpleName();
	
	
	/**
	 * Set once in the constructor, so it exists before onCreate and every openConfigList call
	 * sends the same path.
	 */
	private String configFilePath;
	/**
	 * These strings must match the keys in the config_main resource, because findPreference looks
	 * entries up by them.
	 */
	private static String basicInfoKey = "debug_basic_info";
	private static String mcsKey = "debug_mcs";
	private static String talkKey = "debug_talk";
	private static String emotionKey = "debug_emotion";
	private static String skinKey = "debug_skin";
	private static String incsyncKey = "debug_incsync";
	private static String channelKey = "debug_channel";
	private static String paymentKey = "debug_payment";
	private static String videoKey = "debug_video";
	private static String btOpenAnimKey = "debug_bt_open_anim";
	
	private Preference basicInfoPref;
	private Preference mcsPref;
	private Preference talkPref;
	private Preference emotionPref;
	private Preference skinPref;
	private Preference incsyncPref;
	private Preference channelPref;	
	private Preference paymentPref;
	private Preference videoPref;



	public DebugManagerActivity(){
		configFilePath = Methods.getLogDirPath("rrdc") + "/debug_config.xml";
	}
	 /**
	  * Starts DebugConfigListActivity with two extras, config_file_path and config_setting_type,
	  * and the receiving screen must read these exact names. Example: tapping the talk entry calls
	  * this with 3, so the intent carries config_setting_type=3.
	  */
	 final void openConfigList(final int type) {
	    	Intent intent = new Intent(this, DebugConfigListActivity.class);
	    	intent.putExtra("config_file_path", configFilePath);
	    	intent.putExtra("config_setting_type", type);
	    	startActivity(intent);
	    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findPreference call, since the lookups below search the hierarchy
		// this inflates.
		addPreferencesFromResource(R.xml.config_main);
		
        // findPreference returns null when the resource has no entry with this key, so a listener
        // is attached only if the entry exists. An entry missing from the resource is skipped
        // instead of causing a crash.
        basicInfoPref = findPreference(basicInfoKey);
        if(basicInfoPref != null){
        basicInfoPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					openConfigList(1);
					// Returning true marks the click as handled.
					return true;
				}
			});
        }
        
        mcsPref = findPreference(mcsKey);
        if(mcsPref != null) {
        mcsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					openConfigList(2);
					return true;
				}
			});
        }
        
        talkPref = findPreference(talkKey);
        if(talkPref != null){
        talkPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					openConfigList(3);
					return true;
				}
			});
        }
        
        emotionPref = findPreference(emotionKey);
        if(emotionPref != null) {
        emotionPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// The type numbers do not follow the block order: emotion sends 5, and 4 is
					// sent by the channel entry further down.
					openConfigList(5);
					return true;
				}
			});
        }
		
        skinPref = findPreference(skinKey);
        if(skinPref != null){
        skinPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				openConfigList(6);
				return true;
			}
		});
        }
        
        incsyncPref = findPreference(incsyncKey);
        if(incsyncPref != null) {
        incsyncPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				openConfigList(7);				
				return true;
			}
		});
        }
        
        paymentPref = findPreference(paymentKey);
        if(paymentPref != null) {
        paymentPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				openConfigList(8);
				return true;
			}
		});
        }
        
        videoPref = findPreference(videoKey);
        if(videoPref != null) {
        videoPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				openConfigList(9);
				return true;
			}
		});
        }
        
        // Channel is wired last but sends 4, so each entry's type comes only from these literals,
        // never from the order of the blocks.
        channelPref = findPreference(channelKey);
        if(channelPref != null) {
        channelPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				openConfigList(4);
				return true;
			}
		});

	}
    }

}
