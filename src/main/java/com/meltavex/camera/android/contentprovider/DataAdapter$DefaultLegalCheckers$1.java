/*
 * Decides whether a locally loaded account may be used without a network fetch: it must exist and
 * have a non-zero serviceType. isLegal casts its argument, so a model of another type throws a
 * ClassCastException.
 */
package com.meltavex.camera.android.contentprovider;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.orm.Model;

final class DataAdapter$DefaultLegalCheckers$1 implements DataAdapter$ILegalChecker {
    DataAdapter$DefaultLegalCheckers$1() {
    }

    private static boolean isValidAccount(PublicAccount publicAccount) {
        return publicAccount != null && publicAccount.serviceType != 0;
    }

    @Override
    public final boolean isLegal(Model model) {
        PublicAccount publicAccount = (PublicAccount) model;
        return publicAccount != null && publicAccount.serviceType != 0;
    }
}
