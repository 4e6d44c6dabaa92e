package com.mypickupborneo.pickupborneo.wdg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that, once expanded, measures all its rows, so a scroll view around it shows them all.
 */
public class ExpandableHeightGridView extends GridView {
    private boolean expanded;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, expanded
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(Integer.MAX_VALUE), MeasureSpec.AT_MOST)
                : heightMeasureSpec);
    }
}
