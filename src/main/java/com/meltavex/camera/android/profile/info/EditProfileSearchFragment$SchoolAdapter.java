/*
 * List adapter that reads straight from the fragment's schoolNames list, so a change to that list
 * shows only after notifyDataSetChanged is called, as the search callbacks do. Each row shows one
 * name, and recycled rows reuse their ViewHolder.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;

class EditProfileSearchFragment$SchoolAdapter extends BaseAdapter {

    private EditProfileSearchFragment fragment;

    EditProfileSearchFragment$SchoolAdapter(EditProfileSearchFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return this.fragment.schoolNames.size();
    }

    public Object getItem(int position) {
        return this.fragment.schoolNames.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0; clicks look up the school id by position in schoolIds instead.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EditProfileSearchFragment$SchoolAdapter$ViewHolder viewHolder;
        // A new row is inflated once and tagged with its holder; a recycled convertView already
        // carries that tag.
        if (convertView == null) {
            convertView = View.inflate(this.fragment.getHostActivity(), R.layout.school_search_result_item, null);

            viewHolder = new EditProfileSearchFragment$SchoolAdapter$ViewHolder(this);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.school_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EditProfileSearchFragment$SchoolAdapter$ViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(this.fragment.schoolNames.get(position));
        return convertView;
    }
}
