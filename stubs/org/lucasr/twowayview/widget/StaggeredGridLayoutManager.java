// Stand-in for TwoWayView 1.0 (not served): vertical staggered lanes; an item with span >= lanes takes the full width.
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public int lanes;
    public int scrollOffset;
    public int contentHeight;

    public StaggeredGridLayoutManager(int lanes) {
        this.lanes = lanes;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int span = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new LayoutParams(context, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    // Lays out every item (the lists here are short): each goes to the shortest lane, a full-span
    // item below all lanes
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int laneWidth = width / lanes;
        int[] laneBottoms = new int[lanes];
        for (int position = 0; position < state.getItemCount(); position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            // A span below the lane count takes one lane here, whereas the library lets an item
            // cover that many lanes.
            boolean full = ((LayoutParams) child.getLayoutParams()).span >= lanes;
            int lane = 0;
            int top = 0;
            for (int i = 0; i < lanes; i++) {
                if (full) top = Math.max(top, laneBottoms[i]);
                else if (laneBottoms[i] < laneBottoms[lane]) lane = i;
            }
            if (!full) top = laneBottoms[lane];
            measureChildWithMargins(child, full ? 0 : width - laneWidth, 0);
            int left = getPaddingLeft() + (full ? 0 : lane * laneWidth);
            int bottom = top + getDecoratedMeasuredHeight(child);
            layoutDecoratedWithMargins(child, left, getPaddingTop() + top,
                    left + getDecoratedMeasuredWidth(child), getPaddingTop() + bottom);
            for (int i = 0; i < lanes; i++) {
                if (full || i == lane) laneBottoms[i] = bottom;
            }
        }
        contentHeight = 0;
        for (int bottom : laneBottoms) contentHeight = Math.max(contentHeight, bottom);
        // Keep the earlier scroll position where it still fits
        int offset = scrollOffset;
        scrollOffset = 0;
        scrollVerticallyBy(offset, recycler, state);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        int scrolled = Math.max(-scrollOffset, Math.min(dy, max - scrollOffset));
        scrollOffset += scrolled;
        offsetChildrenVertical(-scrolled);
        return scrolled;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
