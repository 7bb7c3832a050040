/*
 * Shows a fragment with two tappable rows under a fixed title. onCreateView inflates the layout,
 * finds both rows and makes the fragment their click listener. onClick then routes by view id and
 * logs an operation event before opening the page for the tapped row.
 */
package com.meltavex.camera.android.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.worldproxy.PublicAccountsFragmentProxy;

public class MySocialFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout pageContentLayout;
    private LinearLayout publicAccountsLayout;

    private void bindViews(View view){
        pageContentLayout = (LinearLayout) view.findViewById(R.id.pageContentLayout);
        publicAccountsLayout = (LinearLayout) view.findViewById(R.id.publicAccountsLayout);
        pageContentLayout.setOnClickListener(this);
        publicAccountsLayout.setOnClickListener(this);
    }
    @Override
    public final String getTitleText(){
        return "我的社交圈";
    };

    @Override
    public void onClick(View view) {
        // Ids other than the two rows fall through with no action.
        switch(view.getId()){
            case R.id.pageContentLayout:
                OpLog.create("Hh").setAction("Ac").commit();
                // The bundle carries from set to 3 and the current Variables.user_id under userId
                // into the launched PageContentFragment.
                Bundle mBundle = new Bundle();
                mBundle.putInt("from", 3);
                mBundle.putLong("userId",Variables.user_id);
                TerminalIAcitvity.launchWithMap(this.getHostActivity(),
                        PageContentFragment.class, mBundle, null);
                break;
            case R.id.publicAccountsLayout:
                OpLog.create("Hh").setAction("Ab").commit();
                // The public accounts page is opened through a proxy with the host activity, not
                // launched directly from this fragment.
                PublicAccountsFragmentProxy.openPublicAccounts(this.getHostActivity());
                break;
        }
    }

    @Override
    protected final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated into container, and both rows then get this fragment as their
        // click listener so onClick can dispatch by id.
        View view = inflater.inflate(R.layout.my_social_fragment, container);
        pageContentLayout = (LinearLayout) view.findViewById(R.id.pageContentLayout);
        publicAccountsLayout = (LinearLayout) view.findViewById(R.id.publicAccountsLayout);
        pageContentLayout.setOnClickListener(this);
        publicAccountsLayout.setOnClickListener(this);
        return view;
    }
}
