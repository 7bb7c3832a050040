package com.meltavex.camera.android.photo.tag;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.model.PhotoTagItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 图片评论标签增删后通知各新鲜事列表，并更新列表里对应图片的标签。监听者以弱引用保存
 */
public class PhotoTagUpdater {

    public interface onTagUpdateListener {
        void onTagsAdded(long photoId, CommentTag... tags);

        void onTagRemoved(long tagId);
    }

    private static PhotoTagUpdater instance;
    private final List<WeakReference<onTagUpdateListener>> listeners = new ArrayList<WeakReference<onTagUpdateListener>>();

    public static synchronized PhotoTagUpdater getInstance() {
        if (instance == null) {
            instance = new PhotoTagUpdater();
        }
        return instance;
    }

    public synchronized void addListener(onTagUpdateListener listener) {
        listeners.add(new WeakReference<onTagUpdateListener>(listener));
    }

    private synchronized List<onTagUpdateListener> liveListeners() {
        List<onTagUpdateListener> result = new ArrayList<onTagUpdateListener>();
        for (Iterator<WeakReference<onTagUpdateListener>> it = listeners.iterator(); it.hasNext(); ) {
            onTagUpdateListener listener = it.next().get();
            if (listener == null) {
                it.remove();
            } else {
                result.add(listener);
            }
        }
        return result;
    }

    public void notifyTagsAdded(long photoId, CommentTag[] tags) {
        for (onTagUpdateListener listener : liveListeners()) {
            listener.onTagsAdded(photoId, tags);
        }
    }

    public void notifyTagRemoved(long tagId) {
        for (onTagUpdateListener listener : liveListeners()) {
            listener.onTagRemoved(tagId);
        }
    }

    /** 给含有该图片的新鲜事加上评论标签 */
    public static void addTagsToEvents(List<NewsfeedEvent> events, long photoId, CommentTag... tags) {
        if (events == null) {
            return;
        }
        for (NewsfeedEvent event : events) {
            NewsfeedItem item = event.getNewsfeedItem();
            long[] photoIds = item == null ? null : item.getPhotoIds();
            if (photoIds == null) {
                continue;
            }
            for (long id : photoIds) {
                if (id == photoId) {
                    PhotoTagItem tagItem = item.getPhotoTag();
                    if (tagItem == null) {
                        tagItem = new PhotoTagItem();
                        item.setPhotoTag(tagItem);
                    }
                    if (tagItem.commentTags == null) {
                        tagItem.commentTags = new ArrayList<CommentTag>();
                    }
                    tagItem.commentTags.addAll(Arrays.asList(tags));
                    tagItem.tagType = tagItem.commentTags.size();
                    break;
                }
            }
        }
    }

    /** 从所有新鲜事里去掉该评论标签 */
    public static void removeTagFromEvents(List<NewsfeedEvent> events, long tagId) {
        if (events == null) {
            return;
        }
        for (NewsfeedEvent event : events) {
            NewsfeedItem item = event.getNewsfeedItem();
            PhotoTagItem tagItem = item == null ? null : item.getPhotoTag();
            if (tagItem == null || tagItem.commentTags == null) {
                continue;
            }
            for (Iterator<CommentTag> it = tagItem.commentTags.iterator(); it.hasNext(); ) {
                if (it.next().commentId == tagId) {
                    it.remove();
                }
            }
            tagItem.tagType = tagItem.commentTags.size();
        }
    }
}
