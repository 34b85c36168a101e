/*
 * Shows a paged list of the user's comments in a pull-to-refresh, load-more list, fetching pages
 * of 20 from the token API filtered by a comments type read from the fragment arguments. initViews
 * inflates the layout and binds the list, then initData picks the type, builds the adapter and
 * posts the first refresh. A refresh resets paging to page 1 and replaces the list, while
 * load-more fetches the page held in mPage and appends it. The fragment also listens on the shared
 * event bus during its view's lifetime and refreshes when a comment changes. Tapping a revisable
 * item opens an editing screen chosen by the type.
 */
package com.mivobex.fitcess.module.user.fragment;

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
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.comment.MyComment;
import com.mivobex.bean.comment.MyCommentList;
import com.mivobex.bean.comment.SubmitCoachInfo;
import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.LazyFragment;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.OnItemClickListener;
import com.mivobex.fitcess.module.user.CoachEvluationActivity;
import com.mivobex.fitcess.module.user.GoEvaluateActivity;
import com.mivobex.fitcess.module.user.adapter.MyCommentsAdapter;
import com.mivobex.utils.UiUtil;
import com.mivobex.utils.Utils;
import com.mivobex.widget.LoadMoreFooterView;
import com.mivobex.widget.RefreshViewFactory;
import com.squareup.otto.Subscribe;

import java.util.List;

public class NewMyCommentFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.iRecyclerView)
    IRecyclerView iRecyclerView;
    private MyCommentsAdapter commentsAdapter;
    /**
     * Next page to request: 1 during a refresh, 2 once the first page loads, then one more for
     * each non-empty load-more page.
     */
    private int mPage = 1;
    /**
     * Argument key whose int value selects which comments to fetch; it is read in initData.
     */
    public static final String COMMENTS_TYPE = "commentsType";
    private LoadMoreFooterView loadMoreFooterView;
    int type;
    int commentsType;
    View mMyComment;

    public static Fragment getInstance() {
        return getInstance(null);
    }

    /**
     * Arguments are set only when a bundle is passed, and initData reads COMMENTS_TYPE from them.
     */
    public static Fragment getInstance(Bundle extra) {
        Fragment fragment = new NewMyCommentFragment();
        if (extra != null)
            fragment.setArguments(extra);
        return fragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMyComment = inflater.inflate(R.layout.layount_appoint_fragment, container, false);
        // ButterKnife fills iRecyclerView from this inflated view, so the list setup below must
        // come after this call.
        ButterKnife.bind(this, mMyComment);
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        iRecyclerView.setRefreshHeaderView(RefreshViewFactory.getRefreshHeader(getActivity()));
        iRecyclerView.setLoadMoreFooterView(RefreshViewFactory.getLoaderMoreFooter(getActivity()));
        // The footer is kept so the load callbacks can set its loading, end, error or hidden
        // status.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        // 8 dp converted to pixels for the gap placed between items.
        int space = UiUtil.dip2px(MyApp.getAppContext(), 8);
        iRecyclerView.addItemDecoration(new MarginTopItemDecoration(space));
        return mMyComment;
    }

    /**
     * Adds a top gap above each item at position 2 or later, while positions 0 and 1 get none.
     */
    static class MarginTopItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public MarginTopItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (itemPosition > 1) {
                outRect.top = space;
            }
        }
    }

    @Override
    protected void initData() {
        type = getArguments().getInt(COMMENTS_TYPE);
        // commentsType, which goes to the API and the adapter, equals type for 0 and 1, and stays
        // at its default of 0 for any other value.
        switch (type) {
            case 0:
                commentsType = 0;
                break;
            case 1:
                commentsType = 1;
                break;
        }
        initView();
    }

    private void initView() {
        commentsAdapter = new MyCommentsAdapter(getContext(), commentsType);
        iRecyclerView.setIAdapter(commentsAdapter);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // Posting defers the first refresh to the view's message queue, so it runs after initData
        // returns rather than inside it.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
        // Clicks on items whose isRevise is not 1 do nothing, whatever the type.
        commentsAdapter.setOnItemClickListener(new OnItemClickListener<MyComment>() {
            @Override
            public void onItemClick(int position, MyComment item, View view) {
                if (commentsType == 1) {
                    // only revisable comments can be edited
                    if (item.isRevise == 1) {
                        // For type 1, the item is copied field by field into a SubmitCoachInfo,
                        // with the coach id going into coacheId and className into courseName, and
                        // it is opened with isFirst set to false.
                        SubmitCoachInfo submitCoachInfo = new SubmitCoachInfo();
                        submitCoachInfo.commentsId = item.id;
                        submitCoachInfo.coachPhoto = item.coachPhoto;
                        submitCoachInfo.coachName = item.coachName;
                        submitCoachInfo.coacheId = item.coachId;
                        submitCoachInfo.oldComments = item.comments;
                        submitCoachInfo.oldScore = item.score;
                        submitCoachInfo.images = item.images;
                        submitCoachInfo.gymId = item.gymId;
                        submitCoachInfo.gymName = item.gymName;
                        submitCoachInfo.classId = item.classId;
                        submitCoachInfo.courseName = item.className;
                        Intent intent = new Intent(getContext(), CoachEvluationActivity.class);
                        intent.putExtra("isFirst", false);
                        intent.putExtra("submitInfo", submitCoachInfo);
                        startActivity(intent);
                    }
                } else if (commentsType == 0) {
                    if (item.isRevise == 1) {
                        // For type 0, the whole item is passed on, with isModify set to true.
                        Intent intent = new Intent(getActivity(), GoEvaluateActivity.class);
                        intent.putExtra("isModify", true);
                        intent.putExtra("commentInfo", item);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Intentionally empty, so this fragment never changes the title.
     */
    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onLoadMore(View view) {
        // Pages only when the footer reports it can load more and the list already has items, so
        // an empty list never triggers paging.
        if (loadMoreFooterView.canLoadMore() && commentsAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMoreMyComments();
        }
    }


    @Override
    public void onRefresh() {
        refreshComment();
    }

    /**
     * Also called from the event bus handler, not only by pull-to-refresh.
     */
    public void refreshComment() {
        if (iRecyclerView != null) {
            // Paging resets to page 1 before the call, and every request asks for 20 items of
            // commentsType.
            mPage = 1;
            iRecyclerView.setRefreshing(true);
            FitcessServer.getTokenApi().getMyComments(mPage, 20, commentsType).enqueue(new CustomCallback<ResultEntity<Void, MyCommentList>>(getActivity()) {
                @Override
                public void onSuccess(ResultEntity<Void, MyCommentList> data) {
                    // The response arrives later, so the view is checked again before use; a
                    // result with no list leaves both the adapter and mPage unchanged.
                    if (iRecyclerView != null) {
                        iRecyclerView.setRefreshing(false);
                        if (data != null && data.result != null && data.result.list != null) {
                            List<MyComment> list = data.result.list;
                            if (commentsAdapter != null)
                                commentsAdapter.refresh(list);
                            // Page 1 has been shown, so the next load-more asks for page 2.
                            mPage = 2;
                        }
                    }
                }

                @Override
                public void onError(ResultEntity<Void, MyCommentList> error) {
                    iRecyclerView.setRefreshing(false);
                }
            });
        }
    }

    public void loadMoreMyComments() {
        FitcessServer.getTokenApi().getMyComments(mPage, 20, commentsType).enqueue(new CustomCallback<ResultEntity<Void, MyCommentList>>(getActivity()) {
            @Override
            public void onSuccess(ResultEntity<Void, MyCommentList> data) {
                // Skips all UI work once the hosting activity is finishing.
                if (!getActivity().isFinishing()) {
                    iRecyclerView.setRefreshing(false);
                    if (data != null) {
                        List<MyComment> list = data.result.list;
                        // An empty or missing list marks the end. For example, if page 3 returns
                        // 20 items, mPage becomes 4; if page 4 is then empty, the footer shows the
                        // end and mPage stays at 4.
                        if (list == null || list.isEmpty()) {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            mPage++;
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                            commentsAdapter.loadMore(list);
                        }
                    }

                }
            }

            @Override
            public void onError(ResultEntity<Void, MyCommentList> error) {
                // On failure the footer shows an error and mPage is unchanged, so the next attempt
                // requests the same page again.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
    }

    @Subscribe
    public void onEvent(Object event) {
        // The event is matched by reference, so only the REFRESH_COMMENT constant itself triggers
        // a reload.
        if (event == Event.REFRESH_COMMENT) {
            refreshComment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with unregistration in onDestroyView, which ties event
        // delivery to the view's lifetime.
        Utils.bus.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utils.bus.unregister(this);
    }
}
