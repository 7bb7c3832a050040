/*
 * Binds the account row at the top of a message block: a rounded avatar, a name, a separator and
 * an action button. The static bind keeps one holder per row view in the view tag. Each bindItem
 * call fills the views from the current item and the item passed as the second argument, which
 * ViewHolder.bind supplies as the previous item. The action button starts loadAccountInfo, whose
 * response goes through AccountHolder$1 and its handlers.
 */
package com.meltavex.camera.android.world.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

class MessageListAdapter$ViewHolder$AccountHolder {

    protected MessageListAdapter$ViewHolder parent;
    private Button actionButton;
    private RoundedImageView avatarView;
    private TextView nameText;
    private View separator;


    public static void bind(MessageListAdapter$ViewHolder viewholder, View view, MessageItem messageitem, MessageItem messageitem1) {
        // The tag caches the holder, so findViewById runs only the first time a given row view is
        // bound.
        MessageListAdapter$ViewHolder$AccountHolder accountholder = (MessageListAdapter$ViewHolder$AccountHolder) view.getTag();
        if(accountholder == null) {
            accountholder = new MessageListAdapter$ViewHolder$AccountHolder(viewholder, view);
            view.setTag(accountholder);
        }
        accountholder.bindItem(messageitem, messageitem1);
    }

    private MessageListAdapter$ViewHolder$AccountHolder(MessageListAdapter$ViewHolder viewholder, View view) {
        parent = viewholder;
        avatarView = (RoundedImageView)view.findViewById(2131296302);
        avatarView.setCornerRadius(Methods.densityToPx(18));
        nameText = (TextView)view.findViewById(2131296303);
        separator = view.findViewById(2131296301);
        actionButton = (Button)view.findViewById(2131296304);
    }

    private void bindItem(MessageItem messageitem, MessageItem messageitem1) {
        nameText.setText(messageitem.userName);
        // Both listeners are created anew on every bind, so a recycled row always acts on the item
        // bound most recently.
        parent.accountRow.setOnClickListener(new MessageListAdapter$ViewHolder$AccountHolder$2(this, messageitem));
        actionButton.setOnClickListener(new MessageListAdapter$ViewHolder$AccountHolder$3(this, messageitem));
        String s = messageitem.headUrl;
        // A null or empty headUrl hides the avatar. Otherwise one drawable serves as both stub and
        // failure image, and the load is sized by densityToPx(35) in both dimensions.
        if(TextUtils.isEmpty(s)){
            avatarView.setVisibility(View.GONE);
        } else{
            avatarView.setVisibility(View.VISIBLE);
            LoadOptions loadoptions = new LoadOptions();
            loadoptions.stubImage = 2130837561;
            loadoptions.imageOnFail = 2130837561;
            loadoptions.setSize(Methods.densityToPx(35), Methods.densityToPx(35));
            avatarView.loadImage(s, loadoptions, null);
        }
        // Only hot items show the action button and may show the separator; the separator is
        // hidden when the previous item is also hot. A friend gets a disabled button with one
        // label, and anyone else gets an enabled button with another label.
        if(messageitem.isHot) {
            if(messageitem1 != null && messageitem1.isHot){
                separator.setVisibility(View.GONE);
            } else{
                separator.setVisibility(View.VISIBLE);
            }
            actionButton.setVisibility(View.VISIBLE);
            if(messageitem.isFriend) {
                actionButton.setText(MessageListAdapter$ViewHolder.activity.getResources().getString(2131165214));
                actionButton.setEnabled(false);
            } else{
                actionButton.setText(MessageListAdapter$ViewHolder.activity.getResources().getString(2131165220));
                actionButton.setEnabled(true);
            }
        } else{
            separator.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
    }

    protected final void loadAccountInfo(final long accountId) {
        ServiceProvider.getHonorMedalList(accountId, new MessageListAdapter$ViewHolder$AccountHolder$1(this, accountId), false, 10103);
    }


}
