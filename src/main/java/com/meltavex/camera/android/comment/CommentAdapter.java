/*
 * Binds a list of CommentItem objects to rows of a ListView owned by a CommentInterface host,
 * which also receives reply and delete requests. The constructor takes the host activity and list
 * view, installs one ListViewScrollListener for scrolling and touches, and prepares image options.
 * `setItems` swaps the list and triggers a redraw. `getView` inflates or recycles a row whose
 * ViewHolder `bindHolder` then fills. Each row shows an audio or a text comment with an optional
 * emotion image, plus avatar, time, badges and an optional video thumbnail. A tap sends a default
 * reply, and a long press lets the author or the owner delete the comment.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$State;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageLoaderUtils;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.music.ugc.model.CommentVoiceStatistic;
import com.meltavex.camera.android.newsfeed.LongClickMenuListener;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.ui.CoolEmotionLayout;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AudioComponentView;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.TextViewClickableSpan;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.DateFormat;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

    private LoadOptions avatarOptions;
    private LoadOptions audioImageOptions;

    /**
     * Null until `setItems` is called; `getCount` and `getItem` then treat the list as empty.
     */
    private ArrayList<CommentItem> items;

    private LayoutInflater inflater;

    /**
     * Host that supplies the activity and list view and receives `sendComment` and `deleteComment`
     * from row gestures.
     */
    CommentInterface commentInterface;

    /** 评论所属的ListView */
    private ListView listView;

    private ClipboardManager clipboardManager;

    /**
     * Applied to photoImage only when a row is first inflated, so a later change does not reach
     * rows that already exist.
     */
    private OnClickListener clickListener;

    private ListViewScrollListener scrollListener;

    /**
     * `getView` lowers this to the smallest non-zero row height it measures. Starting at 10000
     * means the first measured row, say 120 px, replaces it.
     */
    private int maxItemHeight = 10000;

    /**
     * Identify the commented object; together with each item's ids they go into the
     * CommentVoiceStatistic of audio rows.
     */
    private long mSourceId;
    private int sourceType;

    /**
     * activity must be non-null, because getHostActivity() is called on it before the null check
     * below.
     */
    public CommentAdapter(CommentInterface activity, long sourceId, int sourceType) {
        commentInterface = activity;

        this.mSourceId = sourceId;
        this.sourceType = sourceType;

        inflater = (LayoutInflater) commentInterface.getHostActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (activity != null) {
            mActivity = activity.getHostActivity();
            listView = activity.getListView();
            // One listener instance, given this adapter, handles both scroll and touch events of
            // the list.
            scrollListener = new ListViewScrollListener(this);
            listView.setOnScrollListener(scrollListener);
            listView.setOnTouchListener(scrollListener);
            // Handed to each row's LongClickMenuListener so comment text can be copied.
            clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        // Avatars show default_head_icon while loading and on failure; video thumbnails are
        // cropped to their middle.
        avatarOptions = new LoadOptions();
        avatarOptions.stubImage = R.drawable.default_head_icon;
        avatarOptions.imageOnFail = R.drawable.default_head_icon;
        audioImageOptions = new LoadOptions();
        audioImageOptions.cropType = ImageLoaderUtils.CropType.CROP_MIDDLE;
    }

    /**
     * 停止播放声音
     */
    private static void stopPlayingSound() {
        // Stops the shared player only while it is playing, suspended or loading, leaving other
        // states untouched; called before an avatar tap opens a profile.
        SoundPlayer$State state = SoundPlayer.getInstance().getState();
        if (state == SoundPlayer$State.PLAYING ||
                state == SoundPlayer$State.SUSPENDED ||
                state == SoundPlayer$State.LOADING) {
            SoundPlayer.getInstance().stop();
        }
    }

    /**
     * Host activity used for dialogs, rich text building and profile navigation; set in the
     * constructor.
     */
    Activity mActivity;

    /**
     * Sets every view of the row for the item at position, and resets visibilities on each bind
     * because a recycled holder still shows the previous item's state.
     */
    private void bindHolder(final ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        final CommentItem item = items.get(position);
        // Tapping someone else's comment sends a reply prefilled with send_defaultreply plus the
        // author's name, targeting the comment id and author id; tapping your own does nothing.
        final OnClickListener onClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelf = item.getSourceId() == Variables.user_id;
                if (!isSelf) {
                    commentInterface.sendComment(RenrenApplication.getContext().getResources().getString(R.string.send_defaultreply) + item.getName(),
                            item.getId(), item.getSourceId(), 0);
                }
            }
        };
        // The same handler is also set as a clickable span over text comments, so tapping the text
        // acts like tapping the row.
        holder.itemLayout.setOnClickListener(onClick);

        holder.itemLayout.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                boolean isSelf = item.getSourceId() == Variables.user_id;
                // Only the comment's author, or the owner given to `setOwnerId`, gets a delete
                // dialog.
                boolean isHost =  ownerId == Variables.user_id;
                if (isSelf || isHost) {

                    // In PhotoCommentFragment, the item at position 1 gets a single confirmation
                    // that also mentions the comment tag. All other items get a one-entry menu
                    // followed by a confirmation. Both paths hand the item to deleteComment.
                    if (commentInterface instanceof PhotoCommentFragment && item.getPosition() == 1) {
                        String photoHotCommentDelete = "确认删除评论?同时删除评论标签?";
                        new RenrenConceptDialog.Builder(mActivity)
                                .setMessage(photoHotCommentDelete)
                                .setNegativeButton(R.string.comment_dialog_cancel, null)
                                .setPositiveButton(R.string.comment_dialog_delete, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        commentInterface.deleteComment(item);
                                    }
                                })
                                        .create().show();

                    } else {
                        String contentItem = mActivity.getResources().getString(
                                R.string.comment_dialog_item_delete);
                        new RenrenConceptDialog.Builder(mActivity)
                                .setItems(
                                        new String[] { contentItem },
                                        new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent,
                                                    View view, int position,
                                                    long id) {
                                                // The menu has a single entry, so only position 0
                                                // opens the second confirmation.
                                                switch (position) {
                                                    case 0:
                                                        new RenrenConceptDialog.Builder(
                                                                mActivity)
                                                                .setMessage(
                                                                        R.string.comment_verify_delete)
                                                                .setNegativeButton(
                                                                        R.string.comment_dialog_cancel,
                                                                        null)
                                                                .setPositiveButton(
                                                                        R.string.comment_dialog_delete,
                                                                        new OnClickListener() {
                                                                            @Override
                                                                            public void onClick(
                                                                                    View v) {
                                                                                commentInterface
                                                                                        .deleteComment(item);
                                                                            }
                                                                        })
                                                                .create()
                                                                .show();
                                                        break;

                                                    default:
                                                        break;
                                                }
                                            }
                                        })
                                .setNegativeButton(R.string.comment_dialog_cancel,
                                        null).create().show();
                    }
                }
                // Consumes the long press even when no dialog was shown, so it never falls through
                // to the row's click handler.
                return true;
            }
        });

        // A reply-to id of 6 shows only the right badge; otherwise a parent id of 1 shows only the
        // left badge; otherwise neither. The reply-to test wins when both match.
        if (item.getReplyToId() == 6) {
            holder.rightBadge.setVisibility(View.VISIBLE);
            holder.leftBadge.setVisibility(View.GONE);
        } else if (item.getParentId() == 1) {
            holder.leftBadge.setVisibility(View.VISIBLE);
            holder.rightBadge.setVisibility(View.GONE);
        } else {
            holder.leftBadge.setVisibility(View.GONE);
            holder.rightBadge.setVisibility(View.GONE);
        }

        // Neither the extra nor the attached image is filled by this binding, so both are hidden
        // on every bind.
        holder.extraImage.setVisibility(View.GONE);
        holder.attachImage.setVisibility(View.GONE);

        holder.nameText.setText(item.getName() + ":");
        holder.time.setText(DateFormat.formatFriendlyTime(item.getTime()));
        // A non-empty image URL marks an audio comment: the emotion view is hidden and only the
        // text before the last colon appears as a label.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            holder.emotionView.setVisibility(View.GONE);
            holder.audioView.setVisibility(View.VISIBLE);
            String content = item.getText();
            String textNameStr = getAudioName(content);
            if (!TextUtils.isEmpty(textNameStr)) {
                holder.contentText.setVisibility(View.VISIBLE);
                SpannableStringBuilder ssb = new SpannableStringBuilder();

                ssb.append(RichTextParser.getInstance().buildText(mActivity, textNameStr));
                holder.contentText.setText(ssb);
                holder.contentText.setMovementMethod(CustomLinkMovementMethod.getInstance());
                // Long-pressing the label offers to copy its plain text.
                holder.contentText.setOnLongClickListener(new LongClickMenuListener(mActivity, ssb.toString(), clipboardManager));
            } else {
                holder.contentText.setVisibility(View.GONE);
            }
            AudioModel model = item.getAudio();
            if (model != null && holder.audioView != null) {
                holder.audioView.setAudioData(model);
                // Each bind attaches a new CommentVoiceStatistic with the author id, the object's
                // id and type, and the comment id.
                holder.audioView.setVoiceStatusStatiticsListener(new CommentVoiceStatistic(item.getSourceId(), mSourceId, item.getId(), sourceType));
            }
        } else {
            holder.audioView.setVisibility(View.GONE);
            String content = item.getText();
            // For text comments the content is split at the index from `findColonIndex`. If the
            // tail from there is an image tag, it is loaded into the emotion view and cut off,
            // leaving only the head as text.
            int index = Methods.findColonIndex(content);
            boolean isEmotion = Methods.isImageTagText(content.substring(index));
            if (isEmotion) {
                // 有表情
                holder.emotionView.setVisibility(View.VISIBLE);
                holder.emotionView.load(content.substring(index));
            } else {
                holder.emotionView.setVisibility(View.GONE);
            }
            if (isEmotion) {
                content = content.substring(0, index);
            }

            // When only an emotion tag was present, the remaining text is empty and the text view
            // is hidden.
            if (!TextUtils.isEmpty(content)) {
                holder.contentText.setVisibility(View.VISIBLE);
                SpannableStringBuilder ssb = RichTextParser.getInstance().buildText(mActivity, content);
                // The span covers the whole text, so a tap anywhere on it runs the reply handler
                // built above.
                ssb.setSpan(new TextViewClickableSpan(0, onClick), 0, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentText.setText(ssb);
                holder.contentText.setMovementMethod(CustomLinkMovementMethod.getInstance());
                holder.contentText.setOnLongClickListener(new LongClickMenuListener(mActivity, ssb.toString(), clipboardManager));
            } else {
                holder.contentText.setVisibility(View.GONE);
            }
        }

        // replyText shows for any non-zero whisper value.
        if (item.getWhisper() == 0) {
            holder.replyText.setVisibility(View.GONE);
        } else {
            holder.replyText.setVisibility(View.VISIBLE);
        }

        holder.avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops sound first so audio does not keep playing after the profile opens with
                // the author's id, name and head URL.
                stopPlayingSound();
                UserFragment2.openProfileWithHead(mActivity,
                        Long.valueOf(item.getSourceId()), item.getName(), item.getHeadUrl());
            }
        });
        String headUrl = item.getHeadUrl();
        holder.avatarImage.loadImage(headUrl,avatarOptions, null);

        // Starts hidden on every bind and is shown only from the load-complete callback, so an
        // empty video URL or a failed load leaves it hidden.
        holder.photoImage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            //add tag
            holder.photoImage.setTag(item.getAudioDuration());
            holder.photoImage.loadImage(item.getVideoUrl(), audioImageOptions, new BaseImageLoadingListener(){
                @Override
                public void onLoadingComplete(String uri, RecyclingImageView imageView, LoadOptions options, Drawable loadedDrawable, boolean immediateDisplay) {
                    super.onLoadingComplete(uri, imageView, options, loadedDrawable,immediateDisplay);
                    holder.photoImage.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the text before the last full-width colon, or else before the last ASCII colon,
     * followed by ": ". With no colon it returns an empty string, which hides the label. The
     * full-width search comes first, so "x：y:z" gives "x: ", while "a:b:c" gives "a:b: ".
     */
    private static String getAudioName(String content) {
        String voiceText = "";
        int index = content.lastIndexOf("：");
        if (index != -1) {
            voiceText = content.substring(0, index) + ": ";
        } else {
            index = content.lastIndexOf(":");
            if (index != -1) {
                voiceText = content.substring(0, index) + ": ";
            }
        }
        return voiceText;
    }

    /**
     * Caches a row's child views found once at inflation, stored as the row's tag, so recycled
     * rows are rebound without repeated lookups.
     */
    class ViewHolder {
        AutoAttachRecyclingImageView avatarImage;

        ImageView leftBadge;

        ImageView rightBadge;

        TextView time;

        TextView nameText;

        TextView contentText;

        TextView replyText;
        AutoAttachRecyclingImageView attachImage;

        AutoAttachRecyclingImageView extraImage;

        AutoAttachRecyclingImageView photoImage;

        View divider;

        LinearLayout itemLayout;

        AudioComponentView audioView;
        CoolEmotionLayout emotionView;

        private ViewHolder() {
        }
    }

    /**
     * Content owner's id, compared with the current user in the long-press handler; 0 until
     * `setOwnerId` is called.
     */
    long ownerId;

    public final int getMaxItemHeight() {
        return maxItemHeight;
    }

    public final void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position yields null rather than throwing.
        return (items == null || position < 0 || position >= items.size() ? null
                : items.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item across `setItems`.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only for a newly inflated row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Recreates the inflater from the host activity if it is missing.
            if (inflater == null) {
                inflater = (LayoutInflater) commentInterface.getHostActivity().getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = (LinearLayout) inflater.inflate(R.layout.comment_item, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);
            holder.avatarImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.headImage);

            holder.leftBadge = (ImageView) convertView.findViewById(R.id.left_badge);
            holder.rightBadge = (ImageView) convertView.findViewById(R.id.right_badge);
            holder.attachImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.attachImage);
            holder.extraImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.extraImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.audioView = (AudioComponentView) convertView.findViewById(R.id.audio);
            holder.emotionView = (CoolEmotionLayout) convertView.findViewById(R.id.emotionview);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.replyText = (TextView) convertView.findViewById(R.id.reply_text);
            convertView.findViewById(R.id.divider);
            holder.photoImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.photoImage);
            holder.photoImage.setOnClickListener(clickListener);
            // Stores the holder where the recycled-row branch below reads it back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindHolder(holder, position);
        // Track the smallest non-zero row height seen so far
        if (convertView.getHeight() != 0 && convertView.getHeight() < maxItemHeight) {
            maxItemHeight = convertView.getHeight();
        }
        return convertView;
    }

    public final void setItems(ArrayList<CommentItem> itemlist) {
        // Keeps the caller's list itself, so later changes to it appear only after another
        // `notifyDataSetChanged`.
        items = itemlist;
        notifyDataSetChanged();
    }
}
