/*
 * Runnable that styles the follow button, mWatchTV, for the fragment's current relation status.
 * For each case it sets the left drawable, the text and the text colour. On the user's own profile
 * it returns before touching the button.
 */
package com.meltavex.camera.android.profile;

class ProfileFragment$19 implements Runnable {
	private ProfileFragment fragment;

	ProfileFragment$19(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.isSelf) {
			return;
		}
		switch (this.fragment.relationStatus) {
		// NO_WATCH and SINGLE_WATCHED share one look: the same literal label, icon and colour.
		case NO_WATCH:
		case SINGLE_WATCHED:
			this.fragment.mWatchTV
					.setCompoundDrawablesWithIntrinsicBounds(
							this.fragment.getResources().getDrawable(
									2130839379), null, null, null);
			this.fragment.mWatchTV.setText("关注");
			this.fragment.mWatchTV.setTextColor(
					this.fragment.getHostActivity().getResources().getColor(
							2131558833));
			break;
		// APPLY_WATCH and APPLY_WATCHED use the same icon and colour and differ only in their
		// label. APPLY_WATCH uses a literal string and APPLY_WATCHED uses a string resource.
		case APPLY_WATCH:
			this.fragment.mWatchTV.setText("申请中...");
			this.fragment.mWatchTV
					.setCompoundDrawablesWithIntrinsicBounds(
							this.fragment.getResources().getDrawable(
									2130839465), null, null, null);
			this.fragment.mWatchTV.setTextColor(
					this.fragment.getHostActivity().getResources().getColor(
							2131558590));
			break;
		case APPLY_WATCHED:
			this.fragment.mWatchTV
					.setCompoundDrawablesWithIntrinsicBounds(
							this.fragment.getResources().getDrawable(
									2130839465), null, null, null);
			this.fragment.mWatchTV.setTextColor(
					this.fragment.getHostActivity().getResources().getColor(
							2131558590));
			this.fragment.mWatchTV.setText(2131427734);
			break;
		// SINGLE_WATCH reuses that icon and colour with its own literal label.
		case SINGLE_WATCH:
			this.fragment.mWatchTV
					.setCompoundDrawablesWithIntrinsicBounds(
							this.fragment.getResources().getDrawable(
									2130839465), null, null, null);
			this.fragment.mWatchTV.setText("已关注");
			this.fragment.mWatchTV.setTextColor(
					this.fragment.getHostActivity().getResources().getColor(
							2131558590));
			break;
		// DOUBLE_WATCH calls fetchWatchStatus on the fragment before applying its own icon, label
		// and colour.
		case DOUBLE_WATCH:
			this.fragment.fetchWatchStatus();
			this.fragment.mWatchTV.setText("互相关注");
			this.fragment.mWatchTV
					.setCompoundDrawablesWithIntrinsicBounds(
							this.fragment.getResources().getDrawable(
									2130839356), null, null, null);
			this.fragment.mWatchTV.setTextColor(
					this.fragment.getHostActivity().getResources().getColor(
							2131558805));
			break;
		// Any other status leaves the button as it was.
		default:
			break;
		}
	}
}
