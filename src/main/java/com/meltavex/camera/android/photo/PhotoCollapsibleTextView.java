/*
 * Text view that shortens long text to two lines with a trailing ellipsis and toggles between
 * short and full text through an external icon. setCollapsibleText sets the full text and defers
 * measuring to a one-shot pre-draw listener. That listener builds collapsedText, shows the icon
 * and wires its click listener. The click handler then swaps the text and tells
 * collapseChangeListener, which updates the icon image.
 */
package com.meltavex.camera.android.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.RichTextParser;

public class PhotoCollapsibleTextView extends TextView
{
    private static final boolean DEBUG = true;

    private static final String TAG = "PhotoCollapsibleTextView";
    CollapseChangeListener collapseChangeListener;
    CharSequence fullText = null;
    CharSequence collapsedText = null;
    /**
     * True while collapsedText is shown, and before any toggle; each click flips it.
     */
    boolean expanded = true;

    public PhotoCollapsibleTextView(Context context)
    {
        this(context, null);
    }

    public PhotoCollapsibleTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PhotoCollapsibleTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private View.OnClickListener createClickListener()
    {
        return new View.OnClickListener(){

            public void onClick(View v)
            {
                // When the short text is showing, switch to fullText and call onCollapsed;
                // otherwise scroll back to the top, restore the short text and call onExpanded.
                if (PhotoCollapsibleTextView.this.expanded)
                {
                    PhotoCollapsibleTextView.this.setText(PhotoCollapsibleTextView.this.fullText);
                    PhotoCollapsibleTextView.this.expanded = false;
                    if (PhotoCollapsibleTextView.this.collapseChangeListener != null)
                        PhotoCollapsibleTextView.this.collapseChangeListener.onCollapsed();
                    return;
                }
                PhotoCollapsibleTextView.this.scrollTo(0, 0);
                PhotoCollapsibleTextView.this.setText(PhotoCollapsibleTextView.this.collapsedText);
                PhotoCollapsibleTextView.this.expanded = true;
                if (PhotoCollapsibleTextView.this.collapseChangeListener != null)
                {
                    PhotoCollapsibleTextView.this.collapseChangeListener.onExpanded();
                }
            }
        };
    }

    public boolean isExpanded()
    {
        return this.expanded;
    }

    public void setCollapseChangeListener(CollapseChangeListener listener)
    {
        this.collapseChangeListener = listener;
    }

    public void setCollapsibleText(CharSequence text, final ImageView toggleIcon)
    {
	this.fullText = text;
	// Added before super.setText so that it runs against the layout of the new text.
	getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
	    
	    public boolean onPreDraw()
	    {
		boolean draw = false;
		try {
		    // Without a layout yet, the listener stays registered, this frame is skipped and the
		    // check repeats on the next pre-draw.
		    if (PhotoCollapsibleTextView.this.getLayout() == null)
			return draw;
		    PhotoCollapsibleTextView.this.getViewTreeObserver().removeOnPreDrawListener(this);
		    int linecount = PhotoCollapsibleTextView.this.getLayout().getLineCount();
		    if(linecount<=2)
		    {
			draw = true;
			toggleIcon.setVisibility(View.GONE);
		    }else{
			// 只保留前两行，末尾加省略号
			int end = PhotoCollapsibleTextView.this.getLayout().getLineEnd(1);
			// Two characters are dropped to make room for the ellipsis. Example: if the second
			// line ends at offset 40, the kept text is characters 0 to 37 plus "...".
			end -=2;
			CharSequence content =  PhotoCollapsibleTextView.this.getText();
			String tailString = "...";
			content = content.subSequence(0,end);
			tailString = content + tailString;
			// String concatenation dropped any spans, so the shortened string is run through
			// RichTextParser to get styled text.
			PhotoCollapsibleTextView.this.collapsedText =  RichTextParser.getInstance().parse(VarComponent.getCurrentContext(), tailString, null);
			PhotoCollapsibleTextView.this.setText( PhotoCollapsibleTextView.this.collapsedText);	
			toggleIcon.setVisibility(View.VISIBLE);
			toggleIcon.setImageResource(R.drawable.common_collapse_icon);
			PhotoCollapsibleTextView.this.expanded = true;	
			toggleIcon.setOnClickListener(createClickListener());
			setCollapseChangeListener(new CollapseChangeListener(){

				public void onCollapsed()
				{
				    toggleIcon.setImageResource(R.drawable.common_expand_icon);
				}

					        
				public void onExpanded()
				{
					toggleIcon.setImageResource(R.drawable.common_collapse_icon);
					
				}});
			    
		    	}
		    	}catch(NullPointerException e)
		    	{
		    	    // Errors are printed and swallowed; the listener has already been removed by
		    	    // then, so it does not run again.
		    	    e.printStackTrace();
		    	}catch(Exception e)
			{
			    e.printStackTrace();
			}
			// Returning false cancels the current draw, so the shortened text is drawn on the next
			// pass; true only when no shortening was needed.
			return draw;
		    }
		 
		});
    	super.setText(text);
    }

    /**
     * onCollapsed fires when the click handler shows the full text, onExpanded when it restores
     * the short text.
     */
    interface CollapseChangeListener
    {
    public void onCollapsed();
    public void onExpanded();
    }
    
}
