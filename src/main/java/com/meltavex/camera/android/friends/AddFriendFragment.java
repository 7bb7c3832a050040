/*
 * Screen offering three ways to add friends: keyword search, contact matching and face-to-face,
 * each wired in onCreateView to one of the AddFriendFragment$1 to $3 click listeners. The
 * listeners reach back into this fragment's package-private fields. rootContainer, stored by
 * detachFrom, is the container the search animation slides within, and pendingAnimation is raised
 * by the search listener. onResume consumes that flag, so the second slide-out runs the next time
 * the fragment resumes. onPause clears the search button's focus and hides the keyboard.
 */
package com.meltavex.camera.android.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;

@BackTop(methodName = "returnTopScroll")
public class AddFriendFragment extends BaseFragment {
	private LinearLayout rootLayout;

	private TextView searchButton;

	private View contactMatchButton;

	private View face2FaceButton;
	private BaseActivity parentActivity;

	private View headerView, footerView, topBarView, emptyStateView;
	private int pendingCount;
	/**
	 * Set only by detachFrom; it is null until then and is passed as it stands to both slide
	 * animations.
	 */
	View rootContainer;

	/**
	 * Raised by the search click listener and cleared in onResume before the slide-out starts, so
	 * each raise triggers at most one animation.
	 */
	boolean pendingAnimation = false;

	private void initListeners() {
		searchButton = (TextView) this.rootLayout.findViewById(R.id.new_add_friend_all_keyword_search_btn);
		searchButton.setText(this.getResources().getString(R.string.public_search));

        searchButton.setOnClickListener(new AddFriendFragment$1(this));

        contactMatchButton.setOnClickListener(new AddFriendFragment$2(this));

		face2FaceButton.setOnClickListener(new AddFriendFragment$3(this));
	}

	@Override
	public final String getTitleText() {
		return this.getResources().getString(R.string.home_find_friends_text);
	}

    @Override
    public final void detachFrom(ViewGroup viewGroup) {
        this.rootContainer = viewGroup;
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootLayout = (LinearLayout)inflater.inflate(R.layout.new_add_friend_fragment, null);
        this.contactMatchButton = this.rootLayout.findViewById(R.id.new_add_friend_contact_match_btn);
        this.face2FaceButton = this.rootLayout.findViewById(R.id.add_friend_face_to_face_btn);
        this.searchButton = (TextView)this.rootLayout.findViewById(R.id.new_add_friend_all_keyword_search_btn);
        this.searchButton.setText(this.getResources().getString(R.string.public_search));
        this.searchButton.setOnClickListener(new AddFriendFragment$1(this));
        this.contactMatchButton.setOnClickListener(new AddFriendFragment$2(this));
        this.face2FaceButton.setOnClickListener(new AddFriendFragment$3(this));
        return this.rootLayout;
    }
    
    @Override
    public final void onPause() {
		super.onPause();
		// searchButton stays null until onCreateView has run, so this guard covers a pause that
		// happens before the view exists.
		if (this.searchButton != null) {
			this.searchButton.clearFocus();
			Methods.hideKeyboard(this.searchButton);
		}
	}
    
    @Override
	public final void onResume() {
		super.onResume();
		if (this.rootLayout != null) {
			this.rootLayout.requestLayout();
		}

		if (pendingAnimation) {
			pendingAnimation = false;
			SearchFriendAnimationUtil.slideOutView(getHostActivity(), view, rootContainer);

		}

	}
}
