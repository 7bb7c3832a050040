package com.letv.universal.notice;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * Keeps UI observers in a second list as well as the parent's list, so they can be counted and
 * removed as a group.
 */
public class PlayObservable extends ObservablePlus{
	
	List<UIObserver> uiObservers = new ArrayList<UIObserver>();
	
	@Override
	public void addObserver(Observer obs) {
        if (obs == null) {
            throw new NullPointerException("observer == null");
        }
        
        if (obs instanceof UIObserver) {
	        synchronized (this) {
	        	// The contains check means adding the same UI observer twice stores it only once
	        	// here.
	        	if(!uiObservers.contains(obs)){
	        		uiObservers.add((UIObserver)obs);
	        	}
            }
        }
		
		super.addObserver(obs);
	}

	/**
     * returns the number of ui observers of this <tt>Observable</tt> object.
     *
     * @return  the number of uiObservers of this object.
     */
	public int countUIObservers() {
		return uiObservers.size();
	}
	
	 /**
     * Deletes all ui observers of this <tt>Observable</tt>.
     */
	public void deleteUIObservers() {
		// Removes each from the parent's list first; clear then empties the local list.
		for(int i=0; i<uiObservers.size(); i++)
			deleteObserver(uiObservers.get(i));
		uiObservers.clear();
	}
	
}
