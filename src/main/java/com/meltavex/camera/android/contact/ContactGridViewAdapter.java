/*
 * Feeds a fixed array of contacts into a grid or list, showing each contact's user name and tiny
 * avatar. The constructor installs a ListViewScrollListener that is given this adapter, and
 * getView creates or reuses cell views through a holder cached in each view's tag. clear detaches
 * the listener and drops the list view, contacts and inflater, after which the adapter reports no
 * items.
 */
package com.meltavex.camera.android.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.ListViewScrollListener;

public class ContactGridViewAdapter extends BaseAdapter{

    private LayoutInflater inflater;

    private Context context;

    /**
     * Held by reference, not copied; getCount and getItem treat null as an empty adapter.
     */
    private Contact[] contacts;

    private ListViewScrollListener scrollListener;

    private AbsListView listView;


    /**
     * setOnScrollListener replaces any scroll listener already set on listView, and a null
     * listView makes the constructor throw.
     */
    public ContactGridViewAdapter(Context context, AbsListView listView,
            Contact[] contacts) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.scrollListener = new ListViewScrollListener(this);
        this.listView = listView;
        this.contacts = contacts;
        this.listView.setOnScrollListener(scrollListener);
    }

    /**
     * Performs the same binding as the second half of getView; v must carry a holder tag created
     * by getView, and index must lie within the contacts array.
     */
    private void bindView(View v, int index) {
        ContactGridViewAdapter$Holder holder = (ContactGridViewAdapter$Holder) v.getTag();
        Contact contact = this.contacts[index];
        String headUrl = contact.tinyUrl;
        String name = contact.userName;
        holder.name.setText(name);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = options.stubImage;
        if (headUrl == null) {
            holder.image.loadImage("", options, null);
        } else {
            holder.image.loadImage(headUrl, options, null);
        }

    }

    /**
     * contacts is nulled before notifyDataSetChanged, so observers then read a count of 0; the
     * notification is sent only when contacts was still set.
     */
    protected final void clear() {
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView = null;
        }

        if (scrollListener != null) {
            scrollListener = null;
        }

        if (contacts != null) {
            contacts = null;
            notifyDataSetChanged();
        }

        if (inflater != null) {
            inflater = null;
        }
    }


    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.length;
    }

    @Override
    public Object getItem(int position) {
        // position must lie within the array; a value out of range throws
        // ArrayIndexOutOfBoundsException.
        return contacts == null ? null : contacts[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the array order rather than any contact id.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A new cell is inflated only when no recycled view is offered; its holder is stored as
        // the tag so later calls skip findViewById.
        if (v == null) {
            ContactGridViewAdapter$Holder holder = new ContactGridViewAdapter$Holder(this);
            v = inflater.inflate(R.layout.invite_view_item_layout, null);
            holder.image = (AutoAttachRecyclingImageView) v
                .findViewById(R.id.invite_view_item_image);
            holder.name = (TextView) v.findViewById(R.id.invite_view_item_name);
            v.setTag(holder);
        }
        
        // A recycled view already carries the holder set when this adapter inflated it.
        ContactGridViewAdapter$Holder holder = (ContactGridViewAdapter$Holder) v.getTag();
        Contact contact = this.contacts[position];
        String headUrl = contact.tinyUrl;
        String name = contact.userName;
        holder.name.setText(name);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = options.stubImage;
        // A null tiny URL is passed as an empty string; in both branches the default head drawable
        // serves as both stub and failure image.
        if (headUrl == null) {
            holder.image.loadImage("", options, null);
        } else {
            holder.image.loadImage(headUrl, options, null);
        }
        return v;
    }
}
