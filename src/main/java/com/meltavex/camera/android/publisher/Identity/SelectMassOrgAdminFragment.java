/*
 * Screen that lets the user pick one member from a list the caller passes in. start packs the list
 * and the current selection id into a Bundle and launches this fragment for a result.
 * onViewCreated builds the list view, wires up the adapter and the click listener, and then reads
 * the list and the selection id back from the arguments. onAnimationStart puts the current user
 * first and hands the list to the adapter; this is where the adapter receives its items. A row
 * click returns the list with an index, and the title-bar button cancels.
 */
package com.meltavex.camera.android.publisher.Identity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;

public class SelectMassOrgAdminFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Set in onCreate from the host activity; both click listeners use it to set the result and
     * close the screen.
     */
    BaseActivity activity = null;
    private ScrollOverListView mListView = null;
    MassOrgAdminAdapter adapter = null;
    /**
     * Read by the row click listener, so its order must match the adapter's rows. onViewCreated
     * replaces it with the list taken from the arguments.
     */
    ArrayList<MassOrgnizationInfo> adminList = new ArrayList<MassOrgnizationInfo>();
    private ImageView rightButton = null;
    private ViewGroup rootView = null;
    private LayoutInflater inflater = null;

    // Moves the current user to the top of the list
    @Override
    public final void onAnimationStart(Animation animation) {
        // Example: [A, self, B] gives selfIndex 1; after the remove and the insert the list is
        // [self, A, B]. If the current user is absent, the list grows by one.
        int selfIndex = -1;
        if (null != adminList && adminList.size() > 0) {
            for (int n = 0; n < adminList.size(); ++n) {
                if (adminList.get(n).userId == Variables.user_id) {
                    selfIndex = n;
                    break;
                }
            }
        }
        if (selfIndex >= 0) {
            adminList.remove(selfIndex);
        }
        // The new entry is built only from Variables, so fields of the removed entry other than
        // userId, userName and headUrl are lost.
        MassOrgnizationInfo item = new MassOrgnizationInfo();
        item.userId = Variables.user_id;
        item.userName = Variables.user_name;
        item.headUrl = Variables.head_url;
        adminList.add(0, item);
        // The adapter copies the list after the reorder. Adapter rows and adminList indexes
        // therefore line up, which the click listener relies on.
        adapter.setItems(adminList);
    }

    @Override
    public final void onRefresh() {
        // Ends the pull-down refresh at once without reloading anything.
        mListView.refreshComplete();
    }
    
    @Override
    public final void onLoadMore() {
        
    }

    @Override
    public final String getTitleText() {
        return activity.getResources().getString(R.string.select_masters);
    }
    
    @Override
    public final View createCenterView(Context context, ViewGroup parent) {
        // Created once and reused, so building the title bar again does not create a second button
        // or listener.
        if (null == rightButton) {
            rightButton = TitleBarUtils.createImageButton(context);
            rightButton.setOnClickListener(new SelectMassOrgAdminFragment$2(this));
        }
        return rightButton;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here so it is available before the view and its listeners are created.
        activity = getHostActivity();
    }
    
    @Override
    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup contentView, Bundle savedInstanceState) {
        inflater = layoutInflater;
        // With a null parent, the inflater ignores the layout attributes on the layout's root
        // element.
        rootView = (ViewGroup) inflater.inflate(R.layout.image_approval_cancel_view, null);
        return rootView;
    }


    @Override
    public final void onResume() {
        super.onResume();
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks the view up through rootView, which onCreateView stored and returned, so it is the
        // same view as the parameter.
        mListView = (ScrollOverListView) rootView.findViewById(R.id.approvalListView);
        mListView.setOnPullDownListener(this);
        mListView.setItemsCanFocus(true);
        mListView.setFadingEdgeLength(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setSelector(2131558917);
        
        adapter = new MassOrgAdminAdapter(activity);
        mListView.setAdapter(adapter);
        // The adapter doubles as the scroll listener, so it can toggle the image cache flag and
        // refresh when scrolling stops.
        mListView.setOnScrollListener(adapter);
        mListView.setOnItemClickListener(new SelectMassOrgAdminFragment$1(this));

		  addDefaultOverlay(rootView);
		  // Without arguments, adminList stays the initial empty list.
		  if(arguments != null)
		  {
			  // A missing list leaves adminList null, and the screen closes straight away.
			  adminList = arguments.getParcelableArrayList("mass_admin_list");
			  if(adminList == null)
			  {
				  getHostActivity().popFragmentOrFinish();
			  }
			  else
			  {
				  // When the key is absent, -1 is used, and the adapter treats that as no explicit
				  // choice.
				  long selectedId = arguments.getLong("selected_mass_admin_id", -1);
				  if (null != adapter) {
					  adapter.setSelectedId(selectedId);
				  }
			  }
		  }
    }

    private void initListView() {
        mListView = (ScrollOverListView) rootView.findViewById(R.id.approvalListView);
        mListView.setOnPullDownListener(this);
        mListView.setItemsCanFocus(true);
        mListView.setFadingEdgeLength(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setSelector(2131558917);
        adapter = new MassOrgAdminAdapter(activity);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(adapter);
        mListView.setOnItemClickListener(new SelectMassOrgAdminFragment$1(this));
        addDefaultOverlay(rootView);
    }

    /**
     * Reads the same argument keys as onViewCreated. It must run after the adapter exists, because
     * while adapter is null the selection id is dropped.
     */
    private void loadArguments(){
        if(arguments != null) {
            adminList = arguments.getParcelableArrayList("mass_admin_list");
            if(adminList == null) {
                getHostActivity().popFragmentOrFinish();
            } else  {
                long selectedId = arguments.getLong("selected_mass_admin_id", -1);
                if (null != adapter) {
                    adapter.setSelectedId(selectedId);
                }
            }
        }
    }

    // Moves the current user to the top of the list
    private void moveSelfToTop() {
        int selfIndex = -1;
        if (null != adminList && adminList.size() > 0) {
            for (int n = 0; n < adminList.size(); ++n) {
                if (adminList.get(n).userId == Variables.user_id) {
                    selfIndex = n;
                    break;
                }
            }
        }
        if (selfIndex >= 0) {
            adminList.remove(selfIndex);
        }
        MassOrgnizationInfo item = new MassOrgnizationInfo();
        item.userId = Variables.user_id;
        item.userName = Variables.user_name;
        item.headUrl = Variables.head_url;
        adminList.add(0, item);
    }

    /**
     * Returns the first matching index, or -1 when the list is null, empty or has no entry for the
     * current user; later duplicates are never reported.
     */
    private int findSelfIndex() {
        if (null != adminList && adminList.size() > 0) {
            for (int n = 0; n < adminList.size(); ++n) {
                if (adminList.get(n).userId == Variables.user_id) {
                    return n;
                }
            }
        }
        return -1;
    }

    public static void start(Context context, ArrayList<MassOrgnizationInfo> adminList, long selectedId, int requestCode) {
        // A null or empty list launches nothing, so the caller never gets a result for this
        // request code.
        if (adminList == null || adminList.size() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("mass_admin_list", adminList);
        bundle.putLong("selected_mass_admin_id", selectedId);
        // The request code is passed through so the caller can match the returned result to this
        // launch.
        TerminalIAcitvity.launchForResult(context, SelectMassOrgAdminFragment.class, bundle, requestCode);
    }
}
