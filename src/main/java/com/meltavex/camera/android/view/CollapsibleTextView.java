package com.meltavex.camera.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * A text shown folded to a few lines; a tap unfolds it and a second tap folds it again. Which items
 * are unfolded is kept by item id, so a recycled view shows each item as the user left it.
 */
public class CollapsibleTextView extends TextView {

    private static final Set<Long> expandedIds = new HashSet<Long>();

    private long itemId;
    private int collapsedLines;
    private CharSequence voteText;
    private int expandIconId;
    private int collapseIconId;
    private int cutIndex;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!expandedIds.remove(itemId)) {
                    expandedIds.add(itemId);
                }
                applyLines();
            }
        });
    }

    /** Shows text folded to maxLines, or unfolded if the item with this id was unfolded before. */
    public void setCollapsibleText(CharSequence text, long id, int maxLines) {
        this.itemId = id;
        this.collapsedLines = maxLines;
        this.voteText = null;
        setText(text);
        applyLines();
    }

    /**
     * Shows a voter list cut after cutIndex characters with expandIconId at its end, or the whole
     * list with collapseIconId once unfolded. cutIndex 0 shows the whole list without an icon.
     */
    public void setVoteText(CharSequence text, long id, int expandIconId, int collapseIconId, int cutIndex, int count) {
        this.itemId = id;
        this.voteText = text;
        this.expandIconId = expandIconId;
        this.collapseIconId = collapseIconId;
        this.cutIndex = cutIndex;
        applyLines();
    }

    private void applyLines() {
        if (voteText != null) {
            boolean expanded = cutIndex <= 0 || expandedIds.contains(itemId);
            setText(expanded ? voteText : voteText.subSequence(0, cutIndex) + "…");
            setCompoundDrawablesWithIntrinsicBounds(0, 0, cutIndex <= 0 ? 0 : (expanded ? collapseIconId : expandIconId), 0);
            return;
        }
        if (expandedIds.contains(itemId)) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(collapsedLines);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
