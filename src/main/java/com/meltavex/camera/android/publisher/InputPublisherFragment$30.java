/*
 * Updates the location row for one status code. Code 1 shows a not-located state with a POI-pick
 * listener, 2 resets the UI, and 4 shows a found place with the check-in and clear listeners, but
 * only if locationOn is true. Code 5 resets the location state. Any other code changes nothing
 * specific. Afterwards, the row text is set from placeName if that is non-empty, and the publish
 * button is refreshed.
 */
package com.meltavex.camera.android.publisher;

import android.text.TextUtils;
import android.view.View;

class InputPublisherFragment$30 implements Runnable {
    final InputPublisherFragment fragment;
    /**
     * The status code chosen when the runnable is created. It is read once in run().
     */
    private int locationFlag;

    InputPublisherFragment$30(InputPublisherFragment fragment, int locationFlag) {
        this.fragment = fragment;
        this.locationFlag = locationFlag;
    }

    @Override
    public void run() {
        switch (this.locationFlag) {
            case 1:
                this.fragment.hasLocation = false;
                this.fragment.placeName = this.fragment.getResources().getString(2131428842);
                this.fragment.views.locationText.setTextColor(-2697514);
                this.fragment.views.clearPlace.setVisibility(View.GONE);
                this.fragment.views.locationLayout.setOnClickListener(new InputPublisherFragment$OnPoiClickListener(this.fragment, (byte) 0));
                break;
            case 2:
                this.fragment.resetLocationUi();
                break;
            // With locationOn false, status 4 leaves the row as it is, apart from the shared steps
            // after the switch.
            case 4:
                if (this.fragment.locationOn) {
                    this.fragment.saveLocateOn(true);
                    this.fragment.hasLocation = true;
                    this.fragment.views.locationText.setTextColor(-10197916);
                    this.fragment.views.clearPlace.setVisibility(View.VISIBLE);
                    // A non-empty poiName gets the pick and clear listeners. An empty one gets a
                    // placeholder text with both views opening the check-in list.
                    if (!TextUtils.isEmpty(this.fragment.poiName)) {
                        View.OnClickListener poiOnClickListener = new InputPublisherFragment$30$1(this);
                        View.OnClickListener clearOnClickListener = new InputPublisherFragment$30$2(this);
                        // With needLoadStatus true, the place shown is poiName. Otherwise it is
                        // savedPoi if that is set, and the location cache is cleared and the POI
                        // marked as selected.
                        if (this.fragment.needLoadStatus) {
                            this.fragment.placeName = this.fragment.poiName;
                        } else {
                            if (this.fragment.savedPoi != null) {
                                this.fragment.placeName = this.fragment.savedPoi;
                            }
                            InputPublisherFragment.clearLocationCache(this.fragment, null);
                            InputPublisherFragment.setPoiSelected(this.fragment, true);
                        }
                        this.fragment.views.clearPlace.setOnClickListener(clearOnClickListener);
                        this.fragment.views.locationLayout.setOnClickListener(poiOnClickListener);
                    } else {
                        this.fragment.placeName = this.fragment.getResources().getString(2131428848);
                        View.OnClickListener checkLocationListener = new InputPublisherFragment$30$3(this);
                        this.fragment.views.clearPlace.setOnClickListener(checkLocationListener);
                        this.fragment.views.locationLayout.setOnClickListener(checkLocationListener);
                    }
                }
                break;
            case 5:
                InputPublisherFragment.resetLocationState(this.fragment);
                break;
            default:
                break;
        }
        // An empty placeName leaves the previous text on the row.
        if (!TextUtils.isEmpty(this.fragment.placeName)) {
            this.fragment.views.locationText.setText(this.fragment.placeName);
        }
        this.fragment.updatePublishButton();
    }
}
