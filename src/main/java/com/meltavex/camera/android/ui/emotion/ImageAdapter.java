/*
 * Turns a list of Emotion objects into adapter cells: each cell is a LinearLayout holding a new
 * EmotionView built from that Emotion's data bytes, and the cell is tagged with the Emotion's id;
 * the count always follows the current list size.
 */
package com.meltavex.camera.android.ui.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.camera.android.ui.EmotionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageAdapter extends BaseAdapter
{
  private ArrayList<Emotion> emotions;
  private Context mContext;
  private Map<String, byte[]> cache;

  private ImageAdapter(Context context, ArrayList<Emotion> emotions)
  {
    new HashMap<String, byte[]>();
    this.mContext = context;
    this.emotions = emotions;
  }

  private void setEmotions(ArrayList<Emotion> emotions)
  {
    this.emotions = emotions;
  }

  private void setContext(Context context)
  {
    this.mContext = context;
  }

  @Override
  public int getCount()
  {
    return this.emotions.size();
  }

  @Override
  public Object getItem(int position)
  {
    // Hands back the position itself, boxed, so getItem(3) is Integer 3, not the Emotion at index
    // 3.
    return Integer.valueOf(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    LinearLayout layout;

    LayoutInflater inflater = (LayoutInflater)this.mContext.getSystemService("layout_inflater");
    byte[] data = this.emotions.get(position).getData();
    // An EmotionView is built on every call, even when the cell is recycled.
    EmotionView emotionView = new EmotionView(this.mContext, data);
    if (convertView == null)
    {
      layout = (LinearLayout)inflater.inflate(2130968743, parent, false);
    }
    else
    {
      layout = (LinearLayout)convertView;
      // A recycled cell is emptied first; otherwise the old EmotionView would stay beside the new
      // one.
      layout.removeAllViews();
    }
    layout.setMinimumHeight(40);
    layout.setMinimumWidth(40);
    // -2 is WRAP_CONTENT for both width and height.
    layout.addView(emotionView, new LinearLayout.LayoutParams(-2, -2));
    layout.setTag(this.emotions.get(position).getId());
    return layout;
  }
}
