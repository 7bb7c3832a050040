/*
 * Callback contract the verify dialog uses to hand back the code the user entered.
 */
package com.meltavex.camera.android.live;

public interface StarDustVerifyDialog$OnOkButtonClickListener {
    void onOkClick(int field_id, String field_name);
}
