/*
 * Shows the videos of one wallpaper category as a three-column grid of posters, with
 * pull-to-refresh and load-more. initData reads the category from the intent, and initViews uses
 * it for the title, the grid, the adapter and the refresh listeners, then starts a refresh.
 * refreshWallpapers replaces the shared wallpapers list and loadPage appends to it. The adapter
 * reads that list by position, and each callback notifies the adapter. Every callback, on success
 * or failure, ends its matching spinner so the layout never stays stuck loading.
 */
package com.evralix.vtshow.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evralix.vtshow.R;
import com.evralix.vtshow.api.WallpaperApi;
import com.evralix.vtshow.api.ResponseCallback;
import com.evralix.vtshow.api.bean.WPCategory;
import com.evralix.vtshow.api.model.Video;
import com.evralix.vtshow.response.ItemResponse;
import com.evralix.vtshow.base.BaseActivity;
import com.evralix.vtshow.base.widgets.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class WallpaperCategoryActivity extends BaseActivity {

    /**
     * Gives the title, the id sent with every API call and the category handed to the player when
     * a poster is tapped.
     */
    private WPCategory category;

    /**
     * Created in initViews; both loaders call notifyDataSetChanged on it after changing
     * wallpapers.
     */
    private WallpaperAdapter adapter;

    /**
     * A null context is ignored. The category travels under "EXTRA_CAT", the same key
     * initData reads, so both keys must stay equal.
     */
    public static void start(Context ctx, WPCategory cat){
        if(ctx == null){
            return;
        }
        Intent wpByCatIntent = new Intent(ctx, WallpaperCategoryActivity.class);
        wpByCatIntent.putExtra("EXTRA_CAT", cat);
        ctx.startActivity(wpByCatIntent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra yields null. finish() does not stop this method, which still returns
        // normally.
        category = (WPCategory) getIntent().getSerializableExtra("EXTRA_CAT");
        if(category == null){
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wp_cat;
    }

    /**
     * The bound fields are package-private so that WallpaperCategoryActivity_ViewBinding can
     * assign them directly.
     */
    @BindView(R.id.navi_title)
    TextView mTitle;

    @BindView(R.id.wp_rv_by_cat)
    RecyclerView rvWp;

    @OnClick(R.id.navi_back)
    public void pageBack(){
        finish();
    }

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * This is the single backing list for the grid, and the adapter keeps no copy of its own, so
     * every change must be followed by a notify call.
     */
    private List<Video> wallpapers = new ArrayList<>();

    public void loadPage(final int pageNo){
        WallpaperApi.getWallpapersByCategory(category.id, pageNo, new ResponseCallback<ItemResponse>() {
            @Override
            public void onSuccess(Response response, ItemResponse model) {
                Log.i(tag, model.toString());
                // Items are added only when the call succeeded, the body code is 200, the page is
                // non-empty and the list holds just the full pages before it, so a short last page
                // asked again adds nothing. Otherwise the list stays unchanged.
                if(response.isSuccessful() && model.code == 200 && wallpapers.size() == (pageNo - 1) * 12){
                    if(model.data.rows != null
                            && model.data.rows.size() > 0){
                        wallpapers.addAll(model.data.rows);
                        adapter.notifyDataSetChanged();
                    }
                }
                // This is reached whether or not rows were added, so the load-more spinner stops
                // even on a rejected or empty page.
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        StatusBarUtil.setTransparent(this);
        mTitle.setText(category.title);

        // Three columns per row; items fill left to right in list order.
        rvWp.setLayoutManager(new GridLayoutManager(this, 3));
        GridDivider.Builder builder = new GridDivider.Builder(this).setDividerWidth(5);
        rvWp.addItemDecoration(builder.build());
        adapter = new WallpaperAdapter(this);
        rvWp.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener(){

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshWallpapers();
            }
        });
        // Example: with 24 items shown the next request is page 3. With 30 items it is page 3
        // again, and loadPage then ignores the result because 30 is not (3 - 1) * 12 = 24.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // pages hold 12 items each
                loadPage(adapter.getItemCount() / 12 + 1);
            }
        });
        // The listeners are set first so that the refresh started here reaches refreshWallpapers,
        // which performs the first load.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests page 0. After it returns 12 rows, load-more computes 12 / 12 + 1 = 2 as its next
     * page.
     */
    public void refreshWallpapers(){
        WallpaperApi.getWallpapersByCategory(category.id, 0, new ResponseCallback<ItemResponse>() {
            @Override
            public void onSuccess(Response response, ItemResponse model) {
                Log.i(tag, model.toString());
                if(response.isSuccessful() && model.code == 200){
                    if(model.data.rows != null
                            && model.data.rows.size() > 0){
                        // The old list is cleared only once non-empty rows have arrived, so a
                        // failed or empty refresh keeps the current grid.
                        wallpapers.clear();
                        wallpapers.addAll(model.data.rows);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Ends the pull-to-refresh animation on every success path, including a response
                // that replaced nothing.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Reads the enclosing activity's wallpapers and category directly, so it only works as an
     * inner class of a live activity.
     */
    class WallpaperAdapter extends RecyclerView.Adapter<WPViewHolder>{

        private Context context;

        public WallpaperAdapter(Context ctx){
            this.context = ctx;
        }

        @Override
        public WPViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View wallpaperItemView = LayoutInflater.from(context).inflate(R.layout.wp_item, parent, false);
            return new WPViewHolder(wallpaperItemView);
        }

        @Override
        public void onBindViewHolder(WPViewHolder holder, int position) {
            // The listener is set again on every bind; a tap opens the player on this category.
            final Video wallpaper = wallpapers.get(position);
            // Glide loads the video's poster into the recycled ImageView, replacing whatever the
            // holder showed for an earlier position.
            Glide.with(context).load(wallpaper.poster).into(holder.poster);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WallpaperPlayActivity.start(context, category);
                }
            });
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }

    /**
     * Holds one grid cell; ButterKnife.bind fills poster through
     * WallpaperCategoryActivity$WPViewHolder_ViewBinding.
     */
    class WPViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.wp_poster)
        ImageView poster;

        public WPViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
