// Stand-in for the Letv player SDK's ObservablePlus: the observable its player notices go through.
package com.letv.universal.notice;

import java.util.Observable;

public class ObservablePlus extends Observable {
}
