/*
 * Item click handler for the photo grid. The position just past the last photo opens the picker. A
 * photo position removes that photo and resets the URI of the recycling drawable in the tapped
 * cell.
 */
package com.meltavex.camera.android.publisher;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;

class InputPublisherFragment$23 implements AdapterView.OnItemClickListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$23(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // the item after the last photo is the "add photo" entry
        if(position == this.fragment.photoList.size()) {
            this.fragment.pickPhotos();
        }
        else if(position <= this.fragment.photoList.size()) {
            // A null entry is not removed, but its cell's drawable is still reset below.
            if((PhotoInfoModel) this.fragment.photoList.get(position) != null) {
                this.fragment.removePhotoAt(position);
            }

            // Exceptions inside the try, such as a null image view, are printed and ignored; the
            // cast on the next line sits outside the try.
            if(itemView != null) {
                AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) itemView.findViewById(2131627167);
                try {
                    Drawable drawable = imageView.getDrawable();
                    if(drawable != null && (drawable instanceof IRecyclingDrawable)) {
                        ((IRecyclingDrawable)drawable).setUri("");
                    }
                }
                catch(ClassCastException e) {
                    e.printStackTrace();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
