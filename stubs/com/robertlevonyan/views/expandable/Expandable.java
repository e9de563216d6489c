/*
 * Stand-in for com.robertlevonyan.views.expandable.Expandable (Expandable library, not available
 * here). Only what the app calls: a vertical layout whose first child is the header and whose
 * other children are the content; a tap on the row (its header and, here, its content too) shows
 * or hides the content and tells the ExpandingListener. The content starts collapsed.
 */
package com.robertlevonyan.views.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class Expandable extends LinearLayout {

    public interface ExpandingListener {
        void onExpanded();

        void onCollapsed();
    }

    private ExpandingListener expandingListener;
    private boolean expanded;

    public Expandable(Context context) {
        this(context, null);
    }

    public Expandable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) return;
        showContent(false);
        setOnClickListener(v -> {
            showContent(!expanded);
            if (expandingListener == null) return;
            if (expanded) expandingListener.onExpanded();
            else expandingListener.onCollapsed();
        });
    }

    private void showContent(boolean show) {
        expanded = show;
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setExpandingListener(ExpandingListener expandingListener) {
        this.expandingListener = expandingListener;
    }
}
