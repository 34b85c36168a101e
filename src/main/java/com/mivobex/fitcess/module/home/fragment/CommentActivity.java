/*
 * Lists a gym's user comments 20 at a time and, when the server flags it, offers a right-title
 * action that opens GoEvaluateActivity for that gym. initView reads gymId from the intent, sets up
 * the list and posts onRefresh. refreshCommentInfo asks for page 1, stores the action flag and
 * order id, updates the action through setComment, then sets the list; loadMoreCommentInfo asks
 * for page mPage and appends. The footer status gates load-more and shows either the end or an
 * error.
 */
package com.mivobex.fitcess.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.comment.GymComment;
import com.mivobex.bean.comment.GymCommentList;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.CommentAdapter;
import com.mivobex.fitcess.module.user.GoEvaluateActivity;
import com.mivobex.utils.UiUtil;
import com.mivobex.widget.LoadMoreFooterView;
import com.mivobex.widget.RefreshViewFactory;
import com.mivobex.widget.SpaceItemDecoration;

import java.util.List;

public class CommentActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.list_comment)
    IRecyclerView listComment;
    private String gymId;
    private int mPage = 1;
    private CommentAdapter commentAdapter;
    /**
     * Evaluate-action flag from the latest refresh; any non-zero value shows the action.
     */
    private int isComments;
    /**
     * Order id from the latest refresh, sent to the evaluate screen together with gymId.
     */
    private String classOrderId;
    private LoadMoreFooterView loadMoreFooterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_comment);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("用户评价");
        gymId = getIntent().getStringExtra("gymId");
        commentAdapter = new CommentAdapter(mContext);
        listComment.setRefreshHeaderView(RefreshViewFactory.getRefreshHeader(this));
        listComment.setLoadMoreFooterView(RefreshViewFactory.getLoaderMoreFooter(this));
        loadMoreFooterView = (LoadMoreFooterView) listComment.getLoadMoreFooterView();
        listComment.setLayoutManager(new LinearLayoutManager(this));
        listComment.addItemDecoration(new SpaceItemDecoration(UiUtil.dip2px(this, 4)));
        listComment.setIAdapter(commentAdapter);
        listComment.setOnRefreshListener(this);
        listComment.setOnLoadMoreListener(this);
        listComment.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    public void setComment() {
        // This method only ever shows the action: a later refresh with a zero flag leaves an
        // action that was shown earlier in place.
        if (isComments != 0) {
            tvRightTitle.setText("去评价");
            tvRightTitle.setVisibility(View.VISIBLE);
            // The listener reads classOrderId and gymId at tap time, so it sends the values from
            // the most recent refresh.
            tvRightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GoEvaluateActivity.class);
                    intent.putExtra("classOrderId", classOrderId);
                    intent.putExtra("gymId", gymId);
                    intent.putExtra("isModify", false);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more runs only when the footer allows it and the adapter holds comments; the footer
        // switches to LOADING before the request is sent.
        if (loadMoreFooterView.canLoadMore() && commentAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMoreCommentInfo();

        }
    }

    @Override
    public void onRefresh() {
        refreshCommentInfo();
    }

    public void refreshCommentInfo() {
        // Shows the refresh spinner; the success and error callbacks both clear it.
        listComment.setRefreshing(true);
        // Page 1; mPage follows only on success.
        FitcessServer.getTokenApi().getGymComments(1, 20, gymId + "").enqueue(new CustomCallback<ResultEntity<Void, GymCommentList>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, GymCommentList> data) {
                listComment.setRefreshing(false);
                // These values are kept in fields so that setComment, which load-more also calls,
                // and the click listener can use them later.
                isComments = data.result.isComments;

                classOrderId = data.result.classOrderId;
                setComment();
                // An empty first page returns early, after the action state is read. The previous
                // list and mPage stay as they were.
                if (data == null || data.result.list == null || data.result.list.size() == 0) {

                    return;
                }
                List<GymComment> list = data.result.list;
                // The first page goes through setList, while later pages go through refresh in
                // loadMoreCommentInfo.
                commentAdapter.setList(list);
                // Paging restarts here: with mPage at 4, a successful refresh sets it back to 2.
                mPage = 2;
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            }

            @Override
            public void onError(ResultEntity<Void, GymCommentList> error) {
                listComment.setRefreshing(false);
            }
        });
    }


    public void loadMoreCommentInfo() {
        FitcessServer.getTokenApi().getGymComments(mPage, 20, gymId + "").enqueue(new CustomCallback<ResultEntity<Void, GymCommentList>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, GymCommentList> result) {
                // Skips all UI work once the activity is finishing.
                if (isFinishing() || result == null) {
                    return;
                }
                // Reapplies the flag stored by the last refresh; load-more responses never change
                // isComments.
                setComment();
                List<GymComment> list = result.result.list;
                // A null or empty page marks the end without advancing mPage.
                if (list == null || list.isEmpty()) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);

                } else {
                    // mPage advances only after a non-empty page: page 2 with items sets mPage to
                    // 3.
                    mPage++;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    commentAdapter.refresh(list);
                }
            }

            @Override
            public void onError(ResultEntity<Void, GymCommentList> error) {
                // On failure mPage stays the same, so the next attempt asks for the same page.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
    }
}
