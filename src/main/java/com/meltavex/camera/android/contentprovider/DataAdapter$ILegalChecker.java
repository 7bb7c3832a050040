/*
 * Decides whether a locally loaded model is good enough to skip the network.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.network.talk.db.orm.Model;

public interface DataAdapter$ILegalChecker<T extends Model> {
    boolean isLegal(T item);
}
