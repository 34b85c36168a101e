/*
 * Lists the user's coupons of one type in a pull-to-refresh recycler. As a LazyFragment it builds
 * views in initViews, where it also registers on the event bus. initData then reads the tab index,
 * picks the coupon type and calls init, which wires the adapter and listeners and posts a first
 * refresh. onRefresh fetches the coupon list for that type and replaces the adapter contents. An
 * ADD_COUPON event reruns init, and onDestroyView undoes the bus registration.
 */
package com.mivobex.fitcess.module.user.fragment;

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
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.active.Coupon;
import com.mivobex.bean.active.CouponList;
import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.LazyFragment;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.user.adapter.CouponAdapter;
import com.mivobex.utils.UiUtil;
import com.mivobex.utils.Utils;
import com.mivobex.widget.RefreshViewFactory;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MyCouponFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {
	/**
	 * Argument key for the tab index read in initData.
	 */
	public static final String COUPON_TYPE = "couponType";

	public static Fragment getInstance(Bundle bundle) {
		Fragment fragment = new MyCouponFragment();
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	public static Fragment getInstance() {
		return MyCouponFragment.getInstance(null);
	}

	@BindView(R.id.iRecyclerView)
	IRecyclerView iRecyclerView;

	View mRootView;
	CouponAdapter adapter;

	/**
	 * Reset to 1 on each refresh. The request sends only the coupon type, not this page.
	 */
	int mPage;

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.layout_common_recycler, container, false);
		ButterKnife.bind(this, mRootView);
		// 8dp converted to pixels, used as the gap above each later item; added once per view.
		iRecyclerView.addItemDecoration(new MarginTopItemDecoration(UiUtil.dip2px(MyApp.getAppContext(), 8f)));
		Utils.bus.register(this);
		return mRootView;
	}

	int type;
	int couponType;

	@Override
	protected void initData() {
		type = getArguments().getInt(COUPON_TYPE);
		// Map the tab index to the coupon type the server expects
		switch (type) {
			case 0:
				couponType = 0;
				break;
			case 1:
				couponType = 1;
				break;
			case 2:
				couponType = -1;
				break;
		}
		// Any index other than 0, 1 or 2 leaves couponType unchanged, which is 0 on first use.
		init();
	}

	@Override
	protected void setDefaultFragmentTitle(String title) {
	}

	public void init() {
		iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		iRecyclerView.setRefreshHeaderView(RefreshViewFactory.getRefreshHeader(getActivity()));
		iRecyclerView.setLoadMoreFooterView(RefreshViewFactory.getLoaderMoreFooter(getActivity()));
		adapter = new CouponAdapter();
		iRecyclerView.setIAdapter(adapter);
		iRecyclerView.setOnRefreshListener(this);
		iRecyclerView.setOnLoadMoreListener(this);

		// Runs the first load on a later pass of the main thread's message queue rather than
		// inside initData itself.
		iRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				onRefresh();
			}
		});
	}


	@Override
	public void onRefresh() {
		mPage = 1;
		iRecyclerView.setRefreshing(true);
		FitcessServer.getTokenApi().getCouponDetail(couponType).enqueue(new CustomCallback<ResultEntity<Void, CouponList>>(getActivity()) {
			@Override
			public void onSuccess(ResultEntity<Void, CouponList> data) {
				// The callback can arrive after the screen has closed, and in that case no views
				// are touched.
				if (getActivity() == null || getActivity().isFinishing()) return;
				if (data.result.list != null) {
					iRecyclerView.setRefreshing(false);
					List<Coupon> list = data.result.list;
					adapter.refresh(list);
				}
			}

			@Override
			public void onError(ResultEntity<Void, CouponList> error) {
				iRecyclerView.setRefreshing(false);
			}
		});
	}

	@Override
	public void onLoadMore(View loadMoreView) {
	}

	@Subscribe
	public void onEvent(Object event) {
		// Compares by reference to the Event constant. Re-running init creates a new adapter and
		// triggers a fresh load.
		if (event == Event.ADD_COUPON) init();
	}

	@Override
	public void onDestroyView() {
		// Pairs with the register call in initViews, so a view that is rebuilt registers again.
		Utils.bus.unregister(this);
		super.onDestroyView();
	}

	static class MarginTopItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public MarginTopItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
			// Positions 0 and 1 get no gap. From position 2 on, each item gets space pixels above
			// it, so with space 16 the third item sits 16 pixels below the second.
			if (itemPosition > 1) {
				outRect.top = space;
			}
		}
	}
}
