/*
 * Backs the emotion picker: it builds grid pages of emotions and GIF thumbnails, turns grid clicks
 * into edits of the bound EditText, and tracks recently used emotions. The emotion page builders
 * pad lists with placeholder emotions and attach listeners that route clicks to
 * onEmotionItemClick, which treats the last cell as delete. A click on any other cell inserts that
 * emotion's span and moves it to the end of recentEmotions, which saveRecentEmotions later writes
 * into emotionDao and clears. syncEmotions prunes emotionDao to what renrenEmotionDao still lists.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.emotion.Emotion;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 表情核心逻辑处理类
 */
public class EmotionService {
    private static final String TAG = "EmotionService";
    private LayoutInflater inflater;
    /**
     * Cap on recentEmotions; once it holds this many, adding an unseen emotion first drops the
     * entry at index 0.
     */
    private static int maxRecentEmotions = 20; // 最大保存数
    private Context context;
    /**
     * Local emotion store read by getLocalEmotions and written by the save and sync methods.
     */
    private EmotionDao emotionDao;
    /**
     * Must be set before the delete cell is tapped, since that branch reads it directly, while the
     * insert branch does nothing when it is null.
     */
    private EditText editText;

    /**
     * Source of emotion pages, of the emotions syncEmotions keeps, and of emotionNames, which the
     * delete branch consults.
     */
    private RenRenEmotionDao renrenEmotionDao;

    /**
     * Leaves editText null; the input field is attached later through setEditText.
     */
    public EmotionService(Context context) {
        emotionDao = new EmotionDao(context);
        renrenEmotionDao = new RenRenEmotionDao(context);

        inflater = LayoutInflater.from(context);
        this.context = context;

    }

    private EmotionService(Context context, EditText editText) {
        emotionDao = new EmotionDao(context);
        renrenEmotionDao = new RenRenEmotionDao(context);
        inflater = LayoutInflater.from(context);
        this.editText = editText;
        this.context = context;

    }

    public final void setEditText(EditText editText) {
        this.editText = editText;
    }


    /**
     * 获取本地表情
     */
    public final List<List<Emotion>> getLocalEmotions() {
        // The save methods call this same loader when emotionDao.emotionList is still null.
        List<List<Emotion>> dataArray = emotionDao.loadEmotionGroups();
        return dataArray;
    }

    /**
     * 获取人人表情
     */
    public final List<List<Emotion>> getRenrenEmotions() {
        return renrenEmotionDao.loadEmotionPages();
    }

    // 保存最近表情
    public final void saveRecentEmotions() {
        // Flushes the pending recent list into emotionDao. An entry already in emotionList gets
        // its time updated, and any other entry is saved. While emotionList is null, the groups
        // are loaded first and the emotion is then written.
        System.currentTimeMillis();
        if (recentEmotions != null && recentEmotions.size() > 0) {
            for (Emotion recentEmotion : recentEmotions) {
                if (emotionDao.emotionList == null) {
                    emotionDao.loadEmotionGroups();
                }
                if (emotionDao.emotionList.contains(recentEmotion)) {
                    emotionDao.updateEmotionTime(recentEmotion);
                } else {
                    emotionDao.saveEmotion(recentEmotion);
                }
            }
            System.currentTimeMillis();
            // The list is cleared after the flush, so the
            // next flush starts empty. A null or empty list does nothing.
            recentEmotions.clear();
        }
    }

    // 保存一个新的最近表情
    public final void saveEmotion(Emotion recentEmotion) {
        // Same rule as the batch flush: emotionList is loaded first when null,
        // and contains relies on Emotion equality.
        if (emotionDao.emotionList == null) {
            emotionDao.loadEmotionGroups();
        }
        if (emotionDao.emotionList.contains(recentEmotion)) {
            emotionDao.updateEmotionTime(recentEmotion);
        } else {
            emotionDao.saveEmotion(recentEmotion);
        }
    }

    // 最近表情
    public List<Emotion> recentEmotions = new ArrayList<Emotion>();

    /**
     * Prunes emotionDao to the emotions renrenEmotionDao still lists. An empty local store returns
     * before the name list is loaded; otherwise each stored emotion that no listed emotion equals
     * under contains is deleted. Example: stored a, b and c with listed a and c leaves a and c.
     */
    public final void syncEmotions() {
        System.currentTimeMillis();
        List<Emotion> oldEmotionList = emotionDao.loadEmotions();
        if (oldEmotionList.size() != 0) {
            List<Emotion> newEmotionList = renrenEmotionDao.loadEmotionNames();
            for (Emotion e : oldEmotionList) {
                if (!newEmotionList.contains(e)) {
                    emotionDao.deleteEmotion(e);
                }

            }
            System.currentTimeMillis();
        }
    }

    /**
     * 表情图片点击监听事件, 最后一项为删除按钮
     */
    public final void onEmotionItemClick(GridView gridView, View view, int position) {
        // The last cell of the grid acts as the delete key and never inserts its emotion.
        if (position == gridView.getCount() - 1) {
            if (!editText.getText().toString().equals("")) {
                ImageSpanManager imageSpanManager = new ImageSpanManager();
                EditText editText1 = editText;
                Pattern emotionPattern = ImageSpanManager.EMOTION_PATTERN;
                List<String> emotionNames = renrenEmotionDao.emotionNames;
                int end = editText1.getSelectionEnd();
                // Only text before the cursor is examined, so deletion works backwards from the
                // selection end; because the prefix starts at 0, its offsets match those in
                // editAble.
                String msg = editText1.getText().toString().substring(0, end);
                if (!"".equals(msg) && msg != null) {
                    Editable editAble = editText1.getEditableText();
                    int length = msg.length();
                    // Checks whether the prefix ends exactly where the last EMOTION_PATTERN match
                    // ends; if not, the final character alone is removed.
                    if (length == ImageSpanManager.findLastEnd(msg, emotionPattern)) {
                        // An AT_PATTERN match ending at the cursor takes priority and is removed
                        // whole by deleteMatch.
                        if (ImageSpanManager.findLastEnd(msg, ImageSpanManager.AT_PATTERN) == msg.length()) {
                            imageSpanManager.deleteMatch(msg, ImageSpanManager.AT_PATTERN, editAble);
                        } else {
                            int res = ImageSpanManager.findLastStart(msg, emotionPattern);
                            String emotionName = msg.substring(res);
                            // The match is removed whole when its text is a known emotion name, or
                            // when no name list is loaded; any other match loses only its last
                            // character.
                            if (emotionNames == null || emotionNames.contains(emotionName)) {
                                imageSpanManager.deleteMatch(msg, emotionPattern, editAble);
                            } else {
                                editAble.delete(length - 1, length);
                            }
                        }
                    } else {
                        // Example: prefix "ab" of length 2 gives delete(1, 2), which removes "b".
                        editAble.delete(length - 1, length);
                    }
                }
            }
        } else {
            // Other cells carry their Emotion in the EmotionHolder set as the view tag; a null
            // emotion or null editText leaves everything unchanged.
            EmotionHolder holder = (EmotionHolder) view.getTag();
            Emotion emotion = (Emotion) holder.tag;
            if (emotion != null && editText != null) {
                int index = editText.getSelectionStart();
                // The span is built from the emotion id and inserted at the selection start, so
                // any selected text is kept rather than replaced.
                SpannableString spannable = RenrenEmotionTools.buildEmotionSpannableString(emotion.getId());
                editText.getText().insert(index, spannable);
                // Same recent-list rule as recordRecentEmotion: a repeat moves to the end, and at
                // 20 entries an unseen emotion evicts index 0.
                if (recentEmotions.size() == maxRecentEmotions) {
                    if (recentEmotions.contains(emotion)) {
                        recentEmotions.remove(emotion);
                        recentEmotions.add(emotion);
                    } else {
                        recentEmotions.remove(0);
                        recentEmotions.add(emotion);
                    }

                } else {
                    if (!recentEmotions.contains(emotion)) {
                        recentEmotions.add(emotion);
                    } else {
                        recentEmotions.remove(emotion);
                        recentEmotions.add(emotion);
                    }
                }
            }
        }
    }

    /**
     * 表情图片点击处理, 最后一项为删除按钮
     */
    private void handleEmotionClick(GridView gridView, View view, int position, boolean split) {
        // Same delete-or-insert logic as onEmotionItemClick, including the recent-list update; the
        // split argument does not affect the result.
        if (position == gridView.getCount() - 1) {
                if (!editText.getText().toString().equals("")) {
                    ImageSpanManager imageSpanManager = new ImageSpanManager();
                    EditText editText1 = editText;
                    Pattern emotionPattern = ImageSpanManager.EMOTION_PATTERN;
                    List<String> emotionNames = renrenEmotionDao.emotionNames;
                    int end = editText1.getSelectionEnd();
                    String msg = editText1.getText().toString().substring(0, end);
                    if (!"".equals(msg) && msg != null) {
                        Editable editAble = editText1.getEditableText();
                        int length = msg.length();
                        if (length == ImageSpanManager.findLastEnd(msg, emotionPattern)) {
                            if (ImageSpanManager.findLastEnd(msg, ImageSpanManager.AT_PATTERN) == msg.length()) {
                                imageSpanManager.deleteMatch(msg, ImageSpanManager.AT_PATTERN, editAble);
                            } else {
                                int res = ImageSpanManager.findLastStart(msg, emotionPattern);
                                String emotionName = msg.substring(res);
                                if (emotionNames == null || emotionNames.contains(emotionName)) {
                                    imageSpanManager.deleteMatch(msg, emotionPattern, editAble);
                                } else {
                                    editAble.delete(length - 1, length);
                                }
                            }
                        } else {
                            editAble.delete(length - 1, length);
                        }
                    }
                }


        } else {
            EmotionHolder holder = (EmotionHolder) view.getTag();
            Emotion emotion = (Emotion) holder.tag;
            if (emotion != null && editText != null) {
                int index = editText.getSelectionStart();
                SpannableString spannable = RenrenEmotionTools.buildEmotionSpannableString(emotion.getId());

                editText.getText().insert(index, spannable);
                if (recentEmotions.size() == maxRecentEmotions) {
                    if (recentEmotions.contains(emotion)) {
                        recentEmotions.remove(emotion);
                        recentEmotions.add(emotion);
                    } else {
                        recentEmotions.remove(0);
                        recentEmotions.add(emotion);
                    }

                } else {
                    if (!recentEmotions.contains(emotion)) {
                        recentEmotions.add(emotion);
                    } else {
                        recentEmotions.remove(emotion);
                        recentEmotions.add(emotion);
                    }
                }
            }
        }
    }

    /**
     * Keeps recentEmotions most-recent-last with at most maxRecentEmotions distinct entries: a
     * known emotion moves to the end, an unseen one is appended, and at the cap an unseen one
     * first evicts index 0. Example: with 20 entries and an unseen emotion, the first entry goes
     * and the list stays at 20.
     */
    private void recordRecentEmotion(Emotion emotion) {
        if (recentEmotions.size() == maxRecentEmotions) {
            if (recentEmotions.contains(emotion)) {
                recentEmotions.remove(emotion);
                recentEmotions.add(emotion);
            } else {
                recentEmotions.remove(0);
                recentEmotions.add(emotion);
            }

        } else {
            if (!recentEmotions.contains(emotion)) {
                recentEmotions.add(emotion);
            } else {
                recentEmotions.remove(emotion);
                recentEmotions.add(emotion);
            }
        }
    }

    /**
     * 构建表情页(与图片表情相同)
     */

    public final List<View> buildEmotionPages(List<List<Emotion>> datas) {
        // Pads each group in place to 21 cells, then wires its grid to onEmotionItemClick and to
        // the listener that consumes move events.
        List<View> viewsList = new ArrayList<View>();
        for (List<Emotion> list : datas) {
            View view = inflater.inflate(R.layout.emotion_grid, null);
            // A full page of 20 gets one extra Emotion as the delete cell; shorter pages get
            // placeholders named "0", "1" and so on. Example: 17 emotions gain "0" to "3", giving
            // 21 cells with the delete at position 20.
            if (list.size() == 20) { // 足够一屏的情况下, 加入删除按钮图片
                list.add(new Emotion("test"));
            } else {
                int length = list.size();
                // Lists already 21 or longer gain nothing, so calling again on the same lists adds
                // no more cells.
                for (int i = 0; i < 21 - length; i++) { // 少于一屏, 填充占位表情
                    list.add(new Emotion("" + i));
                }
            }
            GridView grid = (GridView) view.findViewById(R.id.grid);
            ImageAdapter gridAdapter = new ImageAdapter(context, list);
            grid.setAdapter(gridAdapter);
            grid.setOnItemClickListener(new EmotionService$3(this, grid));
            grid.setOnTouchListener(new EmotionService$4(this));
            viewsList.add(view);
        }
        return viewsList;
    }

    /**
     * 构建单个表情页
     */
    public final View buildEmotionPage(List<Emotion> dataArray, int pageNum) {
        // Builds one five-column grid whose last cell deletes through onEmotionItemClick.
        View view = inflater.inflate(R.layout.emotion_grid, null);

        // Only lists of 1 to 14 entries are padded to 15 cells with placeholders; an empty list or
        // one of 15 or more stays as given. Example: 12 entries gain "0", "1" and "2", filling
        // three rows of five.
        if (dataArray.size() > 0 && dataArray.size() < 15) {
            int l = dataArray.size();
            for (int i = 0; i < 15 - l; i++) {
                dataArray.add(new Emotion("" + i));
            }
        }
        GridView grid = (GridView) view.findViewById(R.id.grid);
        ImageAdapter gridAdapter = new ImageAdapter(context, dataArray, true);

        grid.setAdapter(gridAdapter);
        grid.setNumColumns(5);
        grid.setOnItemClickListener(new EmotionService$1(this, grid));
        grid.setOnTouchListener(new EmotionService$2(this));

        return view;
    }


    /**
     * 构建Emotion页面, 每页8个
     */
    public final List<View> buildGifPages(List<String> datas, List<String> names,
            EmotionComponent$CoolEmotionSelectListener listener) {
        List<View> viewsList = new ArrayList<View>();
        // Page count is the ceiling of size over 8. Example: 19 items give 19 / 8 = 2, and since
        // 16 < 19 the count becomes 3.
        int pages = datas.size() / 8;
        if (pages * 8 < datas.size())
            pages++;
        for (int i = 0; i < pages; i++) {
            // Each page takes 8 items except the last, which takes the remainder; with 19 items
            // the third page gets 19 - 16 = 3.
            int count = datas.size() > (i + 1) * 8 ? 8 : datas.size() - i * 8;
            List<String> dataArray = new ArrayList<String>();
            List<String> dataName = new ArrayList<String>();
            for (int j = 0; j < count; j++) {
                dataArray.add(datas.get(i * 8 + j));
                // A non-null names list needs an entry at every index of datas, since it is read
                // at the same positions.
                if (names != null)
                    dataName.add(names.get(i * 8 + j));
            }
            View view = inflater.inflate(R.layout.gif_thumb_emotion_grid, null);
            GifImageAdapter adapter = new GifImageAdapter(context, dataArray);
            adapter.setListener(listener);
            // Display names are set only when this page collected some, so a null names list
            // leaves setDisplayList uncalled.
            if (dataName.size() != 0)
                adapter.setDisplayList(dataName);
            GridView grid = (GridView) view.findViewById(R.id.grid);
            grid.setAdapter(adapter);
            // Only the adapter gets the listener; the grid itself gets no item click listener,
            // just the one that consumes move events.
            grid.setOnTouchListener(new EmotionService$5(this));

            viewsList.add(view);
        }
        new StringBuilder("list size ").append(viewsList.size());
        return viewsList;
    }
}
