/*
 * Fills one chat row for a comment on a group-feed status, following the single-photo row's steps
 * with two differences. bindContent shows the content either in a CoolEmotionLayout or as rich
 * text. Feed type 1622 moves the picture into a second image view. The default image view and an
 * extra child get explicit visibility in both branches, so a reused row does not keep the other
 * layout. Long-click uses the same group-feed handler as photo rows.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.CoolEmotionLayout;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Methods;

public class ChatItemFacade_GroupFeedStatusComment extends ChatItemFacade_Feed {

    // Shows the content either as an emotion image or as rich text
    private void bindContent(TextView contentText, FeedDataModel dataModel, ChatListAdapter adapter , CoolEmotionLayout cel) {
        String content = dataModel.getContent();
        int index = Methods.findColonIndex(content);
        String tagText = content.substring(index);
        if (Methods.isImageTagText(tagText)) {
            cel.setVisibility(View.VISIBLE);
            cel.load(content.substring(index));
            contentText.setVisibility(View.GONE);
        } else {
            cel.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            // setRichText runs only for non-empty content.
            if (!TextUtils.isEmpty(content)) {
                setRichText(contentText, content, adapter);
            }
        }
    }

    @Override
    public final void bindView(View contentView, FeedDataModel dataModel, ChatListAdapter adapter) {
        View vStatusFrame = contentView.findViewById(2131628078);
        vStatusFrame.setVisibility(View.VISIBLE);
        LinearLayout mLLContent = (LinearLayout) contentView.findViewById(2131628080);
        if (dataModel.chatMessage.isReceived()) {
            ThemeManager.getInstance().bindThemeNode(mLLContent, "setBackgroundDrawable",
                    2130840228, Drawable.class);
        } else {
            ThemeManager.getInstance().bindThemeNode(mLLContent, "setBackgroundDrawable",
                    2130840229, Drawable.class);
        }
        TextView vStatusTitle = (TextView) vStatusFrame.findViewById(2131628081);
        TextView vStatusContent = (TextView) vStatusFrame.findViewById(2131628085);
        // Emotion layout handed to bindContent, which shows either it or the plain text view.
        CoolEmotionLayout vCELC = (CoolEmotionLayout) vStatusFrame.findViewById(2131625214);

        View vStatusStub = vStatusFrame.findViewById(2131628065);
        RelativeLayout loadingFrame = (RelativeLayout) vStatusFrame.findViewById(2131624428);
        loadingFrame.setVisibility(View.GONE);
        // Only received messages hide the play button.
        if (dataModel.chatMessage.isReceived() == true) {
            ImageView playImageButton = (ImageView) vStatusFrame.findViewById(2131628082);
            playImageButton.setVisibility(View.GONE);
        }

        vStatusStub.setVisibility(View.VISIBLE);
        setTitle(vStatusTitle, dataModel, adapter);
        bindContent(vStatusContent, dataModel, adapter, vCELC);

        AutoAttachRecyclingImageView avatarImage = (AutoAttachRecyclingImageView) vStatusFrame
                .findViewById(2131628084);

        // Unlike the photo row, placeholder and failure image are one fixed resource for every
        // comment row.
        LoadOptions options = new LoadOptions();
        options.stubImage = 2130837971;
        options.imageOnFail = 2130837971;
        // feed type 1622 shows its image in the alternate image view
        if (dataModel.feedType == 1622) {
            // The default image view is hidden and the local variable is repointed, so the load
            // below goes to the alternate view; the extra child shown here is hidden in the other
            // branch.
            avatarImage.setVisibility(View.GONE);
            avatarImage = (AutoAttachRecyclingImageView) vStatusFrame.findViewById(2131628068);
            vStatusFrame.findViewById(2131628083).setVisibility(View.VISIBLE);
        } else {
            avatarImage.setVisibility(View.VISIBLE);
            vStatusFrame.findViewById(2131628083).setVisibility(View.GONE);
        }
        // A null or empty URL becomes an empty string, so whichever view was chosen is loaded on
        // every bind.
        if (!TextUtils.isEmpty(dataModel.getPicUrl())) {
            avatarImage.loadImage(dataModel.getPicUrl(), options, null);
        } else {
            avatarImage.loadImage("", options, null);
        }
        vStatusContent.setClickable(false);
        // Same id as the frame, so this is the frame itself and the listeners cover the whole row.
        View clickView = vStatusFrame.findViewById(2131628078);
        clickView.setOnLongClickListener(createLongClickListener(dataModel, adapter));
        clickView.setOnClickListener(getDefaultClickListener(dataModel, adapter));
        // The title label is hidden on every bind.
        TextView titleLabelTextView = ((TextView) vStatusFrame.findViewById(2131628079));
        titleLabelTextView.setVisibility(View.GONE);
    }
    
    
    @Override
    public final View.OnLongClickListener createLongClickListener(
            FeedDataModel dataModel, ChatListAdapter adapter) {
        ChatItemFacade_Feed$OnGroupFeedLongClickImpl impl = new ChatItemFacade_Feed$OnGroupFeedLongClickImpl(adapter, dataModel);
        return impl;
    }

    @Override
    public final View.OnClickListener getDefaultClickListener(FeedDataModel dataModel, ChatListAdapter adapter) {
        return new  View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
			}
		};
    }
}
