/*
 * Binds a shared video entry through NewsfeedShareBinder with a video icon, and for live-video
 * events (type 117) adds a status badge plus view and comment counts. bindContent saves the event
 * in currentEvent2 before delegating, and bindSource reads it to choose the badge.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.model.NewsfeedLiveVideoItem;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.IconImageView;

/**
 * 分享 视频
 */
public class ShareVideoViewBinder extends NewsfeedShareBinder {

	private TextView commentCountView;
	private TextView viewCountView;
	/**
	 * Event last passed to bindContent; while it is null, bindSource shows no live status.
	 */
	private NewsfeedEvent currentEvent2;

	public ShareVideoViewBinder(int contentLayoutRes, BaseFragment fragment) {
		super(contentLayoutRes, fragment);
	}

	@Override
	protected final void initSubViews(View view) {
		super.initSubViews(view);
		commentCountView = (TextView) view.findViewById(R.id.share_item_video_view_comment_count);
		viewCountView = (TextView) view.findViewById(R.id.share_item_video_view_count);
	}

	@Override
	public final void bindSource(String name, View.OnClickListener sourceProfileClickListener) {
		super.bindSource(name, sourceProfileClickListener);
		imageView.setIconType(IconImageView.IconType.VIDEO_ICON);
		// 117: 直播视频新鲜事
		if (currentEvent2 != null && currentEvent2.getType() == 117) {
			NewsfeedLiveVideoItem liveVideoItem = currentEvent2.getNewsfeedItem().getLiveVideo();
			IconImageView.VideoStatusIconType type;
			// Checks run in order: height 0 means playing, then a duration of 5000 or less means
			// finished, then height 1 or 2 picks trans or playback. So height 1 with duration 3000
			// shows finished, because the duration test comes first.
			if (liveVideoItem.height == 0) {
				type = IconImageView.VideoStatusIconType.LIVE_VIDEO_PLAYING_ICON;
			} else if (liveVideoItem.duration <= 5000) {
				type = IconImageView.VideoStatusIconType.LIVE_VIDEO_FINISH_ICON;
			} else if (liveVideoItem.height == 1) {
				type = IconImageView.VideoStatusIconType.LIVE_VIDEO_PLAYTRANS_ICON;
			} else if (liveVideoItem.height == 2) {
				type = IconImageView.VideoStatusIconType.LIVE_VIDEO_PLAYBACK_ICON;
			} else {
				type = IconImageView.VideoStatusIconType.LIVE_VIDEO_NO_STATE;
			}
			imageView.setVideoStatusIconType(type);
		} else {
			imageView.setVideoStatusIconType(IconImageView.VideoStatusIconType.LIVE_VIDEO_NO_STATE);
		}
	}

	public final void setCounts(int viewCount, int commentCount) {
		// Needs initSubViews to have run. Shows both count views and fills them with
		// compact-formatted numbers.
		commentCountView.setVisibility(View.VISIBLE);
		viewCountView.setVisibility(View.VISIBLE);
		viewCountView.setText(Methods.formatCountCompactLong(viewCount));
		commentCountView.setText(Methods.formatCountCompactLong(commentCount));
	}

	@Override
	protected final void bindContent(NewsfeedEvent event) {
		currentEvent2 = event;
		super.bindContent(event);
		// Counts come from the live item's width and playerId fields. When its viewCount is 0,
		// LiveInfoHelper is asked to fetch details for the room and end time. Other event types
		// hide both count views.
		if (event.getType() == 117) {
			NewsfeedLiveVideoItem item = event.getNewsfeedItem().getLiveVideo();
			commentCountView.setVisibility(View.VISIBLE);
			viewCountView.setVisibility(View.VISIBLE);
			setCounts(item.width, item.playerId);
			if (item.viewCount == 0) {
				LiveInfoHelper.Instance.addAndFetch(item.liveRoomId, item.endTime);
			}
		} else {
			commentCountView.setVisibility(View.GONE);
			viewCountView.setVisibility(View.GONE);
		}
	}

	@Override
	public final CharSequence getTitle(NewsfeedEvent event) {
		// Unlike the status binder, this has no sub-caption fallback: an empty title span is
		// returned as it is.
		CharSequence title = event.getNewsfeedItem().getTitleSpan();
		return title;
	}

}
