/*
 * Shows one category's wallpaper videos in a paged grid. initData reads the category from the
 * launching intent. initViews then builds the three-column grid, wires the pull and load-more
 * listeners and starts an automatic refresh, which runs refreshWallpapers. Both network methods
 * write into the shared wallpapers list, tell the adapter to redraw, and then close the matching
 * indicator on the refresh layout. Tapping a cell opens the player activity for the category, and
 * the back button finishes the activity.
 */
package com.evralix.vtshow.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evralix.vtshow.R;
import com.evralix.vtshow.api.ResponseCallback;
import com.evralix.vtshow.api.WallpaperApi;
import com.evralix.vtshow.api.model.Video;
import com.evralix.vtshow.api.bean.WPCategory;
import com.evralix.vtshow.response.ItemResponse;
import com.evralix.vtshow.base.BaseActivity;
import com.evralix.vtshow.base.widgets.GridDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the wallpaper videos of one category in a three-column grid. Pull-down replaces and
 * load-more extends the same wallpapers list that the adapter reads.
 */
public class WallpaperPlayByCateActivity extends BaseActivity {

    @BindView(R.id.navi_title)
    TextView mTitle;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.wp_rv_by_cat)
    RecyclerView rvWp;

    private WallpaperAdapter adapter;
    /**
     * This is the single backing list for the adapter: refresh replaces it, load-more appends to
     * it, and getItemCount reads its size.
     */
    private List<Video> wallpapers = new ArrayList<>();
    private WPCategory category;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wp_cat;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The category arrives as a Serializable extra under EXTRA_CAT. Its id goes into both
        // requests and its title into the header. When the extra is absent, finish is requested,
        // but the method still returns normally.
        category = (WPCategory) getIntent().getSerializableExtra("EXTRA_CAT");
        if(null == category) finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        com.jaeger.library.StatusBarUtil.setTransparent(this);
        mTitle.setText(category.title);
        // Three columns per row, with a divider width of 5 between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvWp.setLayoutManager(layoutManager);
        GridDivider.Builder itemDecorBuilder = new GridDivider.Builder(this)
                .setDividerWidth(5);
        rvWp.addItemDecoration(itemDecorBuilder.build());
        adapter = new WallpaperAdapter(this);
        rvWp.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                refreshWallpapers();
            }
        });
        // The page number comes from the item count: with 24 items, 24 / 12 + 1 asks for page 3.
        // With 20 items, integer division gives 20 / 12 + 1 = 2.
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refresh) {
                // next page, 12 wallpapers per page
                loadPage(adapter.getItemCount() / 12 + 1);
            }
        });
        // autoRefresh fires the refresh listener set above, so the first rows are fetched through
        // refreshWallpapers with page 0.
        refreshLayout.autoRefresh();
    }

    class WallpaperAdapter extends RecyclerView.Adapter {

        private Context context;

        public WallpaperAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder is where this adapter's holders are made.
            bindHolder((WPViewHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @NonNull
        public WPViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.wp_item, parent, false);
            return new WPViewHolder(view);
        }

        public void bindHolder(final WPViewHolder holder, int position) {
            final Video wp = wallpapers.get(position);
            // Glide loads the poster into the recycled ImageView, replacing any image from an
            // earlier binding.
            Glide.with(context).load(wp.poster)
                    .into(holder.poster);

            // A new listener is set on each bind, so a recycled cell does not keep an earlier
            // position's handler. It passes the activity's category to
            // WallpaperPlayActivity.start.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WallpaperPlayActivity.start(context, category);
                }
            });
        }
    }

    class WPViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wp_poster)
        ImageView poster;
        public WPViewHolder(View itemView) {
            super(itemView);
            // Binding fills poster from the inflated item view through the generated WPViewHolder
            // binding.
            ButterKnife.bind(this, itemView);
        }
    }

    public void refreshWallpapers() {
        // A refresh requests page 0. onFailure only stops the refresh indicator and leaves the
        // current list untouched.
        WallpaperApi.getWallpapersByCategory(category.id, 0, new ResponseCallback<ItemResponse>() {
            @Override
            public void onSuccess(Response response, ItemResponse body) {
                Log.i(tag, body.toString());
                // Rows replace the list only when the body reports code 200 with a non-empty list.
                // The adapter is notified either way.
                if(response.isSuccessful() && body.code == 200 && body.data.rows != null && body.data.rows
                        .size() > 0) {
                    wallpapers.clear();
                    wallpapers.addAll(body.data.rows);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * For the size check: after a refresh that returned 12 rows, load-more asks for page 2 and
     * accepts, since 12 equals (2 - 1) * 12. Had the refresh returned 20 rows, page 2 is asked but
     * 20 differs from 12, so the rows are dropped.
     */
    public void loadPage(final int page) {
        WallpaperApi.getWallpapersByCategory(category.id, page, new ResponseCallback<ItemResponse>() {
            @Override
            public void onSuccess(Response response, ItemResponse body) {
                Log.i(tag, body.toString());
                // Same acceptance rule as refreshWallpapers, but rows are appended, and only onto
                // the full pages before them, so a short last page asked again adds nothing. Both
                // outcomes finish with the load-more call instead.
                if(response.isSuccessful() && body.code == 200 && wallpapers.size() == (page - 1) * 12
                        && body.data.rows != null && body.data.rows.size() > 0) {
                    wallpapers.addAll(body.data.rows);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request leaves the list as it is and only closes the load-more
                // indicator.
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Bound to the navi_back view by the generated binding, which debounces taps.
     */
    @OnClick(R.id.navi_back)
    public void pageBack() {
        finish();
    }
}
