/*
 * Lists the user's saved gyms with pull-to-refresh and load-more, and opens a gym's detail screen
 * on tap. A refresh waits for a Baidu location fix, builds a GPS JSON string from it and requests
 * page 1. Load-more reads the location already held by BaiduLocationManager and requests page
 * mPage, advancing it after each non-empty page. Bus events for login and collection changes
 * reload page 1 with the cached gps, and logout empties the list. The activity registers on
 * Utils.bus in onCreate and unregisters in onDestroy.
 */
package com.mivobex.fitcess.module.user;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.mapapi.model.LatLng;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.gym.CollectionGym;
import com.mivobex.bean.gym.CollectionGymList;
import com.mivobex.bean.gym.Gym;
import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.NewGymDetailActivity;
import com.mivobex.fitcess.module.home.fragment.adapter.OnItemClickListener;
import com.mivobex.fitcess.module.user.adapter.CollectionAdapter;
import com.mivobex.map.callback.LocationCallback;
import com.mivobex.map.locate.BaiduLocationManager;
import com.mivobex.utils.UiUtil;
import com.mivobex.utils.Utils;
import com.mivobex.widget.LoadMoreFooterView;
import com.mivobex.widget.RefreshViewFactory;
import com.mivobex.widget.SpaceItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * description：我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private final String TAG = MyCollectionActivity.class.getSimpleName();
    @BindView(R.id.iRecyclerView)
    IRecyclerView iRecyclerView;
    private CollectionAdapter collectionAdapter;
    /**
     * Next page for loadMoreCollection to request. It becomes 2 once page 1 has loaded and goes up
     * by one after each non-empty extra page, so it reads 3 after the first successful load-more.
     */
    private int mPage = 1;
    /**
     * Kept so onLoadMore can ask canLoadMore and so the callbacks can switch the footer between
     * loading, hidden, end and error.
     */
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Utils.bus.register(this);
        setActionBarStyle("我的收藏");
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_my_collection);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("我的收藏");
        iRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        collectionAdapter = new CollectionAdapter(mContext);

        iRecyclerView.setRefreshHeaderView(RefreshViewFactory.getRefreshHeader(this));
        iRecyclerView.setLoadMoreFooterView(RefreshViewFactory.getLoaderMoreFooter(this));
        // The cast relies on the footer set on the line above being a LoadMoreFooterView.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        iRecyclerView.setLoadMoreEnabled(true);

        int space = UiUtil.dip2px(this, 4);
        iRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        iRecyclerView.setIAdapter(collectionAdapter);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // The first load is posted to the view's queue, so it runs after initView has returned
        // rather than during setup.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
        collectionAdapter.setOnItemClickListener(new OnItemClickListener<CollectionGym>() {
            @Override
            public void onItemClick(int position, CollectionGym collectionGym, View view) {
                // Only id and name are copied into a new Gym, and that partial object is what the
                // detail screen receives as "gym".
                Gym gym = new Gym();
                gym.id = collectionGym.id;
                gym.name = collectionGym.name;
                Intent detailIntent = new Intent();
                detailIntent.setClass(mContext, NewGymDetailActivity.class);
                detailIntent.putExtra("gym", gym);
                mContext.startActivity(detailIntent);
            }
        });
    }


    @Override
    public void onRefresh() {
        // The refresh header is turned on here because onRefresh is also called from the posted
        // startup task, not only from a pull gesture.
        iRecyclerView.setRefreshing(true);
        rfCollectionList();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requires items already in the adapter, so load-more cannot run before page 1 has filled
        // the list.
        if (loadMoreFooterView.canLoadMore() && collectionAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMoreCollection();
        }
    }

    /**
     * Last GPS JSON built from a location fix, reused by onEvent; it stays null until the first
     * fix arrives.
     */
    private String gps;

    private void rfCollectionList() {
        // The list request carries GPS, so a refresh waits for a location fix. refreshCollection
        // sets mPage once page 1 has arrived.
        BaiduLocationManager.getInstance().start(new LocationCallback() {
            @Override
            public void onReceiveLocation() {
                // The coordinates are read from the manager's static accessor once this callback
                // fires.
                LatLng latLng = BaiduLocationManager.getLatLng();
                gps = UiUtil.createGpsJson(latLng.latitude, latLng.longitude);
                refreshCollection(gps);
            }
        });
    }

    public void refreshCollection(String gps) {
        // Always page 1 with page size 20. The result replaces the whole list.
        FitcessServer.getTokenApi().getCollectionList(gps, 1, 20).enqueue(new CustomCallback<ResultEntity<Void, CollectionGymList>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, CollectionGymList> result) {
                if (!isFinishing()) {
                    // The spinner stops on any success while the activity is alive, even when the
                    // body is empty and the old list is kept.
                    iRecyclerView.setRefreshing(false);
                    if (result == null || result.result.list == null) {
                        return;
                    }
                    List<CollectionGym> list = result.result.list;
                    collectionAdapter.setList(list);
                    // Page 1 is loaded, so the next load-more asks for page 2.
                    mPage = 2;
                    // Clears any earlier end or error status on the footer once fresh data is in.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }

            }

            @Override
            public void onError(ResultEntity<Void, CollectionGymList> error) {
                // Only the spinner stops; the list, mPage and the footer keep their state.
                iRecyclerView.setRefreshing(false);
            }
        });
    }

    public void loadMoreCollection() {
        // Uses the location the manager already holds instead of waiting for a new fix.
        LatLng latLng = BaiduLocationManager.getLatLng();
        String gps = UiUtil.createGpsJson(latLng.latitude, latLng.longitude);
        // Uses the same page size of 20 as refreshCollection.
        FitcessServer.getTokenApi().getCollectionList(gps, mPage, 20).enqueue(new CustomCallback<ResultEntity<Void, CollectionGymList>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, CollectionGymList> result) {
                if (!isFinishing() && result != null) {
                    List<CollectionGym> list = result.result.list;
                    // An empty or null page marks the end and leaves mPage unchanged.
                    if (list == null || list.isEmpty()) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    } else {
                        mPage++;
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        collectionAdapter.refresh(list);
                    }

                }
            }

            @Override
            public void onError(ResultEntity<Void, CollectionGymList> error) {
                // mPage is not advanced on error, so a later load-more requests the same page
                // again.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
    }

    @Subscribe
    public void onEvent(Object event) {
        // Events are compared by identity, so only these exact Event constants match; any other
        // object posted on the bus is ignored.
        if (event == Event.REFRESH_SHOUCHANG_LIST_EVENT) {// 刷新收藏列表
            // This passes the cached gps, which is null if no location fix has come in yet.
            refreshCollection(gps);
        } else if (event == Event.LOGIN_EVENT) {//登录事件发生时
            refreshCollection(gps);
        } else if (event == Event.LOGOUT_EVENT) { //退出登录事件发生时
            showNotLoginUI();
        }
    }

    public void showNotLoginUI() {
        // Only the adapter is emptied; mPage and the footer status are left as they were.
        collectionAdapter.clearGyms();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // activity after it is destroyed.
        Utils.bus.unregister(this);
    }

    static class ListSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int left;
        private int right;
        private int bottom;

        public ListSpaceItemDecoration(int space, int left, int right, int bottom) {
            this.space = space;
            this.left = left;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.top = space;
            outRect.left = left;
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }
}
