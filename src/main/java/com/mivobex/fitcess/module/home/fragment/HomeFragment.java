/*
 * Shows a list of gyms under a banner header in an IRecyclerView that supports pull-to-refresh and
 * load-more. initView wires the adapter, header, footer and listeners, then starts a first refresh
 * one second later. A refresh loads banners into the header and, once a location fix arrives,
 * replaces the list with page 1 of gyms. Load-more requests page mPage using the last known
 * location and appends the result. The refresh and load-more callbacks share mPage and the footer
 * status, so their results decide which page is requested next and whether loading continues.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.mapapi.model.LatLng;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.active.Banner;
import com.mivobex.bean.active.BannerList;
import com.mivobex.bean.gym.Gym;
import com.mivobex.bean.gym.GymList;
import com.mivobex.fitcess.BaseFragment;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.GymAdapter;
import com.mivobex.fitcess.module.home.fragment.adapter.OnItemClickListener;
import com.mivobex.map.callback.LocationCallback;
import com.mivobex.map.locate.BaiduLocationManager;
import com.mivobex.utils.UiUtil;
import com.mivobex.widget.BannerView;
import com.mivobex.widget.LoadMoreFooterView;
import com.mivobex.widget.RefreshViewFactory;

import java.util.List;

public class HomeFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener{
    View homeLayout;
    @BindView(R.id.iRecyclerView)
    IRecyclerView iRecyclerView;
    BannerView headerLayout;
    GymAdapter adapter;
    /**
     * Number of the next page load-more will request. A successful refresh sets it to 2, and each
     * non-empty appended page increments it.
     */
    private int mPage = 1;
    LoadMoreFooterView loadMoreFooterView;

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
        // Inflated with the header container as parent so it gets that container's layout params,
        // but not attached. It is attached later by addHeaderView.
        headerLayout = (BannerView) LayoutInflater.from(getActivity())
            .inflate(R.layout.layout_banner_view, iRecyclerView.getHeaderContainer(), false);
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GymAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener<Gym>() {
            @Override
            public void onItemClick(int position, Gym gym, View view) {
                Intent intent = new Intent(getActivity(), GymDetailActivity.class);
                intent.putExtra("gym", gym);
                startActivity(intent);
            }
        });
        iRecyclerView.setRefreshHeaderView(RefreshViewFactory.getRefreshHeader(getActivity()));
        iRecyclerView.setLoadMoreFooterView(RefreshViewFactory.getLoaderMoreFooter(getActivity()));
        // The cast holds only while RefreshViewFactory supplies a LoadMoreFooterView. Both
        // callbacks below drive this footer's status.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        iRecyclerView.setLoadMoreEnabled(true);
        iRecyclerView.addHeaderView(headerLayout);
        iRecyclerView.setIAdapter(adapter);
        // Converts a 4 dp gap to pixels for ListSpaceItemDecoration.
        iRecyclerView.addItemDecoration(new ListSpaceItemDecoration(UiUtil.dip2px(getActivity(), 4)));
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // Runs onRefresh once, 1000 ms after setup, so the list fills and the refresh indicator
        // shows without a pull.
        iRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 1000);
    }

    private void refreshData() {
        // The banner request asks for a fixed 300 x 400 size, passed height first.
        int height = 300;
        int width = 400;
        FitcessServer.getApi().getBanners(height, width).enqueue(
            new CustomCallback<ResultEntity<Void, BannerList>>(getActivity()) {
                @Override
                public void onSuccess(ResultEntity<Void, BannerList> data) {
                    // The response can arrive after the activity has finished, so it returns
                    // before touching any views.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (data.result == null) {
                        return;
                    }
                    BannerList bannerList = data.result;
                    List<Banner> list = bannerList.list;
                    if (list != null) {
                        headerLayout.setList(list);
                    }

                }

                @Override
                public void onError(ResultEntity<Void, BannerList> error) {

                }
            }
        );
        // The gym request is sent only from this location callback. It therefore runs
        // independently of the banner request above and waits for a fresh fix.
        BaiduLocationManager.getInstance().start(new LocationCallback() {
            @Override
            public void onReceiveLocation() {
                // Reads the coordinates that the manager holds when the callback fires.
                final LatLng latLng = BaiduLocationManager.getLatLng();
                String gps = UiUtil.createGpsJson(latLng.latitude, latLng.longitude);
                // A refresh always restarts from page 1, with pages of 20. mPage follows only on
                // success, so a failed refresh leaves load-more where it was.
                FitcessServer.getApi().getGymList(1, 20, "021", gps).enqueue(
                    new CustomCallback<ResultEntity<Void, GymList>>(getActivity()) {
                        @Override
                        public void onSuccess(ResultEntity<Void, GymList> data) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            iRecyclerView.setRefreshing(false);
                            // setList replaces the whole list, so rows from earlier load-more
                            // pages are dropped.
                            List<Gym> list = data.result.list;
                            adapter.setList(list);
                            // Page 1 is now showing, so the next load-more asks for page 2.
                            mPage = 2;
                            // Replaces any THE_END or ERROR status left over from earlier
                            // load-more calls.
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }

                        @Override
                        public void onError(ResultEntity<Void, GymList> error) {
                            iRecyclerView.setRefreshing(false);
                        }
                    }
                );
            }
        });
    }
    
    private void loadMore() {
        // Uses the last known coordinates without waiting for a new fix, unlike refresh.
        LatLng latLng = BaiduLocationManager.getLatLng();
        String gps = UiUtil.createGpsJson(latLng.latitude, latLng.longitude);
        FitcessServer.getApi().getGymList(mPage, 20, "021", gps).enqueue(
            new CustomCallback<ResultEntity<Void, GymList>>(getActivity()) {
                @Override
                public void onSuccess(ResultEntity<Void, GymList> data) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    List<Gym> list = data.result.list;
                    // An empty page marks the end, and mPage stays as it was. For example, if page
                    // 4 comes back empty, the footer shows THE_END and mPage stays 4.
                    if (list.size() == 0) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    } else {
                        // Example: after a refresh mPage is 2. Page 2 arrives with 20 gyms, they
                        // are appended, and mPage becomes 3.
                        mPage++;
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        adapter.append(list);
                    }
                }

                @Override
                public void onError(ResultEntity<Void, GymList> error) {
                    // mPage is unchanged on failure, so the next load-more asks for the same page
                    // again.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                }
            }
        );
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
    public void onLoadMore(View view) {
        // Load-more starts only while the footer permits it and the gym adapter already holds
        // rows. It therefore cannot start before a refresh has filled the list.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    @Override
    public void onRefresh() {
        // Turns the indicator on here too, so programmatic calls such as the delayed first refresh
        // also show it. Both gym callbacks turn it off.
        iRecyclerView.setRefreshing(true);
        refreshData();
    }

    /**
     * Adds a top gap of space pixels above every item position greater than 1. For example, with
     * space 8, positions 0 and 1 get no gap and positions 2 onward get an 8 px top offset.
     */
    static class ListSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ListSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (itemPosition > 1) {
                outRect.top = space;
            }
        }
    }
}
