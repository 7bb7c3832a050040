/*
 * Holds the shared legal checker that requestPublicAccount substitutes when the caller passes
 * null.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;

public class DataAdapter$DefaultLegalCheckers {
    public static final DataAdapter$ILegalChecker<PublicAccount> defaultChecker = new DataAdapter$DefaultLegalCheckers$1();
    
    public DataAdapter$DefaultLegalCheckers() {
    }
}
