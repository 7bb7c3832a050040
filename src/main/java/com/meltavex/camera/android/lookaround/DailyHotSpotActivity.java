/*
 * Hosts the daily hotspot fragment in this activity and opens any other fragment in a fresh
 * TerminalIAcitvity launch. Before the base setup runs, it calls Variables.finishOtherInstances
 * with its own class. When the activity receives a new intent, it reads a fragment class name and
 * its arguments from the extras and opens that fragment as a second-level page through the same
 * routing.
 */
package com.meltavex.camera.android.lookaround;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;

import java.util.HashMap;

public class DailyHotSpotActivity extends TerminalIAcitvity {

	@Override
	public final void startFragmentWithParams(Class<? extends BaseFragment> fragment,
            Bundle fragmentArgs, HashMap<String, Object> paramsMap) {
		// Only DailyHotspotFragment goes through the base class into this activity. Every other
		// fragment class is handed to TerminalIAcitvity.launchWithMap with this activity as the
		// context.
		if (fragment.equals(DailyHotspotFragment.class)) { 
			super.startFragmentWithParams(fragment, fragmentArgs, paramsMap);
		} else {
			TerminalIAcitvity.launchWithMap(this, fragment, fragmentArgs, paramsMap);
		}
	}
	@Override
	public final void startFragmentWithParamsForResult(Class<? extends BaseFragment> fragment,
            Bundle fragmentArgs, HashMap<String, Object> paramsMap, int requestCode) {
		if (fragment.equals(DailyHotspotFragment.class)) { 
			super.startFragmentWithParamsForResult(fragment, fragmentArgs, paramsMap, requestCode);
		} else {
			// Note the argument order here: requestCode comes before paramsMap, unlike the base
			// method.
			TerminalIAcitvity.launchForResultWithMap(this, fragment, fragmentArgs, requestCode, paramsMap);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate, so it happens before the base class builds the screen.
		Variables.finishOtherInstances(this.getClass(), this);
		super.onCreate(savedInstanceState);
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			return;
		}
		/* 再次进入此页面时，根据传入的类名，进入对应的二级页面 */
		String actFrag = intent.getStringExtra("the_show_fragment");
		// A missing or empty class name means the new intent only brings the page forward and
		// nothing else opens.
		if (TextUtils.isEmpty(actFrag))
			return;
		Bundle bundle = intent.getBundleExtra("the_fragment_args");
		Class<?> cls = null;
		try {
			cls = Class.forName(actFrag);

		} catch (ClassNotFoundException e) {

			// A name that does not load is only printed, and cls stays null.
			e.printStackTrace();
		}
		// The loaded class goes through startFragmentWithParams above with a null params map, so
		// anything other than DailyHotspotFragment opens in a new TerminalIAcitvity.
		if (cls != null) {
			/* 二级页面 */
			startFragmentWithParams((Class<? extends BaseFragment>) cls,
					bundle, null);
		}
	}
	
}
