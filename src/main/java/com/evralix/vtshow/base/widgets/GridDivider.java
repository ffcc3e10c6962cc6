package com.evralix.vtshow.base.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid cells: each cell gets half the divider width (in dp) on every side, so neighbours
 * sit one divider width apart.
 */
public class GridDivider extends RecyclerView.ItemDecoration {

  private final int half;

  private GridDivider(int widthPx) {
    half = widthPx / 2;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(half, half, half, half);
  }

  public static class Builder {

    private final float density;
    private int widthDp;

    public Builder(Context context) {
      density = context.getResources().getDisplayMetrics().density;
    }

    public Builder setDividerWidth(int widthDp) {
      this.widthDp = widthDp;
      return this;
    }

    public GridDivider build() {
      return new GridDivider(Math.round(widthDp * density));
    }
  }
}
