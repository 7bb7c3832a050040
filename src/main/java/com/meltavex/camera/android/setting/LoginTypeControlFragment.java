/*
 * Lets the user pick one of three forced login types, numbered 0 to 2, stored through
 * SettingManager. onCreateView inflates the layout, finds the three option rows and their check
 * marks, shows the stored choice and wires each row to optionClickListener. Each selectLoginType
 * method shows only its own check mark and writes its number back. Showing the stored choice on
 * creation therefore rewrites the same value.
 */
package com.meltavex.camera.android.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

/**
 * Login控制
 *
 */
public class LoginTypeControlFragment extends BaseFragment {
	
	
	
	private View rootView;
	
	private LinearLayout optionLayout1;
	private LinearLayout optionLayout2;
	private LinearLayout optionLayout3;
	
	private ImageView optionCheck1;
	private ImageView optionCheck2;
	private ImageView optionCheck3;
	
	

	private String TAG;
	

	/**
	 * Routes a tap on an option row to the matching select method by view id; other ids are
	 * ignored.
	 */
	private View.OnClickListener optionClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.setting_v6_login_type0:
				selectLoginType0();
				break;
			case R.id.setting_v6_login_type1:
				selectLoginType1();
				break;
			case R.id.setting_v6_login_type2:
				selectLoginType2();
				break;
			}
		}
	};
	
	/**
	 * Performs the same lookups and initial selection as onCreateView but sets no listeners;
	 * setClickListeners adds those.
	 */
	private void initViews() {
		
		optionLayout1 = (LinearLayout) rootView.findViewById(R.id.setting_v6_login_type0);
		optionLayout2 = (LinearLayout) rootView.findViewById(R.id.setting_v6_login_type1);
		optionLayout3 = (LinearLayout) rootView.findViewById(R.id.setting_v6_login_type2);
		
		optionCheck1 = (ImageView) rootView.findViewById(R.id.setting_v6_login_type0_checked);
		optionCheck2 = (ImageView) rootView.findViewById(R.id.setting_v6_login_type1_checked);
		optionCheck3 = (ImageView) rootView.findViewById(R.id.setting_v6_login_type2_checked);
		
		// A stored value outside 0 to 2 matches no case, so every check mark keeps its layout
		// visibility and nothing is written.
		switch(SettingManager.getInstance().getForceLoginType()) {
		case 0:
			selectLoginType0();
			break;
		case 1:
			selectLoginType1();
			break;
		case 2:
			selectLoginType2();
			break;
			
		}
	}

	private void setClickListeners() {
		optionLayout1.setOnClickListener(optionClickListener);
		optionLayout2.setOnClickListener(optionClickListener);
		optionLayout3.setOnClickListener(optionClickListener);
		
	}

	
	/**
	 * Hidden marks use GONE rather than INVISIBLE, so they take up no space in the row.
	 */
	final void selectLoginType0() {
		optionCheck1.setVisibility(View.VISIBLE);
		optionCheck2.setVisibility(View.GONE);
		optionCheck3.setVisibility(View.GONE);
		SettingManager.getInstance().setForceLoginType(0);
	}
	
	final void selectLoginType1() {
		optionCheck1.setVisibility(View.GONE);
		optionCheck2.setVisibility(View.VISIBLE);
		optionCheck3.setVisibility(View.GONE);
		SettingManager.getInstance().setForceLoginType(1);
	}
	
	final void selectLoginType2() {
		optionCheck1.setVisibility(View.GONE);
		optionCheck2.setVisibility(View.GONE);
		optionCheck3.setVisibility(View.VISIBLE);

		SettingManager.getInstance().setForceLoginType(2);
	}
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		
		// Inflated with no parent, so the layout parameters on the XML root element are not
		// applied.
		rootView = View.inflate(getHostActivity(), 2130969345, null);
		
		optionLayout1 = (LinearLayout) rootView.findViewById(R.id.setting_v6_login_type0);
		optionLayout2 = (LinearLayout) rootView.findViewById(R.id.setting_v6_login_type1);
		optionLayout3 = (LinearLayout) rootView.findViewById(R.id.setting_v6_login_type2);
		
		optionCheck1 = (ImageView) rootView.findViewById(R.id.setting_v6_login_type0_checked);
		optionCheck2 = (ImageView) rootView.findViewById(R.id.setting_v6_login_type1_checked);
		optionCheck3 = (ImageView) rootView.findViewById(R.id.setting_v6_login_type2_checked);
		
		switch(SettingManager.getInstance().getForceLoginType()) {
		case 0:
			selectLoginType0();
			break;
		case 1:
			selectLoginType1();
			break;
		case 2:
			selectLoginType2();
			break;
			
		}
		
		optionLayout1.setOnClickListener(optionClickListener);
		optionLayout2.setOnClickListener(optionClickListener);
		optionLayout3.setOnClickListener(optionClickListener);
		
		
		// getResources needs the fragment to be attached to its host.
		setTitle(getResources().getString(2131429131));
		
		
		return rootView;
	}

}
