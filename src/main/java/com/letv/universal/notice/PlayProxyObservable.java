/*
 * Subclass of ObservablePlus that adds no members or overrides.
 */
package com.letv.universal.notice;

public class PlayProxyObservable extends ObservablePlus{

}
