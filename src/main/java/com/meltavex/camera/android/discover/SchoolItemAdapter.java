/*
 * List adapter for school names that highlights one row at a time as the chosen one. The chosen
 * index lives in selectedPosition and its TextView in selectedView. Each row's click listener
 * moves the highlight, updates both fields and reports the new name to a SchoolChooseListener.
 * setSchools replaces the whole list and selects row 0 again.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;

import java.util.ArrayList;
import java.util.List;

public class SchoolItemAdapter extends BaseAdapter {

  private List<String> schools = new ArrayList<String>();

  private LayoutInflater inflater = null;
  private Context context = null;
  /**
   * Holds the text of the row built most recently, as written in getView.
   */
  private String selectedSchool;
  /**
   * Index of the highlighted row. getView uses it to apply the highlight again whenever that row
   * is rebuilt.
   */
  private int selectedPosition = 0;
  TextView selectedView;
  SchoolChooseListener chooseListener;
  int selectedColor;
  int normalColor;

  public SchoolItemAdapter(Context context) {

    this.context = context;
    inflater = LayoutInflater.from(context);
    
    // Both colours are read once here and then used by the click handler.
    selectedColor = context.getResources().getColor(R.color.statuslist_text_green);
    normalColor = context.getResources().getColor(R.color.v5_text_gray);
  }

  /**
   * Copies items into the adapter's own list, so later changes to the caller's list do not appear
   * until this is called again.
   */
  public final void setSchools(List<String> items) {
    schools.clear();
    schools.addAll(items);
    selectedPosition = 0;
    notifyDataSetChanged();
  }
  
  /**
   * Only greys the current view. selectedPosition is unchanged, so the highlight returns when that
   * row is next built.
   */
  public final void resetSelection() {
    if (selectedView != null) {
      selectedView.setTextColor(context.getResources().getColor(
          R.color.v5_text_gray));
    }
  }
  
  public final void setChooseListener(SchoolChooseListener chooseListener) {
    this.chooseListener = chooseListener;
  }

  public int getCount() {
    return schools.size();
  }

  public Object getItem(int position) {
    return schools.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  /**
   * A fresh row is inflated on every call, ignoring convertView, so each row owns its TextView.
   * The selected row (row 0 at first) is highlighted whenever it is built, and its view becomes
   * selectedView.
   */
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    SchoolHolder holder = new SchoolHolder();
    selectedSchool = (String) getItem(position);
    convertView = inflater.inflate(R.layout.school_list_item, null);
    holder.nameView = (TextView) convertView.findViewById(R.id.school_name);
    convertView.setTag(holder);
    if (position == selectedPosition) {
      selectedView = holder.nameView;
      selectedView.setTextColor(context.getResources().getColor(
          R.color.statuslist_text_green));
    }
    holder.nameView.setText(selectedSchool);

    convertView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        TextView currentView = (TextView) v.findViewById(R.id.school_name);
        // Tapping the highlighted row does nothing. selectedView must already be set by building
        // the selected row.
        if (selectedView != currentView) {
          selectedView.setTextColor(normalColor);

          selectedView = currentView;
          // Recording the position keeps the highlight on this row after the list scrolls or
          // redraws.
          selectedPosition = position;
          selectedView.setTextColor(selectedColor);
          
          if (chooseListener != null) {
            chooseListener.onSchoolChosen(selectedView.getText().toString());
          }
        }

      }
    });

    return convertView;
  }

  static class SchoolHolder {
    TextView nameView;
  }
}
