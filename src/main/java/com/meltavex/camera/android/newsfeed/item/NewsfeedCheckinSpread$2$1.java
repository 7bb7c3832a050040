/*
 * Dialog row listener that runs the click listener stored under the chosen label.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;
import android.widget.AdapterView;

class NewsfeedCheckinSpread$2$1
  implements AdapterView.OnItemClickListener
{
  private NewsfeedCheckinSpread$2 outer;
  private String[] items;

  NewsfeedCheckinSpread$2$1(NewsfeedCheckinSpread$2 outer, String[] items)
  {
    this.outer = outer;
    this.items = items;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Positions past the label array are ignored; the label is looked up in the outer map at click
    // time, so the map is seen as it is at that moment.
    if (position < this.items.length)
      ((View.OnClickListener)this.outer.map.get(this.items[position])).onClick(view);
  }
}
