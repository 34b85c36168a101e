/*
 * Shows one coach's details in a list header above paged score entries, using the coach id that
 * initView reads from the intent. initView builds the header and the list, then posts onRefresh.
 * getCoachList asks for page 1 of 20 entries, fills the header through showCoachInfo and sets the
 * list; loadMoreCoachList asks for page mPage and appends. Both responses overwrite the shared
 * coachInfo field, and the footer status decides whether load-more may run.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.comment.CoachComment;
import com.mivobex.bean.comment.CoachInfo;
import com.mivobex.bean.comment.ScoreList;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.CoachInfoAdapter;
import com.mivobex.utils.UiUtil;
import com.mivobex.widget.LoadMoreFooterView;
import com.mivobex.widget.RefreshViewFactory;
import com.mivobex.widget.SpaceItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 教练详情
 */
public class CoachInfoActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rl_coach_view)
    IRecyclerView rlCoachView;
    CircleImageView civCoachImg;
    TextView tvCoachName;
    RatingBar coachRatingBar;
    TextView tvCoachQualified;
    TextView tvCoachBiref;

    /**
     * Page that load-more asks for next; getCoachList sets it to 2, and each non-empty extra page
     * raises it by one.
     */
    private int mPage = 1;
    private String coachId;
    private CoachInfoAdapter coachInfoAdapter;
    private LoadMoreFooterView loadMoreFooterView;
    View headerView;
    /**
     * Last coach object received; both loaders overwrite it, and showCoachInfo reads it to fill
     * the header.
     */
    CoachInfo coachInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_coach_info);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("教练信息");
        coachId = getIntent().getStringExtra(Constants.COACHID);
        // The header is inflated once with no parent and its child views are kept in fields, so
        // every response updates the same views.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_coach_header, null);
        civCoachImg = (CircleImageView) headerView.findViewById(R.id.civ_coach_header);
        tvCoachName = (TextView) headerView.findViewById(R.id.tv_coach_name);
        coachRatingBar = (RatingBar) headerView.findViewById(R.id.coach_rating_bar);
        tvCoachQualified = (TextView) headerView.findViewById(R.id.tv_coach_qualified);
        tvCoachBiref = (TextView) headerView.findViewById(R.id.tv_coach_biref);


        rlCoachView.setLayoutManager(new LinearLayoutManager(this));
        coachInfoAdapter = new CoachInfoAdapter(mContext);
        rlCoachView.setIAdapter(coachInfoAdapter);
        rlCoachView.setRefreshHeaderView(RefreshViewFactory.getRefreshHeader(this));
        rlCoachView.setLoadMoreFooterView(RefreshViewFactory.getLoaderMoreFooter(this));
        // The header is added before any load, so showCoachInfo() fills views that are already in
        // the list.
        rlCoachView.addHeaderView(headerView);
        loadMoreFooterView = (LoadMoreFooterView) rlCoachView.getLoadMoreFooterView();
        rlCoachView.setLoadMoreEnabled(true);

        rlCoachView.addItemDecoration(new SpaceItemDecoration(UiUtil.dip2px(this, 1)));
        rlCoachView.setOnRefreshListener(this);
        rlCoachView.setOnLoadMoreListener(this);
        // Posting defers the first load until initView has returned, when the header and listeners
        // above are already in place.
        rlCoachView.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    /**
     * Does nothing while coachInfo is null. Otherwise Glide loads the photo asynchronously and the
     * text and rating are set in place.
     */
    public void showCoachInfo() {
        if (coachInfo != null) {
            Glide.with(this)
                    .load(coachInfo.photo)
                    .centerCrop()
                    .into(civCoachImg);
            tvCoachName.setText(coachInfo.name);
            coachRatingBar.setRating(coachInfo.scoreAvg);
            // An empty details string leaves the previous qualification text as it was instead of
            // clearing it.
            if (!TextUtils.isEmpty(coachInfo.details)) {
                tvCoachQualified.setText(Html.fromHtml(coachInfo.details));
            }
            tvCoachBiref.setText(coachInfo.openClass);
        }

    }

    @Override
    public void onRefresh() {
        getCoachList();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more starts only if the footer allows it and the adapter already holds entries, so
        // an empty list never triggers a page request.
        if (loadMoreFooterView.canLoadMore() && coachInfoAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMoreCoachList();

        }

    }

    private void getCoachList() {
        // Shows the refresh spinner; both callbacks turn it off, including on the early return for
        // an incomplete response.
        rlCoachView.setRefreshing(true);
        // Page 1; mPage follows only on success.
        FitcessServer.getApi().getCoachComments(coachId, 1, 20).enqueue(new CustomCallback<ResultEntity<Void, CoachComment>>(mContext) {

            @Override
            public void onSuccess(ResultEntity<Void, CoachComment> data) {
                rlCoachView.setRefreshing(false);
                // An incomplete response leaves the header, the list and mPage as they were.
                if (data == null || data.result == null || data.result.coachInfo == null) {
                    return;
                }
                coachInfo = data.result.coachInfo;
                showCoachInfo();
                List<ScoreList> scoreLists = data.result.coachInfo.scoreList;
                coachInfoAdapter.setList(scoreLists);
                // Restarts paging after any earlier load-more: with mPage at 5, a refresh sets it
                // back to 2.
                mPage = 2;
                // GONE replaces a THE_END or ERROR status left from an earlier load.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);


            }

            @Override
            public void onError(ResultEntity<Void, CoachComment> error) {
                rlCoachView.setRefreshing(false);
            }
        });

    }

    public void loadMoreCoachList() {
        FitcessServer.getApi().getCoachComments(coachId, mPage, 20).enqueue(new CustomCallback<ResultEntity<Void, CoachComment>>(mContext) {

            @Override
            public void onSuccess(ResultEntity<Void, CoachComment> data) {
                // Unlike the refresh callback, this one also skips all work once the activity is
                // finishing.
                if (isFinishing() || data == null || data.result == null || data.result.coachInfo == null) {
                    return;
                }
                coachInfo = data.result.coachInfo;
                // Each extra page carries coachInfo as well, so the header is redrawn with the
                // latest details.
                showCoachInfo();
                List<ScoreList> list = data.result.coachInfo.scoreList;
                // A null or empty page marks the end and leaves mPage unchanged: if pages 1 and 2
                // load and page 3 comes back empty, mPage stays 3.
                if (list == null || list.isEmpty()) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    mPage++;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    coachInfoAdapter.refresh(list);
                }
            }

            @Override
            public void onError(ResultEntity<Void, CoachComment> error) {
                // mPage does not advance on failure, so a retry asks for the same page again.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
    }
}
