/*
 * Exposes the profile-head column names as its column class, but sets no table name and returns
 * null creation SQL.
 */
package com.meltavex.camera.android.model;

public class BaseProfileHeadModel extends BaseModel {

    @Override
    public Class<BaseProfileHeadModel$ProfileHead> getColumnClass() {
        return BaseProfileHeadModel$ProfileHead.class;
    }

    @Override
    public String getCreateSql() {
        return null;
    }
}
