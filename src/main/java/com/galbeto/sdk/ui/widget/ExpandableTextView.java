/*
 * A TextView that either limits itself to three lines (collapse) or lifts the limit (expand), with
 * toggle switching between the two. The setMaxLines override records the last limit in
 * currentMaxLines, and comparing it with collapsedLines tells expanded from collapsed. Each attach
 * to a window collapses the text and installs a new click listener built with this view.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    private int currentMaxLines;
    /**
     * Line limit when collapsed; any other recorded limit counts as expanded.
     */
    private int collapsedLines = 3;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        collapse();
        setOnClickListener(new ExpandableTextClickListener(this));
    }

    public void toggle() {
        // Acts when the text has more lines than the collapsed limit, or is currently expanded;
        // short collapsed text stays as it is.
        if(isExpandable() || isExpanded()) {
            if(currentMaxLines == collapsedLines) {
                expand();
            }else {
                collapse();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed only when the text needs more than three lines; otherwise false
        // lets them go to the parent.
        return isExpandable() ? super.onTouchEvent(event) : false;
    }

    public void expand() {
        setMaxLines(Integer.MAX_VALUE);
    }


    public void collapse() {
        setMaxLines(collapsedLines);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.currentMaxLines = maxLines;
    }

    public boolean isExpanded() {
        return currentMaxLines != collapsedLines;
    }

    public boolean isExpandable() {
       // getLineCount is 0 before the text is laid out, so this is false until layout has
       // happened.
       return getLineCount() > collapsedLines;
    }
}
