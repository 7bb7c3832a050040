/*
 * Observer subtype that PlayObservable also keeps in its own UI-observer list.
 */
package com.letv.universal.notice;

import java.util.Observer;

public interface UIObserver extends Observer{
	public static final long observerid = 1;
}
