/*
 * Maps an empty-state kind to what the inherited error view displays. The result is an icon with a
 * message, hiding the view, or no change at all. Callers go through showState, which passes no
 * sub-type.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;

public class ProfileEmptyView extends EmptyErrorView {

    public ProfileEmptyView(Context context, ViewGroup parent, ListView listView) 
    {
        super(context, parent, listView);
    }
    
    private void applyState(ProfileEmptyView$EmptyType emptyType, ProfileEmptyView$EmptySubType subType)
    {
        // NOPERMISSION and NETERROR resolve their text with getString before showing it, while
        // EMPTY passes the string resource id itself. EMPTY_OR_DELETED falls to default and leaves
        // the view as it is.
        switch(emptyType) {
        case EMPTY:
            showMessageRes(R.drawable.common_comment_empty_icon, R.string.common_str_nowork);
            break;
        case NOPERMISSION:
            showMessage(R.drawable.common_list_empty_icon, getString(R.string.common_list_no_permisson));
            break;
        case NETERROR:
        	showMessage(R.drawable.common_comment_empty_icon, getString(R.string.common_str_networkfail));
        	break;
        case HIDE:
        	hide();
        	break;
        default:
            break;
        }
    }
    
    public final void showState(ProfileEmptyView$EmptyType emptyType)
    {
        applyState(emptyType,null);
    }
}
