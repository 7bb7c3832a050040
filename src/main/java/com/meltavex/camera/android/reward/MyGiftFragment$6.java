/*
 * Click handler of the confirm header button, which drives the edit flow. The first click enters
 * edit mode and makes gifts selectable; the next click commits the chosen favourite. Committing
 * sends the choice at once when no favourite is shown, opens a confirmation dialog when the last
 * change was in the same week, or only toasts when the same gift was picked again. editMode flips
 * at the end of every click except the empty-selection one.
 */
package com.meltavex.camera.android.reward;

import android.view.View;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

import java.util.Map;

class MyGiftFragment$6 implements View.OnClickListener {
    private MyGiftFragment fragment;

    MyGiftFragment$6(MyGiftFragment myGiftFragment) {
        this.fragment = myGiftFragment;
    }

    @Override
    public void onClick(View v) {
        Toast confirmToast;
        // gifts is null until the first stat response, so clicks before then do nothing.
        if (this.fragment.gifts != null) {
            // Scrolls back so the header holding the gift pager is in view.
            this.fragment.mListView.setSelection(0);
            if (this.fragment.editMode) {
                long setTime;
                if (this.fragment.selectionStack.empty()) {
                    // With nothing picked, selection is re-enabled and a short toast (0 is
                    // LENGTH_SHORT) asks the user to choose a favourite first.
                    this.fragment.setAllSelected(true);
                    this.fragment.pageAdapter.setGifts(this.fragment.gifts, false);
                    confirmToast = Toast.makeText(this.fragment.mActivity, "请先选择你的最爱礼物", 0);
                    confirmToast.show();
                    // Stay in edit mode until a gift is chosen.
                    return;
                } else {
                    String tips;
                    this.fragment.setAllSelected(false);
                    this.fragment.pageAdapter.setGifts(this.fragment.gifts, false);
                    this.fragment.hideEditButtons();
                    // onGiftSelected keeps at most one entry, so index 0 is the choice. An empty
                    // stack was handled above.
                    Map<String, Object> giftMap = this.fragment.selectionStack.get(0);
                    MyGiftItem appointedGift = (MyGiftItem) giftMap.get("item");
                    // 8 is View.GONE: no favourite is shown yet, so the choice is sent without
                    // confirmation.
                    if (this.fragment.loveGiftImage.getVisibility() == 8) {
                        tips = " 你已经选择了" + appointedGift.giftName + "为最爱的礼物！\n快到直播间通告粉丝，积攒最爱礼物\n                        上榜吧！";
                        ServiceProvider.setLovestGift(false, this.fragment.setLovestResponse, appointedGift.giftId);
                        this.fragment.showToast(tips);
                    } else {
                        // The comparison is against the displayed favourite name, so picking the
                        // current favourite again only shows the no-change toast.
                        if (!appointedGift.giftName.equals(this.fragment.loveGiftNameText.getText())) {
                            setTime = System.currentTimeMillis();
                            // A change in the same week as lovestGiftSetTime opens the dialog.
                            // MyGiftFragment$9 sends the choice on confirm, and MyGiftFragment$8
                            // closes it without sending.
                            if (MyGiftFragment.isSameWeek(setTime, MyGiftFragment.lovestGiftSetTime)) {
                                if (this.fragment.confirmDialog != null) {
                                    this.fragment.confirmDialog.dismiss();
                                }
                                this.fragment.confirmDialog = new RenrenConceptDialog.Builder(this.fragment.mActivity).setMessage("       " + this.fragment.getResources().getString(R.string.mygift_dialog_content)).setPositiveButton(R.string.mygift_confirm, new MyGiftFragment$9(this.fragment, appointedGift)).setNegativeButton(R.string.mygift_cancle, new MyGiftFragment$8(this.fragment)).create();
                                this.fragment.confirmDialog.show();
                            } else {
                                tips = " 你已经选择了" + appointedGift.giftName + "为最爱的礼物！\n快到直播间通告粉丝，积攒最爱礼物\n                        上榜吧！";
                                ServiceProvider.setLovestGift(false, this.fragment.setLovestResponse, appointedGift.giftId);
                                this.fragment.showToast(tips);
                            }
                        } else {
                            this.fragment.showToast(" 本次操作没有修改最爱的礼物哦！");
                        }
                    }
                    // Cleared on every commit path, so the next edit starts with no choice.
                    this.fragment.selectionStack.clear();
                }
            } else {
                this.fragment.setAllSelected(true);
                this.fragment.pageAdapter.setGifts(this.fragment.gifts, false);
                this.fragment.showEditButtons();
            }
            // Enters or leaves edit mode. The empty-selection path returned above without flipping
            // it.
            this.fragment.editMode = !this.fragment.editMode;
        }
    }
}
