/*
 * Click handler for one grid cell that toggles the item's selection, stored in its
 * personalInfoLoaded flag, and mirrors it on the cell's checkbox. After unselecting, the title
 * label becomes "全部选中" only when no item is left selected. After selecting, it becomes "取消全选" only
 * when every item is selected. In between, the label keeps its previous text.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;
import android.widget.CheckBox;

import com.meltavex.camera.android.loginB.model.RecomendAndFriendsInfo;

class RegisterAddFriend$9 implements View.OnClickListener {
    private CheckBox checkBox;
    private RecomendAndFriendsInfo friend;
    private RegisterAddFriend owner;

    RegisterAddFriend$9(RegisterAddFriend registerAddFriend, RecomendAndFriendsInfo recomendAndFriendsInfo, CheckBox checkBox) {
        this.owner = registerAddFriend;
        this.friend = recomendAndFriendsInfo;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if (this.friend.personalInfoLoaded) {
            this.friend.personalInfoLoaded = false;
            this.checkBox.setChecked(false);
            if (RegisterAddFriend.noneSelected(this.owner)) {
                this.owner.mSelectAllButton.setText("全部选中");
                return;
            }
            return;
        }
        this.friend.personalInfoLoaded = true;
        this.checkBox.setChecked(true);
        if (RegisterAddFriend.allSelected(this.owner)) {
            this.owner.mSelectAllButton.setText("取消全选");
        }
    }
}
