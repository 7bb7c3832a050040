/*
 * Shows two lists of privacy explanation strings in one ListView, switched by two tabs placed in
 * the list header. onCreate loads both string arrays and their adapters from the host activity.
 * onCreateView depends on that activity field, builds the list with its header and footer, and
 * starts on the first tab. A tap on the unselected tab restyles both tabs and swaps the adapter,
 * and leftTabSelected records which one is shown.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;

/**
 * 隐私访问说明 Fragment
 * 
 */
public class MainPrivacyExplainFragment extends BaseFragment implements View.OnClickListener{

    private BaseActivity activity;

    private View rootView;
    
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    
    private TextView leftTab;
    private TextView rightTab;
    
    /**
     * True while firstAdapter is shown; onClick checks it so that tapping the already selected tab
     * does nothing.
     */
    private boolean leftTabSelected = true;
    
    private ListView listView;
    
    private String[] firstTabItems, secondTabItems;
    
    private ArrayAdapter<String> firstAdapter, secondAdapter;
    
    /**
     * Repeats the tab and list wiring that onCreateView performs.
     */
    private void initViews() {
        leftTab = (TextView) headerLayout.findViewById(R.id.privacy_tab_left);
        rightTab = (TextView) headerLayout.findViewById(R.id.privacy_tab_right);
        
        listView = (ListView) rootView.findViewById(R.id.main_lsv_privacy);
        
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        
        listView.addHeaderView(headerLayout);
        listView.addFooterView(footerLayout);
        listView.setAdapter(firstAdapter);
    }

    /**
     * 选择右侧标签
     */
    private void selectRightTab() {
        // The selected tab gets white text and the other gets 0xff2f9bff, each with its own
        // background.
        leftTab.setBackgroundResource(2130839438);
        leftTab.setTextColor(0xff2f9bff);
        rightTab.setBackgroundResource(2130839440);
        rightTab.setTextColor(0xffffffff);
        listView.setAdapter(secondAdapter);
        leftTabSelected = false;
    }
    
    /**
     * 选择左侧标签
     */
    private void selectLeftTab() {
        leftTab.setBackgroundResource(2130839437);
        leftTab.setTextColor(0xffffffff);
        rightTab.setBackgroundResource(2130839441);
        rightTab.setTextColor(0xff2f9bff);
        listView.setAdapter(firstAdapter);
        leftTabSelected = true;
    }

    @Override
    public final View createRightView(Context context, ViewGroup parent) {
        // The title bar's right side shows a fixed string resource in an ellipsizing text view.
        TextView getIView = TitleBarUtils.createEllipsizeTitleText(context);
        getIView.setText(2131429119);

        return getIView;
    }
    
    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.privacy_tab_left:
                if (!leftTabSelected) {
                    selectLeftTab();
                }
                break;
            case R.id.privacy_tab_right:
                if (leftTabSelected) {
                    selectRightTab();
                }
                break;
        }

    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onCreateView, which inflates with this activity, so onCreate must run first.
        activity = getHostActivity();
        
        firstTabItems = activity.getResources().getStringArray(2131492906);
        secondTabItems = activity.getResources().getStringArray(2131492905);

        // Both adapters use the same item layout and are built once, so switching tabs only swaps
        // adapters and never rebuilds them.
        firstAdapter = new ArrayAdapter<String>(activity, 2130969006, firstTabItems);
        secondAdapter = new ArrayAdapter<String>(activity, 2130969006, secondTabItems);
    }
    
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(activity, 2130968769, null);
        
        // The tabs live in this header, which is looked up separately because it is not part of
        // rootView.
        headerLayout = (LinearLayout) View.inflate(activity, 2130969005, null);
        
        footerLayout = (LinearLayout) View.inflate(activity, 2130969004, null);
        
        leftTab = (TextView) headerLayout.findViewById(R.id.privacy_tab_left);
        rightTab = (TextView) headerLayout.findViewById(R.id.privacy_tab_right);
        
        listView = (ListView) rootView.findViewById(R.id.main_lsv_privacy);
        
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        
        // Header and footer are added before setAdapter, because older ListView versions accept
        // them only before an adapter is set; they then scroll with the list items.
        listView.addHeaderView(headerLayout);
        listView.addFooterView(footerLayout);
        listView.setAdapter(firstAdapter);
        
        return rootView;
    }
    
}
