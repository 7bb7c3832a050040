/*
 * Shows a user's medals as a row of up to four icons that is inflated from a ViewStub only when
 * there is something to show. loadHonorData starts a request whose listener ($3) fills honorList
 * and then posts showHonors. showHonors inflates the stub once, caches the four image views, and
 * then reloads the icons on every call. setDivider must be called before any non-empty result
 * arrives, because showHonors calls the divider without a null check.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class ProfileViewStubUtils {
    // 勋章布局
    private LinearLayout honorLayout;

    private ProfileViewStubUtils$UpdateDivider divider;

    /**
     * View ids for the four icon slots, in display order; their count matches the length of
     * honorImages.
     */
    private int[] honorImageIds = new int[] { R.id.s_honor_1, R.id.s_honor_2, R.id.s_honor_3, R.id.s_honor_4 };
    /**
     * Package-private because the response handler clears and refills it directly.
     */
    ArrayList<ProfileHonorModel> honorList = new ArrayList<ProfileHonorModel>();
    private AutoAttachRecyclingImageView[] honorImages;
    private LoadOptions loadOptions;
    private View rootView;
    /**
     * Read by the click handler to open the honor wall.
     */
    Context mContext;
    long userId;

    public ProfileViewStubUtils(Context context, View rootView, long userId) {
        this.mContext = context;
        this.rootView = rootView;
        this.userId = userId;
    }

    public final void setDivider(ProfileViewStubUtils$UpdateDivider divider) {
        this.divider = divider;
    }

    /*
     * 加载勋章列表数据
     */
    public final void loadHonorData() {
    	ProfileViewStubUtils$3 honorListListener = new ProfileViewStubUtils$3(this);
        ServiceProvider.getHonorMedalList(userId, honorListListener, false, 0, 4);
    }

    public final void showHonors() {
        // An empty list never inflates the stub, so a user without medals gets no row and no
        // divider change.
        if (honorList != null && honorList.size() != 0) {
            if (honorLayout == null) {
                // After inflate the stub is gone from the hierarchy, so this lookup runs only on
                // the first non-empty call. If the stub is missing before that, the method returns
                // silently.
                ViewStub viewstub = (ViewStub) rootView.findViewById(R.id.s_profile_honor);
                if (viewstub == null)
                    return;
                viewstub.inflate();
                honorLayout = (LinearLayout) rootView.findViewById(R.id.v_medal);
                honorImages = new AutoAttachRecyclingImageView[4];
                for (int i = 0; i < honorImages.length; i++) {
                    honorImages[i] = (AutoAttachRecyclingImageView) honorLayout.findViewById(honorImageIds[i]);
                }
                honorLayout.setOnClickListener(new ProfileViewStubUtils$1(this));
            }

            // Rebuilt on each call, with a 24dp square size converted to pixels.
            loadOptions = LoadOptions.defaultOption();
            loadOptions.setSize(Methods.densityToPx(24), Methods.densityToPx(24));
            // Both bounds are needed because the list may hold more than four medals. Slots past
            // the list size are hidden.
            for (int i = 0; i < honorList.size() && i < honorImages.length; i++) {
                honorImages[i].setVisibility(View.VISIBLE);
                honorImages[i].loadImage(honorList.get(i).pic_url, loadOptions, new ProfileViewStubUtils$2(this));

            }
            // Hides the unused slots: with 2 medals, slots 2 and 3 are hidden. With more than four
            // medals this loop does not run.
            for (int i = honorList.size(); i < honorImages.length; i++) {
                honorImages[i].setVisibility(View.GONE);
            }
            if (honorList != null && honorList.size() > 0 && 
            		honorList != null) {
              
                // Reached only with a non-empty list, so both dividers become visible.
                divider.setTopDividerVisibility(View.VISIBLE);
                divider.setBottomDividerVisibility(View.VISIBLE);
            } else {
                divider.setTopDividerVisibility(View.GONE);
                divider.setBottomDividerVisibility(View.GONE);
            }

        }
    }
    

    /**
     * Does nothing until the stub has been inflated.
     */
    private void setHonorVisibility(int visibility) {
        if (honorLayout != null)
            honorLayout.setVisibility(visibility);
    }

}
