/*
 * Keys for findViewByType, each one naming a view in the root or header layout.
 */
package com.meltavex.camera.android.profile;

public enum BaseProfileFragmentV2$ResType {
    lbsgroup_qrcode_img,
    lbsgroup_operation_layout,
    lbsgroup_operation_img,
    lbsgroup_operation_txt,
    pager,
    coverfacade,
    pinnedtitlebar_float_layer
}
