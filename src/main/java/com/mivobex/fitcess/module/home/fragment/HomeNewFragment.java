/*
 * Shows home banners as a pull-to-refresh list of full-width images and opens WebActivity with a
 * banner's url, name and id when its row is tapped. initView computes a static width and height
 * from the screen, wires the list, and starts a first refresh one second later. Each refresh
 * requests banners at that size and replaces the adapter's list. It also stores the banner whose
 * id is "5" in ACache under Constants.ACTIVITYID_5, or removes that entry when no such banner
 * comes back. The nested adapter sends row clicks back to onItemClick.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.IViewHolder;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.active.Banner;
import com.mivobex.bean.active.BannerList;
import com.mivobex.fitcess.BaseFragment;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.WebActivity;
import com.mivobex.fitcess.module.home.fragment.adapter.OnItemClickListener;
import com.mivobex.imageselector.utils.DisplayUtils;
import com.mivobex.utils.ACache;
import com.mivobex.utils.UiUtil;
import com.mivobex.widget.LoadMoreFooterView;
import com.mivobex.widget.RefreshViewFactory;
import com.mivobex.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeNewFragment  extends BaseFragment
    implements OnRefreshListener, OnItemClickListener<Banner> {
    View homeLayout;
    @BindView(R.id.iRecyclerView)
    IRecyclerView iRecyclerView;
    BannerReAadapter adapter;
    LoadMoreFooterView loadMoreFooterView;
    /**
     * Static because the static nested BannerViewHolder reads these values and cannot reach
     * instance fields. They are set in initView, so rows must be created after it runs.
     */
    static int width;
    static int height;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        homeLayout = super.onCreateView(inflater, container, savedInstanceState);
        return homeLayout;
    }

    @Override
    public void initView() {
        super.initView();
        setllLeftTitleTwo(false, "首页");
        width = DisplayUtils.getScreenWidth(MyApp.getAppContext());
        // Keeps a 1242:596 width-to-height ratio, multiplying before dividing. For example, width
        // 1080 gives 643680 / 1242 = 518 after integer division. Dividing first would give 0 for
        // any width below 1242.
        height = width * 596 / 1242;
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        iRecyclerView.setRefreshHeaderView(RefreshViewFactory.getRefreshHeader(getActivity()));
        iRecyclerView.setLoadMoreFooterView(RefreshViewFactory.getLoaderMoreFooter(getActivity()));
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        iRecyclerView.setLoadMoreEnabled(true);
        iRecyclerView.addItemDecoration(new SpaceItemDecoration(UiUtil.dip2px(getActivity(), 4)));
        iRecyclerView.setOnRefreshListener(this);
        adapter = new BannerReAadapter();
        iRecyclerView.setIAdapter(adapter);
        iRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 1000);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_home_fragment);
    }

    @Override
    public void setListener() {
        super.setListener();
    }



    @Override
    public void onRefresh() {
        // Sets the indicator here so programmatic refreshes, including the delayed first one, also
        // show it.
        iRecyclerView.setRefreshing(true);
        FitcessServer.getApi().getBanners(height, width)
            .enqueue(
                new CustomCallback<ResultEntity<Void, BannerList>>(getActivity()) {
                    @Override
                    public void onSuccess(ResultEntity<Void, BannerList> data) {
                        // Runs before the guard below, so the indicator stops even when the
                        // response is discarded.
                        iRecyclerView.setRefreshing(false);
                        if (getActivity() == null || getActivity().isFinishing() || data == null || data.result == null || data.result.list == null) {
                            return;
                        }
                        if (data.result.list != null) {
                            Banner temp = null;
                            boolean hasFive = false;
                            // Only the first banner whose id equals "5" is kept. The break skips
                            // any later matches.
                            for (Banner banner : data.result.list) {
                                if (TextUtils.equals(banner.id, "5")) {
                                    hasFive = true;
                                    temp = banner;
                                    break;
                                }
                            }
                            // The cache mirrors the latest response. Removing the entry stops an
                            // old id-5 banner from staying cached after the server no longer
                            // returns it.
                            if (hasFive) {
                                ACache.get(MyApp.getAppContext()).put(Constants.ACTIVITYID_5, temp);
                            } else {
                                ACache.get(MyApp.getAppContext()).remove(Constants.ACTIVITYID_5);
                            }
                            adapter.setList(data.result.list);
                        }
                    }

                    @Override
                    public void onError(ResultEntity<Void, BannerList> error) {
                        iRecyclerView.setRefreshing(false);
                    }
                }
            );
    }

    @Override
    public void onItemClick(int position, Banner banner, View view) {
        // Nothing opens when the banner is null or its url is null or empty.
        if (banner != null) {
            String url = banner.url;
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", banner.name);
                intent.putExtra("id", banner.id);
                startActivity(intent);
            }
        }
    }

    /**
     * Holds the banners in its own datas list. setList empties that list and refills it through
     * append, which picks how the list view is notified.
     */
    static class BannerReAadapter  extends RecyclerView.Adapter<IViewHolder> {
        OnItemClickListener<Banner> onItemClickListener;
        List<Banner> datas = new ArrayList<>();
        public void setOnItemClickListener(OnItemClickListener<Banner> listener) {
            this.onItemClickListener = listener;
        }

        public BannerReAadapter() {
        }

        public void setList(List<Banner> list) {
            this.datas.clear();
            append(list);
        }

        public void append(List<Banner> list) {
            // list must not be null because its size is read first. For example, with 3 existing
            // banners and 2 new ones this calls notifyItemRangeInserted(3, 2). When the adapter
            // was empty or nothing was added, it falls back to notifyDataSetChanged.
            int start = this.datas.size();
            int itemCount = list.size();
            this.datas.addAll(list);
            if (start > 0 && itemCount > 0) {
                notifyItemRangeInserted(start, itemCount);
            } else {
                notifyDataSetChanged();
            }
        }


        @Override
        public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
            final BannerViewHolder viewHolder = new BannerViewHolder(view);
            // The position is read at click time rather than stored when the holder is created,
            // because the list reuses holders for different rows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = viewHolder.getIAdapterPosition();
                    // A row that is no longer bound has no position.
                    if (position < 0) return;
                    Banner banner = datas.get(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, banner, v);
                    }
                }
            });

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(IViewHolder iViewHolder, int position) {
            BannerViewHolder viewHolder = (BannerViewHolder) iViewHolder;
            // Each bind starts a new Glide load into the holder's ImageView, so a reused row shows
            // the banner at its new position.
            Banner banner = datas.get(position);
            Glide.with(viewHolder.itemView.getContext())
                .load(banner.img)
                .centerCrop()
                .into(viewHolder.imageView);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        static class BannerViewHolder extends IViewHolder {
            public ImageView imageView;

            public BannerViewHolder(View itemView) {
                super(itemView);
                // The row was inflated with parent at onCreateViewHolder, so it already has layout
                // params to resize. Every row gets the static width and height computed in
                // initView.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                itemView.setLayoutParams(layoutParams);

                imageView = (ImageView) itemView.findViewById(R.id.iv_banner);
            }
        }
    }

}
