package com.meltavex.camera.android.live.car.utils;

import android.view.View;

import com.meltavex.camera.android.live.car.info.LiveCarInfo;
import com.meltavex.camera.android.live.car.listener.OnGetCarInfoListener;
import com.meltavex.camera.android.live.car.model.LiveCarModel;
import com.meltavex.camera.android.live.car.ui.ProfileCarFragment;
import com.meltavex.camera.android.utils.Methods;

/**
 * 座驾点击: the name of a user who came in by car opens that user's cars; the car icon shows the
 * name and description of that car type.
 */
public class LiveCarUtil {

    public static void handleNameClick(View view, long userId, int userType) {
        ProfileCarFragment.launch(view.getContext(), userId);
    }

    public static void onCarClick(View view, int carType, int rank) {
        new LiveCarModel().getCarInfoByType(false, false, carType, new OnGetCarInfoListener() {
            @Override
            public void onCarInfoLoaded(LiveCarInfo carInfo) {
                Methods.showToast(carInfo.name + " " + carInfo.description, false);
            }

            @Override
            public void onError() {
            }
        });
    }
}
