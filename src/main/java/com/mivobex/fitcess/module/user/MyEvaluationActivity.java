/*
 * Shows the user's evaluations in a list with pull-to-refresh and load-more. initView sets up the
 * layout manager, adapter, refresh header, load-more footer and item spacing, and registers this
 * activity as both listener types. It then posts a first refresh. Pulling down reaches onRefresh,
 * which shows the refresh header and calls refreshEvaluation. Reaching the end reaches onLoadMore,
 * which asks for the next page only when the footer allows it.
 */
package com.mivobex.fitcess.module.user;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.user.adapter.MyEvaluationAdapter;
import com.mivobex.utils.UiUtil;
import com.mivobex.widget.LoadMoreFooterView;
import com.mivobex.widget.RefreshViewFactory;

/**
 * @describe 我的评价
 */
public class MyEvaluationActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.lv_evaluation)
    IRecyclerView lvEvaluation;
    private LoadMoreFooterView loadMoreFooterView;
    private int mPage = 1;
    private MyEvaluationAdapter myEvaluationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarStyle("我的评价");
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_evaluation);
    }

    @Override
    public void initView() {
        super.initView();
        lvEvaluation.setLayoutManager(new LinearLayoutManager(this));
        myEvaluationAdapter=new MyEvaluationAdapter(mContext);
        lvEvaluation.setIAdapter(myEvaluationAdapter);
        lvEvaluation.setRefreshHeaderView(RefreshViewFactory.getRefreshHeader(this));
        lvEvaluation.setLoadMoreFooterView(RefreshViewFactory.getLoaderMoreFooter(this));
        // The cast assumes RefreshViewFactory.getLoaderMoreFooter returns a LoadMoreFooterView;
        // any other footer type makes this line throw ClassCastException.
        loadMoreFooterView = (LoadMoreFooterView) lvEvaluation.getLoadMoreFooterView();
        lvEvaluation.setLoadMoreEnabled(true);
        // The constructor order is space, left, right, bottom, and all four are 4dp here, so every
        // item gets 4dp on each side.
        lvEvaluation.addItemDecoration(new ListSpaceItemDecoration(UiUtil.dip2px(this, 4f), UiUtil.dip2px(this, 4f),
                UiUtil.dip2px(this, 4f), UiUtil.dip2px(this, 4f)));
        lvEvaluation.setOnRefreshListener(this);
        lvEvaluation.setOnLoadMoreListener(this);
        // Posting defers the first refresh until the queued message runs, after initView returns
        // and the list is attached, instead of calling it mid-setup.
        lvEvaluation.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshEvaluation() {

    }

    /**
     * 加载更多
     */
    public void loadMoreEvaluation() {

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Paging starts only when the footer can load and the list already holds at least one
        // item, so an empty list never triggers load-more.
        if (loadMoreFooterView.canLoadMore() && myEvaluationAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMoreEvaluation();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh header is switched on before the data request, so a refresh started from
        // code shows the same indicator as a pull.
        lvEvaluation.setRefreshing(true);
        refreshEvaluation();
    }
    /**
     * Gives every item the same fixed offsets regardless of its position; the values arrive
     * already in pixels, converted by dip2px in initView.
     */
    static class ListSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int left;
        private int right;
        private int bottom;
        private int space;

        public ListSpaceItemDecoration(int space, int left, int right, int bottom) {
            this.space = space;
            this.left = left;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Adjacent items add their offsets, so with the arguments from initView the gap
            // between two rows is bottom plus top, 4dp + 4dp = 8dp.
            outRect.top = space;
            outRect.left = left;
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }
}
