/*
 * Item-click handler for the blog menu dialog: it turns the tapped row position into a menu label
 * and runs the click action stored under that label.
 */
package com.meltavex.camera.android.blog;

import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

class BlogContentFragment$1$1 implements AdapterView.OnItemClickListener {
    private BlogContentFragment$1 clickListener;
    private String[] banSetMenu;
    private LinkedHashMap banSetActions;

    BlogContentFragment$1$1(BlogContentFragment$1 clickListener, String[] banSetMenu, LinkedHashMap banSetActions)
    {
        this.banSetMenu = banSetMenu;
        this.banSetActions = banSetActions;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // Positions past the label array are ignored; labels are the map's own keys, so every
        // in-range row has an entry.
        if (paramInt < banSetMenu.length)
        {
            String str = banSetMenu[paramInt];
            ((View.OnClickListener)banSetActions.get(str)).onClick(paramView);
        }
    }
}
