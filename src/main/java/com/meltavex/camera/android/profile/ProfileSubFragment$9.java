/*
 * Click handler for the feed filter tabs. Tapping the current tab only collapses the filter
 * panels. Tapping another tab restyles the old and new tabs, resets paging, empties the event list
 * and reloads the feed for the new type. When the profile is not the user's own, the header copy
 * of the tabs is restyled and collapsed the same way.
 */
package com.meltavex.camera.android.profile;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

class ProfileSubFragment$9 implements View.OnClickListener {
    private ProfileSubFragment profileFragment;

    ProfileSubFragment$9(ProfileSubFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The clicked view's id is the key into tabTypeMap, which gives the feed type string for
        // that tab.
        String type = (String) this.profileFragment.tabTypeMap.get(id);
        // Re-tapping the tab whose type is already shown reloads nothing; it only hides the filter
        // rows.
        if (type.equals(this.profileFragment.mType)) {
            if (!this.profileFragment.isSelf && this.profileFragment.headerFilterScroll != null) {
                this.profileFragment.headerFilterScroll.setVisibility(View.GONE);
            }
            if (this.profileFragment.filterScroll != null) {
                this.profileFragment.filterScroll.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // The previous tab takes the other color and its tabIconSelected icon; selectedTab moves
        // to the clicked view only when a previous tab was set.
        if (this.profileFragment.selectedTab != null) {
            this.profileFragment.selectedTab.setTextColor(this.profileFragment.getResources().getColor(2131558508));
            this.profileFragment.selectedTab.setCompoundDrawablesWithIntrinsicBounds((Drawable) this.profileFragment.tabIconSelected.get(Integer.valueOf(this.profileFragment.selectedTab.getId())), null, null, null);
            this.profileFragment.selectedTab = (TextView) v;
        }
        if (this.profileFragment.filterLabel != null) {
            this.profileFragment.filterLabel.setText(((TextView) v).getText());
            // selectedTab is already the clicked view if it was reassigned above, so the label
            // gets the new tab's text and tabIconNormal icon.
            this.profileFragment.filterLabel.setCompoundDrawablesWithIntrinsicBounds((Drawable) this.profileFragment.tabIconNormal.get(Integer.valueOf(this.profileFragment.selectedTab.getId())), null, null, null);
        }
        ((TextView) v).setTextColor(this.profileFragment.getResources().getColor(2131558418));
        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds((Drawable) this.profileFragment.tabIconNormal.get(Integer.valueOf(id)), null, null, null);
        if (this.profileFragment.selectedTab != null) {
            this.profileFragment.updatePhotoTabVisibility(this.profileFragment.selectedTab.getText().toString());
        }
        // Paging restarts at page 1, and eventList and feedIdSet are cleared together before
        // loadFeed so the list starts empty for the new type.
        this.profileFragment.mType = type;
        this.profileFragment.pageNum = 1;
        this.profileFragment.loading.set(true);
        this.profileFragment.eventList.clear();
        this.profileFragment.feedIdSet.clear();
        this.profileFragment.loadFeed();
        this.profileFragment.returnTop();
        // The header tab row is restyled in the same order as the main row, then collapsed with
        // its toggle drawable reset.
        if (!this.profileFragment.isSelf) {
            if (this.profileFragment.selectedHeaderTab != null) {
                this.profileFragment.selectedHeaderTab.setTextColor(this.profileFragment.getResources().getColor(2131558508));
                this.profileFragment.selectedHeaderTab.setCompoundDrawablesWithIntrinsicBounds((Drawable) this.profileFragment.tabIconSelected.get(Integer.valueOf(this.profileFragment.selectedHeaderTab.getId())), null, null, null);
                this.profileFragment.selectedHeaderTab = (TextView) v;
            }
            if (this.profileFragment.headerTitle != null) {
                this.profileFragment.headerTitle.setText(((TextView) v).getText());
                this.profileFragment.headerTitle.setCompoundDrawablesWithIntrinsicBounds((Drawable) this.profileFragment.tabIconNormal.get(Integer.valueOf(this.profileFragment.selectedHeaderTab.getId())), null, null, null);
            }
            if (this.profileFragment.selectedHeaderTab != null) {
                this.profileFragment.updateHeaderTabVisibility(this.profileFragment.selectedHeaderTab.getText().toString());
            }
            if (this.profileFragment.headerFilterScroll != null) {
                this.profileFragment.headerFilterScroll.setVisibility(View.GONE);
            }
            if (this.profileFragment.headerFilterToggle != null) {
                this.profileFragment.headerFilterToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, this.profileFragment.getResources().getDrawable(2130839162), null);
            }
        }
        // The main filter row is hidden and its toggle drawable reset on every tab change, for own
        // and other profiles alike.
        if (this.profileFragment.filterScroll != null) {
            this.profileFragment.filterScroll.setVisibility(View.GONE);
        }
        if (this.profileFragment.filterToggle != null) {
            this.profileFragment.filterToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, this.profileFragment.getResources().getDrawable(2130839162), null);
        }
    }
}
