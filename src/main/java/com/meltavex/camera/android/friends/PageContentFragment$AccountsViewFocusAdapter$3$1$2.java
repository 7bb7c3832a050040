/*
 * Rebinds accountsAdapter to followItems; on the user's own profile the follow callback posts it
 * through runOnUiThread after raising the following count and setting relationState.
 */
package com.meltavex.camera.android.friends;

class PageContentFragment$AccountsViewFocusAdapter$3$1$2 implements Runnable {
    /**
     * The posting callback; the fragment is reached through clickListener.adapter.
     */
    private PageContentFragment$AccountsViewFocusAdapter$3$1
    parent;

    PageContentFragment$AccountsViewFocusAdapter$3$1$2(PageContentFragment$AccountsViewFocusAdapter$3$1 callback
    ) {
        parent = callback;
    }

    @Override
    public void run() {
        // Rebinds followItems so the row redraws with relationType set to 3.
        parent.clickListener.adapter.fragment. accountsAdapter.setItems(parent.clickListener.adapter
                .fragment. followItems);
    }
}
