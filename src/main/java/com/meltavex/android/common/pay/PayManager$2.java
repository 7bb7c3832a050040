/*
 * Handles a tap in the payment-method dialog. The tapped position selects the matching entry of
 * payMethods, whose executor is prepared and started with the order details stored by the
 * manager's latest pay call.
 */
package com.meltavex.android.common.pay;

import android.content.DialogInterface;

class PayManager$2 implements DialogInterface.OnClickListener {
    private PayManager manager;
    
    PayManager$2 (PayManager manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        IPayExecutor executor = manager.payMethods.get(which).getExecutor();
        executor.prepare(manager.activity, manager.appData, manager.payConfig);
        executor.startPay(manager.orderInfo, manager.sceneId, manager.payMethodId, manager.callbackUrl, manager.payListener, manager.extraData);
    }
}
