/*
 * Handles the response of the ServiceProvider.getSkinDetail request started in onAnimationStart.
 * It forwards the request and the JSON body to BigEmotionDetailFragment$3$1, which is run through
 * the fragment's runOnUiThread, and does no parsing itself.
 */
package com.meltavex.camera.android.ui.emotion.common;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class BigEmotionDetailFragment$3 implements INetResponse {
    BigEmotionDetailFragment$3( BigEmotionDetailFragment fragment ){
        this.fragment = fragment;
    }
    
    final BigEmotionDetailFragment fragment;


    @Override
    public void response(final INetRequest iNetRequest, final JsonValue jsonValue) {
        fragment.runOnUiThread( 
           new BigEmotionDetailFragment$3$1( this,jsonValue,iNetRequest ) );
    }
}
