/*
 * Opens a dialog that lists the labels of a map of click listeners and routes the chosen row back
 * to that label's listener.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

import java.util.LinkedHashMap;

class NewsfeedCheckinSpread$2
  implements View.OnClickListener
{
  private NewsfeedCheckinSpread spread;
  final LinkedHashMap map;

  NewsfeedCheckinSpread$2(NewsfeedCheckinSpread spread, LinkedHashMap map)
  {
    this.spread = spread;
    this.map = map;
  }

  @Override
  public void onClick(View view)
  {
    // Labels come out in the LinkedHashMap's insertion order, which is also the order of the
    // dialog's rows.
    String[] labels = new String[this.map.size()];
    this.map.keySet().toArray(labels);
    NewsfeedCheckinSpread$2$1 itemClickListener = new NewsfeedCheckinSpread$2$1(this, labels);
    // position of the delete entry, highlighted in the dialog
    int deleteIndex = -1;
    // Only the first row equal to the delete action is highlighted. Example: labels collect and
    // delete give highlighted {1}; with no delete row, null is passed.
    for (int j = 0; j < labels.length; j++)
    {
      if (labels[j].equals(NewsfeedEvent.ACTION_DELETE))
      {
        deleteIndex = j;
        break;
      }
    }
    int[] highlighted = deleteIndex >= 0 ? new int[] { deleteIndex } : null;
    new RenrenConceptDialog.Builder(this.spread.miniPublishFragment.getHostActivity()).setItems(labels, itemClickListener, highlighted).create().show();
  }
}
