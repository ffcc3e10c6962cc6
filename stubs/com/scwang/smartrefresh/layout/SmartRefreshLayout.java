// Small working replacement written for this app, not the original SmartRefreshLayout library:
// a FrameLayout around one scrolling child that reports pull-to-refresh and pull-to-load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pulling down while the first child cannot scroll up, or up while it cannot scroll down, drags
 * the child by half the finger's travel. Releasing after a travel of at least 80dp calls
 * onRefresh or onLoadmore; the state lasts until finishRefresh() or finishLoadmore().
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

  private static final float TRIGGER_DP = 80f;

  private final int touchSlop;
  private final float triggerDistance;
  private OnRefreshListener refreshListener;
  private OnLoadmoreListener loadmoreListener;
  private volatile boolean refreshing;
  private volatile boolean loading;
  private float downY;
  // 1 while pulling down, -1 while pulling up, 0 otherwise.
  private int direction;

  public SmartRefreshLayout(Context context) {
    this(context, null);
  }

  public SmartRefreshLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
  }

  @Override
  public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
    refreshListener = listener;
    return this;
  }

  @Override
  public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
    loadmoreListener = listener;
    return this;
  }

  @Override
  public boolean autoRefresh() {
    if (refreshing || refreshListener == null) {
      return false;
    }
    startRefresh();
    return true;
  }

  @Override
  public RefreshLayout finishRefresh() {
    // Only clears the flag, since this stub has no header view; the library's finishRefresh also
    // animates its refresh header closed.
    refreshing = false;
    return this;
  }

  @Override
  public RefreshLayout finishLoadmore() {
    loading = false;
    return this;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = ev.getY();
        direction = 0;
        return false;
      case MotionEvent.ACTION_MOVE:
        return pickDirection(ev.getY() - downY);
      default:
        direction = 0;
        return false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    View content = getContent();
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = ev.getY();
        direction = 0;
        return true;
      case MotionEvent.ACTION_MOVE: {
        float dy = ev.getY() - downY;
        if (direction == 0 && !pickDirection(dy)) {
          return true;
        }
        float travel = direction > 0 ? Math.max(0f, dy) : Math.min(0f, dy);
        if (content != null) {
          // The child moves by half the finger's travel, and the gap is left empty; the library
          // draws its header or footer views there.
          content.setTranslationY(travel / 2f);
        }
        return true;
      }
      case MotionEvent.ACTION_UP: {
        float dy = ev.getY() - downY;
        int pulled = direction;
        direction = 0;
        // The child springs back at once, even when a refresh or load starts; the library holds
        // its header open at the refreshing position until finished.
        springBack();
        if (pulled > 0 && dy >= triggerDistance && canPullDown()) {
          startRefresh();
        } else if (pulled < 0 && -dy >= triggerDistance && canPullUp()) {
          startLoadmore();
        }
        return true;
      }
      default:
        direction = 0;
        springBack();
        return true;
    }
  }

  private boolean pickDirection(float dy) {
    if (dy > touchSlop && canPullDown()) {
      direction = 1;
    } else if (dy < -touchSlop && canPullUp()) {
      direction = -1;
    }
    return direction != 0;
  }

  private boolean canPullDown() {
    View content = getContent();
    return refreshListener != null && !refreshing && !loading
        && content != null && !content.canScrollVertically(-1);
  }

  private boolean canPullUp() {
    View content = getContent();
    return loadmoreListener != null && !loading && !refreshing
        && content != null && !content.canScrollVertically(1);
  }

  private View getContent() {
    return getChildCount() > 0 ? getChildAt(0) : null;
  }

  private void springBack() {
    View content = getContent();
    if (content != null && content.getTranslationY() != 0f) {
      content.animate().translationY(0f).setDuration(200).start();
    }
  }

  private void startRefresh() {
    refreshing = true;
    refreshListener.onRefresh(this);
  }

  private void startLoadmore() {
    loading = true;
    loadmoreListener.onLoadmore(this);
  }
}
