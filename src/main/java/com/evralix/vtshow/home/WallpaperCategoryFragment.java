/*
 * Shows server categories in a two-column grid. initView attaches an adapter over the categories
 * list and then asks WallpaperApi for categories; a reply with code 200 and non-null data replaces
 * the list and refreshes the adapter. Failures and any other reply leave the grid as it was, which
 * is empty on the first load. Each cell loads its poster with Glide and, when tapped, opens
 * WallpaperCategoryActivity for that category.
 */
package com.evralix.vtshow.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.evralix.vtshow.R;
import com.evralix.vtshow.api.ResponseCallback;
import com.evralix.vtshow.api.WallpaperApi;
import com.evralix.vtshow.api.bean.WPCategory;
import com.evralix.vtshow.api.resp.GetCategoriesResp;
import com.evralix.vtshow.base.BaseFragment;
import com.evralix.vtshow.wallpaper.WallpaperCategoryActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The category tab: the server's categories in a two-column grid of poster and title; a tap opens
 * that category's wallpaper grid.
 */
public class WallpaperCategoryFragment extends BaseFragment {

  @BindView(R.id.wp_cat_rv)
  RecyclerView rvWpCategory;

  /**
   * Read by the adapter and written only by the callback, always as a whole-list replacement.
   */
  private final List<WPCategory> categories = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.wp_cat_frag;
  }

  @Override
  protected void initView() {
    rvWpCategory.setLayoutManager(new GridLayoutManager(getContext(), 2));
    final CategoryAdapter adapter = new CategoryAdapter();
    // Set before the request, so the grid starts empty and only needs notifyDataSetChanged once
    // data arrives.
    rvWpCategory.setAdapter(adapter);
    WallpaperApi.getCategories(new ResponseCallback<GetCategoriesResp>() {
      @Override
      public void onSuccess(Response response, GetCategoriesResp resp) {
        if (resp.code == 200 && resp.data != null) {
          // Clearing first means a second fetch, as when initView runs again for a recreated view,
          // replaces the rows instead of doubling them.
          categories.clear();
          categories.addAll(resp.data);
          adapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onFailure(Call call, Exception e) {
      }
    });
  }

  class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wp_cat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
      // Final so the listener opens the category bound here; a recycled holder gets a new listener
      // on its next bind.
      final WPCategory category = categories.get(position);
      holder.title.setText(category.title);
      Glide.with(holder.itemView.getContext()).load(category.poster).into(holder.poster);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          WallpaperCategoryActivity.start(v.getContext(), category);
        }
      });
    }

    @Override
    public int getItemCount() {
      return categories.size();
    }
  }

  static class CategoryHolder extends RecyclerView.ViewHolder {

    final ImageView poster;
    final TextView title;

    CategoryHolder(View itemView) {
      super(itemView);
      poster = itemView.findViewById(R.id.wp_cat_poster);
      title = itemView.findViewById(R.id.wp_cat_title);
    }
  }
}
