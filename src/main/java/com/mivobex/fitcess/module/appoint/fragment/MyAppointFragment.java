/*
 * Shows one tab of the user's course orders, filtered by appointType, with pull-to-refresh and
 * paged load-more. initViews inflates the list, sets its header, footer and spacing, and registers
 * on the event bus. initData reads the type from the arguments, and init attaches the adapter and
 * posts a first refresh. A refresh needs a logged-in user and a location fix before it asks the
 * server for page 1; load-more asks for page mPage and advances it only when rows come back. A
 * REFRESH_APPOINT_LIST_EVENT on the bus reloads page 1, and onDestroyView unregisters from the
 * bus.
 */
package com.mivobex.fitcess.module.appoint.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.mapapi.model.LatLng;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.courses.OrderCourse;
import com.mivobex.bean.courses.OrderCourseList;
import com.mivobex.bean.other.Event;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.LazyFragment;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.appoint.fragment.adapter.AppointFragmentOrderAdapter;
import com.mivobex.fitcess.module.home.fragment.NewCourseDetailActivity;
import com.mivobex.fitcess.module.home.fragment.adapter.OnItemClickListener;
import com.mivobex.fitcess.module.user.CheckEvaluationActivity;
import com.mivobex.map.callback.LocationCallback;
import com.mivobex.map.locate.BaiduLocationManager;
import com.mivobex.utils.UiUtil;
import com.mivobex.utils.Utils;
import com.mivobex.widget.LoadMoreFooterView;
import com.mivobex.widget.RefreshViewFactory;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * @Description: App of My Appoint fragment
 */
public class MyAppointFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    private String gps;
    /**
     * Next page that loadMoreCollection will request. A successful refresh sets it to 2 and each
     * non-empty page adds one: after a refresh, page 2 is fetched and a reply with rows moves it
     * to 3, while an empty reply leaves it at 2 with the footer at THE_END.
     */
    private int mPage = 1;
    View mAppoint;

    public static final String APPOINT_TYPE = "appointType";

    /**
     * Order filter sent to the server; the value 0 also makes the adapter take its true flag.
     */
    int appointType;

    /**
     * Raw argument value. Any value other than 1 or 2, including a missing key, leaves appointType
     * at its default of 0.
     */
    int type;
    private AppointFragmentOrderAdapter adapter;
    @BindView(R.id.iRecyclerView)
    IRecyclerView iRecyclerView;


    private LoadMoreFooterView loadMoreFooterView;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAppoint = inflater.inflate(R.layout.layount_appoint_fragment, container, false);
        ButterKnife.bind(this, mAppoint);
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        iRecyclerView.setRefreshHeaderView(RefreshViewFactory.getRefreshHeader(getActivity()));
        iRecyclerView.setLoadMoreFooterView(RefreshViewFactory.getLoaderMoreFooter(getActivity()));
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        int space = UiUtil.dip2px(MyApp.getAppContext(), 8f);
        iRecyclerView.addItemDecoration(new MarginTopItemDecoration(space));
        // Registered here and unregistered in onDestroyView, so each created view pairs one
        // register with one unregister.
        Utils.bus.register(this);
        return mAppoint;
    }

    public static Fragment getInstance() {
        // An empty bundle still gives the fragment arguments, so initData reads APPOINT_TYPE as 0.
        return getInstance(new Bundle());
    }

    /**
     * @param bundle 参数列表，可含 APPOINT_TYPE
     */
    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new MyAppointFragment();
        // Callers must pass a non-null bundle, since initData reads getArguments() without a null
        // check.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void initData() {
        type = getArguments().getInt(APPOINT_TYPE);
        switch (type) {
            case 0:
                appointType = 0;
                break;
            case 1:
                appointType = 1;
                break;
            case 2:
                appointType = 2;
                break;
        }
        init();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    private void init() {
        adapter = new AppointFragmentOrderAdapter(appointType == 0);
        adapter.setOnItemClickListener(new OnItemClickListener<OrderCourse>() {
            @Override
            public void onItemClick(int position, OrderCourse orderCourse, View v) {
                Intent intent = new Intent(getActivity(), NewCourseDetailActivity.class);
                intent.putExtra(Constants.COURSE_ID, orderCourse.classId);
                // An order already commented on replaces the course-detail intent entirely, so it
                // opens its evaluation by order id instead of the course by class id.
                if ("1".equals(orderCourse.isComment))
                    intent = new Intent(getActivity(), CheckEvaluationActivity.class).putExtra("classOrderId", orderCourse.id);
                startActivity(intent);
            }
        });
        iRecyclerView.setIAdapter(adapter);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);

        // Posting defers the first refresh to a later turn of the main thread's queue, after
        // initData has returned.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requires at least one row, so paging never starts before a refresh has filled the list.
        // The footer shows LOADING while the request is out.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMoreCollection();
        }
    }

    @Override
    public void onRefresh() {
        if (UserManager.getInstance().isLogin()) {
            // The list request waits for a location fix because it sends the current coordinates;
            // for logged-out users the spinner is only stopped.
            BaiduLocationManager.getInstance().start(new LocationCallback() {
                @Override
                public void onReceiveLocation() {
                    refreshAppoint();
                }
            });
        } else {
            iRecyclerView.setRefreshing(false);
        }
    }


    public void refreshAppoint() {
        // Runs from the location callback and from the bus event. When iRecyclerView is null, no
        // request is made.
        if (iRecyclerView != null) {
            iRecyclerView.setRefreshing(true);
            LatLng latLng = BaiduLocationManager.getLatLng();
            gps = UiUtil.createGpsJson(latLng.latitude, latLng.longitude);
            // Page 1; mPage follows only on success. Page size is 20 in both refresh and
            // load-more, so pages line up.
            FitcessServer.getTokenApi().getOrderList(appointType, gps, 1, 20).enqueue(new CustomCallback<ResultEntity<Void, OrderCourseList>>(getActivity()) {
                @Override
                public void onSuccess(ResultEntity<Void, OrderCourseList> data) {
                    if (getActivity() != null && iRecyclerView != null) {
                        iRecyclerView.setRefreshing(false);
                        // Only a non-null list replaces the rows and resets paging; otherwise the
                        // old rows and mPage stay as they were.
                        if (data != null && data.result.list != null) {
                            List<OrderCourse> list = data.result.list;
                            if (adapter != null) {
                                adapter.refresh(list);
                            }
                            mPage = 2;
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }
                }

                @Override
                public void onError(ResultEntity<Void, OrderCourseList> error) {
                    // A failed refresh only stops the spinner; the current rows and mPage are
                    // kept.
                    iRecyclerView.setRefreshing(false);
                }
            });
        }
    }


    public void loadMoreCollection() {
        LatLng latLng = BaiduLocationManager.getLatLng();

        FitcessServer.getTokenApi().getOrderList(appointType, UiUtil.createGpsJson(latLng.latitude, latLng.longitude), mPage, 20).enqueue(new CustomCallback<ResultEntity<Void, OrderCourseList>>(getActivity()) {
            @Override
            public void onSuccess(ResultEntity<Void, OrderCourseList> data) {
                // Results that arrive after the Activity is gone or finishing are dropped.
                if (getActivity() != null && getActivity().isFinishing() == false) {
                    iRecyclerView.setRefreshing(false);
                    if (data != null) {
                        List<OrderCourse> list = data.result.list;
                        // 没有更多数据时显示到底
                        if (list == null || list.isEmpty()) {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            // Advanced before the rows are added, so the next load-more asks for
                            // the page after this one.
                            mPage++;
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                            adapter.loadMore(list);
                        }
                    }
                }
            }

            @Override
            public void onError(ResultEntity<Void, OrderCourseList> error) {
                // mPage is not advanced on error, so a retried load-more requests the same page.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
    }


    @Subscribe
    public void onEvent(Object event) {
        // Subscribed for Object, so every posted event arrives here. Only the
        // REFRESH_APPOINT_LIST_EVENT instance, matched by reference, triggers a reload.
        if (event == Event.REFRESH_APPOINT_LIST_EVENT) {
            refreshAppoint();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utils.bus.unregister(this);
    }

    /**
     * Adds a top offset of space pixels to each item at position 2 and later; positions 0 and 1
     * get none. For example, with space made from 8dp, the first two stay flush and every later
     * item gets 8dp above it.
     */
    static class MarginTopItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public MarginTopItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (itemPosition > 1) {
                outRect.top = space; // item top
            }
        }
    }

}
