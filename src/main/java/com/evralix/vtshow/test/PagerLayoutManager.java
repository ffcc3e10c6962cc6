/*
 * Turns a RecyclerView into a one-item-at-a-time pager and tells a PageScrollListener which page
 * was released and which was selected. A PagerSnapHelper attached with the RecyclerView settles
 * each scroll on one child, and when scrolling goes idle the snapped child's position is reported
 * as selected. Each scrollVerticallyBy call stores its dy in driftOffset, and child detach events
 * read it to give the listener the direction of the last scroll. The first page is reported as
 * selected when its view attaches, since no scroll precedes it.
 */
package com.evralix.vtshow.test;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Last dy passed to scrollVerticallyBy; positive or zero is read as forward, negative as
     * backward.
     */
    private int driftOffset;

    private PagerSnapHelper snapHelper;
    private PageScrollListener pageListener;

    public void setPageListener(PageScrollListener pageListener) {
        this.pageListener = pageListener;
    }

    public PagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

        snapHelper = new PagerSnapHelper();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Registered on attach, so this manager sees child attach and detach events of its own
        // RecyclerView; removed first, so a reattach does not register it twice.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
        snapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // Fires each time the view at position 0 attaches, which can happen again after scrolling
        // back to the top; isLast is passed as false here.
        if (getPosition(view) == 0 && pageListener != null) {
            pageListener.onPageSelected(getPosition(view), false);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {

        Log.i("VTPLM", "onChildViewDetachedFromWindow: mDrift:" + driftOffset);

        // For example, after a scroll with dy = 12 a detaching page is released with forward true,
        // after dy = -12 with forward false.
        if (driftOffset >= 0) {
            if (pageListener != null) {
                pageListener.onPageRelease(true, getPosition(view));
            } else return;
        } else {
            if (pageListener != null) {
                pageListener.onPageRelease(false, getPosition(view));
            } else return;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {


        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                View snapView = snapHelper.findSnapView(this);
                if (snapView != null) {
                    int position = getPosition(snapView);
                    Log.i("VTPLM", "SCROLL_STATE_IDEL + " + position);
                    if (pageListener != null) {
                        // With 5 items, settling on position 4 sends isLast true; any earlier
                        // position sends false.
                        pageListener.onPageSelected(position, position == getItemCount() - 1);
                    }
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                View snapView = snapHelper.findSnapView(this);
                if (snapView != null) {
                    Log.i("VTPLM", "SCROLL_STATE_DRAGGING + " + getPosition(snapView));
                }
                break;
            }
            default:
                break;
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        driftOffset = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
