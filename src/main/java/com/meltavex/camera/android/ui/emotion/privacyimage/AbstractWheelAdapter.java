/*
 * Base for wheel adapters that keeps a lazily created list of DataSetObserver instances for change
 * and invalidation events. The registration methods are final, so subclasses cannot bypass the
 * list. getView returns null unless a subclass overrides it.
 */
package com.meltavex.camera.android.ui.emotion.privacyimage;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractWheelAdapter implements WheelViewAdapter {
	
	private List<DataSetObserver> datasetObservers;
	
	@Override
	public View getView(View view, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on first registration, so an adapter with no observers allocates
        // nothing, and the notify loops skip when the list is null.
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        // Duplicates are not checked, so an observer registered twice gets each event twice and
        // needs two unregister calls to be fully removed.
        datasetObservers.add(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    private void notifyChanged() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }

    private void notifyInvalidated() {
        if (datasetObservers != null) {
            for (DataSetObserver dataSetObserver : datasetObservers) {
                dataSetObserver.onInvalidated();
            }
        }
    }

}
